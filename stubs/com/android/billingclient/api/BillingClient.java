// Stand-in for Google Play Billing (com.android.billingclient:billing): a client with no Play Store behind
// it. It answers unpaid: no purchases unless a test adds one (addTestPurchase); product details from the
// store's catalogue, the app's two subscriptions with a price each; a purchase flow ends USER_CANCELED.
// Callbacks arrive on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return this;
        }

        public Builder enablePendingPurchases() {
            // Ignored here; the library needs this call, and its build throws without it.
            return this;
        }

        /** Throws when no purchases listener was set. */
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    private static final List<Purchase> PURCHASES = new ArrayList<>();
    private static final Map<String, ProductDetails> CATALOGUE = new LinkedHashMap<>();
    private static final List<String> LAUNCHED = new ArrayList<>();

    static {
        putProduct("subscription_month", "No ads, monthly", "$1.99");
        putProduct("subscription_year", "No ads, yearly", "$14.99");
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private static BillingResult result(int code) {
        return BillingResult.of(code);
    }

    /** Answers OK on the main looper. */
    public void startConnection(final BillingClientStateListener listener) {
        // Always succeeds here, and onBillingServiceDisconnected is never called; the library
        // binds to the Play Store service, which can fail or drop.
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    /** The purchases a test added (subscriptions only); a null list before setup. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(null);
        }
        List<Purchase> list = new ArrayList<>();
        // In-app purchases always come back empty in this stub.
        if (SkuType.SUBS.equals(skuType)) {
            synchronized (PURCHASES) {
                list.addAll(PURCHASES);
            }
        }
        return new Purchase.PurchasesResult(list);
    }

    /** The asked-for subscriptions that the catalogue holds, in the order asked. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        if (!ready) {
            main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>()));
            return;
        }
        final List<ProductDetails> found = new ArrayList<>();
        synchronized (CATALOGUE) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                ProductDetails details = CATALOGUE.get(product.getProductId());
                // Only the two catalogue subscriptions can be found; in-app products and unknown
                // ids are left out, where the library asks Google Play.
                if (details != null && ProductType.SUBS.equals(product.getProductType()) && !found.contains(details)) {
                    found.add(details);
                }
            }
        }
        main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK), found));
    }

    /**
     * Records the product ids asked for and answers OK (flow started); the purchases listener then
     * hears USER_CANCELED with no purchase, on the main looper.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        synchronized (LAUNCHED) {
            for (BillingFlowParams.ProductDetailsParams p : params.getProductDetailsParamsList()) {
                LAUNCHED.add(p.getProductDetails().getProductId());
            }
        }
        // No purchase screen: every flow ends cancelled, where the library shows Google Play's
        // purchase dialog.
        main.post(() -> purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    /** Marks the purchase with that token acknowledged (OK), or answers ITEM_NOT_OWNED when there is none. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            main.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.SERVICE_DISCONNECTED)));
            return;
        }
        Purchase match = null;
        synchronized (PURCHASES) {
            for (Purchase purchase : PURCHASES) {
                if (purchase.getPurchaseToken() != null && purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    match = purchase;
                    break;
                }
            }
        }
        if (match != null) {
            match.markAcknowledged();
        }
        final int code = match != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> listener.onAcknowledgePurchaseResponse(result(code)));
    }

    /** Test hook: a subscription purchase that queryPurchases("subs") answers from now on. */
    public static void addTestPurchase(Purchase purchase) {
        synchronized (PURCHASES) {
            PURCHASES.add(purchase);
        }
    }

    /** A subscription of the catalogue, with its name and its formatted price. */
    private static void putProduct(String productId, String name, String formattedPrice) {
        synchronized (CATALOGUE) {
            CATALOGUE.put(productId, new ProductDetails(productId, name, formattedPrice));
        }
    }

    /** Test hook: the product ids of every launched purchase flow, oldest first. */
    public static List<String> getLaunchedProductIds() {
        synchronized (LAUNCHED) {
            return new ArrayList<>(LAUNCHED);
        }
    }

    /** Test hook: forgets the test purchases and the launched flows. */
    public static void clearTestState() {
        synchronized (PURCHASES) {
            PURCHASES.clear();
        }
        synchronized (LAUNCHED) {
            LAUNCHED.clear();
        }
    }
}
