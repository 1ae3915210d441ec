package com.android.billingclient.api;

/** Stand-in for Google Play Billing's BillingResult (service not rebuilt): a response code. */
public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
