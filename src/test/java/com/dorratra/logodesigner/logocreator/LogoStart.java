/*
 * Launch smoke run: it follows the chain of activities the app starts, beginning with the launcher
 * intent, and records a screenshot of each. The server runs only for the length of the run, and
 * the finally block stops it even when a screen throws.
 */
package com.dorratra.logodesigner.logocreator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import templateserver.TemplateServer;

/**
 * The app's start on this host: Robolectric plays the phone. It starts the template server
 * stand-in at the app's server_url, creates the application from the manifest, opens the launcher
 * activity, lets each screen run (3 s on its clock and as long in real time, for the network),
 * follows every activity that is started and saves a picture of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LogoStart {
    @Test
    public void start() throws Exception {
        TemplateServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        try {
            run();
        } finally {
            TemplateServer.stop();
        }
    }

    private void run() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Follows at most ten screens, and stops earlier once a screen starts nothing
        // (getNextStartedActivity returns null).
        for (int step = 0; intent != null && step < 10; step++) {
            // asSubclass throws ClassCastException if the component named in the intent is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Thirty rounds of 100 ms give the looper 3 s and real time about 3 s. Interleaving
            // them lets network replies posted back to the main thread run within the same window.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            System.out.println("Started " + type.getSimpleName() + ": " + Screens.save(activity, "start-" + step + "-" + type.getSimpleName()));
            // Reads from the application's shadow, so an activity started from any context is
            // picked up.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }
}
