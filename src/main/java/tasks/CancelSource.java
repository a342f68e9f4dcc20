/*
 * Registers a handler wrapping itself with the token during construction; the task field
 * initializer runs first, so the handler always finds a non-null task.
 */
package tasks;

/**
 * A task source tied to a {@link CancellationToken}: canceling the token cancels the source's task.
 */
public final class CancelSource<TResult> {
    public final SettableTask<TResult> completionSource = new SettableTask<>();

    public CancelSource(CancellationToken token) {
        token.register(new CancelSourceHandler(this));
    }

    public static SettableTask getCompletionSource(CancelSource source) {
        return source.completionSource;
    }
}
