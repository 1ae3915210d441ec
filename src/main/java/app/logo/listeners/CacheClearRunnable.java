/*
 * A task that clears Glide's disk cache for the background chooser activity and then pauses
 * briefly, meant to run off the main thread.
 */
package app.logo.listeners;

import com.bumptech.glide.Glide;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_ChooseBGImg;

public final class CacheClearRunnable implements Runnable {
    public final Logo_ChooseBGImg activity;

    public CacheClearRunnable(Logo_ChooseBGImg activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Glide requires disk cache clearing to happen on a background thread, so this
            // runnable must not be run on the UI thread.
            Glide.get(activity).clearDiskCache();
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
