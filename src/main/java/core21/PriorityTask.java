package core21;

/**
 * Work handed to the pool with a priority; HighPriorityRunnable submits it as HIGH.
 */
public interface PriorityTask extends Runnable {
}
