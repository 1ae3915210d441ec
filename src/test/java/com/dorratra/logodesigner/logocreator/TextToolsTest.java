/*
 * Reuses TextEditorTest's static helpers. Most tests start from its two-text editor with "Hi"
 * selected and work one control. They then check that text 0 changed, through its getters or by
 * comparing bitmaps drawn before and after, and that text 1 kept its defaults. The arrow tests
 * send raw presses without idling, so the fake clock alone decides how often a held button
 * repeats.
 */
package com.dorratra.logodesigner.logocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dorratra.logodesigner.logocreator.EditorTests.count;
import static com.dorratra.logodesigner.logocreator.EditorTests.openNewLogo;
import static com.dorratra.logodesigner.logocreator.TextEditorTest.click;
import static com.dorratra.logodesigner.logocreator.TextEditorTest.draw;
import static com.dorratra.logodesigner.logocreator.TextEditorTest.find;
import static com.dorratra.logodesigner.logocreator.TextEditorTest.idle;
import static com.dorratra.logodesigner.logocreator.TextEditorTest.okColourDialog;
import static com.dorratra.logodesigner.logocreator.TextEditorTest.pickSwatch;
import static com.dorratra.logodesigner.logocreator.TextEditorTest.progress;
import static com.dorratra.logodesigner.logocreator.TextEditorTest.tap;
import static com.dorratra.logodesigner.logocreator.TextEditorTest.text;
import static com.dorratra.logodesigner.logocreator.TextEditorTest.touch;
import static com.dorratra.logodesigner.logocreator.TextEditorTest.twoTexts;
import static com.dorratra.logodesigner.logocreator.TextEditorTest.type;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.logo.text.LogoTextView;

