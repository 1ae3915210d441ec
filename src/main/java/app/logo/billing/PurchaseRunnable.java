/*
 * Launches the purchase screen for one product, using the connection's client and activity.
 */
package app.logo.billing;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import app.logo.core.common.helpers.LogHelper;

/**
 * Starts the purchase of one product; its result reaches the connection's listener.
 */
public final class PurchaseRunnable implements Runnable {
    public final BillingConnection connection;
    public final SkuDetails skuDetails;

    public PurchaseRunnable(BillingConnection connection, SkuDetails skuDetails) {
        this.connection = connection;
        this.skuDetails = skuDetails;
    }

    @Override
    public void run() {
        // Only the launch's response code is logged here; whether the user paid arrives later
        // through BillingConnection.onPurchasesUpdated, the listener the client was built with.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        BillingResult result = connection.billingClient.launchBillingFlow(connection.activity, params);
        LogHelper.log(BillingConnection.TAG, "launchBillingFlow: " + result.getResponseCode());
    }
}
