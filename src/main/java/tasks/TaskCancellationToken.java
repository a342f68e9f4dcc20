/*
 * Represents cancellation as completion of an internal Void task. cancel sets its result,
 * isCancellationRequested reports whether it has completed, and each registered handler is
 * attached as a success listener on the main-thread executor.
 */
package tasks;

import androidx.annotation.NonNull;

/**
 * 取消即让内部的 task 完成，已注册的 {@link CancelHandler} 随之被通知
 */
public final class TaskCancellationToken extends CancellationToken {
    public final SettableTask<Void> source = new SettableTask<>();

    @Override
    public final boolean isCancellationRequested() {
        return source.isComplete();
    }

    @NonNull
    @Override
    public final CancellationToken register(@NonNull CancelHandler cancelHandler) {
        source.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new CancelRegistration(this, cancelHandler));
        return this;
    }


    public final void cancel() {
        source.trySetResult(null);
    }
}
