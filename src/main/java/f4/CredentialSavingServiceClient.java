/*
 * Opens a connection to the credential-saving service through the base client, and once bound
 * wraps the binder in CredentialSavingServiceProxy for the save calls.
 */
package f4;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Connection to the identity credential-saving service of Google Play services; its service interface is
 * {@link CredentialSavingServiceProxy}. The options carry nothing.
 */
public final class CredentialSavingServiceClient extends IdentityServiceClient<CredentialSavingServiceProxy> {

    /**
     * The options are accepted but not passed on, since they carry nothing.
     */
    public CredentialSavingServiceClient(Context context, Looper looper, d3.CredentialNoOptions options, ClientSettings settings,
            ConnectionCallbacks connectionListener, OnConnectionFailedListener failureListener) {
        // The first string is the binder descriptor expected from the service; the second is the
        // action used to bind to it.
        super(context, looper, settings, connectionListener, failureListener,
                "com.google.android.gms.auth.api.identity.internal.ICredentialSavingService",
                "com.google.android.gms.auth.api.identity.service.credentialsaving.START");
    }

    @NonNull
    @Override
    protected final CredentialSavingServiceProxy createServiceInterface(@NonNull IBinder binder) {
        // A new proxy for each binder the connection provides.
        return new CredentialSavingServiceProxy(binder);
    }
}
