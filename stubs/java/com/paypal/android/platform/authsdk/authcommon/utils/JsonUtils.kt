// Stands for the PayPal auth SDK (com.paypal.android.platform.authsdk), which is not served: the
// members the tree's PayPal auth code calls, doing their plain work on the device.
package com.paypal.android.platform.authsdk.authcommon.utils

import org.json.JSONObject

/** The string under key in the JSON text, or null when the text is missing or not JSON. */
fun toJsonDataId(json: String?, key: String): String? =
    try {
        if (json == null) null else JSONObject(json).optString(key, null)
    } catch (e: Exception) {
        null
    }
