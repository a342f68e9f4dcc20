/*
 * Runs a ContinueWithCallback's continuation on its executor and settles the callback's completion
 * source with the continuation's outcome.
 */
package tasks;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.RuntimeExecutionException;

public final class ContinuationRunnable implements Runnable {

    public final ContinueWithCallback owner;
    public final Task task;

    public ContinuationRunnable(ContinueWithCallback owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // A canceled input cancels the output directly, and the continuation never runs.
        if (task.isCanceled()) {
            ContinueWithCallback.getCompletionSource(owner).setCanceled();
            return;
        }

        Object result;

        try {
            // 1.运行完成
            result = ContinueWithCallback.getContinuation(owner).then(task);
        } catch (RuntimeExecutionException e) {
            // RuntimeExecutionException wraps the input task's failure when the continuation calls
            // getResult. Its cause is unwrapped so the output fails with the original exception,
            // and the wrapper itself is used only when the cause is not an Exception.
            if (e.getCause() instanceof Exception) {
                ContinueWithCallback.getCompletionSource(owner).setException((Exception) e.getCause());
            } else {
                ContinueWithCallback.getCompletionSource(owner).setException(e);
            }
            return;
        } catch (Exception e) {
            ContinueWithCallback.getCompletionSource(owner).setException(e);
            return;
        }
        // 2.触发完成
        ContinueWithCallback.getCompletionSource(owner).setResult(result);
    }
}
