/*
 * Forwards a second client's events to the same kind of core13_2 owner under its core24 lock,
 * using core25 and core23 where ManagerConnectionCallbacks uses core26 and core22.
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
public final class ManagerConnectionListener implements ConnectionCallbacks {
  public final core13_2 owner;

  public ManagerConnectionListener(core13_2 manager,
      ListenerAccessor accessor) {
    owner = manager;
  }

  @Override
  public final void onConnected(@Nullable Bundle connectionHint) {
    core13_2.core24(owner).lock();
    try {
      // The connection hint reaches the owner before the success result is stored and core30 runs.
      core13_2.core29(owner, connectionHint);
      core13_2.core25(owner, ConnectionResult.C);
      core13_2.core30(owner);
    } finally {
      core13_2.core24(owner).unlock();
    }
  }

  @Override
  public final void onConnectionSuspended(int cause, boolean lostBinder) {
    core13_2.core24(owner).lock();
    try {
      // The suspension goes to core28 if core31 is true, or if the core20 result is null or has
      // z0() false; only when that result exists with z0() true is core27 set and core23's object
      // handed the cause.
      if (core13_2.core31(owner)
          || core13_2.core20(owner) == null || !core13_2.core20(owner).z0()) {
        core13_2.core27(owner, false);
        core13_2.core28(owner, cause, lostBinder);
      } else {
        core13_2.core27(owner, true);
        core13_2.core23(owner).core30(cause);
      }
    } finally {
      core13_2.core24(owner).unlock();
    }
  }

  @Override
  public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    core13_2.core24(owner).lock();
    try {
      core13_2.core25(owner, connectionResult);
      core13_2.core30(owner);
    } finally {
      core13_2.core24(owner).unlock();
    }
  }
}
