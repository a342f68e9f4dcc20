/*
 * Cancel handler that, when invoked, marks the completion source held by its CancelSource as
 * canceled.
 */
package tasks;

public final class CancelSourceHandler implements CancelHandler {
    public final CancelSource source;

    public CancelSourceHandler(CancelSource source) {
        this.source = source;
    }

    @Override
    public final void onCancel() {
        CancelSource.getCompletionSource(source).setCanceled();
    }
}
