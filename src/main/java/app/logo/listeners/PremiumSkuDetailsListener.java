/*
 * Receives the asynchronous SKU details query for the premium screen. On success, it fills the
 * screen's adapter with the returned products and swaps the progress indicator for the continue
 * button. Otherwise it refreshes the screen's billing status.
 */
package app.logo.listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Premium;

import java.util.List;

import app.logo.billing.SkuAdapter;
import app.logo.core.common.helpers.LogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class PremiumSkuDetailsListener implements SkuDetailsResponseListener {

    public final PremiumSkuLoader host;

    public PremiumSkuDetailsListener(PremiumSkuLoader loader) {
        host = loader;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> p1) {
        LogHelper.log(Logo_Premium.logTag, "querySkuDetailsAsync: " + billingResult.getResponseCode());
        // A response code of 0 is the billing library's OK code. A null or empty list counts as a
        // failure even when the code is OK.
        if (billingResult.getResponseCode() == 0 && p1 != null && p1.size() > 0) {
            SkuAdapter adapter = Logo_Premium.getAdapter(host.premium);
            if (adapter == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                // The adapter's list is replaced with the returned list, and the adapter is then
                // told to redraw.
                adapter.skuDetails = p1;
                adapter.notifyDataSetChanged();
            }
            Logo_Premium.setProgressVisible(host.premium, false);
            Logo_Premium.setContinueButtonVisible(host.premium, true);
        } else {
            // Failure leaves the adapter's list and the screen's button and progress visibility
            // unchanged here.
            Logo_Premium.updateBillingStatus(host.premium);
        }
    }
}
