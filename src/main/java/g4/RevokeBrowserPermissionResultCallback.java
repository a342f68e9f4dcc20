/*
 * Completes the browser revoke task from the status the service reports, singling out one status
 * code before the general success-or-failure handling.
 */
package g4;

import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.Status;

public final class RevokeBrowserPermissionResultCallback extends com.google.android.gms.common.api.internal.IStatusCallback.Stub {
    public final TaskCompletionSource completionSource;

    public RevokeBrowserPermissionResultCallback(SmsCodeBrowserClient smsCodeBrowserClient, TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void onResult(Status status) {
        // Status code 6 fails the task with an exception built from the status
        if (status.getStatusCode() == 6) {
            this.completionSource.setException(ApiExceptionUtil.fromStatus(status));
        } else {
            // Every other code goes through TaskUtil, where success sets a null result and failure
            // sets an ApiException built from the status.
            com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status, this.completionSource);
        }
    }
}
