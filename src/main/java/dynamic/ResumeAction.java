/*
 * Deferred onResume call at level 5, the highest, so onPause without a delegate removes it from
 * the queue tail.
 */
package dynamic;

public final class ResumeAction implements PendingAction {
    public final DelegateFragment fragment;

    public ResumeAction(DelegateFragment delegateFragment) {
        fragment = delegateFragment;
    }

    @Override
    public final int level() {
        return 5;
    }

    @Override
    public final void run(final LifecycleDelegate lifecycleDelegate) {
        DelegateFragment.getDelegateOf(fragment).onResume();
    }
}
