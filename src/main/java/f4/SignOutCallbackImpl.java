/*
 * Settles one task from a sign-out status through TaskUtil.setResultOrApiException, which
 * completes it on success and fails it with an ApiException otherwise. The sign-in client argument
 * is not kept.
 */
package f4;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.TaskUtil;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class SignOutCallbackImpl extends com.google.android.gms.common.api.internal.IStatusCallback.Stub {

  public final TaskCompletionSource taskSource;

  public SignOutCallbackImpl(SignInClientImpl signInClient,
      TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void onResult(Status status) throws RemoteException {
    TaskUtil.setResultOrApiException(status, taskSource);
  }
}
