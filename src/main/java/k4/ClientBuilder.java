package k4;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

import i4.SafetyNetServiceClient;

public final class ClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client core4(Context context, Looper looper, ClientSettings clientSettings, Object obj, com.google.android.gms.common.api.GoogleApiClient.core3_2 callbacks, com.google.android.gms.common.api.GoogleApiClient.core4_3 listener) {
        // Only context, looper, settings and the two callbacks reach the client. The Object
        // argument is not used.
        return new SafetyNetServiceClient(context, looper, clientSettings, callbacks, listener);
    }
}
