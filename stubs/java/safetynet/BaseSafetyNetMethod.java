// Stand-in for play-services-safetynet's base of queued SafetyNet calls (the library is not served): a
// call on the SafetyNet API's client, run by the GoogleApiClient it is enqueued on.
package safetynet;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

import k4.SafetyNet;

public abstract class BaseSafetyNetMethod<R extends Result> extends BaseImplementation.ApiMethodImpl<R, Api.AnyClient> {
    public BaseSafetyNetMethod(GoogleApiClient client) {
        super(SafetyNet.API, client);
    }
}
