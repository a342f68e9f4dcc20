// Stands for the PayPal auth SDK (com.paypal.platform.authsdk), which is not served: the types the
// tree's PayPal auth code names.
package com.paypal.platform.authsdk

class AuthProviders
