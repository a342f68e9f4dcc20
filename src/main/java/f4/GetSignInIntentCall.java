/*
 * Carries one get-sign-in-intent request to the connected sign-in service. When the framework
 * calls accept with the service client and a task source, the task source is wrapped in a
 * SignInIntentCallbackImpl, and the callback and request go out through the service proxy. The
 * proxy sends them as transaction 3, and the reply later completes the task with a PendingIntent.
 */
package f4;

import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;

import com.google.android.gms.common.internal.GmsClient;
import app.connection.Preconditions;

import com.google.android.gms.common.api.internal.RemoteCall;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class GetSignInIntentCall implements RemoteCall {

  public final SignInClientImpl api;
  public final GetSignInIntentRequest request;

  @Override
  public final void accept(Object o, Object o1) throws RemoteException {
    SignInClientImpl signInClient = api;
    GetSignInIntentRequest getSignInIntentRequest = request;
    GmsClient baseClient = (SignInServiceClient) o;
    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o1;
    SignInIntentCallbackImpl signInIntentCallbackImpl =
        new SignInIntentCallbackImpl(signInClient, taskCompletionSource);
    ((SignInServiceProxy) baseClient.getService())
        .getSignInIntent(signInIntentCallbackImpl, Preconditions.checkNotNull(getSignInIntentRequest));
  }

  public GetSignInIntentCall(SignInClientImpl signInClient, GetSignInIntentRequest getSignInIntentRequest) {
    this.api = signInClient;
    this.request = getSignInIntentRequest;
  }
}
