package api.internal;

import app.connection.BaseClient;

import com.google.android.gms.common.api.internal.core22_2;
import com.google.android.gms.common.api.internal.core5_2;

/**
 * Posts a disconnect of the owner's client once a sign-out is reported.
 */
public final class DisconnectListener implements BaseClient.ConnectionLostListener {
  public final core22_2 owner;

  public DisconnectListener(core22_2 owner) {
    this.owner = owner;
  }

  @Override
  public final void onConnectionLost() {
    // No work happens here; the disconnect runs later on the handler from core20 of the owner's
    // core16.
    core5_2.core20(owner.core16).post(new SignOutNotifyRunnable(this));
  }
}
