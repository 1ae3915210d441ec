/*
 * Loads a banner ad into a given AdView through one shared instance. A BannerAdListener is
 * attached before the request goes out, so the view can be shown once an ad arrives.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class AdBannerLoader {
    public static final AdBannerLoader INSTANCE;
    public static final String TAG;

    static {
        AdBannerLoader adBannerLoader = new AdBannerLoader();
        INSTANCE = adBannerLoader;
        String simpleName = AdBannerLoader.class.getSimpleName();
        TAG = simpleName;
    }

    public AdBannerLoader() {
    }

    public final void loadAd(AdView adView) {
        // A null view is ignored. The listener is set before loadAd so that it is in place when
        // the load completes.
        if (adView != null) {
            adView.setAdListener(new BannerAdListener(adView));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }
}
