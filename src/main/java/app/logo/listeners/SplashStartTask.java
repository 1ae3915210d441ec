/*
 * Leaves the splash screen: it starts Logo_Home from the application context, then finishes the
 * splash so that back does not return to it.
 */
package app.logo.listeners;

import android.content.Intent;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Home;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Splash;

public final class SplashStartTask implements Runnable {
    public final Logo_Splash splash;

    @Override
    public final void run() {
        this.splash.startActivity(new Intent(this.splash.getApplicationContext(), Logo_Home.class));
        this.splash.finish();
    }

    public SplashStartTask(Logo_Splash splash) {
        this.splash = splash;
    }
}
