/*
 * Carries a volatile cancel flag, so other threads see cancel().
 */
package task;

/**
 * A request under way on a session; cancel stops it.
 */
public class NetworkCall {
    public volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
