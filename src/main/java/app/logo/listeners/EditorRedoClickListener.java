package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

/**
 * The editor's undo/redo button (edit_video_tutorial).
 */
public final class EditorRedoClickListener implements View.OnClickListener {
    public final Logo_Editor editor;

    public EditorRedoClickListener(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        // TODO(issue 9): the undo/redo job of this button.
    }
}
