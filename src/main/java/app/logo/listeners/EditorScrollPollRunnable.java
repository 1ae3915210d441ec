package app.logo.listeners;

import android.os.Handler;
import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

/**
 * Polling loop that removes the position view while a scroll view exists, then reposts itself.
 */
public final class EditorScrollPollRunnable implements Runnable {

    public EditorScrollPollRunnable(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        if (this.editor.getScrollView() != null) {
            Logo_Editor editor = this.editor;
            View positionView = editor.getSelectedView();
            if (positionView == null) {
                throw new NullPointerException();
            }
            editor.removePositionScrollView(positionView);
        }
        // Re-schedules itself for as long as the handler exists
        Handler handler = this.editor.getUiHandler();
        if (handler != null) {
            // The loop stops only once getUiHandler returns null or this runnable's callbacks
            // are removed.
            handler.postDelayed(this, Logo_Editor.SCROLL_POLL_DELAY);
        }
    }

    public final Logo_Editor editor;
}
