/*
 * A contract for a token holder that can check a context and reset itself.
 */
package n9

import com.paypal.android.platform.authsdk.authinterface.AuthenticationContext

interface AuthTokenStore {
    val accessToken: String?

    fun isValidFor(authenticationContext: AuthenticationContext): Boolean

    fun clear()
}
