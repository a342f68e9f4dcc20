// Stand-in for Google Play Billing (com.android.billingclient:billing, 5.x/6.x API as the pay
// framework calls it): no Play Store here; it answers "unpaid" unless a test sets otherwise.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public String getProductType() {
        return productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        /**
         * Accepts a null type, which Play Billing rejects; queryPurchasesAsync ignores it anyway.
         */
        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(productType);
        }
    }
}
