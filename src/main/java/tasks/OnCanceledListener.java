package tasks;

/**
 * A listener that gets notified when the task is canceled.
 */
public interface OnCanceledListener {
    /**
     * Called when the task is canceled.
     */
    void onCanceled();
}
