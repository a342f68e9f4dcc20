package tasks;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

/**
 * A listener that gets notified when the task is complete.
 */
public interface OnCompleteListener<TResult> extends com.google.android.gms.tasks.OnCompleteListener<TResult> {
    /**
     * Called when the task is complete.
     */
    void onComplete(@NonNull Task<TResult> task);
}
