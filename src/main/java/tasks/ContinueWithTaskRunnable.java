/*
 * Executor job that calls the owner's continuation with the input task, then ties the output to
 * the task it returns.
 */
package tasks;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.RuntimeExecutionException;

public final class ContinueWithTaskRunnable implements Runnable {

    public final ContinueWithTaskCallback owner;
    public final Task task;

    public ContinueWithTaskRunnable(ContinueWithTaskCallback owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {

        Task result;

        // The continuation runs for every input outcome, canceled included, and reads the input's
        // state itself.
        try {
            // 1.运行完成
            result = (Task) ContinueWithTaskCallback.getContinuation(owner).then(task);
        } catch (RuntimeExecutionException e) {
            // A RuntimeExecutionException, as getResult throws on a failed input, is unwrapped to
            // its Exception cause so the output fails with the original error.
            if (e.getCause() instanceof Exception) {
                ContinueWithTaskCallback.getCompletionSource(owner).setException((Exception) e.getCause());
            } else {
                ContinueWithTaskCallback.getCompletionSource(owner).setException(e);
            }
            return;
        } catch (Exception e) {
            ContinueWithTaskCallback.getCompletionSource(owner).setException(e);
            return;
        }

        // 2.触发完成
        if (result == null) {
            // A null return fails the output with a NullPointerException rather than leaving it
            // pending.
            owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        result.addOnSuccessListener(TaskExecutors.DIRECT, owner);
        result.addOnCanceledListener(TaskExecutors.DIRECT, owner);
        result.addOnFailureListener(TaskExecutors.DIRECT, owner);
    }
}
