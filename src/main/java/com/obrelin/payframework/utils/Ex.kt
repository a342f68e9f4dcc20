/*
 * Treats null, empty and whitespace-only strings alike as absent.
 */
package com.obrelin.payframework.utils

fun String?.isNull(): Boolean {
    return if (this == null) {
        true
    } else {
        isBlank()
    }
}
