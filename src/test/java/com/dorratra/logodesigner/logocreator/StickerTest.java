/*
 * Drives the editor's sticker tools with clicks, raw touch events and seek bars, then reads the
 * resulting sticker views off the editor's static canvas layout. Picture and crop results are fed
 * back through the activity shadow. The main looper is idled after each step so that posted work
 * has run before the asserts. Stickers are indexed in the order they were added to the canvas.
 */
package com.dorratra.logodesigner.logocreator;

import static com.dorratra.logodesigner.logocreator.EditorTests.count;
import static com.dorratra.logodesigner.logocreator.EditorTests.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import app.logo.sticker.ImageStickerView;

/** The editor's sticker jobs, through its own controls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StickerTest {
    /**
     * The editor under test: created on the first family() call, or anew by pick(), and reused by
     * the later steps of the same test.
     */
    private Logo_Editor editor;

    private View v(int id) {
        return editor.findViewById(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a single event with zero down and event times and no meta state, then runs the work it
     * posted.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    private static ImageStickerView sticker(int i) {
        return (ImageStickerView) Logo_Editor.getCanvasLayout().getChildAt(i);
    }

    /** Opens the sticker panel and returns the row of sticker family f. */
    private View family(int f) throws Exception {
        // Opens the editor only once, so a test that adds several stickers keeps them all on one
        // canvas.
        if (editor == null) {
            editor = EditorTests.openNewLogo();
        }
        v(R.id.add_sticker).performClick();
        idle();
        return ((ViewGroup) v(R.id.sticker_families)).getChildAt(f);
    }

    /**
     * Clicks item n in family row f, e.g. add(0, 2) picks the third picture of the first family.
     */
    private void add(int f, int n) throws Exception {
        ((ViewGroup) family(f).findViewById(R.id.family_items)).getChildAt(n).performClick();
        idle();
    }

    @Test
    public void aPanelPictureGoesOnTheCanvasSelected() throws Exception {
        add(0, 2);
        assertEquals(1, count(ImageStickerView.class));
        assertEquals("sticker_offer_3", sticker(0).getStickerInfo().getStickerName());
        // A new sticker is selected, with its border shown, and the sticker tools replace
        // lay_sticker.
        assertTrue(sticker(0).isBorderVisible());
        assertTrue(editor.getStickerLayout().isShown());
        assertFalse(v(R.id.lay_sticker).isShown());
    }

    @Test
    public void aFamilysNameShowsItsGridOfPictures() throws Exception {
        // Tapping family 17's name rather than an item opens the grid overlay with its four
        // pictures. The second picture becomes the sticker shap2, with colour type white.
        family(17).findViewById(R.id.txt_family).performClick();
        idle();
        RecyclerView grid = editor.findViewById(R.id.overlay_artwork);
        assertEquals(4, grid.getChildCount());
        grid.getChildAt(1).performClick();
        idle();
        assertEquals("shap2", sticker(0).getStickerInfo().getStickerName());
        assertEquals("white", sticker(0).getStColorType());
        editor.onBackPressed();
        idle();
        assertFalse(grid.isAttachedToWindow());
    }

    /** Picks from the source of the picture dialog; the crop screen answers with the crop. */
    private IntentForResult pick(int source) throws Exception {
        // Always a new editor, so the only activities started are the ones this pick causes.
        editor = EditorTests.openNewLogo();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        v(R.id.btnImgCameraSticker).performClick();
        idle();
        // The newest dialog is the picture-source dialog, and source is the id of its gallery or
        // camera view.
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    private void cropAndUse() throws Exception {
        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Nothing runs the crop screen, so the test writes the cropped picture, a 120 by 80
        // magenta PNG, to the output path the editor asked for. Files.copy throws if that file
        // already exists.
        Files.copy(new File(png("crop.png", 120, 80, Color.MAGENTA)).toPath(), new File(out.getPath()).toPath());
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        idle();
        v(R.id.btn_editing_done).performClick();
        // The sticker may appear only after several rounds of posted work, so the looper is idled
        // until exactly one sticker is on the canvas.
        EditorTests.idleUntil(() -> count(ImageStickerView.class) == 1);
        // A magenta pixel proves that the sticker holds the cropped picture, not the blue gallery
        // picture or the green photo it came from.
        assertEquals(Color.MAGENTA, sticker(0).getStickerInfo().getBitmap().getPixel(1, 1));
        assertTrue(sticker(0).isBorderVisible());
    }

    @Test
    public void aGalleryPictureIsCroppedIntoASticker() throws Exception {
        IntentForResult gallery = pick(R.id.iv_gallery);
        // 807 is the request code the editor gives its gallery pick. The result is a file URI to a
        // 300 by 200 blue PNG.
        assertEquals(807, gallery.requestCode);
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(png("gallery.png", 300, 200, Color.BLUE)))));
        cropAndUse();
    }

    @Test
    public void aCameraPhotoIsSharedToTheCropScreenAndBecomesASticker() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps its path roots per authority in a static cache. Clearing it makes the
        // roots be built again from the directory set just above, not from one left behind by an
        // earlier test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        IntentForResult camera = pick(R.id.iv_camera);
        assertEquals(805, camera.requestCode);
        // The camera output is .temp.jpg at the storage root. The file holds PNG bytes, and bitmap
        // decoding goes by content, not by name.
        File photo = new File(Environment.getExternalStorageDirectory(), ".temp.jpg");
        Files.copy(new File(png("photo.png", 200, 300, Color.GREEN)).toPath(), photo.toPath());
        assertEquals(FileProvider.getUriForFile(editor, editor.getPackageName() + ".provider", photo),
                camera.intent.getParcelableExtra("output"));
        // The camera result carries no data, so the editor must read the photo from the output
        // file the intent named.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropAndUse();
    }

    @Test
    public void colourHueAndOpacityChangeTheSelectedSticker() throws Exception {
        // Takes the first picture of family 17. The handle and the colour/opacity tab then open
        // its colour tools, which hide the arrow buttons.
        add(17, 0);
        v(R.id.btn_up_down).performClick();
        v(R.id.lay_colorOpacity).performClick();
        idle();
        assertFalse(v(R.id.btnLeftS).isShown());
        View picker = v(R.id.picker1);
        // x = width × 7.5 / 29 is the middle of swatch 7 on the 29-colour line; on a 290 px picker
        // that is x = 75. Only an up event is sent.
        touch(picker, MotionEvent.ACTION_UP, picker.getWidth() * 7.5f / 29, 5);
        assertEquals(Color.parseColor("#ffd700"), sticker(0).getStColor());
        ((SeekBar) v(R.id.alpha_seekBar)).setProgress(100);
        assertEquals(100, sticker(0).getStAlphaProg());

        // A second sticker, from family 13, is now selected. Its tools show a hue bar, and
        // changing the hue leaves sticker 0's colour as it was set.
        add(13, 0);
        v(R.id.btn_up_down).performClick();
        idle();
        assertTrue(v(R.id.hue_seekBar).isShown());
        ((SeekBar) v(R.id.hue_seekBar)).setProgress(120);
        assertEquals(120, sticker(1).getHueProg());
        assertEquals(Color.parseColor("#ffd700"), sticker(0).getStColor());
        touch(sticker(1), MotionEvent.ACTION_DOWN, 50, 50);
        touch(sticker(1), MotionEvent.ACTION_MOVE, 350, 50);
        touch(sticker(1), MotionEvent.ACTION_UP, 350, 50);
        Screens.save(editor, "editor-stickers");
        v(R.id.lay_controlStkr).performClick();
        assertTrue(v(R.id.btnLeftS).isShown());
    }

    @Test
    public void anArrowMovesTheStickerAgainAndAgainWhileHeld() throws Exception {
        add(1, 0);
        // The first launch's own work (layers panel slide, hints) ends first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        float x = sticker(0).getX();
        // Holding the right arrow for 450 ms, then idling a full second after release, must move
        // the sticker 4 px in all, so repeats stop on release.
        touch(v(R.id.btnRightS), MotionEvent.ACTION_DOWN, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        touch(v(R.id.btnRightS), MotionEvent.ACTION_UP, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(x + 4, sticker(0).getX(), 0.01f);
        float y = sticker(0).getY();
        // A tap with no wait between down and up moves once, 1 px up, so y falls by 1.
        touch(v(R.id.btnUpS), MotionEvent.ACTION_DOWN, 1, 1);
        touch(v(R.id.btnUpS), MotionEvent.ACTION_UP, 1, 1);
        assertEquals(y - 1, sticker(0).getY(), 0.01f);
    }

    @Test
    public void copyAddsASelectedDuplicate() throws Exception {
        add(2, 1);
        // Copy appends the duplicate after the original, selects it, deselects the original, and
        // keeps the same name and width.
        v(R.id.lay_dupliStkr).performClick();
        assertEquals(2, count(ImageStickerView.class));
        assertFalse(sticker(0).isBorderVisible());
        assertTrue(sticker(1).isBorderVisible());
        assertEquals("sticker_banner_2", sticker(1).getStickerInfo().getStickerName());
        assertEquals(sticker(0).getLayoutParams().width, sticker(1).getLayoutParams().width);
    }

    @Test
    public void aTouchSelectsAStickerAndOpensItsToolsAndTheCanvasClosesThem() throws Exception {
        add(0, 0);
        ((SeekBar) v(R.id.alpha_seekBar)).setProgress(90);
        add(0, 1);
        // Touching sticker 0 selects it over the newer sticker 1, and the opacity bar must then
        // show the 90 set on it.
        touch(sticker(0), MotionEvent.ACTION_DOWN, 50, 50);
        touch(sticker(0), MotionEvent.ACTION_UP, 50, 50);
        assertTrue(sticker(0).isBorderVisible());
        assertFalse(sticker(1).isBorderVisible());
        assertEquals(90, ((SeekBar) v(R.id.alpha_seekBar)).getProgress());
        assertTrue(v(R.id.btnLeftS).isShown());
        // A touch on the canvas at (5, 5) closes the sticker tools.
        touch(v(R.id.lay_scroll), MotionEvent.ACTION_DOWN, 5, 5);
        touch(v(R.id.lay_scroll), MotionEvent.ACTION_UP, 5, 5);
        assertFalse(editor.getStickerLayout().isShown());
    }

    @Test
    public void theHandleOpensTheToolsAndBackClosesThem() throws Exception {
        add(0, 0);
        // A new sticker shows only the handle. The handle opens the tools, and back closes them
        // again while leaving the handle visible.
        assertFalse(v(R.id.seekbar_container).isShown());
        v(R.id.btn_up_down).performClick();
        assertTrue(v(R.id.seekbar_container).isShown());
        editor.onBackPressed();
        assertFalse(v(R.id.seekbar_container).isShown());
        assertTrue(v(R.id.btn_up_down).isShown());
    }
}
