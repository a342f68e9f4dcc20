/*
 * Requests stored credentials that match a CredentialRequest. The reply comes through a
 * CredentialRequestCallback, which turns it into a CredentialResult that completes this operation.
 */
package f4;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;

public final class RequestCredentialsOperation extends CredentialOperation {
    public final CredentialRequest request;

    @Override
    public final void execute(Context context, CredentialsService credentialsService) throws RemoteException {
        // The callback is bound to this operation, so whichever reply arrives completes it.
        credentialsService.requestCredentials(new CredentialRequestCallback(this), this.request);
    }

    public RequestCredentialsOperation(CredentialsClientImpl clientContext, GoogleApiClient googleApiClient, CredentialRequest credentialRequest) {
        super(googleApiClient);
        this.request = credentialRequest;
    }

    @Override
    public final Result createFailedResult(Status status) {
        // Failures produce a CredentialResult with a null credential, so callers always receive
        // the same result type.
        return new CredentialResult(status, null);
    }
}
