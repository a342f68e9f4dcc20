// Stands for the PayPal auth SDK (com.paypal.android.platform.authsdk), which is not served: the
// members the tree's PayPal auth code calls, doing their plain work on the device.
package com.paypal.android.platform.authsdk.authcommon.analytics

sealed class TrackingEvent {
    var tenant: String? = null
    var authSdkVersion: String? = null
    var appName: String? = null
    var deviceId: String? = null
    var appGuid: String? = null

    class Click : TrackingEvent()

    class Error : TrackingEvent()

    class Impression : TrackingEvent()
}

interface ITracker {
    fun onTrackEvent(event: TrackingEvent)
}
