/*
 * Adapts navigation requests to an AuthPresenter, passing dismiss and navigate calls on with their
 * fragment and flags unchanged.
 */
package n9

import androidx.fragment.app.Fragment
import com.paypal.android.platform.authsdk.authcommon.ui.AuthPresenter
import com.paypal.android.platform.authsdk.authcommon.ui.PartnerHostNavigationController

internal class PartnerHostNavigator(val authPresenter: AuthPresenter) : PartnerHostNavigationController {
    override fun dismiss(fragment: Fragment, endFlow: Boolean) {
        authPresenter.onViewDismissRequested(fragment, endFlow)
    }

    /**
     * navigate becomes the presenter's present request, and isWebScreen is passed through as
     * given.
     */
    override fun navigate(fragment: Fragment, isWebScreen: Boolean) {
        authPresenter.onViewPresentRequested(fragment, isWebScreen)
    }
}
