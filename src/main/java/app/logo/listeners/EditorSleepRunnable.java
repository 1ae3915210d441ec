/*
 * Clears Glide's disk cache for the editor and then sleeps 100 ms. This needs a background thread,
 * because Glide rejects clearDiskCache on the main thread. Any error is printed, not thrown.
 */
package app.logo.listeners;

import com.bumptech.glide.Glide;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class EditorSleepRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            Glide.get(this.editor).clearDiskCache();
            Thread.sleep(100);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public EditorSleepRunnable(Logo_Editor editor) {
        this.editor = editor;
    }

    public final Logo_Editor editor;
}
