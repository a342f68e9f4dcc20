/*
 * Delays core22_2.core26 for a manager with a stored int result code until the task runs wherever
 * it is posted.
 */
package api.internal;

import com.google.android.gms.common.api.internal.core22_2;

public final class StatusRunnable implements Runnable {
  public final core22_2 manager;
  public final int resultCode;

  public StatusRunnable(core22_2 manager, int resultCode) {
    this.manager = manager;
    this.resultCode = resultCode;
  }

  @Override
  public final void run() {
    core22_2.core26(manager, resultCode);
  }
}
