/*
 * Tracks at most one unresolved connection failure and drives its resolution. postResolution
 * stores the failure and posts a ResolutionRunnable to the main looper. That runnable starts an
 * activity with request code 1 or shows a dialog with request code 2. core7 gets the outcome and
 * either finishes the resolution or reports a failure, and both clear the pending error. core11
 * and core8 carry the pending error through a saved Bundle.
 */
package api.internal;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.concurrent.atomic.AtomicReference;

import api.availability.ApiAvailability;
import j4.LooperHandler;
import com.google.android.gms.common.annotation.KeepForSdk;

public abstract class ResolutionHelper extends LifecycleCallback
    implements DialogInterface.OnCancelListener {
  /**
   * Set true in core12 and false in core13; ResolutionRunnable does nothing while it is false.
   */
  public volatile boolean resolving;
  /**
   * Holds the single pending failure or null. postResolution stores a failure only when this is
   * empty, and notifyFailure and finishResolution reset it.
   */
  public final AtomicReference<PendingError> pendingError = new AtomicReference<PendingError>(null);
  public final Handler handler = new LooperHandler(Looper.getMainLooper());
  public final ApiAvailability apiAvailability;

  @KeepForSdk
  public ResolutionHelper(LifecycleFragment lifecycleFragment, ApiAvailability availability) {
    super(lifecycleFragment);
    this.apiAvailability = availability;
  }

  @Override
  public final void core7(int requestCode, int resultCode, Intent data) {
    // Request code 1 answers the resolution activity and 2 answers the error dialog, both started
    // by ResolutionRunnable. Any other code just reports the pending error if there is one.
    PendingError task = pendingError.get();
    switch (requestCode) {
      case 1: {
        if (resultCode == Activity.RESULT_OK) {
          finishResolution();
        } else if (resultCode == Activity.RESULT_CANCELED) {
          if (task == null) {
            return; // Nothing to do here!
          }

          // The code defaults to CANCELED unless the returned intent carries the detail extra, and
          // the message is the pending result's toString.
          int errorCode = ConnectionResult.CANCELED;
          if (data != null) {
            errorCode = data.getIntExtra("<<ResolutionFailureErrorDetail>>",
                ConnectionResult.CANCELED);
          }

          ConnectionResult result = new ConnectionResult(
              errorCode, null, task.getResult().toString());

          notifyFailure(result, getClientId(task));
        } else if (task != null) {
          notifyFailure(task.getResult(), task.getClientId());
        }
        break;
      }
      case 2: {
        // Rechecks availability with the context from core3; a success finishes the resolution
        // even when no error was pending.
        int result = apiAvailability.isGooglePlayServicesAvailable(core3());
        if (result == ConnectionResult.SUCCESS) {
          finishResolution();
        } else if (task != null) {
          // The stored failure is kept rather than reported only when its v0 and the new
          // availability result are both 18. For example, v0 18 with availability 18 leaves
          // pendingError set, while v0 18 with any other availability reports it.
          if (task.getResult().v0() != 18 || result != 18) {
            notifyFailure(task.getResult(), task.getClientId());
          }
        }
        break;
      }
      default: {
        if (task != null) {
          notifyFailure(task.getResult(), task.getClientId());
        }
        break;
      }
    }
  }

  @Override
  public final void onCancel(DialogInterface unusedDialogInterface) {
    // With no pending error, the failure is reported with client id -1.
    PendingError task = pendingError.get();
    ConnectionResult result = new ConnectionResult(ConnectionResult.CANCELED, null);
    notifyFailure(result, getClientId(task));
  }

  @Override
  public final void core11(Bundle bundle) {
    super.core11(bundle);
    PendingError task = pendingError.get();
    // Nothing is written when no error is pending, so core8 later reads resolving_error as false.
    if (task == null) {
      return;
    }

    bundle.putBoolean("resolving_error", true);
    bundle.putInt("failed_client_id", task.getClientId());
    bundle.putInt("failed_status", task.getResult().v0());
    bundle.putParcelable("failed_resolution", task.getResult().x0());
  }

  @Override
  public final void core8(@Nullable Bundle bundle) {
    super.core8(bundle);
    // A null bundle leaves pendingError untouched, and a bundle without resolving_error clears it
    // to null.
    if (bundle != null) {
      PendingError task = null;
      if (bundle.getBoolean("resolving_error", false)) {
        ConnectionResult result = new ConnectionResult(bundle.getInt("failed_status"),
            (PendingIntent) bundle.getParcelable("failed_resolution"));
        // A missing failed_client_id falls back to -1, the same id getClientId uses for no error.
        task = new PendingError(result, bundle.getInt("failed_client_id", -1));
      }
      pendingError.set(task);
    }
  }

  /**
   * Called when a failure is reported.
   *
   * @param result the failure result.
   * @param clientId the id of the client the failure belongs to.
   */
  public abstract void onFailure(ConnectionResult result, int clientId);

  /**
   * Called after resolution is successfully finished.
   */
  public abstract void onResolutionFinished();

  /**
   * The error is cleared before onFailure runs, so onFailure can post a new resolution that will
   * be accepted.
   */
  public final void notifyFailure(ConnectionResult result, int clientId) {
    pendingError.set(null);
    onFailure(result, clientId);
  }

  /**
   * Creates the pending error with given result and client id and posts it for handling,
   * unless another error is already pending.
   *
   * @param result the connection result of this failure.
   * @param clientId the id of the client which caused this failure.
   */
  public final void postResolution(ConnectionResult result, int clientId) {
    final PendingError task = new PendingError(result, clientId);
    // If another failure is already pending, this one is dropped and nothing is posted.
    if (pendingError.compareAndSet(null, task)) {
      handler.post(new ResolutionRunnable(this, task));
    }
  }

  public final void finishResolution() {
    pendingError.set(null);
    onResolutionFinished();
  }

  public static final int getClientId(@Nullable PendingError task) {
    if (task == null) {
      return -1;
    }

    return task.getClientId();
  }

  @Override
  public void core12() {
    super.core12();
    resolving = true;
  }

  @Override
  public void core13() {
    super.core13();
    resolving = false;
  }

  public static void reportFailure(ResolutionHelper self, ConnectionResult result, int clientId) {
    self.notifyFailure(result, clientId);
  }

  public static void finishResolutionOf(ResolutionHelper owner) {
    owner.finishResolution();
  }

}
