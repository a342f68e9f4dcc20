/*
 * Runs the step a DisconnectListener posts: the object from core22_2.core19 gets core6 with its
 * own class name followed by a signed-out message.
 */
package api.internal;

import com.google.android.gms.common.api.internal.core22_2;

/**
 * Disconnects the client because it was signed out.
 */
public final class SignOutNotifyRunnable implements Runnable {
  public final DisconnectListener owner;

  public SignOutNotifyRunnable(DisconnectListener listener) {
    this.owner = listener;
  }

  @Override
  public final void run() {
    core22_2 manager = owner.owner;
    core22_2.core19(manager).core6(
        core22_2.core19(manager).getClass().getName()
            .concat(" disconnecting because it was signed out."));
  }
}
