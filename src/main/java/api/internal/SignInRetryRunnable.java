/*
 * Delays a call to core22_2.core25 on its owner until the task is run.
 */
package api.internal;

import com.google.android.gms.common.api.internal.core22_2;

public final class SignInRetryRunnable implements Runnable {
  public final core22_2 owner;

  public SignInRetryRunnable(core22_2 owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    core22_2.core25(owner);
  }
}
