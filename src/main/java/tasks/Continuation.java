package tasks;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

/**
 * The base type for continuation callbacks.
 */
public interface Continuation<TResult, TContinuationResult> extends com.google.android.gms.tasks.Continuation<TResult, TContinuationResult> {
    /**
     * Called with the previously completed task the receiver of this continuation is attached to.
     */
    TContinuationResult then(@NonNull Task<TResult> task) throws Exception;
}
