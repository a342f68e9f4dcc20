/*
 * Queued request that sends its site key, with the RecaptchaCallback built by RecaptchaMethod, to
 * the remote service's verifyRecaptcha. verifyWithRecaptcha has already rejected null or empty
 * keys before this object is created.
 */
package safetynet;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.internal.GmsClient;

public final class VerifyRecaptchaCall extends SafetyNetApiImpl.RecaptchaMethod {
    public final String siteKey;

    public VerifyRecaptchaCall(SafetyNetApiImpl api, GoogleApiClient client, String str) {
        super(client);
        this.siteKey = str;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient anyClient) throws RemoteException {
        GmsClient serviceClient = (SafetyNetClientImpl) anyClient;
        ISafetyNetCallbacks callback = this.callback;
        String str = this.siteKey;
        ((ISafetyNetService) serviceClient.getService()).verifyRecaptcha(callback, str);
    }
}
