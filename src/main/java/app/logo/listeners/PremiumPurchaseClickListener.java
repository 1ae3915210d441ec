/*
 * Starts a purchase of the SKU selected in the premium screen's list. It reads the selected
 * SkuDetails from the adapter, looks up the billing connection through the billing manager, and
 * runs a PurchaseRunnable at once if the connection is up, or queues it until the connection is
 * established. Any missing piece ends the click silently.
 */
package app.logo.listeners;

import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Premium;

import app.logo.billing.BillingConnection;
import app.logo.billing.BillingManager;
import app.logo.billing.SkuAdapter;
import app.logo.billing.PurchaseRunnable;

public final class PremiumPurchaseClickListener implements View.OnClickListener {
    public final Logo_Premium premium;

    public PremiumPurchaseClickListener(Logo_Premium premium) {
        this.premium = premium;
    }

    @Override
    public final void onClick(View view) {
        SkuAdapter adapter = Logo_Premium.getAdapter(premium);
        // An empty list or missing adapter gives null and ends the click. selectedIndex must be
        // within the list's bounds, or get throws.
        SkuDetails skuDetail = adapter != null && adapter.skuDetails.size() > 0
                ? adapter.skuDetails.get(adapter.selectedIndex) : null;
        if (skuDetail != null) {
            if (Logo_Premium.getBillingHost(premium) == null) {
                return;
            }
        } else {
            return;
        }
        BillingManager billingHost;
        billingHost = Logo_Premium.getBillingHost(premium);
        if (billingHost == null) return;
        BillingConnection connection;
        connection = billingHost.getLogoManager();
        if (connection == null) {
            return;
        }
        PurchaseRunnable runnable =
                new PurchaseRunnable(connection, skuDetail);

        // When the connection is not yet up, the runnable is handed to runWhenConnected rather
        // than dropped.
        if (connection.isConnected) {
            runnable.run();
        } else {
            connection.runWhenConnected(runnable);
        }
    }
}
