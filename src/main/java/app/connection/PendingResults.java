/*
 * Turns a PendingResult into a Task. toTask creates a TaskCompletionSource, hands it with the
 * mapper and INLINE_EXECUTOR to a ResultCallback registered as status listener, and returns the
 * task. The other two helpers only choose the mapper.
 */
package app.connection;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.PublicApi;

@PublicApi
public class PendingResults {

  public static final TaskExecutor INLINE_EXECUTOR = new InlineExecutor();

  @NonNull
  @PublicApi
  public static <R extends com.google.android.gms.common.api.Result, T> Task<T> toTask(
      @NonNull com.google.android.gms.common.api.PendingResult<R> pendingResult, @NonNull ResultMapper<R, T> resultMapper) {
    TaskExecutor executor = INLINE_EXECUTOR;
    TaskCompletionSource<T> taskCompletionSource = new TaskCompletionSource<>();
    ResultCallback<R> resultCallback = new ResultCallback<R>(pendingResult, taskCompletionSource, resultMapper, executor);
    // The completion source goes only to this callback, so the returned task can be settled only
    // through it.
    pendingResult.addStatusListener(resultCallback);
    return taskCompletionSource.getTask();
  }

  @NonNull
  @PublicApi
  public static <R extends com.google.android.gms.common.api.Result, T extends com.google.android.gms.common.api.Response<R>>
      Task<T> toTaskWithResult(
          @NonNull com.google.android.gms.common.api.PendingResult<R> pendingResult, @NonNull final T result) {
    // The given result is wrapped in a ConstantResultMapper, so the mapped value does not come
    // from R.
    return toTask(pendingResult, new ConstantResultMapper<R, T>(result));
  }

  @NonNull
  @PublicApi
  public static <R extends com.google.android.gms.common.api.Result> Task<Void> toVoidTask(
      @NonNull com.google.android.gms.common.api.PendingResult<R> pendingResult) {
    return toTask(pendingResult, new NullResultMapper<R>());
  }

  @PublicApi
  public interface ResultMapper<R extends com.google.android.gms.common.api.Result, T> {

    @PublicApi
    @Nullable
    T map(@NonNull R result);
  }
}
