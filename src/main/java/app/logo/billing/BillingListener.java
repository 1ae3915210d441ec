/*
 * Callbacks a screen implements to learn billing state; onBillingReady is optional and
 * onPurchasesUpdated is required.
 */
package app.logo.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Told by a BillingConnection when its first connection attempt has answered and whenever the
 * purchases are known.
 */
public interface BillingListener {

    default void onBillingReady() {
    }

    void onPurchasesUpdated(List<? extends Purchase> purchases);
}
