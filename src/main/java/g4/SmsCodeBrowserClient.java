package g4;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

/**
 * API client for revoking the browser SMS code permission. Its one request carries
 * FEATURE_SMS_CODE_BROWSER.
 */
public final class SmsCodeBrowserClient
        extends com.google.android.gms.common.api.GoogleApi<com.google.android.gms.common.api.Api.ApiOptions.NoOptions>
        implements e3.core4_2 {
    public static final com.google.android.gms.common.api.Api<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> API;
    public static final com.google.android.gms.common.api.Api.AbstractClientBuilder<AutofillServiceClient, com.google.android.gms.common.api.Api.ApiOptions.NoOptions> CLIENT_BUILDER = new SmsCodeBrowserClientFactory();
    public static final com.google.android.gms.common.api.Api.core8<AutofillServiceClient> CLIENT_KEY = new com.google.android.gms.common.api.Api.core8<>();

    static {
        // API is built after CLIENT_BUILDER and CLIENT_KEY. Textual static initialization order
        // guarantees both are already assigned.
        API = new com.google.android.gms.common.api.Api<>("SmsCodeBrowser.API", CLIENT_BUILDER, CLIENT_KEY);
    }

    public SmsCodeBrowserClient(Activity activity) {
        super(activity, API, com.google.android.gms.common.api.Api.ApiOptions.d1,
                com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public SmsCodeBrowserClient(Context context) {
        super(context, API, com.google.android.gms.common.api.Api.ApiOptions.d1,
                com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override // e3.core4_2
    public final Task<Void> core2() {
        return doWrite(com.google.android.gms.common.api.internal.TaskApiCall.builder().setFeatures(Features.FEATURE_SMS_CODE_BROWSER).run(new RevokeBrowserPermissionCall(this)).setMethodKey(1566).build());
    }
}
