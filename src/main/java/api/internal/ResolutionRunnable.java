/*
 * Tries to resolve one pending error on the main thread and takes the first route that applies.
 * When y0 is true it starts the resolution activity with request code 1. When an error resolution
 * intent exists it shows the availability dialog with request code 2. When v0 is 18 it shows a
 * dialog with a dismiss listener. Otherwise it reports the failure.
 */
package api.internal;

import android.app.Dialog;

import androidx.annotation.MainThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import api.common.Checks;

public final class ResolutionRunnable implements Runnable {
  public final ResolutionHelper owner;
  public final PendingError error;

  public ResolutionRunnable(ResolutionHelper self, PendingError task) {
    owner = self;
    error = task;
  }

  @Override
  @MainThread
  public final void run() {
    // If the owner is not between core12 and core13, nothing happens and the pending error stays
    // set.
    if (!owner.resolving) {
      return;
    }

    ConnectionResult result = error.getResult();

    if (result.y0()) { // Try to recover from the error.
      LifecycleCallback callback = owner;
      callback.core2.startActivityForResult(GoogleApiActivity.core2(callback.core3(),
          Checks.requireNotNull(result.x0()), error.getClientId(), false), 1);
    } else if (owner.apiAvailability.getErrorResolutionIntent(owner.core3(), result.v0(), null) != null) {
      owner.apiAvailability.showErrorDialogFragment(owner.core3(), owner.core2,
          result.v0(), 2, owner);
    } else if (result.v0() == 18) {
      Dialog dialog = owner.apiAvailability.getErrorDialog(owner.core3(), owner);
      owner.apiAvailability.registerDismissListener(owner.core3().getApplicationContext(),
          new DialogDismissListener(this, dialog));
    } else {
      ResolutionHelper.reportFailure(owner, result, error.getClientId());
    }
  }
}
