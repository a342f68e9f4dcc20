/*
 * Public client for the browser SMS code API. It has its own API descriptor, builder and
 * ClientKey, separate from the autofill client's. Its single call wraps
 * RevokeBrowserPermissionCall in a TaskApiCall that requires the browser feature and schedules it
 * as a write.
 */
package g4;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

public final class SmsCodeBrowserClient
        extends com.google.android.gms.common.api.GoogleApi<com.google.android.gms.common.api.Api.ApiOptions.NoOptions>
        implements com.google.android.gms.auth.api.phone.SmsCodeBrowserClient {
    public static final com.google.android.gms.common.api.Api<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> API;
    public static final com.google.android.gms.common.api.Api.AbstractClientBuilder<AutofillServiceClient, com.google.android.gms.common.api.Api.ApiOptions.NoOptions> CLIENT_BUILDER = new SmsCodeBrowserClientFactory();
    public static final com.google.android.gms.common.api.Api.ClientKey<AutofillServiceClient> CLIENT_KEY = new com.google.android.gms.common.api.Api.ClientKey<>();

    static {
        // CLIENT_BUILDER and CLIENT_KEY are initialised above in text order, so both are non-null
        // when this runs.
        API = new com.google.android.gms.common.api.Api<>("SmsCodeBrowser.API", CLIENT_BUILDER, CLIENT_KEY);
    }

    public SmsCodeBrowserClient(Activity activity) {
        super(activity, API, com.google.android.gms.common.api.Api.ApiOptions.NO_OPTIONS,
                com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public SmsCodeBrowserClient(Context context) {
        super(context, API, com.google.android.gms.common.api.Api.ApiOptions.NO_OPTIONS,
                com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override // SmsCodeBrowserClient
    public final Task<Void> startSmsCodeRetriever() {
        // The returned Task is completed from the service's status by
        // RevokeBrowserPermissionResultCallback.
        return doWrite(com.google.android.gms.common.api.internal.TaskApiCall.builder().setFeatures(Features.FEATURE_SMS_CODE_BROWSER).run(new RevokeBrowserPermissionCall(this)).setMethodKey(1566).build());
    }
}
