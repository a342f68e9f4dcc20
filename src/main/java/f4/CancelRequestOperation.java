/*
 * Cancels a pending credentials request on the remote service; the reply comes back through a
 * StatusCallbackAdapter bound to this operation, and the result is a plain Status.
 */
package f4;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;

public final class CancelRequestOperation extends CredentialOperation {
    @Override
    public final Result createFailedResult(Status status) {
        // Status is itself a Result, so a failure is reported as just the failing status.
        return status;
    }

    @Override
    public final void execute(Context context, CredentialsService credentialsService) throws RemoteException {
        credentialsService.cancelRequest(new StatusCallbackAdapter(this));
    }

    public CancelRequestOperation(CredentialsClientImpl clientContext, GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }
}
