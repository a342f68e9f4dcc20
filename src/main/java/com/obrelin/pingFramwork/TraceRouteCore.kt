/*
 * Runs a traceroute by calling the system ping command with a rising TTL, parsing each hop's
 * output with regular expressions and reporting hops as JSON strings to a TraceRouteListener on
 * the Activity's UI thread. startRouter stores the target and limits in shared fields and passes
 * them to a new NetTask. execTrace reads those same fields back, so startRouter must run first
 * with a listener already set. Each hop that answers with a "From" address is pinged again through
 * execPing to get a round-trip time. A reply from the destination itself sends a final entry and
 * ends the loop, then OnNetTraceFinished gets all routes plus the original and resolved targets.
 */
package com.obrelin.pingFramwork

import android.app.Activity
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Objects
import java.util.regex.Matcher
import java.util.regex.Pattern

open class TraceRouteCore : Business {
    var listener: TraceRouteListener? = null
    //目标地址
    var originAddress: String? = null
    //目标地址的目标ip
    var targetIp: String? = null
    private var netTask: NetTask? = null
    private var context: Activity? = null

    private var result: String? = null

    /**
     * Highest TTL tried. execTrace stops once trace.hop exceeds it. It starts at 30 and is
     * replaced only when startRouter receives a non-null value.
     */
    private var count = 30
    /**
     * Passed on to NetTask only. Nothing in this class reads it otherwise.
     */
    private var byteSize = 3
    private var startIndex = 1

    override fun startRouter(
        context: Activity,
        address: String,
        count: Int?,
        byteSize: Int?,
        startIndex: Int?
    ) {
        // Throws NullPointerException with this message when no listener is set, before any field
        // changes.
        Objects.requireNonNull(this.listener, "请先设置回调函数")
        if (address.isBlank()) {
            // Blank input reports error code 10222 on the UI thread and leaves every stored field
            // as it was.
            context.runOnUiThread { this.listener!!.OnNetTraceError(10222, "目标地址不能为空") }
            return
        }
        this.originAddress = address
        this.result = null
        this.context = context
        // Starts as the raw address. execTrace overwrites it with the address parsed from ping's
        // output.
        this.targetIp = address
        // A null argument keeps the current value, which on the shared instance may come from an
        // earlier call rather than the default.
        if (count != null) {
            this.count = count
        }
        if (byteSize != null) {
            this.byteSize = byteSize
        }
        if (startIndex != null) {
            this.startIndex = startIndex
        }

        netTask = NetTask()
        Log.e("路由", "new NetTask")
        // Arguments go in this order: target, hop limit, byteSize, startIndex, activity.
        netTask!!.execute(this.targetIp, this.count, this.byteSize, this.startIndex, context)
    }

