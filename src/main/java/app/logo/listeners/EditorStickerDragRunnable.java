/*
 * A deferred task that starts dragging whichever view the editor has selected. The selection is
 * read when the task runs, not when it is created.
 */
package app.logo.listeners;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class EditorStickerDragRunnable implements Runnable {
    public final Logo_Editor editor;

    public EditorStickerDragRunnable(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        editor.dragStickerView(editor.getSelectedView());
    }
}
