/*
 * Deferred onStart call at level 4; onStop without a delegate drops it, along with any resume
 * queued after it.
 */
package dynamic;

public final class StartAction implements PendingAction {
    public final DelegateFragment fragment;

    public StartAction(DelegateFragment delegateFragment) {
        fragment = delegateFragment;
    }

    @Override
    public final int level() {
        return 4;
    }

    @Override
    public final void run(final LifecycleDelegate lifecycleDelegate) {
        DelegateFragment.getDelegateOf(fragment).onStart();
    }
}
