// Stands for the PayPal auth SDK (com.paypal.android.platform.authsdk), which is not served: the
// members the tree's PayPal auth code calls, doing their plain work on the device.
package com.paypal.android.platform.authsdk.authinterface

enum class AuthenticationState {
    Anonymous,
    Remembered,
    LoggedIn,
}

data class AuthenticationContext(val authState: AuthenticationState)

sealed class AuthenticationError {
    enum class AuthError {
        AuthenticationFailure,
    }

    class Auth(
        val errorMessage: String?,
        val errorDescription: String?,
        val errorCode: String?,
        val displayMessage: String?,
        val authError: AuthError,
    ) : AuthenticationError()
}
