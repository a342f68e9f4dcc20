/*
 * A process-wide sink for errors that have no caller to return to; it only logs them.
 */
package cd

import com.obrelin.payframework.utils.LogUtils

/**
 * Receives errors the pay framework cannot hand to a caller (e.g. a task the pool refused).
 */
class ErrorReporter {

    companion object {
        /**
         * Created on first use under a lock, so all threads share one instance.
         */
        val instance: ErrorReporter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ErrorReporter() }
    }

    fun report(e: Exception) {
        // toString gives the exception class and message, without the stack trace.
        LogUtils.e("ErrorReporter", e.toString())
    }
}
