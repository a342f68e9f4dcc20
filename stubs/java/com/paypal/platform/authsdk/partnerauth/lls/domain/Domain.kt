// Stands for the PayPal auth SDK (com.paypal.platform.authsdk), which is not served: the types the
// tree's PayPal auth code names.
package com.paypal.platform.authsdk.partnerauth.lls.domain

interface ClientAuthentication {
    fun getRequestHeaders(clientId: String): Map<String, String>

    fun getRequestParams(clientId: String): Map<String, String>
}

class TokenResponse
