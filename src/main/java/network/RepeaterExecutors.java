/*
 * Spreads callback tasks over two single-thread executors created when the class loads, choosing
 * one by task key so that tasks with the same key run in submission order.
 */
package network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class RepeaterExecutors {
    public static final ExecutorService[] executors = new ExecutorService[2];
    public static AtomicInteger threadCounter = new AtomicInteger(0);

    public RepeaterExecutors() {
    }

    public static void execute(int taskKey, Runnable runnable) {
        // Math.abs keeps the index in range for negative keys: -7 % 2 is -1, which gives index 1.
        int executorIndex = Math.abs(taskKey % 2);
        executors[executorIndex].submit(runnable);
    }

    public static AtomicInteger getThreadCounter() {
        return threadCounter;
    }

    static {
        for(int i = 0; i < 2; ++i) {
            executors[i] = Executors.newSingleThreadExecutor(new RepeaterThreadFactory());
        }

    }
}
