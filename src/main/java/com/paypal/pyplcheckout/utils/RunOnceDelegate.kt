package com.paypal.pyplcheckout.utils

import java.util.concurrent.atomic.AtomicBoolean

/** Only meant to be used inside the [runOnce] family methods. */
internal class RunOnceDelegate {
    private val ran = AtomicBoolean(false)

    fun run(block: () -> Unit) {
        // The flag is set before the block runs, so only one caller across threads runs it, and a
        // throwing block is never retried.
        if (ran.compareAndSet(false, true)) {
            block.invoke()
        }
    }
}
