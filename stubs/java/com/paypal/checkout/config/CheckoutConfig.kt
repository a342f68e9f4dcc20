// Stand-in for PayPal Checkout (com.paypal.checkout:android-sdk), the members the pay framework
// calls. No PayPal here: a checkout never approves unless a test sets an approval.
package com.paypal.checkout.config

import android.app.Application
import com.paypal.checkout.createorder.CurrencyCode
import com.paypal.checkout.createorder.UserAction

enum class Environment { LIVE, SANDBOX }

class SettingsConfig(val loggingEnabled: Boolean = false)

class CheckoutConfig(
    val application: Application,
    val clientId: String,
    val environment: Environment = Environment.LIVE,
    val currencyCode: CurrencyCode = CurrencyCode.USD,
    val userAction: UserAction = UserAction.PAY_NOW,
    val settingsConfig: SettingsConfig = SettingsConfig()
)
