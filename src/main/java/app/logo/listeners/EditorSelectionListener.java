/*
 * Applies a chosen font to the editor's text and moves the font adapter's highlight to the chosen
 * index.
 */
package app.logo.listeners;

import android.app.Activity;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import java.util.ArrayList;

import app.logo.snap.EditorCallback;
import app.logo.design.core.ui.OnItemSelectedListener;

public final class EditorSelectionListener implements OnItemSelectedListener {
    public final Logo_Editor editor;

    @Override
    public void onItemSelected(Object list, Object position, Object value, Object activity) {
        ArrayList fonts = (ArrayList) list;
        int index = ((Number) position).intValue();
        String font = (String) value;
        Activity host = (Activity) activity;
        this.editor.applyTextFont(font);
        EditorCallback callback = this.editor.getFontAdapter();
        // Without a font adapter, the font is still applied but no highlight moves.
        if (callback != null) {
            callback.setSelection(index);
        }
    }

    public EditorSelectionListener(Logo_Editor editor) {
        this.editor = editor;
    }
}
