/*
 * Executor job for ContinueWithSuccessCallback that feeds the input task's result to the
 * continuation and routes every outcome through the owner's listener methods.
 */
package tasks;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.CancellationException;

public final class ContinueWithSuccessRunnable implements Runnable {

    public final ContinueWithSuccessCallback owner;
    public final Task task;

    public ContinueWithSuccessRunnable(ContinueWithSuccessCallback owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        Task result;
        try {
            // 1.运行完成
            result = ContinueWithSuccessCallback.getContinuation(owner).then(task.getResult());
        } catch (RuntimeExecutionException e) {
            // A failed input makes getResult throw RuntimeExecutionException; its Exception cause,
            // when present, becomes the output's failure.
            if (e.getCause() instanceof Exception) {
                owner.onFailure((Exception) e.getCause());
            } else {
                owner.onFailure(e);
            }
            return;
        } catch (CancellationException e) {
            owner.onCanceled();
            return;
        } catch (Exception e) {
            owner.onFailure(e);
            return;
        }

        // 2.触发完成
        if (result == null) {
            owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // The output settles only when the returned task does, through the three listeners
        // registered here.
        result.addOnSuccessListener(TaskExecutors.DIRECT, owner);
        result.addOnCanceledListener(TaskExecutors.DIRECT, owner);
        result.addOnFailureListener(TaskExecutors.DIRECT, owner);
    }
}
