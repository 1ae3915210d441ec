package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

/**
 * Passes the "incrX" key to moveSelectedSticker. It behaves the same as EditorIncrXClickListener.
 */
public final class EditorIncrXButtonListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        editor.moveSelectedSticker("incrX");

    }

    public EditorIncrXButtonListener(Logo_Editor editor) {
        this.editor = editor;
    }

    public final Logo_Editor editor;
}
