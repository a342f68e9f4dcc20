/*
 * Callback a network request uses to report a string result or a failure.
 */
package com.obrelin.payframework.call

/**
 * 网络请求回调接口
 */
interface ForeignPayHttpCallback {
    fun onSuccess(result: String)
    fun onFail(code: Int, throwable: Throwable)
}
