/*
 * Carries the single country string that the locale metadata request sends.
 */
package com.paypal.pyplcheckout.addressvalidation.request

data class LocaleMetadataRequest(
    val country: String
)
