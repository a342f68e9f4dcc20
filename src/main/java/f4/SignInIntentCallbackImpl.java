/*
 * Settles one task from a sign-in-intent reply. A successful status makes the PendingIntent the
 * result, and any other status sets an ApiException. The sign-in client argument is not kept.
 */
package f4;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.TaskUtil;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class SignInIntentCallbackImpl extends SignInIntentCallbackStub {

  public final TaskCompletionSource taskSource;

  public SignInIntentCallbackImpl(SignInClientImpl signInClient,
      TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void onSignInIntent(Status status,
      PendingIntent pendingIntent) throws RemoteException {
    TaskUtil.setResultOrApiException(status, pendingIntent, taskSource);
  }
}
