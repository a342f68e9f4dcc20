/*
 * Queued Safe Browsing lookup that receives its threat types already as a list. It passes that
 * list unchanged to the client's lookupUri, with the mode fixed at 1 and the stored extra value.
 */
package safetynet;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

public final class LookupUriListCall extends SafetyNetApiImpl.SafeBrowsingMethod {
    public final String extra;
    public final List threatTypes;
    public final String uri;

    public LookupUriListCall(SafetyNetApiImpl api, GoogleApiClient client, List list, String str, String str2) {
        super(client);
        this.threatTypes = list;
        this.uri = str;
        // The extra value is set to null whatever str2 holds.
        this.extra = null;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient anyClient) throws RemoteException {
        ((SafetyNetClientImpl) anyClient).lookupUri(this.callback, this.threatTypes, 1, this.uri, this.extra);
    }
}