/** The text tools: shadow, background, tabs, duplicate, arrows, selection, the tools panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TextToolsTest {
    @Test
    public void shadowControlsShadeTheSelectedText() throws Exception {
        twoTexts();
        click(R.id.lay_shadow_control);
        // Shadow size 10 and swatch 26 (#ff3333) apply to the shadow, and OK in the colour dialog
        // then sets #4149b6.
        progress(R.id.seekBar_shadow, 10);
        pickSwatch(R.id.pickerShadow, 26);
        assertEquals(10, text(0).getTvTextShadowProg());
        assertEquals(Color.parseColor("#ff3333"), text(0).getTextInfo().getShadowColor());
        click(R.id.btnEditControlShadowColor);
        okColourDialog();
        assertEquals(Color.parseColor("#4149b6"), text(0).getTextInfo().getShadowColor());
        Bitmap before = draw(text(0));
        progress(R.id.seekShadowBlur, 20);
        // The receiver is read before the assignment runs. So this compares the old picture with
        // the new one and keeps the new one as the baseline for the next check.
        assertFalse(before.sameAs(before = draw(text(0))));
        // Switches the shadow panel's tab before the top button is pressed, and the drawing must
        // change again.
        click(R.id.btnShadowTabChange);
        click(R.id.btnShadowTop);
        assertFalse(before.sameAs(draw(text(0))));

        assertEquals(0, text(1).getTvTextShadowProg());
        assertEquals(Color.BLACK, text(1).getTextInfo().getShadowColor());
    }

    @Test
    public void backgroundListColourAndOpacitySetTheSelectedTextsBackground() throws Exception {
        twoTexts();
        click(R.id.lay_backgnd_control);
        RecyclerView list = find(R.id.txtBg_recylr);
        View item = list.getChildAt(1);
        // Taps the list itself at the centre of its second child, so the list's own touch handling
        // picks the item, which sets background btxt1.
        touch(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f, 0, 0);
        assertEquals("btxt1", text(0).getTvBgDrawable());
        // A point 10% of the text's width in from the top-left corner, on both axes, must carry
        // the drawable's opaque colour.
        int edge = (int) (text(0).getWidth() * 0.1f);
        assertEquals(0xFFE55339, draw(text(0)).getPixel(edge, edge));
        progress(R.id.seekBar3, 100);
        assertEquals(100, text(0).getTvBgAlpha());
        pickSwatch(R.id.pickerBg, 26);
        // A swatch replaces the drawable: its name goes back to "0" and the swatch colour is used.
        assertEquals("0", text(0).getTvBgDrawable());
        assertEquals(Color.parseColor("#ff3333"), text(0).getTvBgColor());
        click(R.id.btnEditControlBg);
        okColourDialog();

        assertEquals(Color.parseColor("#4149b6"), text(0).getTvBgColor());
        // Text 1 keeps a background opacity of 0.
        assertEquals(0, text(1).getTvBgAlpha());
    }

    @Test
    public void eachTabShowsItsOwnSubPanelAndLightsItsLabel() throws Exception {
        Logo_Editor editor = openNewLogo();
        type("Hi");
        int[] tabs = {R.id.lay_controls_control, R.id.lay_fonts_control, R.id.lay_fonts_style, R.id.lay_fonts_Spacing,
                R.id.lay_fonts_Curve, R.id.lay_colors_control, R.id.lay_shadow_control, R.id.lay_backgnd_control};
        int[] panels = {R.id.controlsShow, R.id.fontsShow, 0, R.id.fontsSpacing,
                R.id.fontsCurve, R.id.lay_colorOacity, R.id.sadowShow, R.id.bgShow};
        int[] labels = {R.id.txt_text_controls, R.id.txt_fonts_control, R.id.txt_fonts_Style, R.id.txt_fonts_Spacing,
                R.id.txt_fonts_curve, R.id.txt_colors_control, R.id.txt_shadow_control, R.id.txt_bg_control};
        int selected = editor.getResources().getColor(R.color.tabtextcolor_selected);
        // tab = (k + 3) % 8 visits 3, 4, 5, 6, 7, 0, 1, 2 and then 3 again. So every tab is left
        // for another at least once, and lay_fonts_Spacing is entered twice.
        for (int k = 0; k < 9; k++) {
            int tab = (k + 3) % 8;
            click(tabs[tab]);
            for (int i = 0; i < 8; i++) {
                String name = editor.getResources().getResourceEntryName(tabs[tab]) + " / " + i;
                // The style tab has no panel of its own to check (0 in panels); only its label is
                // checked.
                if (panels[i] != 0) {
                    assertEquals(name, i == tab, find(panels[i]).getVisibility() == View.VISIBLE);
                }
                // Only the clicked tab's label may carry the selected colour.
                assertEquals(name, i == tab, ((TextView) find(labels[i])).getCurrentTextColor() == selected);
            }
        }
        // The duplicate control stays visible after all the tab changes.
        assertEquals(View.VISIBLE, find(R.id.lay_dupliStkr).getVisibility());
    }

    @Test
    public void duplicateCopiesTheSelectedTextAndSelectsTheCopy() throws Exception {
        twoTexts();
        click(R.id.lay_controls_control);
        click(R.id.lay_dupliText);

        assertEquals(3, count(LogoTextView.class));
        assertEquals("Hi", text(2).getTextInfo().getText());
        // The copy is appended at index 2, at the original's height, and becomes the only selected
        // text.
        assertEquals(text(0).getY(), text(2).getY(), 0.5f);
        assertTrue(text(2).isBorderVisible());
        assertFalse(text(0).isBorderVisible());
    }

    /**
     * Sends one raw event without idling, so the test alone advances the clock between down and
     * up.
     */
    private static void press(View button, int action) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }

    @Test
    public void arrowsMoveTheSelectedTextAndRepeatWhileHeld() throws Exception {
        twoTexts();
        click(R.id.lay_controls_control);
        float x = text(0).getX(), y = text(0).getY(), otherY = text(1).getY();
        View up = find(R.id.btnUp);
        press(up, MotionEvent.ACTION_DOWN);
        // The guidelines show while an arrow is held and hide on release.
        assertEquals(View.VISIBLE, find(R.id.guidelines).getVisibility());
        // Held for 250 ms, the up arrow moves text 0 up by 2 px.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        press(up, MotionEvent.ACTION_UP);
        assertEquals(y - 2, text(0).getY(), 0f);
        assertEquals(View.GONE, find(R.id.guidelines).getVisibility());
        // These are single taps. Right, right, left adds 1 to x, and down takes back one of the
        // two up moves, so y ends at y - 1.
        for (int id : new int[]{R.id.btnRight, R.id.btnRight, R.id.btnLeft, R.id.btnDown}) {
            press(find(id), MotionEvent.ACTION_DOWN);
            press(find(id), MotionEvent.ACTION_UP);
        }

        assertEquals(x + 1, text(0).getX(), 0f);
        assertEquals(y - 1, text(0).getY(), 0f);
        assertEquals(otherY, text(1).getY(), 0f);
    }

    @Test
    public void aTouchSelectsATextAndATouchBesideItDeselects() throws Exception {
        twoTexts();
        View tools = find(R.id.lay_TextMain);
        // A single tap, a second after the drags, selects text 1 and keeps the tools open.
        tap(text(1), 1000);
        assertTrue(text(1).isBorderVisible());
        assertFalse(text(0).isBorderVisible());
        assertEquals(View.VISIBLE, tools.getVisibility());
        View canvas = find(R.id.lay_scroll);
        // A touch at x = 5 on the canvas, beside the texts, deselects and hides the tools.
        touch(canvas, 5, canvas.getHeight() / 2f, 0, 0);

        assertEquals(View.GONE, tools.getVisibility());
    }

    @Test
    public void backCollapsesTheTextToolsAndTheHandleReopensThem() throws Exception {
        Logo_Editor editor = openNewLogo();
        type("Hi");
        View tools = find(R.id.lay_textEdit);
        assertEquals(View.VISIBLE, tools.getVisibility());
        // Back hides the text tools, and btn_up_down1 then toggles them open and shut.
        editor.onBackPressed();
        idle();
        assertEquals(View.GONE, tools.getVisibility());
        click(R.id.btn_up_down1);
        assertEquals(View.VISIBLE, tools.getVisibility());
        click(R.id.btn_up_down1);
        assertEquals(View.GONE, tools.getVisibility());
    }
}
