/*
 * Drives the editor's background and effects panels through clicks and touch events, then checks
 * the bitmaps shown on the canvas. Helpers open the editor on a ratio and a picture, idle the main
 * looper after each step, send down/up touches at a fraction of a view's width, and read the
 * bitmap an ImageView shows. The online-background tests first start the template server and open
 * Home so the server key is stored. They then answer the crop request with the uncropped download
 * and check the colour and ratio of the result.
 */
package com.dorratra.logodesigner.logocreator;

import static com.dorratra.logodesigner.logocreator.EditorTests.idleUntil;
import static com.dorratra.logodesigner.logocreator.EditorTests.open;
import static com.dorratra.logodesigner.logocreator.EditorTests.openNewLogo;
import static com.dorratra.logodesigner.logocreator.EditorTests.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Home;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.logo.image.LogoImageUtils;
import app.logo.storage.StorageHelper;
import templateserver.TemplateServer;

/** The editor's background and effects, through its own controls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BackgroundTest {

    /**
     * Runs after every test, including those that never start the server.
     */
    @After
    public void stopServer() {
        TemplateServer.stop();
    }

    private static void idle() {
        // Runs the main-looper tasks that fall due within the next 100 ms of the paused clock,
        // enough for the UI updates posted after a click or touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A finger put down and lifted at the fraction x of the view's width, half way down. */
    private static void touch(View view, float x) {
        long t = SystemClock.uptimeMillis();
        // Down and up share downTime t, with the up 40 ms later so the pair reads as a tap, and
        // metaState 0. At x 0.9 on a view 500 px wide the touch lands at 450 px.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * view.getWidth(), view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x * view.getWidth(), view.getHeight() / 2f, 0));
        idle();
    }

    private static Bitmap shown(Activity activity, int id) {
        // The drawable must be a BitmapDrawable, or the cast throws.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    private static Logo_Editor openOn(String ratio, String picture) throws Exception {
        // Opens the editor with loadUserFrame, the given ratio and the picture path as profile;
        // position goes as the String "1" and hex as an empty string.
        return openOn(new Intent(RuntimeEnvironment.getApplication(), Logo_Editor.class).putExtra("loadUserFrame", true)
                .putExtra("ratio", ratio).putExtra("position", "1").putExtra("profile", picture).putExtra("hex", ""));
    }

    /** Opens the editor and waits until its background shows. */
    private static Logo_Editor openOn(Intent intent) throws Exception {
        // getCanvasLayout is static, so its context is cast to Activity to find that editor's
        // background view; both must be ready before the test goes on.
        return open(intent, () -> Logo_Editor.getCanvasLayout() != null
                && ((ImageView) ((Activity) Logo_Editor.getCanvasLayout().getContext()).findViewById(R.id.background_img)).getDrawable() != null);
    }

    @Test
    public void galleryPictureFillsTheCanvas() throws Exception {
        Logo_Editor editor = openNewLogo();
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(editor, R.id.select_backgnd);
        click(editor, R.id.btnImgBackground);
        Intent gallery = shadowOf(editor).getNextStartedActivity();
        // A 200×900 all-blue picture, far from the canvas's shape; the shown bitmap must still
        // match the canvas's size exactly and be blue at (10, 10).
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(png("gallery.png", 200, 900, Color.BLUE)))));
        View canvas = editor.findViewById(R.id.background_img);
        Bitmap background = shown(editor, R.id.background_img);
        assertEquals(canvas.getWidth(), background.getWidth());
        assertEquals(canvas.getHeight(), background.getHeight());
        assertEquals(Color.BLUE, background.getPixel(10, 10));
    }

    @Test
    public void chosenColourFillsTheCanvas() throws Exception {
        Logo_Editor editor = openNewLogo();
        View canvas = editor.findViewById(R.id.background_img);
        int width = canvas.getWidth(), height = canvas.getHeight();
        click(editor, R.id.select_backgnd);
        click(editor, R.id.btnColorBackgroundPic);
        // The colour dialog's positive button is pressed without changing anything, so the
        // expected 0xFF4149B6 is whatever colour the dialog offers at first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Bitmap background = shown(editor, R.id.background_img);
        assertEquals(width, background.getWidth());
        assertEquals(height, background.getHeight());
        assertEquals(0xFF4149B6, background.getPixel(width / 2, height / 2));
        Screens.save(editor, "editor-background-colour");
    }

    /** Taps a category, then its first picture, and answers the crop with the downloaded picture. */
    private static int pickOnline(Logo_Editor editor, int category) throws Exception {
        click(editor, R.id.select_backgnd);
        RecyclerView categories = editor.findViewById(R.id.category_list);
        // The background panel lists two online categories, and each category lists four pictures;
        // both counts come from the server.
        idleUntil(() -> categories.getChildCount() == 2);
        categories.getChildAt(category).performClick();
        idleUntil(() -> editor.findViewById(R.id.RvItems) != null && ((RecyclerView) editor.findViewById(R.id.RvItems)).getChildCount() == 4);
        ((RecyclerView) editor.findViewById(R.id.RvItems)).getChildAt(0).findViewById(R.id.IvStickerImage).performClick();
        idleUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // The first picture opens UCrop for a result rather than setting the background straight
        // away.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The crop frame is locked to the canvas's ratio.
        View canvas = editor.getBitmapLayout();
        // Y defaults to 1, so a missing Y gives X instead of infinity; X defaults to 0, so a
        // missing ratio fails the check.
        assertEquals(canvas.getWidth() / (float) canvas.getHeight(),
                crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0) / crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1), 0.01f);
        Uri picture = crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // The colour at (0, 0) of the downloaded picture is what the background's top-left corner
        // must show after the crop.
        int colour = BitmapFactory.decodeFile(picture.getPath()).getPixel(0, 0);
        // The crop returns its own input as its output, so the editor receives the picture
        // unchanged and the ratio checks show how the editor fits it.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, picture));
        idle();
        return colour;
    }

    private static void serveBackgrounds() throws Exception {
        TemplateServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        // Home gets and keeps the server key that the background categories are asked with.
        Robolectric.buildActivity(Logo_Home.class).setup();
        StorageHelper storage = new StorageHelper(RuntimeEnvironment.getApplication());
        // Polled because the key arrives from the server after Home's setup returns.
        idleUntil(() -> !storage.getString(LogoImageUtils.INSTANCE.getKeyServerKey()).isEmpty());
    }

    @Test
    public void onlineBackgroundsOfTwoCategoriesAreCroppedToTheLogoRatio() throws Exception {
        serveBackgrounds();
        // A square white picture opened with ratio 3:2; the online backgrounds below must still
        // come out 3:2.
        Logo_Editor editor = openOn("3:2", png("white.png", 300, 300, Color.WHITE));
        // A background colour first: the online pictures still crop to the logo's ratio.
        click(editor, R.id.select_backgnd);
        click(editor, R.id.btnColorBackgroundPic);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Category 1 and then 0, so the second pick replaces a background the first pick has
        // already set.
        for (int category = 1; category >= 0; category--) {
            int colour = pickOnline(editor, category);
            Bitmap background = shown(editor, R.id.background_img);
            assertEquals(colour, background.getPixel(1, 1));
            // w·2 and h·3 may differ by at most 3 px: for 1200×800 both are 2400, and 1200×801
            // gives 2400 against 2403, which still passes.
            assertTrue(Math.abs(background.getWidth() * 2 - background.getHeight() * 3) <= 3);
        }
    }

    @Test
    public void onlineBackgroundsOnACroppedPictureAreCroppedToTheCanvasRatio() throws Exception {
        serveBackgrounds();
        // A 120×180 white picture under the file name of croppedImagePath, made before the editor
        // opens with ratio cropImg.
        png(new File(LogoImageUtils.INSTANCE.croppedImagePath()).getName(), 120, 180, Color.WHITE);
        // A new logo made from a cropped picture: no "X:Y" ratio is known.
        Logo_Editor editor = openOn(new Intent(RuntimeEnvironment.getApplication(), Logo_Editor.class)
                .putExtra("loadUserFrame", true).putExtra("ratio", "cropImg"));
        View canvas = editor.getBitmapLayout();
        // Measured after opening, so the expected ratio is whatever canvas the cropped picture
        // produced.
        float ratio = canvas.getWidth() / (float) canvas.getHeight();
        for (int category = 1; category >= 0; category--) {
            int colour = pickOnline(editor, category);
            Bitmap background = shown(editor, R.id.background_img);
            assertEquals(colour, background.getPixel(1, 1));
            assertEquals(ratio, background.getWidth() / (float) background.getHeight(), 0.01f);
        }
    }

    /** Opens the effects and taps the overlay at the position. */
    private static void pickOverlay(Logo_Editor editor, int position) {
        click(editor, R.id.select_effect);
        RecyclerView overlays = editor.findViewById(R.id.overlay_recylr);
        View item = overlays.getChildAt(position);
        // touch takes a fraction of the list's width, so the item's centre x is divided by that
        // width. An item at left 300 and width 200 in a 1200-px list gives 400 / 1200 ≈ 0.33. The
        // touch goes through the list, so the list's own touch handling picks the item.
        touch(overlays, (item.getLeft() + item.getWidth() / 2f) / overlays.getWidth());
    }

    @Test
    public void overlayShowsOnTheCanvasAtTheChosenOpacity() throws Exception {
        Logo_Editor editor = openNewLogo();
        pickOverlay(editor, 2);
        ImageView overlay = editor.findViewById(R.id.trans_img);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // sameAs compares the size and every pixel, so the overlay must show the resource's bitmap
        // unscaled.
        assertTrue(BitmapFactory.decodeResource(editor.getResources(), LogoImageUtils.INSTANCE.getOrigFilterIds()[2])
                .sameAs(shown(editor, R.id.trans_img)));
        // A touch at 0.9 of the bar's width must raise the overlay's image alpha above 200.
        touch(editor.findViewById(R.id.seek), 0.9f);
        assertTrue(overlay.getImageAlpha() > 200);
        // The two tab buttons swap which of the effect and filter layouts is visible.
        click(editor, R.id.btnLayoutFilter);
        assertEquals(View.GONE, editor.findViewById(R.id.layoutEffectView).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layoutFilterView).getVisibility());
        click(editor, R.id.btnLayoutEffect);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layoutEffectView).getVisibility());
    }

    @Test
    public void textureBarTilesThePickedOverlayOverTheCanvas() throws Exception {
        Logo_Editor editor = openNewLogo();
        // Taken before the overlay is picked, so the texture result can be checked to keep the
        // background's size.
        Bitmap before = shown(editor, R.id.background_img);
        pickOverlay(editor, 0);
        // A tap beside the canvas closes the panels and offers the texture bar.
        click(editor, R.id.center_rel);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_handletails).getVisibility());
        // A tap at 0.2 of the texture bar paints the picked texture into the background bitmap
        // itself, which is then read below.
        touch(editor.findViewById(R.id.seek_tailys), 0.2f);
        Bitmap background = shown(editor, R.id.background_img);
        assertEquals(before.getWidth(), background.getWidth());
        assertEquals(before.getHeight(), background.getHeight());
        int texture = BitmapFactory.decodeResource(editor.getResources(), LogoImageUtils.INSTANCE.getOrigFilterIds()[0]).getPixel(0, 0);
        // The texture's pixel at (0, 0) is expected at the background's centre.
        assertEquals(texture, background.getPixel(background.getWidth() / 2, background.getHeight() / 2));
        Screens.save(editor, "editor-background-texture");
    }

    @Test
    public void blurBarShowsABlurredCopyOfTheBackground() throws Exception {
        // Black on the left, white on the right: a blur softens the edge between them.
        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        // A default Paint fills black, so x 0–199 is black and x 200–399 white.
        new Canvas(picture).drawRect(0, 0, 200, 400, new Paint());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edge.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Logo_Editor editor = openOn("1:1", file.getPath());
        click(editor, R.id.select_effect);
        click(editor, R.id.btnLayoutFilter);
        touch(editor.findViewById(R.id.seek_blur), 0.5f);
        ImageView blur = editor.findViewById(R.id.background_blur);
        // The blurred copy is made off the main thread, so its drawable is polled for.
        idleUntil(() -> blur.getDrawable() != null);
        assertEquals(View.VISIBLE, blur.getVisibility());
        Bitmap blurred = shown(editor, R.id.background_blur);
        int edge = Color.red(blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2));
        // A red value strictly between the two colours means black and white were mixed at the
        // centre, where the edge is; the message prints the value on failure.
        assertTrue("edge " + edge, edge > 20 && edge < 235);
        // Pixel (2, 2) lies far from the edge, so it stays pure black.
        assertEquals(Color.BLACK, blurred.getPixel(2, 2));
    }
}
