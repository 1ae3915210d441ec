package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play Billing's BillingClient (the billing service is not rebuilt here).
 * It lists the subscription products from its own small table, answers every purchase as not
 * paid (a pending purchase), and keeps the purchases in one store that every client reads.
 * Only a test's own call records a paid purchase (recordPurchase) or makes the service answer
 * "billing unavailable" (setBillingUnavailable). Answers arrive later on the main looper.
 */
public final class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    public @interface SkuType {
        String SUBS = "subs";
    }

    /** The store's products: sku, title, price. */
    private static final String[][] PRODUCTS = {
            {"logo_premium_weekly", "Weekly", "$1.99"},
            {"logo_premium_monthly", "Monthly", "$4.99"},
            {"logo_premium_yearly", "Yearly", "$29.99"},
    };
    private static final List<Purchase> purchases = new ArrayList<>();
    private static boolean unavailable;

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        final int code = unavailable ? BillingResponseCode.BILLING_UNAVAILABLE : BillingResponseCode.OK;
        handler.post(() -> {
            ready = code == BillingResponseCode.OK;
            stateListener.onBillingSetupFinished(new BillingResult(code));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        final List<SkuDetails> list = new ArrayList<>();
        for (String[] product : PRODUCTS) {
            if (SkuType.SUBS.equals(params.getSkuType()) && params.getSkusList().contains(product[0])) {
                list.add(new SkuDetails(product[0], product[1], product[2]));
            }
        }
        handler.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(code), ready ? list : null));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        final Purchase purchase = new Purchase(params.getSkuDetails().getSku(), Purchase.PurchaseState.PENDING);
        purchases.add(purchase);
        handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                Collections.singletonList(purchase)));
        return new BillingResult(BillingResponseCode.OK);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponseCode.SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(BillingResponseCode.OK, new ArrayList<>(purchases));
    }

    /** Test hook: records a paid purchase of the product. */
    public static void recordPurchase(String sku) {
        purchases.add(new Purchase(sku, Purchase.PurchaseState.PURCHASED));
    }

    /** Test hook: connections made from now on answer "billing unavailable" (3), or OK again. */
    public static void setBillingUnavailable(boolean value) {
        unavailable = value;
    }

    /** Test hook: forgets all purchases and answers OK again. */
    public static void reset() {
        purchases.clear();
        unavailable = false;
    }
}
