package api.internal;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import j3.Keep;

/**
 * Host-side view of a fragment that keeps LifecycleCallbacks under names.
 */
@Keep
public interface LifecycleFragment {
  /**
   * Registers a callback under the given name.
   */
  @Keep
  void addCallback(@NonNull String name, @NonNull LifecycleCallback callback);

  /**
   * Returns the {@link LifecycleCallback} registered under the given name, or null.
   */
  @Keep
  @Nullable
  <T extends LifecycleCallback> T getCallback(@NonNull String name, @NonNull Class<T> type);

  /**
   * ResolutionRunnable passes request code 1 here. ResolutionHelper.core7 tells its codes 1 and 2
   * apart.
   */
  @Keep
  void startActivityForResult(@NonNull Intent intent, int requestCode);

  /**
   * Returns the {@link Activity} of this fragment. May be null.
   */
  @Keep
  @Nullable
  Activity getActivity();

  @Keep
  boolean isStarted();

  @Keep
  boolean isCreated();
}
