/*
 * Interface for setting an optional route listener and starting a trace to an address from an
 * Activity, with optional count, byte size and start index.
 */
package com.obrelin.pingFramwork

import android.app.Activity

interface Business {
    fun setRouterListener(traceRouteListener: TraceRouteListener? = null)
    fun startRouter(
        context: Activity,
        address: String,
        count: Int? = null,
        byteSize: Int? = null,
        startIndex: Int? = null
    )
}
