/*
 * Tests of the logo editor's layers panel, its first-run hints, reset, back handling and the
 * scroll poll that runs while an item is held. Each test starts from the editor that open()
 * prepares and shares it through the editor field. The tests click views, then advance the paused
 * main looper with idle so posted and delayed work runs before anything is checked. Panels and the
 * canvas are read through static accessors on Logo_Editor. Dialogs are read through ShadowDialog's
 * latest dialog, so each check sees the dialog that the click just before it opened.
 */
package com.dorratra.logodesigner.logocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;
import com.karumi.dexter.DexterActivity;
import com.woxthebox.draglistview.DragListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.logo.image.LogoManager;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** The editor's layers panel, first-run hints, reset, back and the scroll poll of a held item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LayersTest {
    /**
     * Rebuilt before every test by open(); tap, hints and sticker all act on it.
     */
    private Logo_Editor editor;

    /** An opened editor past its first-launch slide (2 s), which opens the layers panel. */
    @Before
    public void open() throws Exception {
        editor = EditorTests.openNewLogo();
        // Idling 3000 ms is a second past the slide's length, so the panel is already open when
        // any test begins.
        idle(3000);
    }

    private static void idle(long ms) {
        // idleFor moves the main looper's clock forward and runs every task due in that span, so
        // delayed posts fire without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tap(int id) {
        editor.findViewById(id).performClick();
        // The 1500 ms idle lets panel transitions and any delayed hint finish before the caller
        // checks visibility.
        idle(1500);
    }

    /** The hints on screen, each tapped away once read. */
    private List<String> hints() {
        List<String> texts = new ArrayList<>();
        ViewGroup root = editor.findViewById(android.R.id.content);
        // Walks the content root's children from last to first and stops before index 0, so the
        // activity's own layout is never searched and only views added on top of it are read,
        // newest first.
        for (int i = root.getChildCount() - 1; i > 0; i--) {
            TextView hint = root.getChildAt(i).findViewById(R.id.txthint);
            if (hint != null) {
                texts.add(hint.getText().toString());
                ((View) hint.getParent()).performClick();
            }
        }
        // Lets each dismissal take effect, so a later call does not see the same hint again.
        idle(1000);
        return texts;
    }

    private View sticker(int color) {
        // Each sticker is a 1x1 ARGB_8888 bitmap of the given colour, so the tests tell stickers
        // apart by view identity only.
        editor.addSticker("", "", Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888));
        idle(500);
        // Takes the canvas's last child as the new sticker, which assumes addSticker appends it to
        // the end of the canvas.
        return Logo_Editor.getCanvasLayout().getChildAt(Logo_Editor.getCanvasLayout().getChildCount() - 1);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The coordinates are in the receiving view's own
        // space because the event goes straight to that view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void layersPanelOpensOnFirstLaunchThenFromItsToggle() {
        // On first launch the sidebar is shown and its toggle is hidden. Choosing effects swaps
        // the two, and the toggle brings the sidebar back.
        assertTrue(Logo_Editor.getFrameLayoutSidebar().isShown());
        assertFalse(Logo_Editor.getLayersToggle().isShown());
        tap(R.id.select_effect);
        assertFalse(Logo_Editor.getFrameLayoutSidebar().isShown());
        assertTrue(Logo_Editor.getLayersToggle().isShown());
        tap(R.id.btn_layControls);
        assertTrue(Logo_Editor.getFrameLayoutSidebar().isShown());
    }

    @Test
    public void draggingARowRestacksTheCanvas() {
        // Red is added first, so blue ends up as the canvas's last child before the drag.
        View red = sticker(0xFFFF0000);
        View blue = sticker(0xFF0000FF);
        tap(R.id.select_effect);
        tap(R.id.btn_layControls);
        DragListView list = (DragListView) LogoManager.getPanelView();
        RecyclerView rows = list.getRecyclerView();
        // One row per sticker.
        assertEquals(2, rows.getChildCount());
        // The top row (blue, drawn on top) is dragged by its handle below the red one.
        View handle = rows.getChildAt(0).findViewById(R.id.layer_handle);
        Rect at = new Rect(0, 0, handle.getWidth(), handle.getHeight());
        // Converts the handle's bounds from its own coordinates into the DragListView's
        // coordinates, so the down event lands on the handle's centre.
        list.offsetDescendantRectToMyCoords(handle, at);
        // Adding rows.getTop() turns the second row's bottom into list coordinates, and
        // subtracting 2 keeps the point inside that row. For example, a top of 100 and a bottom of
        // 300 give 398.
        float below = rows.getTop() + rows.getChildAt(1).getBottom() - 2;
        touch(list, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY());
        touch(list, MotionEvent.ACTION_MOVE, at.centerX(), below);
        touch(list, MotionEvent.ACTION_UP, at.centerX(), below);
        idle(500);
        // After the drop, blue is canvas child 0 (drawn beneath) and red is child 1, so the new
        // list order is mirrored onto the canvas order.
        assertSame(blue, Logo_Editor.getCanvasLayout().getChildAt(0));
        assertSame(red, Logo_Editor.getCanvasLayout().getChildAt(1));
    }

    @Test
    public void eachHintShowsOnceWhereItBelongs() {
        // Each hint shows only on its first visit. The final empty list shows that repeating the
        // same taps brings none back.
        assertEquals(Arrays.asList(editor.getString(R.string.hint_more_options)), hints());
        tap(R.id.select_effect);
        assertEquals(Arrays.asList(editor.getString(R.string.hint_view_layers)), hints());
        tap(R.id.btn_layControls);
        assertEquals(Arrays.asList(editor.getString(R.string.hint_scroll_layers)), hints());
        tap(R.id.select_effect);
        tap(R.id.btn_layControls);
        assertEquals(new ArrayList<String>(), hints());
    }

    @Test
    public void undoAndResetAskThenResetReopensTheEditorOnItsIntent() {
        tap(R.id.edit_video_tutorial);
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Confirming this first dialog only closes it; the editor keeps running.
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle(1000);
        assertFalse(ask.isShowing());
        assertFalse(editor.isFinishing());
        tap(R.id.edit_reset);
        ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The reset runs from the dialog's cancel_button. It finishes the editor and starts
        // Logo_Editor again with ratio "1:1".
        ask.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(editor.isFinishing());
        Intent again = shadowOf(editor).getNextStartedActivity();
        assertEquals(Logo_Editor.class.getName(), again.getComponent().getClassName());
        assertEquals("1:1", again.getStringExtra("ratio"));
    }

    @Test
    public void backClosesOnePanelAPressThenAsksToLeave() {
        tap(R.id.select_effect);
        tap(R.id.btn_layControls);
        // The effects panel closes first, then the layers panel (a press may first close the
        // sticker panel's hidden seek bar row), and no press before asks anything.
        for (View panel : new View[]{editor.getEffectsPanel(), Logo_Editor.getFrameLayoutSidebar()}) {
            assertEquals(View.VISIBLE, panel.getVisibility());
            // Allows at most two presses per panel and stops as soon as the panel is no longer
            // VISIBLE.
            for (int i = 0; i < 2 && panel.getVisibility() == View.VISIBLE; i++) {
                tap(R.id.btn_bckprass);
            }
            assertEquals(View.GONE, panel.getVisibility());
            // getLatestDialog may be null here, and instanceof is then false, so this passes only
            // if no SweetAlertDialog has been shown yet.
            assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        }
        // Once both panels are gone, back asks "Are you sure?", and that dialog's cancel_button
        // finishes the editor.
        editor.onBackPressed(); // the back key
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ask.getTitleText());
        ask.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aHeldStickerIsKeptInViewUntilItIsLetGo() {
        View held = sticker(0xFF00FF00);
        touch(held, MotionEvent.ACTION_DOWN, held.getWidth() / 2f, held.getHeight() / 2f);
        // After 350 ms of the held touch, the scroll poll runnable is queued on the editor's UI
        // handler.
        idle(350);
        assertTrue(editor.getUiHandler().hasCallbacks(editor.getScrollPollRunnable()));
        touch(held, MotionEvent.ACTION_UP, held.getWidth() / 2f, held.getHeight() / 2f);
        idle(350);
        // Once the touch is released and the clock moves 350 ms on, the runnable is no longer
        // queued.
        assertFalse(editor.getUiHandler().hasCallbacks(editor.getScrollPollRunnable()));
    }

    @Test
    public void refusedPermissionsOfferTheSettings() {
        tap(R.id.select_artwork);
        // The Dexter permission request is started from the application context, so its intent is
        // read from the application's shadow and the activity is built from that intent.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Sized to the request so every requested permission comes back denied.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Permissions", shadowOf(dialog).getTitle().toString());
        // The dialog's positive button starts app-details settings from the editor.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(editor).getNextStartedActivity().getAction());
    }
}
