/*
 * Pairs the text shown for one permitted choice with its underlying value.
 */
package com.paypal.pyplcheckout.addressvalidation.response

data class AllowedValue(
    val displayText: String,
    val value: String
)
