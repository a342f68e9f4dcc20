/*
 * Completes the user-consent task from the status the service reports: success sets a null result,
 * and failure sets an ApiException built from the status.
 */
package g4;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.Status;

public final class UserConsentResultCallback extends SmsRetrieverResultStub {
    public final TaskCompletionSource completionSource;

    public UserConsentResultCallback(UserConsentClient userConsentClient, TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override // g4.SmsRetrieverResultListener
    public final void onResult(Status status) {
        com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status, this.completionSource);
    }
}
