/*
 * Queued request that calls the remote service's getVerifyApps. The reply returns through the
 * VerifyAppsCallback that VerifyAppsMethod creates, which turns it into a VerifyAppsResponseImpl.
 * The api argument is not stored.
 */
package safetynet;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.internal.GmsClient;

public final class GetVerifyAppsCall extends SafetyNetApiImpl.VerifyAppsMethod {
    public GetVerifyAppsCall(SafetyNetApiImpl api, GoogleApiClient client) {
        super(client);
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient anyClient) throws RemoteException {
        GmsClient serviceClient = (SafetyNetClientImpl) anyClient;
        ISafetyNetCallbacks callback = this.callback;
        ((ISafetyNetService) serviceClient.getService()).getVerifyApps(callback);
    }
}
