/*
 * Trace listener: updates and the final result arrive as strings, errors as a code plus a message.
 */
package com.obrelin.pingFramwork

/**
 * Receives the hops of a trace (as JSON strings), its final JSON result, or an error code/message.
 */
interface TraceRouteListener {
    fun OnNetTraceUpdated(p0: String)
    fun OnNetTraceFinished(p0: String)
    fun OnNetTraceError(p0: Int, p1: String)
}
