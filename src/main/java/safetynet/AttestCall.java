/*
 * Carries one attestation request. It holds the caller's bytes and an optional key. When the
 * client runs it, it sends both, together with the callback built by AttestationMethod, to the
 * remote service. The answer comes back later through that callback.
 */
package safetynet;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AttestCall extends SafetyNetApiImpl.AttestationMethod {
    public final String apiKey;
    public final byte[] bytes;

    public AttestCall(GoogleApiClient client, byte[] bArr, String str) {
        super(client);
        this.bytes = bArr;
        this.apiKey = str;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient anyClient) throws RemoteException {
        SafetyNetClientImpl clientImpl = (SafetyNetClientImpl) anyClient;
        ISafetyNetCallbacks callback = this.callback;
        byte[] bArr = this.bytes;
        // A null or empty key falls back to the client's value for the ATTEST_API_KEY metadata
        // name, so any non-empty key passed in takes precedence.
        String key = TextUtils.isEmpty(this.apiKey) ? clientImpl.getMetadataValue("com.google.android.safetynet.ATTEST_API_KEY") : this.apiKey;
        ((ISafetyNetService) clientImpl.getService()).attest(callback, bArr, key);
    }
}
