/*
 * Receives an attestation reply from the remote side. It wraps the status and payload in an
 * AttestationResultImpl and passes that to setResult on the method that created it.
 */
package safetynet;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.zza;

public final class AttestationCallback extends SafetyNetCallbacksStub {
    public final SafetyNetApiImpl.AttestationMethod callback;

    public AttestationCallback(SafetyNetApiImpl.AttestationMethod method) {
        this.callback = method;
    }

    @Override
    public final void onAttestationResult(Status status, zza data) {
        this.callback.setResult(new SafetyNetApiImpl.AttestationResultImpl(status, data));
    }
}
