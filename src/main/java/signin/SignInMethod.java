/*
 * Sends a sign-in request for the connected client. doExecute passes the options given at
 * construction to the service, along with an h3.SignInResultCallbacks that is handed this method.
 */
package signin;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public final class SignInMethod extends BaseSignInMethod {
  public final Context context;
  public final GoogleSignInOptions options;

  public SignInMethod(com.google.android.gms.common.api.GoogleApiClient googleApiClient, Context context,
      GoogleSignInOptions options) {
    super(googleApiClient);
    this.context = context;
    this.options = options;
  }

  @Override
  public final void doExecute(com.google.android.gms.common.api.Api.AnyClient signInClient)
      throws RemoteException {
    // Revoke and sign-out send the client's own options, but sign-in sends the options supplied to
    // the constructor.
    SignInServiceProxy signInService =
        ((SignInServiceClient) signInClient).getService();
    SignInCallbacks callbacks = new h3.SignInResultCallbacks(this);
    signInService.signIn(callbacks, options);
  }

  /**
   * Builds a result from a status alone. The first GoogleSignInResult argument is always null here.
   */
  @Override
  public final Result createFailedResult(Status status) {
    // A failed sign-in holds no account, only the status.
    return new GoogleSignInResult(null, status);
  }
}
