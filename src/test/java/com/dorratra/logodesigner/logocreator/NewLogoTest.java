/*
 * Tests of the new-logo path through the size chooser, the background chooser, gallery and crop
 * results, and the opening of the editor. Robolectric records activity starts without running
 * them, so each test builds the next activity from the intent the previous one started. Gallery
 * and crop results are passed in with receiveResult. The pictures are real PNGs written to the
 * cache, so decoded sizes can be checked. done() is the shared last step and checks the editor
 * intent that every path has to produce.
 */
package com.dorratra.logodesigner.logocreator;

import static com.dorratra.logodesigner.logocreator.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_ChooseBGImg;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_ChooseSize;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Home;
import com.karumi.dexter.DexterActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import app.logo.image.LogoImageUtils;
import templateserver.TemplateServer;

/** A new logo: size, then background (server, gallery, crop), then the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class NewLogoTest {

    @After
    public void stopServer() {
        // Runs after every test, including the tests that never started the server.
        TemplateServer.stop();
    }

    private static void grantAll() {
        // Granting up front means the gallery and crop paths proceed without Dexter asking through
        // its own screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static Logo_ChooseBGImg openBackgrounds() {
        // The "16:9" ratio set here is what the gallery tests later expect in the editor intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Logo_ChooseBGImg.class).putExtra("ratio", "16:9");
        return Robolectric.buildActivity(Logo_ChooseBGImg.class, intent).setup().get();
    }

    private static File writePicture(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument is ignored and the decoded width and height
            // match what was written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static File pickFromGallery(Logo_ChooseBGImg screen) throws Exception {
        File picture = writePicture(new File(screen.getCacheDir(), "picked.png"), 320, 180);
        screen.findViewById(R.id.btnPhoto).performClick();
        screen.findViewById(R.id.btnGallery).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // The gallery request is wrapped in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        // The picked picture comes back as a file: Uri in the result's data.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return picture;
    }

    private static Intent done(Logo_ChooseBGImg screen) {
        screen.findViewById(R.id.btnDone).performClick();
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(Logo_Editor.class.getName(), editor.getComponent().getClassName());
        // Every path to the editor must set loadUserFrame to true.
        assertTrue(editor.getBooleanExtra("loadUserFrame", false));
        return editor;
    }

    @Test
    public void sixteenByNineOnAServerBackgroundOpensTheEditor() throws Exception {
        String server = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        TemplateServer.start(server);
        grantAll();
        // Home gets and keeps the server key; its create page opens the size chooser.
        Logo_Home home = Robolectric.buildActivity(Logo_Home.class).setup().get();
        // Waiting for the categories to appear makes sure Home has finished its server call before
        // New Logo is tapped.
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.rvCategories)).getChildCount() > 0);
        home.findViewById(R.id.btnNewLogo).performClick();
        Logo_ChooseSize size = Robolectric.buildActivity(Logo_ChooseSize.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.save(size, "newlogo-size");
        size.findViewById(R.id.btnRatio16x9).performClick();
        Logo_ChooseBGImg screen = Robolectric.buildActivity(Logo_ChooseBGImg.class, shadowOf(size).getNextStartedActivity()).setup().get();

        RecyclerView rows = screen.findViewById(R.id.rvBackgrounds);
        // Waits for two rows, with the second row's inner list already bound.
        waitFor(() -> rows.getChildCount() == 2 && rows.getChildAt(1).findViewById(R.id.recyclerView) != null);
        assertEquals("TEXTURE", ((TextView) rows.getChildAt(1).findViewById(R.id.snapTextView)).getText().toString());
        // "See more" shows the whole category; its last picture is taken.
        rows.getChildAt(1).findViewById(R.id.seeMoreTextView).performClick();
        RecyclerView images = screen.findViewById(R.id.rvImages);
        // The category page shows four pictures, and index 3 is the last.
        waitFor(() -> images.getChildCount() == 4);
        images.getChildAt(3).performClick();
        ImageView preview = screen.findViewById(R.id.imgPreview);
        // Waits until both the preview and the first row's first thumbnail have loaded.
        waitFor(() -> preview.getDrawable() != null
                && ((ImageView) ((RecyclerView) rows.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0)).getDrawable() != null);
        assertTrue(!screen.findViewById(R.id.imagesLayout).isShown());
        Screens.save(screen, "newlogo-background");

        Intent editor = done(screen);
        assertEquals("16:9", editor.getStringExtra("ratio"));
        // The profile is the server URL plus the chosen picture's path, and position is "1".
        assertEquals(server + "uploads/backgrounds/24.png", editor.getStringExtra("profile"));
        assertEquals("1", editor.getStringExtra("position"));
    }

    @Test
    public void aCustomRatioGoesOnOnlyWithTwoSides() {
        Logo_ChooseSize size = Robolectric.buildActivity(Logo_ChooseSize.class).setup().get();
        ((EditText) size.findViewById(R.id.edtRatioWidth)).setText("0");
        ((EditText) size.findViewById(R.id.edtRatioHeight)).setText("5");
        size.findViewById(R.id.btnCustomRatio).performClick();
        assertNull(shadowOf(size).getNextStartedActivity());
        ((EditText) size.findViewById(R.id.edtRatioWidth)).setText("2");
        size.findViewById(R.id.btnCustomRatio).performClick();
        assertEquals("2:5", shadowOf(size).getNextStartedActivity().getStringExtra("ratio"));
    }

    @Test
    public void aGalleryPictureOpensTheEditor() throws Exception {
        grantAll();
        Logo_ChooseBGImg screen = openBackgrounds();
        File picture = pickFromGallery(screen);
        Intent editor = done(screen);
        assertEquals("16:9", editor.getStringExtra("ratio"));
        // A picture picked without cropping is passed on as its absolute file path.
        assertEquals(picture.getAbsolutePath(), editor.getStringExtra("profile"));
    }

    @Test
    public void aCroppedGalleryPictureOpensTheEditor() throws Exception {
        grantAll();
        Logo_ChooseBGImg screen = openBackgrounds();
        pickFromGallery(screen);
        screen.findViewById(R.id.btnCrop).performClick();
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop starts from the picked picture.
        Uri input = crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // 320 is the width pickFromGallery wrote, which shows that the crop input is the picked
        // file.
        assertEquals(320, BitmapFactory.decodeFile(input.getPath()).getWidth());
        // What the crop screen returns: its 2:3 crop written to the output address.
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // 120x180 is a 2:3 picture.
        writePicture(new File(output.getPath()), 120, 180);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        Intent editor = done(screen);
        // After a crop the ratio is "cropImg" instead of "16:9".
        assertEquals("cropImg", editor.getStringExtra("ratio"));
        Bitmap cropped = BitmapFactory.decodeFile(LogoImageUtils.INSTANCE.croppedImagePath());
        assertEquals(120, cropped.getWidth());
        assertEquals(180, cropped.getHeight());
        // The editor's canvas keeps the crop's 2:3.
        Logo_Editor opened = EditorTests.open(editor, () -> Logo_Editor.getCanvasLayout() != null
                && ((Logo_Editor) Logo_Editor.getCanvasLayout().getContext()).getLogoImageView().getDrawable() != null);
        // Checks that 3 x width equals 2 x height within 3 px. For example, a width of 600 gives
        // 1800 and a height of 900 gives 1800.
        assertEquals(opened.getBitmapLayout().getWidth() * 3, opened.getBitmapLayout().getHeight() * 2, 3);
    }

    @Test
    public void aRefusedPermissionOffersTheSettings() {
        Logo_ChooseBGImg screen = openBackgrounds();
        screen.findViewById(R.id.btnPhoto).performClick();
        screen.findViewById(R.id.btnGallery).performClick();
        // Dexter asks through its own screen; the user refuses.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Takes off the queue any activity that Dexter's screen itself started, before the denial
        // is delivered.
        shadowOf(dexter).getNextStartedActivity();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.home_permission_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work so that the settings start is recorded on the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
