/*
 * Completes the permission-state task with the integer the service sends back, or fails it using
 * the status.
 */
package g4;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.Status;

public final class PermissionStateCallback extends AutofillPermissionStateStub {
    public final TaskCompletionSource completionSource;

    public PermissionStateCallback(SmsCodeAutofillClient smsCodeAutofillClient, TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override // g4.AutofillPermissionStateListener
    public final void onPermissionStateResult(Status status, int i) {
        // On a successful status the task receives i as its result; otherwise it fails with an
        // ApiException built from the status.
        com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status, i, this.completionSource);
    }
}
