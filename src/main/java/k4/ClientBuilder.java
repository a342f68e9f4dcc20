/*
 * Factory that the platform's API machinery calls to create the SafetyNet service client for a
 * connection.
 */
package k4;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

import i4.SafetyNetServiceClient;

public final class ClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    /**
     * The options object is not passed on; only the context, looper, settings and the two
     * connection callbacks reach the SafetyNetServiceClient.
     */
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener listener) {
        return new SafetyNetServiceClient(context, looper, clientSettings, callbacks, listener);
    }
}
