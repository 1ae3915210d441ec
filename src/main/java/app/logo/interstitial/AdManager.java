/*
 * A lazily created singleton holds one InterstitialAd built on the application context and starts
 * loading it at once. show either runs the callback straight away or sets a listener that reloads
 * the ad and then runs the callback when the ad closes. Before showing, it stores the time through
 * StorageHelper.
 */
package app.logo.interstitial;

import android.content.Context;

import com.dorratra.logodesigner.logocreator.Logo_App;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.logo.storage.StorageHelper;

/**
 * The interstitial gate. Callers ask for it once getInterval() has passed since the last ad; show
 * then shows a loaded interstitial and runs the callback when it closes, or runs the callback at
 * once when no ad is loaded.
 */
public final class AdManager {
    private static AdManager instance;
    private final Context context;
    private final InterstitialAd interstitialAd;

    /** What runs after the ad, or instead of it. */
    public interface AdCallback {
        void onAdDone();
    }

    private AdManager(Context context) {
        this.context = context;
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            // Built on the application context, so the singleton holds no activity and can outlive
            // any of them.
            instance = new AdManager(Logo_App.Companion.getInstance());
        }
        return instance;
    }

    /** The least time between two interstitials, in milliseconds. */
    public static long getInterval() {
        // 60000 ms is one minute.
        return 60000L;
    }

    public void show(final AdCallback callback) {
        // An ad that is still loading or failed to load counts as not loaded: the callback runs
        // now, and no time is stored.
        if (!interstitialAd.isLoaded()) {
            callback.onAdDone();
            return;
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The next ad starts loading before the callback runs. Because the listener is
                // replaced on each show, only the latest callback runs.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                callback.onAdDone();
            }
        });
        // Stored just before showing, so the interval counts from when the ad appeared, not from
        // when it closed.
        StorageHelper.setLastAdTime(context, System.currentTimeMillis());
        interstitialAd.show();
    }
}