    /**
     * @param pingTask 目标网址或者ip
     * @return ping的结果
     */
    private fun execPing(pingTask: PingTask): String? {
        var lines: String? = ""
        var pingResult: String?
        var proc: Process? = null
        var reader: BufferedReader? = null

        // Output lines are joined with no separator. If the process cannot start or reading fails,
        // the exception is printed and the text gathered so far is returned, possibly empty.
        try {
            //执行ping指令
            proc = Runtime.getRuntime().exec("ping -c 1 " + pingTask.host)
            //获取ping结果
            reader = BufferedReader(InputStreamReader(proc?.inputStream))
            while ((reader.readLine().also { pingResult = it }) != null) {
                //把ping结果的所有行加于一个字符串
                lines += pingResult
            }
            reader.close()
            proc?.waitFor()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
                proc?.destroy()
            } catch (ex: java.lang.Exception) {
            }
        }
        return lines
    }

    //执行traceroute指令
    open fun execTrace(trace: TraceTask) {
        var ipLast: String? = null
        // Snapshot of the fields, so the check at the end can tell whether startRouter replaced
        // netTask while this trace ran.
        val task = netTask
        val context = this.context
        val count = this.count
        val originAddress = this.originAddress
        var targetIp = this.targetIp
        var timeResult: String?

        var proc: Process? = null
        var reader: BufferedReader? = null

        val ret = JSONObject()
        Log.e("路由", "JSONArray")
        val msgs = JSONArray()
        //正则表达式
        val regexIp = Pattern.compile("(?<=From )(?:[0-9]{1,3}\\.){3}[0-9]{1,3}")//header
        //ping 最后一个ip 后面　有type
        val regexIpLast = Pattern.compile("(?<=from ).*(?=: icmp_seq=1 ttl=)")//最后一个ip
        //时间格式化表达式
        val regexTime = Pattern.compile("(?<=time=).*?ms")
        // 0 keeps looping and 1 stops after the current pass.
        var isTimeout = 0
        try {
            while (isTimeout == 0) {
                if (trace.hop > count) {
                    break
                }
                //执行ping
                val cmd = "ping -c 1 -t " + trace.hop + " " + trace.host
                // -t sets the TTL, so routers this many hops away answer instead of the target.
                proc = Runtime.getRuntime().exec(cmd)
                //获取ping的数据进行分析.
                reader = BufferedReader(InputStreamReader(proc?.inputStream))
                var item = ""
                while ((reader.readLine().also { timeResult = it }) != null) {
                    item += timeResult
                }
                reader.close()
                proc?.waitFor()

                var matcher: Matcher? = null
                if (item.isNotBlank()) {
                    // Takes the text between the first "(" and ")", which in ping's header line is
                    // the resolved address of the host.
                    targetIp = item.substring(item.indexOf("(") + 1, item.indexOf(")"))
                    this.targetIp = targetIp
                    matcher = regexIp.matcher(item)
                }

                val ipFinal: String
                // An uppercase "From" line comes from an intermediate router that dropped the
                // probe.
                if (matcher != null && matcher.find()) {
                    ipFinal = matcher.group()

                    val result = execPing(PingTask(ipFinal))
                    //提取ping的数据
                    if (result!!.isEmpty()) {
                        isTimeout = 1
                        continue
                    }
                    //执行ping指令有结果
                    val timeMatcher = regexTime.matcher(result)
                    val msg = JSONObject()
                    if (timeMatcher.find()) {
                        val maxTime = timeMatcher.group()
                        msg.put("ttl", trace.hop)
                        msg.put("ip", ipFinal)
                        // Example: "time=12.3 ms" matches "12.3 ms". Dropping the last three
                        // characters leaves "12.3".
                        val time = maxTime.substring(0, maxTime.length - 3).toFloat()//去掉ms
                        msg.put("time", time)
                    } else {
                        msg.put("ttl", trace.hop)
                        msg.put("ip", ipFinal)
                        msg.put("time", -1)
                    }
                    // When called off the UI thread, these runnables queue in order, so the
                    // finishing callback below sees every entry added here.
                    context?.runOnUiThread {
                        msgs.put(msg)
                        listener?.OnNetTraceUpdated(msg.toString())
                    }
                    trace.hop = trace.hop + 1
                    continue
                } else {
                    // A lowercase "from" line with icmp_seq=1 means the destination itself
                    // replied.
                    val matcherLast = regexIpLast.matcher(item)
                    if (matcherLast.find()) {
                        ipLast = matcherLast.group()
                    } else {
                        // No recognisable reply: the hop is reported with an empty ip and time -1,
                        // and the next TTL is tried.
                        val msg = JSONObject()
                        msg.put("ttl", trace.hop)
                        msg.put("ip", "")
                        msg.put("time", -1)
                        trace.hop = trace.hop + 1
                        var ipIsEmpty = ""
                        // Completely empty output stops the loop after this hop is reported.
                        if (item == ipIsEmpty) {
                            isTimeout = 1
                        }
                        context?.runOnUiThread {
                            msgs.put(msg)
                            listener?.OnNetTraceUpdated(msg.toString())
                        }
                        continue
                    }
                }
                // For the destination, the time comes from the same output with no extra ping, and
                // the hop number is not advanced.
                val timeMatcher = regexTime.matcher(item)
                if (timeMatcher.find()) {
                    val maxTime = timeMatcher.group()
                    val msg = JSONObject()
                    msg.put("ttl", trace.hop)
                    msg.put("ip", ipLast)
                    val time = maxTime.substring(0, maxTime.length - 3).toFloat()//去掉ms
                    msg.put("time", time)
                    context?.runOnUiThread {
                        msgs.put(msg)
                        listener?.OnNetTraceUpdated(msg.toString())
                    }
                }
                // 已到达最后一跳
                isTimeout = 1
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
                proc!!.destroy()
            } catch (ex: java.lang.Exception) {
            }
        }
        // targetIp here is the last address parsed from any hop's output, or the original address
        // if none was parsed.
        context?.runOnUiThread {
            ret.put("routes", msgs)
            ret.put("target", originAddress)
            ret.put("targetIP", targetIp)
            listener?.OnNetTraceFinished(ret.toString())
        }
        // Cancels and clears the task only if it is still the one this trace started with, so a
        // newer run is left untouched.
        if (netTask === task && task?.isCancelled != true) {
            task?.cancel(true)
            netTask = null
        }
    }

    override fun setRouterListener(lDNetTraceRouteListener: TraceRouteListener?) {
        listener = lDNetTraceRouteListener
    }

    companion object {
        /**
         * Lazily created shared instance. Every caller using it shares its listener and trace
         * settings.
         */
        val instance: TraceRouteCore by lazy { TraceRouteCore() }
    }
}
