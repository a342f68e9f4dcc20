/*
 * Regex patterns that use lookbehind and lookahead so a match returns only the value between the
 * surrounding markers.
 */
package com.obrelin.pingFramwork

const val MATCH_PING_HOST_IP = "(?<=\\().*?(?=\\))" //匹配第一个()的值 ping
 const val MATCH_PING_IP = "(?<=from ).*(?=: icmp_seq=1 ttl=)"
 /**
  * The lazy match stops at the first "ms" and keeps it, so "time=12.3 ms" yields "12.3 ms".
  */
 const val MATCH_PING_TIME = "(?<=time=).*?ms"
const val MATCH_TRACE_IP="(?<=From )(?:[0-9]{1,3}\\.){3}[0-9]{1,3}"
