/*
 * Forwards a fragment's lifecycle calls to a LifecycleDelegate that a subclass supplies through
 * createDelegate, possibly later than the calls arrive. Until then, onInflate, onCreate,
 * onCreateView, onStart and onResume become PendingAction objects kept in arrival order, and
 * incoming state bundles are merged into savedState. Teardown calls trim matching entries from the
 * tail of that queue instead of reaching a delegate. When HolderCallback receives the delegate it
 * stores it, replays the queue and clears both. Static accessors give the action classes and the
 * callback access to these fields.
 */
package dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;

import j3.Keep;
import com.google.android.gms.common.GoogleApiAvailability;
import internal.ErrorStrings;

@Keep
public abstract class DelegateFragment<T extends LifecycleDelegate> {
    /**
     * The one callback handed to every createDelegate request; it is what installs the delegate.
     */
    public final DelegateCallback<T> delegateCallback = new HolderCallback(this);
    public T delegate;
    /**
     * Created lazily by queueAction; entries are appended in the order the lifecycle calls came
     * in.
     */
    public LinkedList<PendingAction> pendingActions;
    /**
     * Merge of every non-null bundle seen before the delegate existed; onSaveInstanceState hands
     * it back in the delegate's place.
     */
    @Nullable
    public Bundle savedState;

    /**
     * Builds a fallback UI inside frameLayout from the current Google Play services availability
     * code: a vertical LinearLayout with the error text and, only when a resolution intent exists
     * for that code, a button labelled with the action text that launches it through
     * ResolutionClickListener. Every layout param uses -2, which is WRAP_CONTENT.
     */
    @Keep
    public static void addErrorViews(@NonNull FrameLayout frameLayout) {
        final GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        final Context context = frameLayout.getContext();
        final int availabilityCode = instance.isGooglePlayServicesAvailable(context);
        final String error = ErrorStrings.getErrorMessage(context, availabilityCode);
        final String error2 = ErrorStrings.getErrorActionText(context, availabilityCode);
        final LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        frameLayout.addView(linearLayout);
        final TextView textView = new TextView(frameLayout.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        textView.setText(error);
        linearLayout.addView(textView);
        final Intent errorResolutionIntent = instance.getErrorResolutionIntent(context, availabilityCode, null);
        if (errorResolutionIntent != null) {
            final Button button = new Button(context);
            button.setId(android.R.id.button1);
            button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            button.setText(error2);
            linearLayout.addView(button);
            button.setOnClickListener(new ResolutionClickListener(context, errorResolutionIntent));
        }
    }

    @Keep
    public DelegateFragment() {
    }

    // Runs the action at once if the delegate exists, else queues it and asks for the delegate
    public final void queueAction(@Nullable final Bundle bundle, final PendingAction pendingAction) {
        final T delegate = this.delegate;
        if (delegate != null) {
            pendingAction.run(delegate);
            return;
        }
        if (pendingActions == null) {
            pendingActions = new LinkedList<>();
        }
        pendingActions.add(pendingAction);
        if (bundle != null) {
            // The first bundle is cloned so later changes to the caller's Bundle do not alter the
            // stored state; later bundles are merged in, and their keys replace earlier ones.
            if (savedState == null) {
                savedState = (Bundle) bundle.clone();
            } else {
                savedState.putAll(bundle);
            }
        }
        // Requested again on every queued call; if the callback fires synchronously, the action
        // just queued runs before this method returns.
        createDelegate(delegateCallback);
    }

    @Keep
    public void onPause() {
        if (delegate != null) {
            delegate.onPause();
        } else {
            // Without a delegate, pausing cancels a queued resume instead: entries at level 5 are
            // dropped from the tail.
            removePendingActions(5);
        }
    }

    @Keep
    public void onResume() {
        queueAction(null, new ResumeAction(this));
    }

    @Keep
    public void onSaveInstanceState(@NonNull final Bundle bundle) {
        if (delegate != null) {
            delegate.onSaveInstanceState(bundle);
            return;
        }
        // Before the delegate exists, the merged bundles from earlier calls are handed back so
        // that state survives a recreation.
        if (savedState != null) {
            bundle.putAll(savedState);
        }
    }

    @Keep
    public void onStart() {
        queueAction(null, new StartAction(this));
    }

    @Keep
    public void onStop() {
        if (delegate != null) {
            delegate.onStop();
        } else {
            removePendingActions(4);
        }
    }

    // Drops queued actions from the given lifecycle level onwards
    public final void removePendingActions(final int level) {
        // Only the tail is examined, so removal stops at the first lower level. Example: the queue
        // Inflate(0), Create(1), CreateView(2), Start(4), Resume(5) trimmed with level 2 keeps
        // Inflate and Create.
        while (!pendingActions.isEmpty() && pendingActions.getLast().level() >= level) {
            pendingActions.removeLast();
        }
    }

    @Keep
    public abstract void createDelegate(@NonNull final DelegateCallback<T> delegateCallback);

    @NonNull
    @Keep
    public T getDelegate() {
        return delegate;
    }

    @Keep
    public void showErrorView(@NonNull FrameLayout frameLayout) {
        addErrorViews(frameLayout);
    }

    @Keep
    public void onCreate(@Nullable final Bundle bundle) {
        queueAction(bundle, new CreateAction(this, bundle));
    }

    @Keep
    public void onInflate(@NonNull final Activity activity, @NonNull final Bundle bundle, @Nullable final Bundle bundle2) {
        queueAction(bundle2, new InflateAction(this, activity, bundle, bundle2));
    }

    @Keep
    public void onLowMemory() {
        if (delegate != null) {
            delegate.onLowMemory();
        }
    }

    @NonNull
    @Keep
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        final FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
        // The frame is returned at once; CreateViewAction fills it when the delegate runs the view
        // creation.
        queueAction(bundle, new CreateViewAction(this, frameLayout, layoutInflater, viewGroup, bundle));
        // Still null means createDelegate did not deliver synchronously, so the error UI fills the
        // frame until the replay replaces it.
        if (delegate == null) {
            showErrorView(frameLayout);
        }
        return frameLayout;
    }

    @Keep
    public void onDestroyView() {
        if (delegate != null) {
            delegate.onDestroyView();
        } else {
            removePendingActions(2);
        }
    }

    @Keep
    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        } else {
            // Level 1 removes everything except a queued inflate.
            removePendingActions(1);
        }
    }

    /**
     * These static accessors let the action classes and HolderCallback read and write the
     * fragment's fields.
     */
    public static LifecycleDelegate getDelegateOf(final DelegateFragment delegateFragment) {
        return delegateFragment.delegate;
    }

    public static LinkedList getPendingActions(final DelegateFragment delegateFragment) {
        return delegateFragment.pendingActions;
    }

    public static void setDelegate(final DelegateFragment delegateFragment, final LifecycleDelegate delegate) {
        delegateFragment.delegate = delegate;
    }

    public static void clearSavedState(final DelegateFragment delegateFragment, final Bundle savedState) {
        delegateFragment.savedState = null;
    }
}
