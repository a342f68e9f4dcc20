/*
 * Wraps the Address layout; LocaleMetadataData holds it under localeMetadata.
 */
package com.paypal.pyplcheckout.addressvalidation.response

data class LocaleMetadata(
    val address: Address
)
