/*
 * Queued request that calls the remote service's initVerifyApps. The reply returns through the
 * VerifyAppsCallback built by VerifyAppsMethod and becomes a VerifyAppsResponseImpl. The api
 * argument is not stored.
 */
package safetynet;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.internal.GmsClient;

public final class InitVerifyAppsCall extends SafetyNetApiImpl.VerifyAppsMethod {
    public InitVerifyAppsCall(SafetyNetApiImpl api, GoogleApiClient client) {
        super(client);
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient anyClient) throws RemoteException {
        GmsClient serviceClient = (SafetyNetClientImpl) anyClient;
        ISafetyNetCallbacks callback = this.callback;
        ((ISafetyNetService) serviceClient.getService()).initVerifyApps(callback);
    }
}
