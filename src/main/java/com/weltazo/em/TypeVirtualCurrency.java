/*
 * Currency kinds that BuyGift, BuyVirtualCurrency and BuyVirtualItemsByRC carry as coinType.
 */
package com.weltazo.em;

/**
 * Kind of virtual currency.
 */
public enum TypeVirtualCurrency {
    COIN, DIAMOND, OTHER
}
