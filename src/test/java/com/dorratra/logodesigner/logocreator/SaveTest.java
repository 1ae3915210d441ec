/*
 * Tests of the editor's save and of reopening a saved design. saveDesign builds a blue logo with
 * two texts and a sticker, then saves it through save(). save() waits for the Share screen, then
 * decodes the PNG from the path in the Share intent. The tests then check the database records,
 * the thumbnail file, the reopened design and the watermark in the saved pixels. The helpers idle
 * through EditorTests.idleUntil, so asynchronous saving and loading finish before each check.
 */
package com.dorratra.logodesigner.logocreator;

import static com.dorratra.logodesigner.logocreator.EditorTests.count;
import static com.dorratra.logodesigner.logocreator.EditorTests.idleUntil;
import static com.dorratra.logodesigner.logocreator.EditorTests.open;
import static com.dorratra.logodesigner.logocreator.EditorTests.openNewLogo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.GridView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Creation;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_EditDesign;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Share;
import com.dorratra.logodesigner.logocreator.logo_customlistener.TextItemData;
import com.dorratra.logodesigner.logocreator.logo_database.DbHelper;
import com.dorratra.logodesigner.logocreator.logo_database.FilterItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import app.logo.sticker.ImageStickerView;
import app.logo.storage.StorageHelper;
import app.logo.text.LogoTextView;

