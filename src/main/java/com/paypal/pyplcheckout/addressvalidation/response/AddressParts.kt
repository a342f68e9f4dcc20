/*
 * Groups several AddressPart fields; each portableLayout element in Address is one such group.
 */
package com.paypal.pyplcheckout.addressvalidation.response

data class AddressParts(
    val parts: List<AddressPart>
)
