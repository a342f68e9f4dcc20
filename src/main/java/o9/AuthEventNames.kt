/*
 * Constant analytics event names for authenticate, memory-token and logout, plus the labels for
 * hard and soft types.
 */
package o9

internal object AuthEventNames {
    const val AUTHENTICATE_EVENT: String = "native_auth_authsdk_authenticate"
    const val MEMORY_TOKEN_EVENT: String = "native_auth_authsdk_memory_token"
    const val LOGOUT_EVENT: String = "native_auth_authsdk_logout"
    const val HARD_TYPE: String = "hard"
    const val SOFT_TYPE: String = "soft"
}
