// Stand-in for Google Play Billing (com.android.billingclient:billing, 5.x/6.x API as the pay
// framework calls it): no Play Store here; it answers "unpaid" unless a test sets otherwise.
// Connecting succeeds; the store sells nothing and holds no purchases; a billing flow ends with
// BILLING_UNAVAILABLE. Only a test's own call to StandIn may add products or approve a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BillingClient {

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    /** What the stand-in store holds; only tests change it. */
    public static final class StandIn {
        private static final Set<String> products = new LinkedHashSet<>();
        private static final List<Purchase> owned = new ArrayList<>();
        private static boolean approvePurchases = false;

        private StandIn() {
        }

        public static synchronized void addProduct(String productId) {
            products.add(productId);
        }

        public static synchronized void setApprovePurchases(boolean approve) {
            approvePurchases = approve;
        }

        public static synchronized List<Purchase> ownedPurchases() {
            return new ArrayList<>(owned);
        }

        public static synchronized void reset() {
            products.clear();
            owned.clear();
            approvePurchases = false;
        }
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always reports OK on the main thread and never calls onBillingServiceDisconnected, whereas
     * Play Billing binds to the Play Store service and may fail or disconnect.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Ignores params and returns every owned purchase; Play Billing returns only those of the
     * requested product type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener l) {
        final List<Purchase> list = StandIn.ownedPurchases();
        handler.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener l) {
        final List<ProductDetails> found = new ArrayList<>();
        synchronized (StandIn.class) {
            for (QueryProductDetailsParams.Product p : params.getProductList()) {
                if (StandIn.products.contains(p.getProductId())) {
                    // Details carry only id and type, without the prices and offers Play Billing
                    // returns.
                    found.add(new ProductDetails(p.getProductId(), p.getProductType()));
                }
            }
        }
        handler.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final boolean approve;
        synchronized (StandIn.class) {
            approve = StandIn.approvePurchases;
        }
        // Unlike Play Billing, no purchase screen is shown: without approval the result goes only
        // to the listener, and an approved purchase is owned at once.
        if (!approve) {
            handler.post(() -> listener.onPurchasesUpdated(
                    result(BillingResponseCode.BILLING_UNAVAILABLE, "no store on this device"), null));
            return result(BillingResponseCode.OK, "");
        }
        List<String> ids = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams p : params.getProductDetailsParamsList()) {
            ids.add(p.getProductDetails().getProductId());
        }
        final Purchase purchase = new Purchase(context.getPackageName(), ids,
                UUID.randomUUID().toString(), Purchase.PurchaseState.PURCHASED);
        synchronized (StandIn.class) {
            StandIn.owned.add(purchase);
        }
        handler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""),
                Collections.singletonList(purchase)));
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener l) {
        boolean removed;
        synchronized (StandIn.class) {
            removed = StandIn.owned.remove(new Purchase("", Collections.emptyList(),
                    params.getPurchaseToken(), Purchase.PurchaseState.PURCHASED));
        }
        final int code = removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        handler.post(() -> l.onConsumeResponse(result(code, ""), params.getPurchaseToken()));
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds without a listener or enablePendingPurchases(), both of which Play Billing's
         * build() requires.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
