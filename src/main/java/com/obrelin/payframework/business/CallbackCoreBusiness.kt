/*
 * Contract for components that are handed a PayCallback through setCallback.
 */
package com.obrelin.payframework.business

import com.obrelin.payframework.call.PayCallback

interface CallbackCoreBusiness {
    fun setCallback(payCallback: PayCallback)
}
