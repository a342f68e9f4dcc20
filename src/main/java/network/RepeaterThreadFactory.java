/*
 * Names each new executor thread RepeaterThread:N, using a counter shared through
 * RepeaterExecutors, so names stay distinct across both executors.
 */
package network;

import java.util.concurrent.ThreadFactory;

public final class RepeaterThreadFactory implements ThreadFactory {
    public RepeaterThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable r) {
        String threadName = String.format("RepeaterThread:%d", RepeaterExecutors.getThreadCounter().getAndIncrement());
        return new Thread(r, threadName);
    }
}
