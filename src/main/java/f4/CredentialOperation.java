package f4;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.annotation.KeepForSdk;

import com.google.android.gms.common.api.Result;

import com.google.android.gms.auth.api.Auth;

/**
 * Base for credentials calls bound to CREDENTIALS_API; subclasses supply only doExecute.
 */
public abstract class CredentialOperation
    extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl {

  public CredentialOperation(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
    super(Auth.CREDENTIALS_API, googleApiClient);
  }

  @Override
  public final void core24(com.google.android.gms.common.api.Api.AnyClient genericClient)
      throws RemoteException {
    // Assumes the client is a SignInClient whose service is a CredentialsServiceProxy; otherwise
    // ClassCastException.
    SignInClient client = (SignInClient) genericClient;
    doExecute(client.getContext(), (CredentialsServiceProxy) client.getService());
  }

  public abstract void doExecute(Context context, CredentialsServiceProxy serviceProxy)
      throws DeadObjectException, RemoteException;

  @KeepForSdk
  @Override
  public final void core2(Object result) {
    // Narrows the untyped result to Result before the base class handles it.
    super.core2((Result) result);
  }
}
