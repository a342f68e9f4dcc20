package com.obrelin.pingFramwork

/**
 * One ping to a host or ip.
 */
class PingTask(val host: String)
