/*
 * Executor job that reads the task's result and passes it to the owner's listener. It holds the
 * owner's lock for the call and skips the call if clear already ran.
 */
package tasks;

import com.google.android.gms.tasks.Task;

public final class SuccessRunnable implements Runnable {

    public final SuccessCallback owner;
    public final Task task;

    public SuccessRunnable(SuccessCallback owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (SuccessCallback.getLock(owner)) {
            if (SuccessCallback.getListener(owner) != null) {
                SuccessCallback.getListener(owner).onSuccess(task.getResult());
            }
        }
    }
}
