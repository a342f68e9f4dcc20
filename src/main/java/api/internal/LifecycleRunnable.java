/*
 * Does the same catch-up for a zzb host, with zzb.core2 giving the state and zzb.core5 the saved
 * bundles.
 */
package api.internal;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzb;

/**
 * Brings a callback up to the lifecycle state of its host.
 */
public final class LifecycleRunnable implements Runnable {
  public final LifecycleCallback callback;
  public final String key;
  public final zzb manager;

  public LifecycleRunnable(zzb manager, LifecycleCallback callback, String key) {
    this.manager = manager;
    this.callback = callback;
    this.key = key;
  }

  @Override
  public final void run() {
    if (zzb.core2(manager) > 0) {
      callback.core8(zzb.core5(manager) != null ?
          zzb.core5(manager).getBundle(key) : null);
    }

    // The thresholds add up, so at state 5 all of core12, core10, core13 and core9 run after
    // core8, in that order.
    if (zzb.core2(manager) >= 2) callback.core12();
    if (zzb.core2(manager) >= 3) callback.core10();
    if (zzb.core2(manager) >= 4) callback.core13();
    if (zzb.core2(manager) >= 5) callback.core9();
  }
}
