/*
 * Receives credential-request replies from the remote service and completes the owning
 * RequestCredentialsOperation with a CredentialResult.
 */
package f4;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public final class CredentialRequestCallback extends UnsupportedCredentialsCallbacks {
    public final RequestCredentialsOperation operation;

    @Override
    public final void onCredentialResult(Status status, Credential credential) {
        this.operation.setResult(new CredentialResult(status, credential));
    }

    @Override
    public final void onStatus(Status status) {
        // A status-only reply carries no credential, so the result holds null, which is the same
        // shape RequestCredentialsOperation uses for failures.
        this.operation.setResult(new CredentialResult(status, null));
    }

    public CredentialRequestCallback(RequestCredentialsOperation requestCredentialsOperation) {
        this.operation = requestCredentialsOperation;
    }
}
