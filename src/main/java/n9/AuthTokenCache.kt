/*
 * Holds one access token in memory with its timestamp and authentication state, and decides
 * whether that token can serve a requested context.
 */
package n9

import com.paypal.android.platform.authsdk.authinterface.AuthenticationContext
import com.paypal.android.platform.authsdk.authinterface.AuthenticationState

internal class AuthTokenCache : AuthTokenStore {
    override var accessToken: String? = null

    /**
     * -1 means no timestamp is recorded, and clear() restores it.
     */
    var tokenTimestamp = -1L
    var authState: AuthenticationState = AuthenticationState.Anonymous

    override fun clear() {
        accessToken = null
        tokenTimestamp = -1
        authState = AuthenticationState.Anonymous
    }

    // A logged-in token serves any context; otherwise the states must match.
    override fun isValidFor(authenticationContext: AuthenticationContext): Boolean {
        // A null token is never valid, even when the state is LoggedIn.
        return accessToken != null && (
            authState == AuthenticationState.LoggedIn ||
                authState == authenticationContext.authState
            )
    }
}
