/*
 * Holds the string keys and one sentinel value shared by the auth code. Snake_case values such as
 * grant_type, client_id and code_challenge match OAuth request parameter names, while camelCase
 * values name stored or passed-around fields. Some ideas appear in both forms, for example
 * REFRESH_TOKEN for requests and REFRESH_TOKEN_KEY for storage.
 */
package auth

object AuthKeys {
    const val CODE_CHALLENGE = "code_challenge"
    const val CODE_CHALLENGE_METHOD = "code_challenge_method"
    const val REDIRECT_URI = "redirect_uri"
    const val ASYMMETRIC_KEY_ALIAS = "asymmetricKeyAlias"
    /**
     * This is the only numeric member, and a negative count cannot be mistaken for a real
     * millisecond time or duration.
     */
    const val NO_TIME_VALUE = -1L
    const val ACCESS_TOKEN = "accessToken"
    const val TOKEN_REFRESH_TIME_MILLIS = "tokenRefreshTimeInMilis"
    const val TOKEN_EXPIRE_TIME = "tokenExpireTime"
    const val ACCESS_TOKEN_RECEIVER = "accessTokenReceiver"
    const val FORGOT_USERNAME_RECEIVER = "forgotUserNameReceiver"
    const val REFRESH_TOKEN = "refresh_token"
    const val AUTHENTICATION_STATE = "authenticationState"
    /**
     * RefreshTokenPreferences hands this store name to BasePreferences. REFRESH_TOKEN_KEY,
     * RISK_VISITOR_ID and AUTH_URL are the entry names it reads and writes inside that store.
     */
    const val REFRESH_TOKEN_PREFS_NAME = "com.paypal.android.authcore.refreshToken"
    const val REFRESH_TOKEN_KEY = "refreshToken"
    const val RISK_VISITOR_ID = "riskVisitorId"
    const val AUTH_URL = "authUrl"
    const val TRIGGERED_WEB_AUTH = "triggeredWebAuth"
    const val FORGET_USER_ERROR = "forgetUserError"
    const val USER_CANCELLED = "User Cancelled"
    const val OTP = "otp"
    const val PASSWORD = "password"
    const val RISK_DATA_KEY = "riskData"
    const val RISK_DATA = "risk_data"
    const val NONCE = "nonce"
    const val GRANT_TYPE = "grant_type"
    const val CLIENT_ID = "client_id"
    const val VISITOR_ID = "visitor_id"
    const val RESPONSE_TYPE = "response_type"
}
