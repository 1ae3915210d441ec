/*
 * Restores the splash screen's immersive mode whenever the system bars reappear.
 */
package app.logo.listeners;

import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Splash;

public final class SplashUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final Logo_Splash splash;

    public SplashUiVisibilityListener(Logo_Splash splash) {
        this.splash = splash;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Visibility 0 means no hide flags are set, so the bars are showing; the splash's
        // immersive flags are then applied to its decor view again.
        if (visibility == 0) {
            View decorView = this.splash.decorView;
            decorView.setSystemUiVisibility(this.splash.getImmersiveFlags());
        }
    }
}
