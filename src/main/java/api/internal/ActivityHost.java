/*
 * Wraps an Activity so callers can test and cast the host. The Activity constructor rejects null
 * through Preconditions, and the ContextWrapper constructor always throws
 * UnsupportedOperationException.
 */
package api.internal;

import android.app.Activity;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import j3.Keep;
import app.connection.Preconditions;

@Keep
public class ActivityHost {
  public final Object mHost;

  public ActivityHost(@NonNull Activity activity) {
    Preconditions.checkNotNull(activity, "Activity must not be null");
    mHost = activity;
  }

  @Keep
  public ActivityHost(@NonNull ContextWrapper contextWrapper) {
    throw new UnsupportedOperationException();
  }

  public final boolean isActivity() {
    return mHost instanceof Activity;
  }

  @NonNull
  public final Activity getActivity() {
    return (Activity) mHost;
  }

  public final boolean isFragmentActivity() {
    return mHost instanceof FragmentActivity;
  }

  /**
   * Check isFragmentActivity first, because this cast throws ClassCastException when the host is a
   * plain Activity.
   */
  @NonNull
  public final FragmentActivity getFragmentActivity() {
    return (FragmentActivity) mHost;
  }
}
