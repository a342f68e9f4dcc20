/*
 * Asks the remote service to save one credential, wrapped in a zbu for transport; the reply
 * arrives through a StatusCallbackAdapter and is reported as a Status.
 */
package f4;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth_api.zbu;

import com.google.android.gms.common.api.Result;

public final class StoreCredentialOperation extends CredentialOperation {
    public final Credential credential;

    @Override
    public final Result createFailedResult(Status status) {
        // Failure results are the bare Status, the same type as a normal reply.
        return status;
    }

    @Override
    public final void execute(Context context, CredentialsService credentialsService) throws RemoteException {
        // The adapter holds this operation so that the service reply can complete it.
        credentialsService.storeCredential(new StatusCallbackAdapter(this), new zbu(this.credential));
    }

    public StoreCredentialOperation(CredentialsClientImpl clientContext, GoogleApiClient googleApiClient, Credential credential) {
        super(googleApiClient);
        this.credential = credential;
    }
}
