package api.internal;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

/** Callback for connect events. */
public interface ConnectionCallbacks {

  /**
   * The connect event has succeeded.
   *
   * @param info optional bundle of data.
   */
  void onConnected(@Nullable Bundle info);

  /**
   * The connect event has been suspended.
   *
   * @param cause the cause for the suspension.
   * @param goingAway an additional flag passed with the suspension.
   */
  void onConnectionSuspended(int cause, boolean goingAway);

  /**
   * The connect event has failed.
   *
   * @param result the reason for the failure.
   */
  void onConnectionFailed(ConnectionResult result);
}
