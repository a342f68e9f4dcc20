package tasks;

import androidx.annotation.NonNull;

/**
 * Receives only the exception, not the task that failed.
 */
public interface OnFailureListener extends com.google.android.gms.tasks.OnFailureListener {
    /**
     * <p>
     * Called when the task fails to complete.
     * <p>
     * 一般情况下是 getException
     */
    void onFailure(@NonNull Exception e);
}
