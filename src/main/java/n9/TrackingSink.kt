/*
 * A destination for analytics events, identified by a tracking ID.
 */
package n9

import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent

interface TrackingSink {
    val trackingId: String
    fun trackEvent(event: TrackingEvent)
}
