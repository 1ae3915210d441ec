/*
 * Runnable that reads both the scroll view and the target offset from the editor when it runs, not
 * when it is created, so it scrolls to the latest offset.
 */
package app.logo.listeners;

import android.widget.ScrollView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

/**
 * Posted after dragStickerView has resized the scroll view: scrolls to the offset it worked out,
 * so the dragged item stays above the open panel.
 */
public final class EditorScrollTask implements Runnable {
    public final Logo_Editor editor;

    public EditorScrollTask(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        ScrollView scrollView = editor.getScrollView();
        // With a null scroll view, the task does nothing.
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, editor.getScrollOffset());
        }
    }
}
