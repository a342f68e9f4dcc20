/*
 * Deferred onCreate call that DelegateFragment queues at level 1 and replays on its delegate, with
 * the creation bundle, once the delegate exists.
 */
package dynamic;

import android.os.Bundle;

public final class CreateAction implements PendingAction {
    public final Bundle bundle;
    public final DelegateFragment fragment;

    public CreateAction(DelegateFragment delegateFragment, Bundle bundle1) {
        fragment = delegateFragment;
        bundle = bundle1;
    }

    @Override
    public final int level() {
        return 1;
    }

    @Override
    public final void run(final LifecycleDelegate lifecycleDelegate) {
        DelegateFragment.getDelegateOf(fragment).onCreate(bundle);
    }
}
