/*
 * Represents an outcome as either a success value or an exception.
 */
package com.paypal.pyplcheckout.utils

sealed class Result<out T> {
    data class Success<T>(val value: T) : Result<T>()

    data class Error<T>(val exception: Exception) : Result<T>()
}
