/*
 * Bundles the core component, auth providers and analytics tracker that an authentication setup
 * must supply together.
 */
package n9

import com.paypal.android.platform.authsdk.authcommon.AuthCoreComponent
import com.paypal.android.platform.authsdk.authcommon.analytics.ITracker
import com.paypal.platform.authsdk.AuthProviders

interface AuthDependencies {
    val authCoreComponent: AuthCoreComponent
    val authProviders: AuthProviders
    val tracker: ITracker
}
