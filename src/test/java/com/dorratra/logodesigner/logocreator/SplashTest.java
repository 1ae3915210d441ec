/*
 * Starts the splash screen with Robolectric's paused main looper and advances the fake clock in
 * two steps. It checks that the splash opens the home screen only once two seconds have passed,
 * and that it then finishes itself.
 */
package com.dorratra.logodesigner.logocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Home;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void splashOpensHomeAfterTwoSeconds() {
        // The package's own launch intent, so the splash receives what a launcher start would give
        // it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Logo_Splash splash = Robolectric.buildActivity(Logo_Splash.class, launch).setup().get();
        // 1900 ms is just short of the delay, so no activity may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 200 ms more brings the clock to 2100 ms, past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Logo_Home.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
