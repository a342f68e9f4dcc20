/*
 * Outermost type of the nesting: data, then localeMetadata, address, portableLayout and parts.
 */
package com.paypal.pyplcheckout.addressvalidation.response

data class LocaleMetadataResponse(
    val data: LocaleMetadataData
)
