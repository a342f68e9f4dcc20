/*
 * Public client for SMS code autofill: each method wraps a remote-call object in a TaskApiCall
 * that names the required feature and a method key, then schedules it through GoogleApi as a read
 * or a write. The shared API descriptor ties this class to its builder, so the calls run against
 * an AutofillServiceClient, and results come back through the matching callback class into the
 * returned Task.
 */
package g4;

import app.connection.Preconditions;
import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

public final class SmsCodeAutofillClient
        extends com.google.android.gms.common.api.GoogleApi<com.google.android.gms.common.api.Api.ApiOptions.NoOptions>
        implements com.google.android.gms.auth.api.phone.SmsCodeAutofillClient {
    /**
     * Left unset by its declaration and assigned in the static block below, after the builder and
     * the key exist.
     */
    public static final com.google.android.gms.common.api.Api<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> API;
    public static final com.google.android.gms.common.api.Api.AbstractClientBuilder<AutofillServiceClient, com.google.android.gms.common.api.Api.ApiOptions.NoOptions> CLIENT_BUILDER = new AutofillClientFactory();
    public static final com.google.android.gms.common.api.Api.ClientKey<AutofillServiceClient> CLIENT_KEY = new com.google.android.gms.common.api.Api.ClientKey<>();

    static {
        // Static initializers run in text order, so CLIENT_BUILDER and CLIENT_KEY are already set
        // here; moving this block above them would pass nulls.
        API = new com.google.android.gms.common.api.Api<>("SmsCodeAutofill.API", CLIENT_BUILDER, CLIENT_KEY);
    }

    public SmsCodeAutofillClient(Activity activity) {
        super(activity, API, com.google.android.gms.common.api.Api.ApiOptions.NO_OPTIONS,
                com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public SmsCodeAutofillClient(Context context) {
        super(context, API, com.google.android.gms.common.api.Api.ApiOptions.NO_OPTIONS,
                com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override // SmsCodeAutofillClient
    public final Task<Integer> checkPermissionState() {
        // doRead schedules the query; the Task resolves to the integer from
        // PermissionStateCallback or fails with an ApiException.
        return doRead(com.google.android.gms.common.api.internal.TaskApiCall.builder().setFeatures(Features.FEATURE_SMS_CODE_AUTOFILL).run(new GetPermissionStateCall(this)).setMethodKey(1564).build());
    }

    @Override // SmsCodeAutofillClient
    public final Task<Void> startSmsCodeRetriever() {
        return doWrite(com.google.android.gms.common.api.internal.TaskApiCall.builder().setFeatures(Features.FEATURE_SMS_CODE_AUTOFILL).run(new RevokePermissionCall(this)).setMethodKey(1563).build());
    }

    @Override // SmsCodeAutofillClient
    public final Task<Boolean> hasOngoingSmsRequest(String str) {
        // A null package name is rejected here, before the isEmpty call could be reached.
        Preconditions.checkNotNull(str);
        Preconditions.checkArgument(!str.isEmpty(), "The package name cannot be empty.");
        // The package name reaches the service through CheckPermissionCall, and the Task resolves
        // to the boolean from CheckPermissionCallback.
        return doRead(com.google.android.gms.common.api.internal.TaskApiCall.builder().setFeatures(Features.FEATURE_SMS_CODE_AUTOFILL).run(new CheckPermissionCall(this, str)).setMethodKey(1565).build());
    }
}
