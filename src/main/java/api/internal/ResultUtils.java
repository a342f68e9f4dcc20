/*
 * Static helpers that complete a TaskCompletionSource from a Status. The first helper throws if
 * the source is already complete and the second reports it instead, while a third converts a
 * Boolean task into a Void task.
 */
package api.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.PublicApi;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Bridges a Status into a TaskCompletionSource. status.isSuccess() decides whether the task gets the
 * result or an ApiException that wraps the status.
 */
@PublicApi
public class ResultUtils {

    @PublicApi
    public static <TResult> void setResultOrApiException(@NonNull Status status, @Nullable TResult result, @NonNull TaskCompletionSource<TResult> taskCompletionSource) {
        if (status.isSuccess()) {
            // setResult and setException throw if the source was already completed, so this form
            // suits sources that are completed exactly once.
            taskCompletionSource.setResult(result);
        } else {
            taskCompletionSource.setException(new ApiException(status));
        }
    }

    @PublicApi
    public static <ResultT> boolean trySetResultOrApiException(@NonNull Status status, @Nullable ResultT resultT, @NonNull TaskCompletionSource<ResultT> taskCompletionSource) {
        if (status.isSuccess()) {
            // Returns false instead of throwing when the source was already completed.
            return taskCompletionSource.trySetResult(resultT);
        }
        return taskCompletionSource.trySetException(new ApiException(status));
    }

    @PublicApi
    public static void setVoidResult(@NonNull Status status, @NonNull TaskCompletionSource<Void> taskCompletionSource) {
        // The null result matters only on success, where the Void task completes with null.
        setResultOrApiException(status, null, taskCompletionSource);
    }

    @Deprecated
    @PublicApi
    @NonNull
    public static Task<Void> toVoidTask(@NonNull Task<Boolean> toBeConverted) {
        // continueWith runs ResultFunction on the outcome of the Boolean task, so what the Void
        // task receives depends on ResultFunction.
        return toBeConverted.continueWith(new ResultFunction());
    }
}
