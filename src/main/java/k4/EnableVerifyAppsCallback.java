/*
 * Service callback that turns the status it receives into completion of a task.
 */
package k4;

import com.google.android.gms.common.api.Status;

import i4.VerifyAppsCallbackStub;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.common.api.internal.TaskUtil;

public final class EnableVerifyAppsCallback extends VerifyAppsCallbackStub {
    public final TaskCompletionSource completionSource;

    /**
     * The call argument is ignored, so passing null is harmless.
     */
    public EnableVerifyAppsCallback(EnableVerifyAppsCall enableVerifyAppsCall, TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status) {
        // A successful status completes the task with a null result, and any other status fails it
        // with an ApiException.
        TaskUtil.setResultOrApiException(status, this.completionSource);
    }
}
