/*
 * A success listener that ignores its Void argument and runs the handler's onCancel; it also keeps
 * the token it was registered for.
 */
package tasks;

/**
 * Calls a {@link CancelHandler} once the token's source task succeeds, i.e. once it is canceled.
 */
public final class CancelRegistration implements OnSuccessListener<Void> {
    public final TaskCancellationToken token;
    public final CancelHandler handler;

    public CancelRegistration(TaskCancellationToken token, CancelHandler handler) {
        this.token = token;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(Void unused) {
        handler.onCancel();
    }
}
