// Stand-in for Google Play Billing (com.android.billingclient:billing): told when the connection set up by
// BillingClient.startConnection is ready or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
