package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

/**
 * Passes the "decY" key to moveSelectedSticker. It behaves the same as EditorDecYClickListener.
 */
public final class EditorDecYButtonListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        editor.moveSelectedSticker("decY");

    }

    public EditorDecYButtonListener(Logo_Editor editor) {
        this.editor = editor;
    }

    public final Logo_Editor editor;
}
