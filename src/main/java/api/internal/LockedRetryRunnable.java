package api.internal;

import com.google.android.gms.common.api.internal.core13_2;

/**
 * Runs the owner's next step while holding its lock.
 */
public final class LockedRetryRunnable implements Runnable {
  public final core13_2 owner;

  public LockedRetryRunnable(core13_2 owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // The lock is released in finally, so a throwing step cannot leave it held.
    core13_2.core24(owner).lock();
    try {
      core13_2.core30(owner);
    } finally {
      core13_2.core24(owner).unlock();
    }
  }
}
