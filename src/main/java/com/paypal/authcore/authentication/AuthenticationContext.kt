package com.paypal.authcore.authentication

/**
 * Represents current context of authentication
 *
 * @property authState - Represents different types of authentication state [AuthenticationState]
 * @property publicCredential - User's public credential
 */
data class AuthenticationContext(
    val authState: AuthenticationState,
    val publicCredential: String? = null,
)
