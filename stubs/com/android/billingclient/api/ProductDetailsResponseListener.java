// Stand-in for Google Play Billing (com.android.billingclient:billing): receives the product details that
// BillingClient.queryProductDetailsAsync found.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
