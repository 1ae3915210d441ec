/*
 * Handles the confirm button of the editor's text dialog. It trims the typed text and, if anything
 * remains, either updates the selected text item and pushes it to each bordered LogoTextView on
 * the canvas, or builds a new item with default styling and adds a fresh LogoTextView for it. Both
 * paths then make sure the editing panel is visible, dismiss the dialog and notify the editor.
 * Empty input, or any exception along the way, ends in a "Please enter text here." toast instead.
 */
package app.logo.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import app.logo.image.IdGenerator;
import app.logo.text.LogoTextView;
import com.dorratra.logodesigner.logocreator.logo_customlistener.TextItemData;
import app.logo.utils.DensityUtils;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;
import com.dorratra.logodesigner.logocreator.logo_views.Logo_AutoFitET;

import java.util.Objects;

public final class TextAddClickListener implements View.OnClickListener {
    public final Logo_Editor editor;

    /**
     * Source of the typed text, read twice: once for the emptiness check and once for the stored
     * value.
     */
    public final Logo_AutoFitET editText;
    /**
     * Item that is updated when the editor is in edit-selected-text mode; it is not touched when a
     * new item is created.
     */
    public final TextItemData textItem;
    /**
     * Dialog holding editText; it is dismissed only after a successful add or update.
     */
    public final Dialog dialog;

