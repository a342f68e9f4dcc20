/*
 * Process-wide wrapper around one private preferences file. Until init runs, prefs is null and
 * every call is a silent no-op: reads give null and writes are dropped. Writes use apply, so they
 * return before the data reaches disk.
 */
package com.obrelin.payframework.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * The pay framework's own preferences (e.g. the cache of PayPal receipts not yet reported).
 * init(Application) is called by PayCore.init before any channel uses it.
 */
class AppPrefsUtils private constructor() {

    private var prefs: SharedPreferences? = null

    companion object {
        private const val PREFS_NAME = "foreign_pay_prefs"

        /**
         * JvmName renames the property getter so that it does not clash with the explicit
         * getInstance() on the companion.
         */
        @get:JvmName("sharedInstance")
        val instance: AppPrefsUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppPrefsUtils() }

        @JvmStatic
        fun getInstance(): AppPrefsUtils = instance
    }

    fun init(application: Application) {
        prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getStringSet(key: String): Set<String>? = prefs?.getStringSet(key, null)

    fun putStringSet(key: String, value: Set<String>) {
        prefs?.edit()?.putStringSet(key, value)?.apply()
    }

    fun remove(key: String) {
        prefs?.edit()?.remove(key)?.apply()
    }
}
