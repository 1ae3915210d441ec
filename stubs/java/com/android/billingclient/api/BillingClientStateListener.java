package com.android.billingclient.api;

/** Stand-in for Google Play Billing's BillingClientStateListener (service not rebuilt). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
