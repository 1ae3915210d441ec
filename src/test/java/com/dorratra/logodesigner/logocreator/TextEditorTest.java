/*
 * Exercises the editor's text tools on a freshly opened editor. Each test adds texts through the
 * add-text dialog, selects one by touch, works a control, and reads back the LogoTextView children
 * of the static canvas layout, where index 0 is the first text added. The static helpers find
 * views through the canvas layout's context, so they need no editor reference and TextToolsTest
 * can share them. Most helpers idle the main looper so that posted work has run before the
 * asserts.
 */
package com.dorratra.logodesigner.logocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dorratra.logodesigner.logocreator.EditorTests.count;
import static com.dorratra.logodesigner.logocreator.EditorTests.openNewLogo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.logo.text.LogoTextView;

/** The text jobs of the editor, each through its control on an opened editor with two texts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TextEditorTest {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LogoTextView text(int i) {
        return (LogoTextView) Logo_Editor.getCanvasLayout().getChildAt(i);
    }

    /** A view of the opened editor. */
    static <T extends View> T find(int id) {
        // Relies on the canvas layout's context being the editor activity; the cast fails
        // otherwise.
        return ((Logo_Editor) Logo_Editor.getCanvasLayout().getContext()).findViewById(id);
    }

    static void click(int id) {
        find(id).performClick();
        idle();
    }

    /** add_text, type, Add: returns the dialog. */
    static Dialog type(String text) {
        find(R.id.add_text).performClick();
        // The newest dialog is the add-text dialog just opened. It is returned so a caller can
        // check whether Add closed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.auto_fit_edit_text)).setText(text);
        dialog.findViewById(R.id.btnAddTextSDialog).performClick();
        idle();
        return dialog;
    }

    /** An editor with the texts "Hi" (dragged up, so selected) and "Two" (dragged down). */
    static Logo_Editor twoTexts() throws Exception {
        Logo_Editor editor = openNewLogo();
        type("Hi");
        type("Two");
        // Drags "Two" 300 px down, then "Hi" 300 px up, since a negative dy moves up on screen.
        // Dragging "Hi" last is what leaves it selected.
        touch(text(1), text(1).getWidth() / 2f, text(1).getHeight() / 2f, 300, 0);
        touch(text(0), text(0).getWidth() / 2f, text(0).getHeight() / 2f, -300, 0);
        return editor;
    }

    /** Taps the middle of the view at each of the times (ms from now). */
    static void tap(View v, long... at) {
        touch(v, v.getWidth() / 2f, v.getHeight() / 2f, 0, at);
    }

    /** At each time: down at (x, y), a move by dy when dy is not 0, up. */
    static void touch(View v, float x, float y, float dy, long... at) {
        // Event times, not the looper clock, space the gestures. Each move comes 20 ms and each up
        // 40 ms after its down, and tap(v, 1000, 1200) gives two taps 200 ms apart, which is a
        // double tap.
        long now = SystemClock.uptimeMillis();
        for (long t : at) {
            v.dispatchTouchEvent(MotionEvent.obtain(now + t, now + t, MotionEvent.ACTION_DOWN, x, y, 0));
            if (dy != 0) {
                v.dispatchTouchEvent(MotionEvent.obtain(now + t, now + t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
            }
            v.dispatchTouchEvent(MotionEvent.obtain(now + t, now + t + 40, MotionEvent.ACTION_UP, x, y + dy, 0));
        }
        // All the gestures are sent before the looper idles, once.
        idle();
    }

    /**
     * Draws the view as it is at this moment; the view must have a non-zero size.
     */
    static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Taps a swatch of the 29-colour line picker. */
    static void pickSwatch(int picker, int swatch) {
        View v = find(picker);
        // Aims at the centre of the swatch: on a 290 px picker, swatch 26 gives 290 / 29 × 26.5 =
        // 265.
        touch(v, v.getWidth() / 29f * (swatch + 0.5f), v.getHeight() / 2f, 0, 0);
    }

    /**
     * Confirms the newest dialog, which must be an AlertDialog, with its positive button.
     */
    static void okColourDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * No idle is needed: the bar's listener runs inside setProgress, and the tests assert straight
     * after.
     */
    static void progress(int bar, int value) {
        ((SeekBar) find(bar)).setProgress(value);
    }

    @Test
    public void addTextPlacesASelectedTextAndCancelAddsNone() throws Exception {
        openNewLogo();
        Dialog first = type("One");
        type("Two");

        // Add closes its dialog, and each new text is selected in place of the previous one.
        assertFalse(first.isShowing());
        assertEquals(2, count(LogoTextView.class));
        assertEquals("Two", text(1).getTextInfo().getText());
        assertTrue(text(1).isBorderVisible());
        assertFalse(text(0).isBorderVisible());
        assertEquals(View.VISIBLE, find(R.id.lay_TextMain).getVisibility());
        find(R.id.add_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without adding a text.
        dialog.findViewById(R.id.btnCancelDialog).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, count(LogoTextView.class));
    }

    @Test
    public void anEmptyTextIsRefusedAndTheDialogStaysOpen() throws Exception {
        openNewLogo();
        // Blank text counts as empty: it is refused with a toast and the dialog stays open for
        // another try.
        Dialog dialog = type("  ");

        assertTrue(dialog.isShowing());
        assertEquals("Please enter text here.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(LogoTextView.class));
    }

    @Test
    public void doubleTapAndEditChangeTheSelectedTextInPlace() throws Exception {
        twoTexts();
        float x = text(0).getX();
        // Two taps 200 ms apart on "Hi" open the edit dialog filled with its text. The lay_edit
        // control opens the same dialog.
        tap(text(0), 1000, 1200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.auto_fit_edit_text);
        assertEquals("Hi", field.getText().toString());
        field.setText("Uno");
        dialog.findViewById(R.id.btnAddTextSDialog).performClick();
        idle();
        click(R.id.lay_controls_control);
        click(R.id.lay_edit);
        dialog = ShadowDialog.getLatestDialog();
        field = dialog.findViewById(R.id.auto_fit_edit_text);
        assertEquals("Uno", field.getText().toString());
        field.setText("Eins");
        dialog.findViewById(R.id.btnAddTextSDialog).performClick();
        idle();

        assertEquals(2, count(LogoTextView.class));
        assertEquals("Eins", text(0).getTextInfo().getText());
        // Both edits change the text in place: the same view, the same x within half a pixel, and
        // "Two" untouched.
        assertEquals(x, text(0).getX(), 0.5f);
        assertEquals("Two", text(1).getTextInfo().getText());
    }

    @Test
    public void fontGridSetsTheSelectedTextsFont() throws Exception {
        twoTexts();
        // The third font in the grid applies to the selected text only, and the other text keeps
        // an empty font name.
        click(R.id.lay_fonts_control);
        ((GridView) find(R.id.font_gridview)).getChildAt(2).performClick();

        assertEquals("font/NexaBold.otf", text(0).getTextFontName());
        assertEquals("", text(1).getTextFontName());
    }

    @Test
    public void colourPickerAndColourDialogColourTheSelectedText() throws Exception {
        twoTexts();
        click(R.id.lay_colors_control);
        // Swatch 26 sets #ff3333, then OK in the colour dialog replaces it with #4149b6.
        pickSwatch(R.id.picker, 26);
        assertEquals(Color.parseColor("#ff3333"), text(0).getTvTextColor());
        click(R.id.btnEditControlColor);
        okColourDialog();

        assertEquals(Color.parseColor("#4149b6"), text(0).getTvTextColor());
        assertEquals(Color.BLACK, text(1).getTvTextColor());
    }

    @Test
    public void styleButtonsRestyleTheSelectedTextOnly() throws Exception {
        Logo_Editor editor = twoTexts();
        click(R.id.lay_fonts_style);
        Bitmap other = draw(text(1));
        // Each button must change the pixels of the selected text, with the button's resource name
        // as the failure message. Text 1 must render exactly as it did before the loop.
        for (int id : new int[]{R.id.btnBoldFont, R.id.btnItalicFont, R.id.btnUnderlineFont, R.id.btnCapitalFont,
                R.id.btnRightFont, R.id.btnAlignMentFont, R.id.btnCenterFont}) {
            Bitmap before = draw(text(0));
            click(id);
            assertFalse(editor.getResources().getResourceEntryName(id), before.sameAs(draw(text(0))));
        }
        assertTrue(other.sameAs(draw(text(1))));
        Screens.save(editor, "editor-styled-text");
    }

    @Test
    public void spacingCurveAndOpacityBarsSetTheSelectedText() throws Exception {
        twoTexts();
        click(R.id.lay_fonts_Spacing);
        progress(R.id.seekLetterSpacing, 30);
        progress(R.id.seekLineSpacing, 20);
        click(R.id.lay_fonts_Curve);
        // The bars' progress maps to these values: letter spacing 30 and line spacing 20 both give
        // 10, and curve 450 gives 90.
        progress(R.id.seekTextCurve, 450);
        click(R.id.lay_colors_control);
        progress(R.id.seekBar2, 40);

        assertEquals(10f, text(0).getLetterSpacing(), 0f);
        assertEquals(10f, text(0).getLineSpacing(), 0f);
        assertEquals(90, text(0).getTextInfo().getCurveProg());
        assertEquals(40, text(0).getTvTextAlpha());
        // Text 1 keeps its defaults: no spacing, no curve and opacity 100.
        assertEquals(0f, text(1).getLetterSpacing(), 0f);
        assertEquals(0, text(1).getTextInfo().getCurveProg());
        assertEquals(100, text(1).getTvTextAlpha());
    }
}
