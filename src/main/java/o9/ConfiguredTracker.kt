/*
 * Adds client configuration to each analytics event before handing it to a tracking sink.
 * onTrackEvent stamps Click, Error and Impression events with the tenant name, a fixed SDK version
 * and app name, and device and app IDs read from the config's risk data. It then forwards the same
 * event object.
 */
package o9

import com.paypal.android.platform.authsdk.authcommon.analytics.ITracker
import com.paypal.android.platform.authsdk.authcommon.analytics.TrackingEvent
import com.paypal.android.platform.authsdk.authcommon.model.ClientConfig
import com.paypal.android.platform.authsdk.authcommon.utils.toJsonDataId
import n9.TrackingSink

internal class ConfiguredTracker(
    private val tracker: TrackingSink,
    private val config: ClientConfig,
) : ITracker {
    override fun onTrackEvent(event: TrackingEvent) {
        // All three branches set the same fields on the event itself, so the sink receives the
        // enriched object rather than a copy.
        when (event) {
            is TrackingEvent.Click -> {
                event.tenant = config.tenant.name
                event.authSdkVersion = "auth-sdk-thirdParty-1.0.2"
                event.appName = "com.paypal.thirdpartysdk"
                event.deviceId = toJsonDataId(config.riskData, "device_id")
                event.appGuid = toJsonDataId(config.riskData, "app_guid")
            }

            is TrackingEvent.Error -> {
                event.tenant = config.tenant.name
                event.authSdkVersion = "auth-sdk-thirdParty-1.0.2"
                event.appName = "com.paypal.thirdpartysdk"
                event.deviceId = toJsonDataId(config.riskData, "device_id")
                event.appGuid = toJsonDataId(config.riskData, "app_guid")
            }

            is TrackingEvent.Impression -> {
                event.tenant = config.tenant.name
                event.authSdkVersion = "auth-sdk-thirdParty-1.0.2"
                event.appName = "com.paypal.thirdpartysdk"
                event.deviceId = toJsonDataId(config.riskData, "device_id")
                event.appGuid = toJsonDataId(config.riskData, "app_guid")
            }
        }
        // Forwarding happens only after enrichment, so the sink sees the stamped fields for these
        // three event types.
        tracker.trackEvent(event)
    }
}
