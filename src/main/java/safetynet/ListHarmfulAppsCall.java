/*
 * Queued request that calls the remote service's listHarmfulApps. The reply returns through the
 * HarmfulAppsCallback built by HarmfulAppsMethod and becomes a HarmfulAppsResponseImpl. The api
 * argument is not kept.
 */
package safetynet;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.internal.GmsClient;

public final class ListHarmfulAppsCall extends SafetyNetApiImpl.HarmfulAppsMethod {
    public ListHarmfulAppsCall(SafetyNetApiImpl api, GoogleApiClient client) {
        super(client);
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient anyClient) throws RemoteException {
        GmsClient serviceClient = (SafetyNetClientImpl) anyClient;
        ISafetyNetCallbacks callback = this.callback;
        ((ISafetyNetService) serviceClient.getService()).listHarmfulApps(callback);
    }
}
