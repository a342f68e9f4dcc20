package tasks;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

/**
 * Interface for internally scheduled completion callbacks.
 */
public interface CompletionCallback<TResult> {
    /**
     * Called when the task gets completed.
     *
     * @param task The task to get the result out from.
     */
    void onComplete(@NonNull Task<TResult> task);

    /**
     * Clears the last reference to client code.
     */
    void clear();

}
