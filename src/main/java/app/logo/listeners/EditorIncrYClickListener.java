package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

/**
 * Passes the "incrY" key to moveSelectedSticker. It behaves the same as EditorIncrYButtonListener.
 */
public final class EditorIncrYClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        editor.moveSelectedSticker("incrY");

    }

    public EditorIncrYClickListener(Logo_Editor editor) {
        this.editor = editor;
    }

    public final Logo_Editor editor;
}
