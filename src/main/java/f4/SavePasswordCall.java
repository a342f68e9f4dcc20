/*
 * Carries one save-password request to the credential-saving service. accept wraps the framework's
 * task source in a SavePasswordCallbackImpl and sends it with the request through
 * CredentialSavingServiceProxy. The request already carries the session id set by
 * CredentialSavingClient.
 */
package f4;

import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.SavePasswordRequest;

import com.google.android.gms.common.internal.GmsClient;
import app.connection.Preconditions;

import com.google.android.gms.common.api.internal.RemoteCall;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class SavePasswordCall implements RemoteCall {

  public final CredentialSavingClient client;
  public final SavePasswordRequest request;

  @Override
  public final void accept(Object o, Object o1) throws RemoteException {
    SavePasswordRequest savePasswordRequest = request;
    GmsClient baseClient = (CredentialSavingServiceClient) o;
    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o1;
    SavePasswordCallbackImpl savePasswordCallbackImpl =
        new SavePasswordCallbackImpl(client, taskCompletionSource);
    ((CredentialSavingServiceProxy) baseClient.getService()).savePassword(
        savePasswordCallbackImpl, Preconditions.checkNotNull(savePasswordRequest));
  }

  public SavePasswordCall(CredentialSavingClient client, SavePasswordRequest request) {
    this.client = client;
    this.request = request;
  }
}
