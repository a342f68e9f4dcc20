/*
 * Forwards one client's connection events to its core13_2 owner, taking the owner's core24 lock
 * for each event so it runs in turn with other code holding that lock. Both connect and failure
 * store a result through core26 and then call core30.
 */
package api.internal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.core13_2;

/**
 * Reports connection events to the owner while holding its lock.
 */
public final class ManagerConnectionCallbacks implements ConnectionCallbacks {
  public final core13_2 owner;

  public ManagerConnectionCallbacks(core13_2 manager,
      SignInRetryCallbacks signInRetryCallbacks) {
    owner = manager;
  }

  @Override
  public final void onConnected(@Nullable Bundle connectionHint) {
    core13_2.core24(owner).lock();
    try {
      // A successful connect is stored as ConnectionResult.C and then takes the same core30 path
      // as a failure.
      core13_2.core26(owner, ConnectionResult.C);
      core13_2.core30(owner);
    } finally {
      core13_2.core24(owner).unlock();
    }
  }

  @Override
  public final void onConnectionSuspended(int cause, boolean lostBinder) {
    core13_2.core24(owner).lock();
    try {
      // When core31 is true the suspension goes to core28 with core27 cleared; otherwise core27 is
      // set and only the object from core22 receives core30 with the cause.
      if (core13_2.core31(owner)) {
        core13_2.core27(owner, false);
        core13_2.core28(owner, cause, lostBinder);
      } else {
        core13_2.core27(owner, true);
        core13_2.core22(owner).core30(cause);
      }
    } finally {
      core13_2.core24(owner).unlock();
    }
  }

  @Override
  public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    core13_2.core24(owner).lock();
    try {
      core13_2.core26(owner, connectionResult);
      core13_2.core30(owner);
    } finally {
      core13_2.core24(owner).unlock();
    }
  }
}
