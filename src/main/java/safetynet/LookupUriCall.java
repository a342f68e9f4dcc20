/*
 * Queued Safe Browsing lookup for one URI, taking its threat types as an int array. When run, it
 * boxes the array into a list. It then passes that list, the mode, the URI, the extra string and
 * the SafeBrowsingCallback from SafeBrowsingMethod to the client's lookupUri.
 */
package safetynet;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class LookupUriCall extends SafetyNetApiImpl.SafeBrowsingMethod {
    public final String extra;
    public final int mode;
    public final int[] threatTypes;
    public final String uri;

    public LookupUriCall(GoogleApiClient client, int[] iArr, int i, String str, String str2) {
        super(client);
        this.threatTypes = iArr;
        this.mode = i;
        this.uri = str;
        this.extra = str2;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient anyClient) throws RemoteException {
        SafetyNetClientImpl clientImpl = (SafetyNetClientImpl) anyClient;
        // Copying keeps the array order, so threat types {1, 4} become the list [1, 4].
        // lookupUriInternal has already rejected an empty array before this runs.
        List<Integer> arrayList = new ArrayList<>();
        int[] iArr = this.threatTypes;
        int i = 0;
        int length = iArr.length;
        while (i < length) {
            int i2 = iArr[i];
            arrayList.add(Integer.valueOf(i2));
            i++;
        }
        clientImpl.lookupUri(this.callback, arrayList, this.mode, this.uri, this.extra);
    }
}
