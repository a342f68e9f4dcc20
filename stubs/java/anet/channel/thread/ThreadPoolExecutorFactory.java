// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): ANet's thread
// pools; tasks submitted with a priority run on one shared pool, higher priorities first.
package anet.channel.thread;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class ThreadPoolExecutorFactory {
    public static class Priority {
        public static final int HIGH = 0;
        public static final int NORMAL = 1;
        public static final int LOW = 9;
    }

    static final AtomicLong SEQ = new AtomicLong();

    static final class PriorityTask<T> extends FutureTask<T> implements Comparable<PriorityTask<?>> {
        final int priority;
        final long seq = SEQ.getAndIncrement();

        PriorityTask(Runnable runnable, int priority) {
            super(runnable, null);
            this.priority = priority;
        }

        @Override
        public int compareTo(PriorityTask<?> other) {
            return priority != other.priority ? Integer.compare(priority, other.priority) : Long.compare(seq, other.seq);
        }
    }

    static final ThreadPoolExecutor PRIORITY_POOL = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    public static Future<?> submitPriorityTask(Runnable runnable, int priority) {
        PriorityTask<Object> task = new PriorityTask<>(runnable, priority);
        PRIORITY_POOL.execute(task);
        return task;
    }
}
