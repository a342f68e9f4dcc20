/*
 * Carries one account-linking-token save to the credential-saving service. When the framework
 * calls accept with the service client and a task source, the task source is wrapped in a
 * SaveAccountLinkingTokenCallback, and the callback and request go out through
 * CredentialSavingServiceProxy. The request arrives here already carrying the session id set by
 * CredentialSavingClient.
 */
package f4;

import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;

import com.google.android.gms.common.internal.GmsClient;
import app.connection.Preconditions;

import com.google.android.gms.common.api.internal.RemoteCall;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class SaveAccountLinkingTokenCall implements RemoteCall {

  public final CredentialSavingClient client;
  public final SaveAccountLinkingTokenRequest request;

  @Override
  public final void accept(Object o, Object o1) throws RemoteException {
    SaveAccountLinkingTokenRequest saveAccountLinkingTokenRequest = request;
    GmsClient baseClient = (CredentialSavingServiceClient) o;
    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o1;
    SaveAccountLinkingTokenCallback saveAccountLinkingTokenCallback =
        new SaveAccountLinkingTokenCallback(client, taskCompletionSource);
    ((CredentialSavingServiceProxy) baseClient.getService()).saveAccountLinkingToken(
        saveAccountLinkingTokenCallback, Preconditions.checkNotNull(saveAccountLinkingTokenRequest));
  }

  public SaveAccountLinkingTokenCall(CredentialSavingClient client, SaveAccountLinkingTokenRequest request) {
    this.client = client;
    this.request = request;
  }
}
