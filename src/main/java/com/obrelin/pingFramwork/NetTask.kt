/*
 * Background task that builds a TraceTask from its arguments and runs it through the shared
 * TraceRouteCore instance.
 */
package com.obrelin.pingFramwork

import android.os.AsyncTask
import android.util.Log

class NetTask : AsyncTask<Any,Any , Any?>() {
    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg objects: Any): Any? {
        Log.e("路由","doInBackground")
        val address = objects[0] as String
        // Only arguments 0 and 3 are read, so callers must pass at least four, and a wrong type
        // throws ClassCastException.
        val byteSize = objects[3] as Int
        TraceRouteCore.instance.execTrace(TraceTask(address, byteSize))
        return null
    }
}
