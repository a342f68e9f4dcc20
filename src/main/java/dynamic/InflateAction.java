/*
 * Deferred onInflate call at level 0, the lowest, so none of the teardown trimming in
 * DelegateFragment removes it.
 */
package dynamic;

import android.app.Activity;
import android.os.Bundle;

public final class InflateAction implements PendingAction {
    /**
     * Third argument of onInflate, the bundle that DelegateFragment also merges into its saved
     * state.
     */
    public final Bundle savedInstanceState;
    public final Activity activity;
    public final Bundle bundle;
    public final DelegateFragment fragment;

    @Override
    public final void run(final LifecycleDelegate lifecycleDelegate) {
        DelegateFragment.getDelegateOf(fragment).onInflate(activity, bundle, savedInstanceState);
    }

    public InflateAction(DelegateFragment delegateFragment, Activity activity1, Bundle bundle1, Bundle bundle2) {
        fragment = delegateFragment;
        activity = activity1;
        bundle = bundle1;
        savedInstanceState = bundle2;
    }

    @Override
    public final int level() {
        return 0;
    }
}
