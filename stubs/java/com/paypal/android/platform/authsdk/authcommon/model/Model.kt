// Stands for the PayPal auth SDK (com.paypal.android.platform.authsdk), which is not served: the
// members the tree's PayPal auth code calls, doing their plain work on the device.
package com.paypal.android.platform.authsdk.authcommon.model

import android.content.Context
import android.content.SharedPreferences
import crypto.CryptoManager

enum class Tenant {
    PayPal,
}

class ClientConfig(val tenant: Tenant, val riskData: String?)

sealed class ResultStatus<out T> {
    class Success<out T>(val data: T) : ResultStatus<T>()

    class Failure(val error: Throwable) : ResultStatus<Nothing>()
}

/**
 * Preferences whose values are sealed with crypto.CryptoManager (AES-GCM) before they are stored.
 */
open class BasePreferences(context: Context, prefsName: String) {
    private val prefs: SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    private val cipher: CryptoManager = CryptoManager.getInstance(
        context.getSharedPreferences("CryptoPref", Context.MODE_PRIVATE), context)

    fun decryptString(key: String, defaultValue: String?): String? {
        val stored = prefs.getString(key, null) ?: return defaultValue
        return cipher.decrypt(stored)
    }

    fun encryptAndAddToPreference(key: String, value: String) {
        prefs.edit().putString(key, cipher.encrypt(value)).apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }
}
