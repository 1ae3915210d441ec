/*
 * Starts the subscription price lookup for the premium screen. It reads the subscription SKU list
 * and marks the query as started on the screen's billing host. It then builds a SkuDetailsQuery of
 * type "subs" whose results go to a PremiumSkuDetailsListener holding this task. The query runs at
 * once when the billing connection is up; otherwise it is handed to the connection to run once
 * connected.
 */
package app.logo.listeners;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Premium;

import java.util.List;

import app.logo.billing.BillingConnection;
import app.logo.billing.BillingManager;
import app.logo.billing.BillingSkus;
import app.logo.billing.SkuDetailsQuery;
import app.logo.core.common.helpers.LogHelper;

public final class PremiumSkuLoader implements Runnable {

    public final Logo_Premium premium;

    @Override
    public void run() {
        BillingManager billingManager;
        BillingConnection connection;
        List subscriptionSkus = BillingSkus.getSubscriptionSkus();
        // Without a billing host nothing happens, and the started flag stays unset.
        if (Logo_Premium.getBillingHost(this.premium) != null) {
            Logo_Premium.setQueryStarted(this.premium, true);
            // The host is read again and its connection is checked. A missing manager or
            // connection ends the run quietly, but only after the started flag has already been
            // set.
            if ((billingManager = Logo_Premium.getBillingHost(this.premium)) != null && (connection = billingManager.getLogoManager()) != null) {
                PremiumSkuDetailsListener premiumSkuDetailsListener = new PremiumSkuDetailsListener(this);
                LogHelper.log(BillingConnection.TAG, "querySkuDetailsAsync: ");
                SkuDetailsQuery skuDetailsQuery = new SkuDetailsQuery(connection, subscriptionSkus, "subs", premiumSkuDetailsListener);
                // Running directly on a live connection avoids waiting. Otherwise runWhenConnected
                // holds the query until the connection is up.
                if (connection.isConnected) {
                    skuDetailsQuery.run();
                } else {
                    connection.runWhenConnected(skuDetailsQuery);
                }
            }
        }
    }

    public PremiumSkuLoader(Logo_Premium logo_Premium) {
        this.premium = logo_Premium;
    }
}
