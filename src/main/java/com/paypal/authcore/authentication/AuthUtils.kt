package com.paypal.authcore.authentication

import android.content.Context

import com.paypal.android.platform.authsdk.authinterface.AuthenticationError
import net.openid.appauth.AuthorizationException

import java.net.MalformedURLException
import java.net.URL
import java.util.UUID

import org.json.JSONObject

/**
 * Extracts app_guid from extra options
 *
 * @receiver - extra options JSON string
 */
internal fun String.extractAppGuid(): String =
    try {
        // A missing app_guid key yields an empty string, not a UUID. Only unparsable JSON gets a
        // random value, new on every call.
        JSONObject(this)
            .optString(AuthConstants.APP_GUID_KEY)
    } catch (e: Exception) {
        // falls back to a random UUID when the JSON can't be parsed
        UUID.randomUUID().toString()
    }

/**
 * Extracts app_id from extra options, falling back to the package name
 *
 * @receiver - extra options JSON string
 */
internal fun String.extractAppId(context: Context): String =
    try {
        // A missing app_id key, like unparsable JSON, gives the package name.
        JSONObject(this)
            .optString(AuthConstants.APP_ID_KEY, context.packageName)
    } catch (e: Exception) {
        context.packageName
    }

/**
 * Converts SDK's authentication state to SDK library specific state
 */
internal fun AuthenticationState.toSdkState() =
    if (this == AuthenticationState.LoggedIn) {
        com.paypal.android.platform.authsdk.authinterface.AuthenticationState.LoggedIn
    } else {
        // Every state other than LoggedIn maps to Remembered.
        com.paypal.android.platform.authsdk.authinterface.AuthenticationState.Remembered
    }

/**
 * Converts exception to [AuthenticationError.Auth]
 */
internal fun AuthorizationException.toAuthError() =
    AuthenticationError.Auth(
        message,
        message,
        "",
        message,
        AuthenticationError.AuthError.AuthenticationFailure,
    )

/**
 * Extracts base url from input string
 *
 * @receiver String - URL string
 */
internal fun String.toBaseUrl(): String {
    var baseUrl = AuthConstants.PRODUCTION_BASE_URL

    try {
        val url = URL(this)
        baseUrl = "${url.protocol}://${url.host}"
    } catch (malformedURLException: MalformedURLException) {
        /* ignore */
    }

    return baseUrl
}
