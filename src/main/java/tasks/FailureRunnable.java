package tasks;

import errors.TaskExceptions;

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
                // The task's exception goes through TaskExceptions.wrap before reaching the
                // listener. The lock stays held during the call.
                FailureCallback.getListener(owner).onFailure(TaskExceptions.wrap(task.getException()));
            }
        }
    }
}
