// Stand-in for Google Play Billing (com.android.billingclient:billing, 5.x/6.x API as the pay
// framework calls it): no Play Store here; it answers "unpaid" unless a test sets otherwise.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final String productType;

    /**
     * Id and type only, unlike Play Billing's priced details.
     */
    public ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
