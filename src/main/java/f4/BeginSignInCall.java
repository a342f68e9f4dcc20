/*
 * Carries one begin-sign-in request to the connected sign-in service. When the framework calls
 * accept with the service client and a task source, the task source is wrapped in a callback, and
 * the callback and request go out through the service proxy. The service's reply then reaches that
 * callback, which completes the task.
 */
package f4;

import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;

import com.google.android.gms.common.internal.GmsClient;
import app.connection.Preconditions;

import com.google.android.gms.common.api.internal.RemoteCall;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class BeginSignInCall implements RemoteCall {

  public final SignInClientImpl api;
  public final BeginSignInRequest request;

  @Override
  public final void accept(Object o, Object o1) throws RemoteException {
    SignInClientImpl signInClient = api;
    BeginSignInRequest beginSignInRequest = request;
    GmsClient baseClient = (SignInServiceClient) o;
    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o1;
    BeginSignInCallbackImpl beginSignInCallbackImpl =
        new BeginSignInCallbackImpl(signInClient, taskCompletionSource);
    ((SignInServiceProxy) baseClient.getService())
        .beginSignIn(beginSignInCallbackImpl, Preconditions.checkNotNull(beginSignInRequest));
  }

  public BeginSignInCall(SignInClientImpl signInClient, BeginSignInRequest beginSignInRequest) {
    this.api = signInClient;
    this.request = beginSignInRequest;
  }
}
