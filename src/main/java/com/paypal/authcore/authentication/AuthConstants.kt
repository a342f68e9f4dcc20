/*
 * Holds the shared strings of the authentication code: client IDs, event names with descriptions,
 * JSON keys for extra options and two base URLs; the AuthUtils extensions read the keys and
 * production URL from here.
 */
package com.paypal.authcore.authentication

/**
 * Declaring Auth constants
 */
object AuthConstants {

    /**
     * Client IDs.
     */
     const val CLIENT_ID_1 = "YOUR_CLIENT_ID_1"

     const val CLIENT_ID_2 = "YOUR_CLIENT_ID_2"

     const val CLIENT_ID_3 = "YOUR_CLIENT_ID_3"

      const val AUTHENTICATION_EVENT = "native_auth_partner_authentication"

      const val WEB_LOGIN_EVENT = "native_auth_partner_authenticate_web_login"

      const val CANCEL_REQUEST_EVENT = "native_auth_partner_authenticate_cancelAuthenticationRequest"

      const val CANCEL_REQUEST_DESCRIPTION = "cancel authentication request"

      const val HARD_LOGOUT_EVENT = "native_auth_partner_authentication_logout_hard"

      const val WIPE_ACCESS_TOKEN_EVENT = "native_auth_partner_authentication_wipe_access_token"

      const val HARD_LOGOUT_DESCRIPTION = "hard logout"

      const val SOFT_LOGOUT_DESCRIPTION = "soft logout"

      const val NATIVE_AUTH_PREFIX = "native_auth_"

     const val INITIATED = "initiated"

     /**
      * extractAppGuid reads this key; unparsable JSON gives a random UUID instead.
      */
     const val APP_GUID_KEY = "app_guid"

     /**
      * extractAppId uses the package name when this key is absent.
      */
     const val APP_ID_KEY = "app_id"

     /**
      * toBaseUrl returns this when its input is not a parsable URL.
      */
     const val PRODUCTION_BASE_URL = "https://api.paypal.com"

     const val SANDBOX_BASE_URL = "https://www.sandbox.paypal.com"
}
