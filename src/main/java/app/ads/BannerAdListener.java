/*
 * Makes the banner view visible once its ad has loaded, and logs the event under AdBannerLoader's
 * tag. No failure callback is overridden, so a failed load leaves the view as it was.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public final class BannerAdListener extends AdListener {
    public final AdView adView;

    @Override
    public void onAdLoaded() {
        AdBannerLoader adBannerLoader = AdBannerLoader.INSTANCE;
        Log.d(AdBannerLoader.TAG, "onAdLoaded");
        adView.setVisibility(View.VISIBLE);
    }

    public BannerAdListener(AdView adView) {
        this.adView = adView;
    }

}
