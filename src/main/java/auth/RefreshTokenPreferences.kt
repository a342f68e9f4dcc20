/*
 * Persists the refresh token, risk visitor id and auth URL in one encrypted preferences store
 * named by REFRESH_TOKEN_PREFS_NAME. Each value has a save and get pair built on the
 * BasePreferences encrypt and decrypt helpers, keyed by AuthKeys constants. clearAll empties the
 * whole store at once.
 */
package auth

import android.content.Context
import auth.AuthKeys.AUTH_URL
import auth.AuthKeys.REFRESH_TOKEN_KEY
import auth.AuthKeys.REFRESH_TOKEN_PREFS_NAME
import auth.AuthKeys.RISK_VISITOR_ID
import com.paypal.android.platform.authsdk.authcommon.model.BasePreferences

class RefreshTokenPreferences(val context: Context) : BasePreferences(context, REFRESH_TOKEN_PREFS_NAME) {

    fun getRefreshToken(): String? {
        // Null is passed as the fallback, so a token that was never saved, or was removed by
        // clearAll, reads back as null.
        return decryptString(REFRESH_TOKEN_KEY, null)
    }

    fun getRiskVisitorId(): String? {
        return decryptString(RISK_VISITOR_ID, null)
    }

    fun getAuthUrl(): String? {
        return decryptString(AUTH_URL, null)
    }

    fun saveRefreshToken(refreshToken: String) {
        encryptAndAddToPreference(REFRESH_TOKEN_KEY, refreshToken)
    }

    fun saveRiskVisitorId(riskVisitorID: String) {
        encryptAndAddToPreference(RISK_VISITOR_ID, riskVisitorID)
    }

    fun saveAuthUrl(tokenUrl: String) {
        encryptAndAddToPreference(AUTH_URL, tokenUrl)
    }

    /**
     *  Clears all saved data such as Refresh Token, risk visitor id.
     */
    fun clearAll() {
        clear()
    }
}
