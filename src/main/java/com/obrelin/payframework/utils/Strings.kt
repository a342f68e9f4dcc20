package com.obrelin.payframework.utils

/**
 * Call form of [String.isNull] used by the order-parameter checks.
 */
fun isNull(value: String?): Boolean = value.isNull()
