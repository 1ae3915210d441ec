/*
 * Fetches product details for a set of ids and a product type, as a Runnable that can be handed to
 * BillingConnection.runWhenConnected.
 */
package app.logo.billing;

import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Asks the billing client for the details of the given products; the listener gets the answer.
 */
public final class SkuDetailsQuery implements Runnable {
    public final BillingConnection connection;
    public final List<String> skus;
    public final String skuType;
    public final SkuDetailsResponseListener listener;

    public SkuDetailsQuery(BillingConnection connection, List<String> skus, String skuType, SkuDetailsResponseListener listener) {
        this.connection = connection;
        this.skus = skus;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public void run() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build();
        // Asynchronous: run returns at once, and the listener receives the result code and the
        // details list later.
        connection.billingClient.querySkuDetailsAsync(params, listener);
    }
}
