/*
 * Base callback in which every credentials reply throws UnsupportedOperationException; subclasses
 * override only the replies they expect.
 */
package f4;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public class UnsupportedCredentialsCallbacks extends CredentialsCallbackStub {
    @Override
    public void onCredentialResult(Status status, Credential credential) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onStatus(Status status) {
        throw new UnsupportedOperationException();
    }

    /**
     * Because this method is final, no subclass can accept a transaction that carries a status and
     * a message, so one always throws.
     */
    @Override
    public final void onStatusWithMessage(Status status, String str) {
        throw new UnsupportedOperationException();
    }
}
