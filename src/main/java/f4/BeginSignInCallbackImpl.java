/*
 * Receives the service's reply to a begin-sign-in call and settles the held task through
 * TaskUtil.setResultOrApiException. A successful status sets the result, and any other status
 * fails the task with an ApiException. The sign-in client argument is not kept.
 */
package f4;

import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.TaskUtil;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class BeginSignInCallbackImpl extends BeginSignInCallbackStub {

  public final TaskCompletionSource taskSource;

  public BeginSignInCallbackImpl(SignInClientImpl signInClient,
      TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void onBeginSignInResult(Status status,
      BeginSignInResult beginSignInResult) throws RemoteException {
    TaskUtil.setResultOrApiException(status, beginSignInResult, taskSource);
  }
}
