/*
 * Robolectric tests for the creations grid and the Share screen, each driven by real PNG files
 * that png writes into Logo_Creation's creation folder with a chosen width, colour and
 * modification time. Before each test, the public DCIM directory is pointed at that test's
 * external storage root, FileProvider's cached roots are cleared and storage permissions are
 * granted, so content URIs built later resolve against the current root. Each test opens an
 * activity and polls with waitFor until background loading has filled the grid or preview. It then
 * checks grid order, thumbnail pixels, started intents and the files on disk. assertSends holds
 * the chooser checks shared by the two tests that end in a send.
 */
package com.dorratra.logodesigner.logocreator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Creation;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Share;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** My creations and the Share screen, on PNG files written into the creations folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CreationTest {
    /**
     * The two files written by twoSaved. They stay null in tests that never call it.
     */
    private File older;
    private File newer;

    @Before
    public void grant() throws Exception {
        // As on a phone, DCIM lies under the external storage root that the FileProvider serves;
        // each test has a new root, so the provider's cached roots from earlier tests are dropped.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The field is private, so reflection is needed. It is static, so get(null) reads it
        // without an instance.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Granted on the application's shadow, so permission checks made through the app's context
        // see both as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Writes a width×200 PNG of one solid colour into the creation folder and returns it. For
     * example, png("older.png", 300, Color.RED, t) gives a 300×200 red file dated t. mkdirs does
     * nothing harmful when the folder already exists.
     */
    static File png(String name, int width, int color, long modified) throws Exception {
        File folder = Logo_Creation.getCreationFolder();
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(width, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set only after the stream has closed, so the write itself cannot overwrite the chosen
        // time.
        file.setLastModified(modified);
        return file;
    }

    /**
     * older gets the smaller time and newer the larger, so a newest-first listing must return
     * newer before older. The two files also differ in width (300 vs 400) and colour (red vs
     * blue), so each can be told apart on screen.
     */
    private void twoSaved() throws Exception {
        older = png("older.png", 300, Color.RED, 1_000_000_000_000L);
        newer = png("newer.png", 400, Color.BLUE, 1_600_000_000_000L);
    }

    /**
     * Checks the condition before the first idle, so a condition that already holds returns at
     * once. Otherwise it runs the main looper's queued work every 20 ms so callbacks posted by
     * background loads can run, and fails the test after 10 s.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * setup() takes the activity through resume. The test then waits for the adapter to be set
     * rather than assuming setup already set it.
     */
    private static Logo_Creation openCreations() throws Exception {
        Logo_Creation creation = Robolectric.buildActivity(Logo_Creation.class).setup().get();
        waitFor(() -> creation.gridView.getAdapter() != null);
        return creation;
    }

    /** The share the chooser carries: a send of the file's content URI as an image. */
    private static void assertSends(Intent chooser, File file) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The expected URI uses the authority packageName + ".provider", so the send must carry
        // exactly this file under that authority, not just any content URI.
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageName() + ".provider", file), stream);
    }

    /**
     * Assumes each grid cell is a ViewGroup whose first child is the thumbnail ImageView. position
     * is a child index, so it matches the adapter position only while the grid is unscrolled.
     */
    private static Drawable thumb(GridView grid, int position) {
        return ((ImageView) ((ViewGroup) grid.getChildAt(position)).getChildAt(0)).getDrawable();
    }

    @Test
    public void gridShowsNewestFirstAndATapOpensShareOnThatFile() throws Exception {
        twoSaved();
        Logo_Creation creation = openCreations();
        GridView grid = creation.gridView;
        assertEquals(2, grid.getAdapter().getCount());
        assertArrayEquals(new File[]{newer, older}, Logo_Creation.getCreationFiles());
        assertEquals(View.GONE, creation.emptyLayout.getVisibility());
        // Both thumbnails must have turned into BitmapDrawables before pixels are read. Blue at
        // (5,5) in cell 0 confirms that the newest file comes first.
        waitFor(() -> thumb(grid, 0) instanceof BitmapDrawable && thumb(grid, 1) instanceof BitmapDrawable);
        assertEquals(Color.BLUE, ((BitmapDrawable) thumb(grid, 0)).getBitmap().getPixel(5, 5));
        Screens.save(creation, "creations");

        // Cell 1 is the older red file. The started Logo_Share must carry its absolute path as
        // "uri" and "Gallery" as "way".
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent share = shadowOf(creation).getNextStartedActivity();
        assertEquals(Logo_Share.class.getName(), share.getComponent().getClassName());
        assertEquals(older.getAbsolutePath(), share.getStringExtra("uri"));
        assertEquals("Gallery", share.getStringExtra("way"));
    }

    @Test
    public void aCellsShareSendsItsFile() throws Exception {
        twoSaved();
        Logo_Creation creation = openCreations();
        creation.gridView.getChildAt(0).findViewById(R.id.imgSharePoster).performClick();
        // The chooser is read from the application's shadow, not the activity's. The mask isolates
        // FLAG_ACTIVITY_NEW_TASK from any other flags set on it.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertSends(chooser, newer);
    }

    @Test
    public void clearEmptiesTheFolderAndShowsTheEmptyLayout() throws Exception {
        twoSaved();
        Logo_Creation creation = openCreations();
        // Clearing asks for confirmation first, and only the positive button deletes.
        creation.findViewById(R.id.btnClear).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The empty layout showing marks the end of the clear; only then are the folder and
        // adapter checked. list() is taken on the folder, so the folder itself must remain and
        // only its files go.
        waitFor(() -> creation.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, Logo_Creation.getCreationFolder().list().length);
        assertEquals(0, creation.gridView.getAdapter().getCount());
    }

    @Test
    public void noneSavedShowsTheEmptyLayout() throws Exception {
        // Nothing is written here, yet openCreations still waits for an adapter, so the screen
        // must set one even when there are no files.
        Logo_Creation creation = openCreations();
        assertEquals(View.VISIBLE, creation.emptyLayout.getVisibility());
        assertEquals(0, creation.gridView.getAdapter().getCount());
    }

    @Test
    public void shareFromGalleryShowsTheFileAsItIsAndSendsIt() throws Exception {
        twoSaved();
        // The bytes are kept to prove that opening from the gallery reads the file without
        // rewriting it.
        byte[] before = Files.readAllBytes(older.toPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Logo_Share.class)
                .putExtra("uri", older.getAbsolutePath()).putExtra("way", "Gallery");
        Logo_Share share = Robolectric.buildActivity(Logo_Share.class, intent).setup().get();
        // A fixed 1.5 s sleep followed by a single idle lets the preview be posted. Unlike
        // waitFor, this does not poll.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = ((BitmapDrawable) share.previewView.getDrawable()).getBitmap();
        // A width of 300 and red pixels show that the preview is the older file at its own size.
        assertEquals(300, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(10, 10));
        assertArrayEquals(before, Files.readAllBytes(older.toPath()));
        Screens.save(share, "share");

        share.findViewById(R.id.btnShare).performClick();
        assertSends(shadowOf(share).getNextStartedActivity(), older);
    }

    @Test
    public void shareAfterTheEditorSavedWritesTheCanvasAndShowsIt() throws Exception {
        Bitmap canvas = Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888);
        canvas.eraseColor(Color.GREEN);
        // The canvas reaches the Share screen through the static sharedBitmap. With way "Poster",
        // the screen writes that bitmap to the uri path, which does not exist yet; only its folder
        // is created here.
        Logo_Editor.sharedBitmap = canvas;
        File target = new File(Logo_Creation.getCreationFolder(), "Logo_1.png");
        Logo_Creation.getCreationFolder().mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Logo_Share.class)
                .putExtra("uri", target.getAbsolutePath()).putExtra("way", "Poster");
        Logo_Share share = Robolectric.buildActivity(Logo_Share.class, intent).setup().get();
        waitFor(() -> share.previewView.getDrawable() != null);
        // The written file keeps the canvas size and colour (500 wide, green at its centre
        // 250,150), and its path must have been handed to the media scanner.
        Bitmap written = BitmapFactory.decodeFile(target.getAbsolutePath());
        assertEquals(500, written.getWidth());
        assertEquals(Color.GREEN, written.getPixel(250, 150));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(target.getAbsolutePath()));
        // The preview, unlike the file, is 250 px wide: half the 500 px canvas.
        assertEquals(250, ((BitmapDrawable) share.previewView.getDrawable()).getBitmap().getWidth());
    }
}
