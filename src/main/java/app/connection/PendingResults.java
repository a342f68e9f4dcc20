package app.connection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import annotations.PublicApi;

@PublicApi
public class PendingResults {

  public static final TaskExecutor INLINE_EXECUTOR = new InlineExecutor();

  @NonNull
  @PublicApi
  public static <R extends api.Result, T> tasks.Task<T> toTask(
      @NonNull api.PendingResult<R> pendingResult, @NonNull ResultMapper<R, T> resultMapper) {
    TaskExecutor executor = INLINE_EXECUTOR;
    // The returned task finishes only when pendingResult calls the listener, so it may still be
    // pending when returned.
    tasks.TaskCompletionSource<T> taskCompletionSource = new tasks.TaskCompletionSource<>();
    ResultCallback<R> resultCallback = new ResultCallback<R>(pendingResult, taskCompletionSource, resultMapper, executor);
    pendingResult.addListener(resultCallback);
    return taskCompletionSource.getTask();
  }

  @NonNull
  @PublicApi
  public static <R extends api.Result, T extends api.Response<R>>
      tasks.Task<T> toTaskWithResult(
          @NonNull api.PendingResult<R> pendingResult, @NonNull final T result) {
    // The mapper is built from the supplied result, not from anything pendingResult produces.
    return toTask(pendingResult, new ConstantResultMapper<R, T>(result));
  }

  @NonNull
  @PublicApi
  public static <R extends api.Result> tasks.Task<Void> toVoidTask(
      @NonNull api.PendingResult<R> pendingResult) {
    return toTask(pendingResult, new NullResultMapper<R>());
  }

  @PublicApi
  public interface ResultMapper<R extends api.Result, T> {

    /**
     * Returning null is allowed and becomes the task's value.
     */
    @PublicApi
    @Nullable
    T map(@NonNull R result);
  }
}
