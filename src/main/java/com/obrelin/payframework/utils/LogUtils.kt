/*
 * Wraps Android Log at debug, warning and error levels behind one compile-time switch, prefixing
 * every tag with a fixed string.
 */
package com.obrelin.payframework.utils

import android.util.Log

 class LogUtils {

    companion object {
        private const val openLogging = true
        private const val keyValue = "ly-debug"

        fun d(key: String, value: String) {

            if (openLogging) {
                // The tag is prefix plus key, so key "Pay" logs under "ly-debugPay".
                Log.d(keyValue+key, value)
            }
        }
        fun w(key: String, value: String) {

            if (openLogging) {
                Log.w(keyValue+key, value)
            }
        }
        fun e(key: String, value: String) {

            if (openLogging) {
                Log.e(keyValue+key, value)
            }
        }
    }
}
