// Stand-in for Google Play Billing (com.android.billingclient:billing): one subscription purchase; the
// stand-in client knows only the purchases a test adds (BillingClient.addTestPurchase).
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    /** What BillingClient.queryPurchases answers: the purchases (null when it failed). */
    public static final class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }

    private final String productId;
    private final String purchaseToken;
    private volatile boolean acknowledged;

    /** For tests: a purchased subscription of productId, acknowledged or not. */
    public Purchase(String productId, String purchaseToken, boolean acknowledged) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * Package-private setter that changes the flag in place; a real Purchase never changes, and
     * its isAcknowledged stays as read from its purchase JSON.
     */
    void markAcknowledged() {
        acknowledged = true;
    }

    @Override
    public String toString() {
        return "Purchase{" + productId + ", token=" + purchaseToken + ", acknowledged=" + acknowledged + "}";
    }
}
