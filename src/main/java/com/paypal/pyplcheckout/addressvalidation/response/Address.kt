/*
 * Holds the layout as an ordered list of AddressParts groups, each containing address fields.
 */
package com.paypal.pyplcheckout.addressvalidation.response

data class Address(
    val portableLayout: List<AddressParts>
)
