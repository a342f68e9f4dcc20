// Stand-in for Google Play Billing (com.android.billingclient:billing, 5.x/6.x API as the pay
// framework calls it): no Play Store here; it answers "unpaid" unless a test sets otherwise.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final String packageName;
    private final List<String> products;
    private final String purchaseToken;
    private final int purchaseState;

    public Purchase(String packageName, List<String> products, String purchaseToken, int purchaseState) {
        this.packageName = packageName;
        this.products = new ArrayList<>(products);
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    @Override
    public boolean equals(Object o) {
        // Equal by token alone, which consumeAsync relies on; Play Billing compares the whole
        // purchase JSON and signature.
        return o instanceof Purchase && purchaseToken.equals(((Purchase) o).purchaseToken);
    }

    @Override
    public int hashCode() {
        return purchaseToken.hashCode();
    }
}
