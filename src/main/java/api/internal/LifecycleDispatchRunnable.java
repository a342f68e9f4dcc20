/*
 * Catches one LifecycleCallback up with its zzd host by replaying, in order, every step that the
 * host state from zzd.core9 has reached.
 */
package api.internal;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzd;

/**
 * Brings a callback up to the lifecycle state of its host.
 */
public final class LifecycleDispatchRunnable implements Runnable {
  public final LifecycleCallback callback;
  public final String key;
  public final zzd manager;

  public LifecycleDispatchRunnable(zzd manager,
      LifecycleCallback callback, String key) {
    this.manager = manager;
    this.callback = callback;
    this.key = key;
  }

  @Override
  public final void run() {
    // A state above zero runs core8 with the bundle saved under key, or null when there is none;
    // each higher threshold adds one step, so state 3 runs core8, core12, core10.
    if (zzd.core9(manager) > 0) {
      callback.core8(zzd.core10(manager) != null
          ? zzd.core10(manager).getBundle(key)
          : null);
    }
    if (zzd.core9(manager) >= 2) callback.core12();
    if (zzd.core9(manager) >= 3) callback.core10();
    if (zzd.core9(manager) >= 4) callback.core13();
    if (zzd.core9(manager) >= 5) callback.core9();
  }
}
