/*
 * Cancellation flag that callers poll with isCancellationRequested or hook with CancelHandler
 * callbacks.
 */
package tasks;

import androidx.annotation.NonNull;

public abstract class CancellationToken {

    public abstract boolean isCancellationRequested();

    @NonNull
    public abstract CancellationToken register(@NonNull CancelHandler cancelHandler);
}
