/*
 * Runs execute while holding the lock that core16_2.core27 returns for the manager, and releases
 * it in finally. A pending interrupt skips execute and clears the flag. A RuntimeException goes to
 * core16_2.core22(mManager).core22 instead of leaving run.
 */
package api.internal;

import androidx.annotation.WorkerThread;

public abstract class LockedRunnable implements Runnable {
  public final com.google.android.gms.common.api.internal.core16_2 mManager;

  public LockedRunnable(com.google.android.gms.common.api.internal.core16_2 manager, ManagerContext context) {
    mManager = manager;
  }

  @WorkerThread
  public abstract void execute();

  @Override
  @WorkerThread
  public final void run() {
    com.google.android.gms.common.api.internal.core16_2.core27(mManager).lock();
    try {
      if (Thread.interrupted()) {
        return;
      }

      execute();
    } catch (RuntimeException e) {
      com.google.android.gms.common.api.internal.core16_2.core22(mManager).core22(e);
    } finally {
      com.google.android.gms.common.api.internal.core16_2.core27(mManager).unlock();
    }
  }
}
