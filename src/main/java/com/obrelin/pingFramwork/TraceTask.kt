package com.obrelin.pingFramwork

/**
 * A traceroute to a host; hop is the TTL of the next probe and grows as the trace goes on.
 */
class TraceTask(val host: String, var hop: Int)
