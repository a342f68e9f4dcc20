// Stands for the PayPal auth SDK (com.paypal.android.platform.authsdk), which is not served: the
// members the tree's PayPal auth code calls, doing their plain work on the device.
package com.paypal.android.platform.authsdk.authcommon.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

interface HostNavigationController {
    fun navigate(fragment: KClass<out Fragment>, bundle: Bundle)
}

interface PartnerHostNavigationController {
    fun dismiss(fragment: Fragment, endFlow: Boolean)

    fun navigate(fragment: Fragment, isWebScreen: Boolean)
}

interface AuthPresenter {
    fun onViewDismissRequested(fragment: Fragment, endFlow: Boolean)

    fun onViewPresentRequested(fragment: Fragment, isWebScreen: Boolean)
}
