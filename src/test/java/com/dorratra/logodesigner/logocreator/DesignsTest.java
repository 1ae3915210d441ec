/*
 * Robolectric tests for Logo_EditDesign, the grid of saved designs. save mimics the editor's save:
 * it writes a thumbnail PNG into the app's files folder and inserts a FilterItem through
 * DbHelper's singleton, so the screen reads real rows. open builds the activity, granting storage
 * permissions first only when asked. Without the grant, the request goes through Dexter's own
 * activity, which the last test builds and answers by hand. waitFor is HomeTest's polling helper.
 */
package com.dorratra.logodesigner.logocreator;

import static com.dorratra.logodesigner.logocreator.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_EditDesign;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;
import com.dorratra.logodesigner.logocreator.logo_database.DbHelper;
import com.dorratra.logodesigner.logocreator.logo_database.FilterItem;
import com.karumi.dexter.DexterActivity;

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

/** My designs: the saved "USER" rows as a grid, each reopened in the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DesignsTest {

    /**
     * With granted false nothing is granted, so the screen's permission request is left pending
     * for the test to answer.
     */
    private static Logo_EditDesign open(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(Logo_EditDesign.class).setup().get();
    }

    /** A saved design as the editor's save leaves it: a row and its thumbnail file. */
    private static void save(String name, int color, String type) throws Exception {
        Bitmap thumb = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        thumb.eraseColor(color);
        // The file is the design name plus .png in getFilesDir. imagePath keeps that path for the
        // grid cell's image.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FilterItem item = new FilterItem();
        item.imagePath = file.getPath();
        item.bottomText = name;
        // type decides which list a row belongs to. Rows of other types must stay off this screen.
        item.type = type;
        DbHelper.getInstance(RuntimeEnvironment.getApplication()).insert(item);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedDesignsShowAndATapOpensTheEditorAtItsRow() throws Exception {
        // Three rows are inserted, but the middle one is MY_TEMP, so the grid must show exactly
        // two cells. Position 1 then names "second" only if the screen keeps the order of
        // getFilters("USER").
        save("first", Color.RED, "USER");
        save("other", Color.BLACK, "MY_TEMP");
        save("second", Color.BLUE, "USER");
        Logo_EditDesign designs = open(true);
        GridView grid = designs.findViewById(R.id.gridDesigns);
        // The cell count alone is not enough. The wait also needs cell 1's image to be loaded, so
        // the tap comes after loading ends.
        waitFor(() -> grid.getChildCount() == 2
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.imgDesign)).getDrawable() != null);
        assertFalse(designs.findViewById(R.id.txtNoDesigns).isShown());
        Screens.save(designs, "designs");

        // The id passed is the adapter's own for position 1, as a real tap would pass.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        Intent editor = shadowOf(designs).getNextStartedActivity();
        assertEquals(Logo_Editor.class.getName(), editor.getComponent().getClassName());
        // The editor opens getFilters("USER").get(position): the second saved design.
        int position = editor.getIntExtra("position", -1);
        assertEquals("second", DbHelper.getInstance(designs).getFilters("USER").get(position).bottomText);
        // The editor must be told not to load a user frame, and the row's type is passed as
        // Temp_Type.
        assertFalse(editor.getBooleanExtra("loadUserFrame", true));
        assertEquals("USER", editor.getStringExtra("Temp_Type"));
    }

    @Test
    public void noDesignsShowTheEmptyStateAndBackCloses() throws Exception {
        Logo_EditDesign designs = open(true);
        // The empty-state text appears once loading ends, and by then the progress view must be
        // hidden. The back button must finish the activity.
        waitFor(() -> designs.findViewById(R.id.txtNoDesigns).isShown());
        assertFalse(designs.findViewById(R.id.progressDesigns).isShown());
        designs.findViewById(R.id.btnBack).performClick();
        assertTrue(designs.isFinishing());
    }

    @Test
    public void aRefusedPermissionOffersTheSettings() {
        Logo_EditDesign designs = open(false);
        // Dexter starts its own DexterActivity for the request. Building it from that started
        // intent and feeding it results replays what the user answers.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // One result per requested permission, all denied, so the array length always matches
        // whatever Dexter asked for.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button must close the dialog and start this app's details page in Settings
        // from the designs activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(designs).getNextStartedActivity().getAction());
    }
}
