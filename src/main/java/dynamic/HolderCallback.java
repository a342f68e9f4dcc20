/*
 * Receives the delegate requested through DelegateFragment.createDelegate and brings the fragment
 * up to date with the calls it missed.
 */
package dynamic;

import java.util.LinkedList;

public final class HolderCallback implements DelegateCallback {
    public final DelegateFragment fragment;

    public HolderCallback(final DelegateFragment delegateFragment) {
        fragment = delegateFragment;
    }

    @Override
    public final void onDelegateCreated(final LifecycleDelegate lifecycleDelegate) {
        // Stored before the replay, because each action reads the delegate back through the
        // fragment rather than from its argument.
        DelegateFragment.setDelegate(fragment, lifecycleDelegate);
        // Replay everything that was queued while the delegate did not exist yet
        for (final PendingAction pendingAction : (LinkedList<PendingAction>) DelegateFragment.getPendingActions(fragment)) {
            pendingAction.run(DelegateFragment.getDelegateOf(fragment));
        }
        // Emptying the queue after the loop and dropping savedState leaves the fragment forwarding
        // later calls directly.
        DelegateFragment.getPendingActions(fragment).clear();
        DelegateFragment.clearSavedState(fragment, null);
    }
}
