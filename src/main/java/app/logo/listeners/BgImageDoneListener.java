/*
 * Forwards the done event to the static Logo_ChooseBGImg.handleDone, passing the activity this
 * listener was built with.
 */
package app.logo.listeners;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_ChooseBGImg;

import app.logo.design.core.ui.OnDoneListener;

public final class BgImageDoneListener implements OnDoneListener {
    public final Logo_ChooseBGImg activity;

    @Override
    public final void onDone() {
        Logo_ChooseBGImg.handleDone(this.activity);
    }

    public BgImageDoneListener(Logo_ChooseBGImg activity) {
        this.activity = activity;
    }
}
