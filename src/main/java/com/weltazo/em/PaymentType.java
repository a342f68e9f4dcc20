/*
 * Payment channels that BuyGift, BuyVirtualCurrency and BuyVirtualItemsByRC carry as payType.
 */
package com.weltazo.em;

/**
 * How a purchase was paid.
 */
public enum PaymentType {
    UNKNOWN, ALIPAY, WECHAT, GOOGLE_PLAY, APP_STORE, PAYPAL, OTHER
}
