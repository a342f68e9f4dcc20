// Stand-in for play-services-safetynet's entry point (the library is not served), in the package the
// tree's k4 client names it: the SafetyNet API (its clients are built by the tree's k4.ClientBuilder)
// and the SafetyNetApi instance.
package k4;

import com.google.android.gms.common.api.Api;

import i4.SafetyNetCalls;
import safetynet.SafetyNetClientImpl;

public final class SafetyNet {
    public static final Api.ClientKey<SafetyNetClientImpl> CLIENT_KEY = new Api.ClientKey<>();

    @SuppressWarnings("unchecked")
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("SafetyNet.API", new ClientBuilder(), CLIENT_KEY);

    public static final SafetyNetApi SafetyNetApi = new SafetyNetCalls();

    private SafetyNet() {
    }
}
