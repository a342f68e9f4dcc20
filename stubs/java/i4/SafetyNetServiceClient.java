// Stand-in for play-services-safetynet's internal service client (the library is not served), as the
// tree's k4 calls name it: the SafetyNet GmsClient of safetynet.SafetyNetClientImpl.
package i4;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import safetynet.SafetyNetClientImpl;

public class SafetyNetServiceClient extends SafetyNetClientImpl {
    public SafetyNetServiceClient(Context context, Looper looper, ClientSettings clientSettings,
                                  GoogleApiClient.ConnectionCallbacks callbacks,
                                  GoogleApiClient.OnConnectionFailedListener listener) {
        super(context, looper, clientSettings, callbacks, listener);
    }
}
