/*
 * Exposes a framework android.app.Fragment through the IFragmentWrapper binder interface by
 * extending its Stub, so the Stub's transaction dispatch lands on these methods. Each method
 * forwards straight to the held fragment. Activity, Resources and View results pass through
 * ObjectWrapper.wrap, related fragments are wrapped in new FragmentWrapper instances, and incoming
 * view wrappers are unwrapped back to View objects.
 */
package dynamic;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.Keep;
import app.connection.Preconditions;

@Keep
@SuppressLint({"NewApi"})
public final class FragmentWrapper extends IFragmentWrapper.Stub {
    // The fragment every call is delegated to; the constructor sets it.
    public Fragment fragment;

    @Override
    @NonNull
    public final IObjectWrapper getActivity() {
        return ObjectWrapper.wrap(fragment.getActivity());
    }

    @Override
    @NonNull
    public final IObjectWrapper getResources() {
        return ObjectWrapper.wrap(fragment.getResources());
    }

    @Override
    @NonNull
    public final IObjectWrapper getView() {
        return ObjectWrapper.wrap(fragment.getView());
    }

    @Override
    public final void unregisterForContextMenu(@NonNull final IObjectWrapper iObjectWrapper) {
        // The cast requires the wrapped object to be a View, otherwise a ClassCastException is
        // thrown; the result then goes through Preconditions.checkNotNull before reaching the
        // fragment.
        final View view = (View) ObjectWrapper.unwrap(iObjectWrapper);
        Preconditions.checkNotNull(view);
        fragment.unregisterForContextMenu(view);
    }

    @Override
    public final void registerForContextMenu(@NonNull final IObjectWrapper iObjectWrapper) {
        // Same unwrap-and-check sequence as unregisterForContextMenu.
        final View view = (View) ObjectWrapper.unwrap(iObjectWrapper);
        Preconditions.checkNotNull(view);
        fragment.registerForContextMenu(view);
    }

    // Returns null for a null fragment, so target and parent lookups yield null rather than a
    // wrapper around nothing.
    @Nullable
    @Keep
    public static FragmentWrapper wrap(@Nullable final Fragment fragment) {
        if (fragment != null) {
            return new FragmentWrapper(fragment);
        }
        return null;
    }

    public FragmentWrapper(Fragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public final void setRetainInstance(boolean retain) {
        fragment.setRetainInstance(retain);
    }

    @Override
    public final void startActivity(@NonNull Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public final void startActivityForResult(@NonNull Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    @Nullable
    public final IFragmentWrapper getTargetFragment() {
        // Each call builds a new wrapper, so two calls return distinct objects for the same target
        // fragment.
        return wrap(fragment.getTargetFragment());
    }

    @Override
    @Nullable
    public final String getTag() {
        return fragment.getTag();
    }

    @Override
    public final boolean isAdded() {
        return fragment.isAdded();
    }

    @Override
    @Nullable
    public final Bundle getArguments() {
        return fragment.getArguments();
    }

    @Override
    public final boolean getRetainInstance() {
        return fragment.getRetainInstance();
    }

    @Override
    public final boolean getUserVisibleHint() {
        return fragment.getUserVisibleHint();
    }

    @Override
    public final int getId() {
        return fragment.getId();
    }

    @Override
    public final int getTargetRequestCode() {
        return fragment.getTargetRequestCode();
    }

    @Override
    @Nullable
    public final IFragmentWrapper getParentFragment() {
        // Wrapped the same way as the target fragment; null when there is no parent.
        return wrap(fragment.getParentFragment());
    }

    @Override
    public final boolean isRemoving() {
        return fragment.isRemoving();
    }

    @Override
    public final boolean isResumed() {
        return fragment.isResumed();
    }

    @Override
    public final boolean isDetached() {
        return fragment.isDetached();
    }

    @Override
    public final void setHasOptionsMenu(boolean hasMenu) {
        fragment.setHasOptionsMenu(hasMenu);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        fragment.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final boolean isHidden() {
        return fragment.isHidden();
    }

    @Override
    public final void setMenuVisibility(boolean menuVisible) {
        fragment.setMenuVisibility(menuVisible);
    }

    @Override
    public final boolean isVisible() {
        return fragment.isVisible();
    }

    @Override
    public final boolean isInLayout() {
        return fragment.isInLayout();
    }
}
