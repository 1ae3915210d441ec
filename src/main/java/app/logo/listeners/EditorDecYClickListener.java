package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

/**
 * Passes the "decY" key to moveSelectedSticker. It behaves the same as EditorDecYButtonListener.
 */
public final class EditorDecYClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        editor.moveSelectedSticker("decY");

    }

    public EditorDecYClickListener(Logo_Editor editor) {
        this.editor = editor;
    }

    public final Logo_Editor editor;
}
