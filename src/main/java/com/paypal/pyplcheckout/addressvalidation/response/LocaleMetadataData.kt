/*
 * Wraps LocaleMetadata; it sits under the data field of LocaleMetadataResponse.
 */
package com.paypal.pyplcheckout.addressvalidation.response

data class LocaleMetadataData(
    val localeMetadata: LocaleMetadata
)