    public TextAddClickListener(Logo_Editor editor,
                                Logo_AutoFitET editText,
                                TextItemData textItem,
                                Dialog dialog) {
        this.editor = editor;
        this.editText = editText;
        this.textItem = textItem;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String text;
        CharSequence charSequence;
        try {
            Logo_AutoFitET textView = this.editText;
            charSequence = textView.getText().toString();
            // trim leading and trailing whitespace
            int length = charSequence.length() - 1;
            int i = 0;
            boolean fromEnd = false;
            // Two indexes close in from each end. For "  ab ", i stops at 2, fromEnd flips, length
            // falls from 4 to 3, and subSequence(2, 4) gives "ab". Input that is all spaces runs i
            // past length and leaves an empty string.
            while (i <= length) {
                // Any char at or below a space counts as whitespace, which covers tabs, newlines
                // and other control characters.
                boolean isWhitespace = charSequence.charAt(!fromEnd ? i : length) <= ' ';
                if (fromEnd) {
                    if (!isWhitespace) {
                        break;
                    }
                    length--;
                } else if (isWhitespace) {
                    i++;
                } else {
                    fromEnd = true;
                }
            }
            // Only the trimmed copy decides emptiness; the stored text comes from the untrimmed
            // field below.
            charSequence = charSequence.subSequence(i, length + 1).toString();
            if (charSequence.length() > 0) {
                Logo_AutoFitET textView2 = this.editText;
                // Newlines become spaces, so multi-line input is kept as one line, while leading
                // and trailing spaces stay: " a\nb " becomes " a b ".
                text = textView2.getText().toString().replace("\n", " ");

                RelativeLayout rl;
                // The editor's flag chooses between editing the selected item and adding a new
                // one.
                if (editor.getEditingSelectedText()) {
                    if (this.textItem != null && text != null && !text.isEmpty()) {
                        this.textItem.setText(text);
                    }

                    try {
                        if (this.textItem != null) {
                            if (text != null && !text.isEmpty()) {
                                this.textItem.setText(text);
                            }
                            // With an item present, each property is written back with its own
                            // current value, except the second field, which is cleared to "".
                            // Position and size therefore stay where they were.
                            this.textItem.setFontName(this.textItem.getFontName());
                            this.textItem.setTextColor(this.textItem.getTextColor());
                            this.textItem.setTextAlpha(this.textItem.getTextAlpha());
                            this.textItem.setShadowColor(this.textItem.getShadowColor());
                            this.textItem.setShadowProg(this.textItem.getShadowProg());
                            this.textItem.setBgColor(this.textItem.getBgColor());
                            this.textItem.setBgDrawable(this.textItem.getBgDrawable());
                            this.textItem.setBgAlpha(this.textItem.getBgAlpha());
                            this.textItem.setRotation(this.textItem.getRotation());
                            this.textItem.setFieldTwo("");
                            this.textItem.setPosX(this.textItem.getPosX());
                            this.textItem.setPosY(this.textItem.getPosY());
                            this.textItem.setWidth(this.textItem.getWidth());
                            this.textItem.setHeight(this.textItem.getHeight());
                        } else {
                            if (this.textItem != null) {
                                this.textItem.setFontName(editor.getFontName());
                            }
                            // With no item, requireNonNull throws NullPointerException; the
                            // handler below then throws on its own requireNonNull, so control ends
                            // in the outer catch and the toast.
                            Objects.requireNonNull(this.textItem);
                            // These are the same defaults a new item gets.
                            this.textItem.setTextColor(Color.BLACK);
                            this.textItem.setTextAlpha(100);
                            this.textItem.setShadowColor(Color.BLACK);
                            this.textItem.setShadowProg(0);
                            this.textItem.setBgColor(Color.BLACK);
                            this.textItem.setBgDrawable("0");
                            this.textItem.setBgAlpha(0);
                            this.textItem.setRotation(0.0F);
                            this.textItem.setFieldTwo("");
                            rl = Logo_Editor.getCanvasLayout();
                            Objects.requireNonNull(rl);
                            // Centres the 200 dp square. The canvas width is halved with integer
                            // division, so on a 1081 px canvas where 100 dp is 300 px, posX is 540
                            // - 300 = 240.
                            this.textItem.setPosX((float) (rl.getWidth() / 2 - DensityUtils.dpToPx(editor, 100.0f)));
                            this.textItem.setPosY((float) (rl.getHeight() / 2 - DensityUtils.dpToPx(editor, 100.0f)));
                            this.textItem.setWidth(DensityUtils.dpToPx(editor, 200.0f));
                            this.textItem.setHeight(DensityUtils.dpToPx(editor, 200.0f));
                        }
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                        Objects.requireNonNull(this.textItem);
                        // The fallback applies the same new-item defaults, with the editor's
                        // current font.
                        this.textItem.setFontName(editor.getFontName());
                        this.textItem.setTextColor(Color.BLACK);
                        this.textItem.setTextAlpha(100);
                        this.textItem.setShadowColor(Color.BLACK);
                        this.textItem.setShadowProg(0);
                        this.textItem.setBgColor(Color.BLACK);
                        this.textItem.setBgDrawable("0");
                        this.textItem.setBgAlpha(0);
                        this.textItem.setRotation(0.0F);
                        this.textItem.setFieldTwo("");
                        rl = Logo_Editor.getCanvasLayout();
                        Objects.requireNonNull(rl);
                        this.textItem.setPosX((float) (rl.getWidth() / 2 - DensityUtils.dpToPx(editor, 100.0f)));
                        this.textItem.setPosY((float) (rl.getHeight() / 2 - DensityUtils.dpToPx(editor, 100.0f)));
                        this.textItem.setWidth(DensityUtils.dpToPx(editor, 200.0f));
                        this.textItem.setHeight(DensityUtils.dpToPx(editor, 200.0f));
                    }

                    rl = Logo_Editor.getCanvasLayout();
                    Objects.requireNonNull(rl);
                    int childCount = rl.getChildCount();
                    // Every LogoTextView whose border is visible receives the updated item. The
                    // editing flag is cleared inside the loop, so it is cleared at the first match
                    // and again at any later ones.
                    for (int childIndex = 0; childIndex < childCount; childIndex++) {
                        View child = rl.getChildAt(childIndex);
                        if ((child instanceof LogoTextView) && ((LogoTextView) child).isBorderVisible()) {
                            LogoTextView logoTextView = ((LogoTextView) child);
                            Objects.requireNonNull(this.textItem);
                            logoTextView.setTextInfo(this.textItem, false);
                            ((LogoTextView) child).setBorderVisibility(true);
                            editor.setEditingSelectedText(false);
                        }
                    }
                } else {
                    // A new item always starts from fixed defaults: the editor's current font,
                    // black for the text, shadow and background colours, text alpha 100, no
                    // shadow, background alpha 0 and no rotation.
                    TextItemData newTextItem = new TextItemData();
                    if (text != null && !text.isEmpty()) {
                        newTextItem.setText(text);
                    }
                    newTextItem.setFontName(editor.getFontName());
                    newTextItem.setTextColor(Color.BLACK);
                    newTextItem.setTextAlpha(100);
                    newTextItem.setShadowColor(Color.BLACK);
                    newTextItem.setShadowProg(0);
                    newTextItem.setBgColor(Color.BLACK);
                    newTextItem.setBgDrawable("0");
                    newTextItem.setBgAlpha(0);
                    newTextItem.setRotation(0.0F);
                    newTextItem.setFieldTwo("");
                    rl = Logo_Editor.getCanvasLayout();
                    Objects.requireNonNull(rl);
                    // Same centring as on the edit path: a 200 dp box placed 100 dp left of and
                    // above the canvas centre.
                    newTextItem.setPosX((float) (rl.getWidth() / 2 - DensityUtils.dpToPx(editor, 100.0f)));
                    newTextItem.setPosY((float) (rl.getHeight() / 2 - DensityUtils.dpToPx(editor, 100.0f)));
                    newTextItem.setWidth(DensityUtils.dpToPx(editor, 200.0f));
                    newTextItem.setHeight(DensityUtils.dpToPx(editor, 200.0f));

                    try {
                        // The panel's seek bars are reset before the view exists: text alpha to
                        // 100, shadow to 0 and background alpha to 255. Only the text alpha bar
                        // may be absent; a missing shadow or background bar throws
                        // NullPointerException, which the outer catch turns into the toast.
                        SeekBar seekBar = editor.getTextAlphaSeekBar();
                        if (seekBar != null) {
                            seekBar.setProgress(100);
                        }
                        seekBar = editor.getShadowSeekBar();
                        Objects.requireNonNull(seekBar);
                        seekBar.setProgress(0);
                        seekBar = editor.getBgAlphaSeekBar();
                        Objects.requireNonNull(seekBar);
                        seekBar.setProgress(255);

                        // The view is added to the canvas before setTextInfo and its bounds are
                        // set, and those bounds come from the bitmap layout, not the canvas.
                        LogoTextView logoTextView = new LogoTextView(editor);
                        rl = Logo_Editor.getCanvasLayout();
                        Objects.requireNonNull(rl);
                        rl.addView(logoTextView);
                        logoTextView.setFromAddText(true);
                        logoTextView.setTextInfo(newTextItem, false);
                        rl = editor.getBitmapLayout();
                        Objects.requireNonNull(rl);
                        float width = rl.getWidth();
                        logoTextView.setCanvasBounds(width, rl.getHeight());
                        logoTextView.setId(IdGenerator.nextId() - 1);
                        logoTextView.setOnTouchCallbackListener(editor);
                        logoTextView.setBorderVisibility(true);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

                rl = editor.getPanelLayout();
                Objects.requireNonNull(rl);
                // The panel is animated in only when it is GONE; an INVISIBLE or already visible
                // panel is left as it is.
                if (rl.getVisibility() == RelativeLayout.GONE) {
                    rl.setVisibility(View.VISIBLE);
                    rl.startAnimation(editor.getShowAnimation());
                }

                dialog.dismiss();
                // The editor is notified after the dialog closes, on both the add path and the
                // edit path.
                editor.onEditorUpdated();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the trimmed text is empty or when anything above threw, including after an
        // add or edit that had already partly run.
        Toast.makeText(editor, "Please enter text here.", Toast.LENGTH_SHORT).show();
    }
}
