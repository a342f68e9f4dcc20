/*
 * Executor job that hands the task to the owner's OnCompleteListener and holds the owner's lock
 * for the call so clear cannot interleave. It skips the call if the listener was already cleared.
 */
package tasks;

import com.google.android.gms.tasks.Task;

public final class CompleteRunnable implements Runnable {

    public final CompleteCallback owner;
    public final Task task;

    public CompleteRunnable(CompleteCallback owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (CompleteCallback.getLock(owner)) {
            if (CompleteCallback.getListener(owner) != null) {
                CompleteCallback.getListener(owner).onComplete(task);
            }
        }
    }
}
