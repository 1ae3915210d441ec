/*
 * Runnable that enables moving in the editor and then posts the editor's scroll-poll runnable to
 * its UI handler.
 */
package app.logo.listeners;

import android.os.Handler;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class LoaderPostRunnable implements Runnable {
    public final Logo_Editor editor;

    public LoaderPostRunnable(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        editor.setMoveEnabled(true);
        Handler loaderHandler = editor.getUiHandler();
        // Without a handler only the move flag changes, and nothing is scheduled.
        if (loaderHandler != null) {
            loaderHandler.post(
                    editor.getScrollPollRunnable()
            );
        }
    }
}
