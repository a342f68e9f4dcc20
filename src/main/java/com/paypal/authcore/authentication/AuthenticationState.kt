/*
 * Declaration order fixes the ordinals: LoggedIn 0, Remembered 1.
 */
package com.paypal.authcore.authentication

/**
 * How far the user is authenticated; toSdkState maps it onto the auth SDK's state.
 */
enum class AuthenticationState {
    LoggedIn,
    Remembered,
}
