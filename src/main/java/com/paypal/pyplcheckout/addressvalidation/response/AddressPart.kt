/*
 * Describes one address field, its display label and the rules on its value: pattern, length range
 * and permitted choices.
 */
package com.paypal.pyplcheckout.addressvalidation.response

data class AddressPart(
    val name: String,
    val label: String,
    val isRequired: Boolean,
    val regex: String,
    val minLength: Int,
    val maxLength: Int,
    val allowedValues: List<AllowedValue>
)
