/*
 * Forwards a click on the editor's undo/redo button to Logo_Editor.showResetDialog, using the
 * editor it was created with; the clicked view plays no part.
 */
package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

/**
 * The editor's undo/redo button (edit_video_tutorial). The editor keeps no history of edits (its
 * canUndo flag only says the design's items have finished loading), so the button redoes the
 * design from the start: the same confirmation as the reset button, whose Reset reopens the editor
 * on its own intent.
 */
public final class EditorRedoClickListener implements View.OnClickListener {
    public final Logo_Editor editor;

    public EditorRedoClickListener(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        this.editor.showResetDialog();
    }
}