/** The editor's save (btn_done) and the saved design reopened from My designs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SaveTest {
    /**
     * The same font path styles the second text and is compared when the design is reopened.
     */
    private static final String FONT = "font/NexaBold.otf";

    /** A new logo on a blue background, as the background colour dialog's OK leaves it. */
    private static Logo_Editor blueLogo() throws Exception {
        Logo_Editor editor = openNewLogo();
        // Sets the colour directly, as the background colour dialog's OK would.
        editor.applyBackgroundColor(Color.BLUE);
        return editor;
    }

    /** Taps Save with the storage permissions granted; returns the saved PNG once the Share screen has written it. */
    private static Bitmap save(Logo_Editor editor) throws Exception {
        // Granting storage up front lets Save write its file without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.btn_done).performClick();
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found. Polling idles until the
        // editor starts an activity.
        idleUntil(() -> (started[0] = shadowOf(editor).getNextStartedActivity()) != null);
        Intent share = started[0];
        assertEquals(Logo_Share.class.getName(), share.getComponent().getClassName());
        assertEquals("Poster", share.getStringExtra("way"));
        File png = new File(share.getStringExtra("uri"));
        // The PNG is written into the folder that Logo_Creation reports.
        assertEquals(Logo_Creation.getCreationFolder(), png.getParentFile());
        Logo_Share screen = Robolectric.buildActivity(Logo_Share.class, share).setup().get();
        idleUntil(() -> screen.previewView.getDrawable() != null);
        return BitmapFactory.decodeFile(png.getPath());
    }

    /** Two texts added through add_text (the second in another font and colour) and a sticker. */
    private static Logo_Editor saveDesign() throws Exception {
        Logo_Editor editor = blueLogo();
        for (String text : new String[] {"CAFE", "since 1990"}) {
            editor.findViewById(R.id.add_text).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.auto_fit_edit_text)).setText(text);
            dialog.findViewById(R.id.btnAddTextSDialog).performClick();
        }
        // The new text stays selected: the font grid and the text colour picker restyle it.
        editor.applyTextFont(FONT);
        editor.applyColor(Color.RED);
        // The font and colour calls restyle the most recently added text. This call with 0 and 33
        // is what leaves one ImageStickerView on the canvas, as the wait below confirms.
        editor.onEditorItemSelected(0, 33, "", "");
        idleUntil(() -> count(LogoTextView.class) == 2 && count(ImageStickerView.class) == 1);
        Bitmap png = save(editor);
        // The saved PNG has the same pixel size as the editor's bitmap layout.
        assertEquals(editor.getBitmapLayout().getWidth(), png.getWidth());
        assertEquals(editor.getBitmapLayout().getHeight(), png.getHeight());
        return editor;
    }

    private static void assertText(int child, String text, String font, int color) {
        TextItemData info = ((LogoTextView) Logo_Editor.getCanvasLayout().getChildAt(child)).getTextInfo();
        assertEquals(text, info.getText());
        assertEquals(font, info.getFontName());
        assertEquals(color, info.getTextColor());
    }

    @Test
    public void doneSavesThePngTheThumbnailAndTheDesign() throws Exception {
        Logo_Editor editor = saveDesign();
        DbHelper db = DbHelper.getInstance(editor);
        List<FilterItem> designs = db.getFilters("USER");
        assertEquals(1, designs.size());
        // One design is stored with two text items and one item of type STICKER.
        assertEquals(2, db.getTextItems(designs.get(0).id).size());
        assertEquals(1, db.getItemsOfType(designs.get(0).id, "STICKER").size());
        // The thumbnail's file is closed once written, and it is a third of the canvas.
        String thumbPath = new File(designs.get(0).imagePath).getCanonicalPath();
        // Lists this process's open descriptors through Linux /proc/self/fd and fails if any of
        // them points at the thumbnail. A descriptor that closes during the scan throws
        // IOException and counts as no match.
        try (Stream<Path> descriptors = Files.list(Paths.get("/proc/self/fd"))) {
            assertFalse(descriptors.anyMatch(fd -> {
                try {
                    return Files.readSymbolicLink(fd).toString().equals(thumbPath);
                } catch (IOException e) {
                    return false;
                }
            }));
        }
        Bitmap thumb = BitmapFactory.decodeFile(designs.get(0).imagePath);
        // The width is the integer third of the canvas width (1233 gives 411), and the height may
        // differ from a third by up to 1 px.
        assertEquals(editor.getBitmapLayout().getWidth() / 3, thumb.getWidth());
        assertEquals(editor.getBitmapLayout().getHeight() / 3f, thumb.getHeight(), 1f);
    }

    @Test
    public void aSavedDesignReopensFromMyDesignsAsItWasSaved() throws Exception {
        saveDesign();
        Logo_EditDesign designs = Robolectric.buildActivity(Logo_EditDesign.class).setup().get();
        GridView grid = designs.findViewById(R.id.gridDesigns);
        // Waits for the single saved design to appear in the grid.
        idleUntil(() -> grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));

        Logo_Editor editor = open(shadowOf(designs).getNextStartedActivity(),
                () -> count(LogoTextView.class) == 2 && count(ImageStickerView.class) == 1);
        // The first text keeps an empty font name and black, while the second keeps FONT and red,
        // so each item's style survives the round trip.
        assertText(0, "CAFE", "", Color.BLACK);
        assertText(1, "since 1990", FONT, Color.RED);
        // The sticker follows the two texts at index 2.
        assertEquals("sticker_offer_1",
                ((ImageStickerView) Logo_Editor.getCanvasLayout().getChildAt(2)).getStickerInfo().getStickerName());
        Bitmap background = ((BitmapDrawable) editor.getLogoImageView().getDrawable()).getBitmap();
        // Pixel (1,1) shows that the blue background came back.
        assertEquals(Color.BLUE, background.getPixel(1, 1));
    }

    @Test
    public void theWatermarkIsMergedUnlessItWasRemoved() throws Exception {
        Bitmap marked = save(blueLogo());
        // The point at the bottom centre, 2 px above the edge, is not blue while the watermark is
        // merged.
        assertNotEquals(Color.BLUE, marked.getPixel(marked.getWidth() / 2, marked.getHeight() - 2));

        new StorageHelper(RuntimeEnvironment.getApplication()).sharedPreferences().edit()
                .putBoolean("removeWatermark", true).commit();
        Bitmap plain = save(blueLogo());
        // With the flag set, that same point keeps the plain blue background.
        assertEquals(Color.BLUE, plain.getPixel(plain.getWidth() / 2, plain.getHeight() - 2));
    }
}
