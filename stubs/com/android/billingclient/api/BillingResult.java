// Stand-in for Google Play Billing (com.android.billingclient:billing): the response code of a billing call.
package com.android.billingclient.api;

public final class BillingResult {
    /**
     * No debug message here, unlike the library's getDebugMessage.
     */
    private final int responseCode;

    private BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    static BillingResult of(int responseCode) {
        return new BillingResult(responseCode);
    }

    /** One of BillingClient.BillingResponseCode. */
    public int getResponseCode() {
        return responseCode;
    }
}
