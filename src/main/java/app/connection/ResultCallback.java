/*
 * Connects the pending-result callback style to a Task. The object is registered as a status
 * listener. When the status arrives, it either maps the result through the ResultMapper and sets
 * it on the TaskCompletionSource, or converts the status through the TaskExecutor and fails the
 * task. All four collaborators are fixed at construction.
 */
package app.connection;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.TimeUnit;

/**
 * Completes a task from a pending result: the mapped result on success, otherwise the converted
 * status.
 */
public final class ResultCallback<R extends Result> implements PendingResult.StatusListener {
    public final PendingResult<R> pendingResult;
    public final TaskCompletionSource taskCompletionSource;
    public final PendingResults.ResultMapper resultMapper;
    public final TaskExecutor executor;

    public ResultCallback(PendingResult<R> pendingResult, TaskCompletionSource taskCompletionSource,
            PendingResults.ResultMapper resultMapper, TaskExecutor executor) {
        this.pendingResult = pendingResult;
        this.taskCompletionSource = taskCompletionSource;
        this.resultMapper = resultMapper;
        this.executor = executor;
    }

    @Override
    public final void onComplete(@NonNull Status status) {
        if (status.isSuccess()) {
            // The listener is called once the result is ready, so a zero timeout fetches it
            // without blocking.
            R result = pendingResult.await(0, TimeUnit.MILLISECONDS);
            taskCompletionSource.setResult(resultMapper.map(result));
        } else {
            // A failed status never reaches the mapper; the exception kind is left to the
            // TaskExecutor, e.g. InlineExecutor.
            taskCompletionSource.setException(executor.convert(status));
        }
    }
}
