/*
 * Immutable Result for a credential request that pairs the service status with the credential it
 * returned.
 */
package f4;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.auth.api.credentials.CredentialRequestResult;

public final class CredentialResult implements CredentialRequestResult {
    /**
     * Null whenever the reply carried only a status, as built by
     * CredentialRequestCallback.onStatus and RequestCredentialsOperation.createFailedResult.
     */
    @Nullable
    public final Credential credential;
    public final Status status;

    @Override
    @Nullable
    public final Credential getCredential() {
        return this.credential;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    public CredentialResult(Status status, @Nullable Credential credential) {
        this.status = status;
        this.credential = credential;
    }
}
