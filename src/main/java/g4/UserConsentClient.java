/*
 * Retriever client that overrides both start methods: each wraps its remote step in a TaskApiCall
 * with the matching feature and a method key and schedules it as a write, and the result returns
 * through a callback into the Task.
 */
package g4;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

public final class UserConsentClient extends com.google.android.gms.auth.api.phone.SmsRetrieverClient {
    public UserConsentClient(Activity activity) {
        super(activity);
    }

    @Override // SmsRetrieverClient
    public final Task<Void> startSmsRetriever() {
        return doWrite(com.google.android.gms.common.api.internal.TaskApiCall.builder().run(new StartSmsRetrieverCall(this)).setFeatures(Features.FEATURE_SMS_RETRIEVE).setMethodKey(1567).build());
    }

    @Override // SmsRetrieverClient
    public final Task<Void> startSmsUserConsent(@Nullable String str) {
        // str is passed on unchecked, so a null value reaches the service as a null string.
        return doWrite(com.google.android.gms.common.api.internal.TaskApiCall.builder().run(new StartUserConsentCall(this, str)).setFeatures(Features.FEATURE_USER_CONSENT).setMethodKey(1568).build());
    }

    public UserConsentClient(Context context) {
        super(context);
    }
}
