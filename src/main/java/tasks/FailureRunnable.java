package tasks;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.internal.Preconditions;

public final class FailureRunnable implements Runnable {

    public final FailureCallback owner;
    public final Task task;

    public FailureRunnable(FailureCallback owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (FailureCallback.getLock(owner)) {
            if (FailureCallback.getListener(owner) != null) {
                // The task's exception goes through Preconditions.checkNotNull before reaching the
                // listener. The lock stays held during the call.
                FailureCallback.getListener(owner).onFailure(Preconditions.checkNotNull(task.getException()));
            }
        }
    }
}
