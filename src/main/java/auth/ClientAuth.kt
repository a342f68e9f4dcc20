/*
 * Builds the client-identification headers and parameters for token requests from the client id
 * alone. The class keeps no state, so the shared instance from getInstance serves every caller.
 */
package auth

import android.util.Base64
import com.paypal.platform.authsdk.partnerauth.lls.domain.ClientAuthentication
import java.util.HashMap

class ClientAuth : ClientAuthentication {
    companion object {
        const val NONE = "none"
        private val INSTANCE = ClientAuth()
        fun getInstance(): ClientAuth {
            return INSTANCE
        }
    }
    override fun getRequestHeaders(clientId: String): Map<String, String> {
        // The Basic credential is only the client id in Base64, with no secret: for "abc" the
        // header becomes "Basic YWJj". NO_WRAP keeps a line break out of the header value.
        val key = Base64.encodeToString(clientId.toByteArray(), Base64.NO_WRAP)
        val headers = HashMap<String, String>()
        headers["Authorization"] = "Basic $key"
        headers["client_id"] = clientId
        headers["PAYPAL-ENTRY-POINT"] =
            "http://uri.paypal.com/API_UNKNOWN/Server/oauth2/PlatformApiServ/POST_token?flow_type=nativexo"

        return headers
    }

    override fun getRequestParams(clientId: String): Map<String, String> {
        return java.util.Collections.singletonMap("client_id", clientId)
    }
}
