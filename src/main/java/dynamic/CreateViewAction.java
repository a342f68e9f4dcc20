/*
 * Deferred onCreateView call at level 2: it fills the FrameLayout that
 * DelegateFragment.onCreateView has already returned with the delegate's real view.
 */
package dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class CreateViewAction implements PendingAction {
    public final ViewGroup container;
    public final Bundle bundle;
    public final LayoutInflater inflater;
    public final DelegateFragment fragment;
    public final FrameLayout layout;

    @Override
    public final void run(final LifecycleDelegate lifecycleDelegate) {
        // Clearing first removes any error views added while the delegate was missing, so the
        // frame ends up holding only the delegate's view.
        layout.removeAllViews();
        layout.addView(DelegateFragment.getDelegateOf(fragment).onCreateView(inflater, container, bundle));
    }

    public CreateViewAction(DelegateFragment delegateFragment, FrameLayout frameLayout, LayoutInflater layoutInflater1, ViewGroup viewGroup, Bundle bundle1) {
        fragment = delegateFragment;
        layout = frameLayout;
        inflater = layoutInflater1;
        container = viewGroup;
        bundle = bundle1;
    }

    @Override
    public final int level() {
        return 2;
    }
}
