package core21;

import anet.channel.thread.ThreadPoolExecutorFactory;

/**
 * Submits the wrapped task to the thread pool with high priority.
 */
public class HighPriorityRunnable implements Runnable{

    public final PriorityTask task;

    public HighPriorityRunnable(PriorityTask task){
        this.task = task;
    }

    @Override
    public void run() {
        // Each run only submits the task; the task itself runs later on a pool thread.
        ThreadPoolExecutorFactory.submitPriorityTask(task, ThreadPoolExecutorFactory.Priority.HIGH);
    }
}
