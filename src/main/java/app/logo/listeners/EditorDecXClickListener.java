package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

/**
 * Passes the "decX" key to moveSelectedSticker. It behaves the same as EditorDecXButtonListener.
 */
public final class EditorDecXClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        editor.moveSelectedSticker("decX");

    }

    public EditorDecXClickListener(Logo_Editor editor) {
        this.editor = editor;
    }

    public final Logo_Editor editor;
}
