/*
 * Base for credential API calls run by a GoogleApiClient under Auth.CREDENTIALS_API. When the
 * framework runs the call, doExecute casts the connected client to SignInClient and passes its
 * context and service to the subclass's execute. setResult narrows the object it is given to a
 * Result before passing it on.
 */
package f4;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.annotation.KeepForSdk;

import com.google.android.gms.common.api.Result;

import com.google.android.gms.auth.api.Auth;

public abstract class CredentialOperation
    extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl {

  public CredentialOperation(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
    super(Auth.CREDENTIALS_API, googleApiClient);
  }

  /**
   * The client connected for Auth.CREDENTIALS_API must be a SignInClient, and its service a
   * CredentialsService, or these casts throw ClassCastException.
   */
  @Override
  public final void doExecute(com.google.android.gms.common.api.Api.AnyClient genericClient)
      throws RemoteException {
    SignInClient client = (SignInClient) genericClient;
    execute(client.getContext(), (CredentialsService) client.getService());
  }

  public abstract void execute(Context context, CredentialsService serviceProxy)
      throws DeadObjectException, RemoteException;

  @KeepForSdk
  @Override
  public final void setResult(Object result) {
    super.setResult((Result) result);
  }
}
