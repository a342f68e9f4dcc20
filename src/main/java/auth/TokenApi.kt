/*
 * Suspending contract that sends token request fields as a string map and returns the
 * TokenResponse wrapped in a ResultStatus.
 */
package auth

import com.paypal.android.platform.authsdk.authcommon.model.ResultStatus
import com.paypal.platform.authsdk.partnerauth.lls.domain.TokenResponse
import java.util.HashMap

interface TokenApi {
    suspend fun requestToken(tokenRequest: HashMap<String, String>): ResultStatus<TokenResponse>
}
