package tasks;

/**
 * A listener that gets notified when the task is canceled.
 */
public interface OnCanceledListener extends com.google.android.gms.tasks.OnCanceledListener {
    /**
     * Called when the task is canceled.
     */
    void onCanceled();
}
