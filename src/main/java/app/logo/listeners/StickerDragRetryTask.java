/*
 * Task for the editor that, when run, reads getSelectedView at that moment and passes it to
 * dragStickerView; nothing is captured earlier.
 */
package app.logo.listeners;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class StickerDragRetryTask implements Runnable {
    public final Logo_Editor editor;

    public StickerDragRetryTask(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        Logo_Editor editor = this.editor;
        editor.dragStickerView(editor.getSelectedView());
    }
}
