/*
 * Completes the ongoing-SMS-request task with the boolean the service sends back, or fails it
 * using the status.
 */
package g4;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.Status;

public final class CheckPermissionCallback extends OngoingSmsRequestStub {
    public final TaskCompletionSource completionSource;

    public CheckPermissionCallback(SmsCodeAutofillClient smsCodeAutofillClient, TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override // g4.OngoingSmsRequestListener
    public final void onResult(Status status, boolean z) {
        // TaskUtil sets z as the result when the status is successful, and otherwise sets an
        // ApiException built from the status.
        com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status, z, this.completionSource);
    }
}
