/*
 * Wraps one Play Billing client per screen and reports subscription purchases to a
 * BillingListener. The constructor starts the connection; when setup answers, whether OK or not,
 * the listener gets onBillingReady and then the current subscriptions from queryPurchases. Later
 * purchase results arrive through onPurchasesUpdated, because the client is built with this object
 * as its listener. The setup callback writes isConnected and responseCode, and runWhenConnected
 * reads isConnected to decide whether to reconnect first; destroy ends the client.
 */
package app.logo.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import app.logo.core.common.helpers.LogHelper;

/**
 * One billing client for a screen: connects it, then tells the listener that billing answered and
 * which purchases there are. Purchases made later reach the listener too.
 */
public final class BillingConnection implements PurchasesUpdatedListener {
    public static final String TAG = "BillingConnection";

    public final Activity activity;
    public final BillingListener listener;
    public final BillingClient billingClient;
    public boolean isConnected;
    /**
     * The answer of the last connection attempt; SERVICE_DISCONNECTED (-1) until one answers.
     */
    public int responseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;

    public BillingConnection(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        // With pending purchases enabled, a purchase can arrive unpaid; the premium check in
        // PurchaseHelper filters those out.
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        // When setup failed, queryPurchases gets a non-OK result and forwards nothing, so the
        // listener hears onBillingReady but no purchases.
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                BillingConnection.this.listener.onBillingReady();
                queryPurchases();
            }
        });
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Runs the task at once when connected. Otherwise it connects first and runs the task once the
     * service has answered, even with an error, so the task's own call meets that error.
     */
    public void runWhenConnected(final Runnable runnable) {
        if (isConnected) {
            runnable.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                responseCode = billingResult.getResponseCode();
                // Only OK counts as connected; after an error, the next runWhenConnected starts a
                // new connection attempt instead of running at once.
                isConnected = responseCode == BillingClient.BillingResponseCode.OK;
                LogHelper.log(TAG, "onBillingSetupFinished: " + responseCode);
                runnable.run();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only the flag is reset; responseCode keeps the last setup answer, and no task is
                // rerun here.
                isConnected = false;
            }
        });
    }

    public void queryPurchases() {
        // Only subscriptions are asked for, and only an OK answer reaches the listener.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            listener.onPurchasesUpdated(result.getPurchasesList());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        LogHelper.log(TAG, "onPurchasesUpdated: " + billingResult.getResponseCode());
        // A cancelled or failed purchase, or a null list, is dropped, so the listener never gets
        // null.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            listener.onPurchasesUpdated(purchases);
        }
    }

    public void destroy() {
        billingClient.endConnection();
        // Cleared so that a later runWhenConnected reconnects instead of using the ended client.
        isConnected = false;
    }
}
