/*
 * Decides premium from a list of purchases.
 */
package app.logo.core.common.helpers;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * The premium check: a list holds premium when one of its purchases is paid. A pending purchase
 * is not paid yet and unlocks nothing.
 */
public final class PurchaseHelper {

    public static boolean hasPurchase(List<? extends Purchase> purchases) {
        // The loop stops at the first paid purchase; an empty list gives false, and a null list
        // throws.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }
}
