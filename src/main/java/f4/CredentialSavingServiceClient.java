package f4;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Connection to the identity credential-saving service of Google Play services; its service interface is
 * {@link CredentialSavingServiceProxy}.
 */
public final class CredentialSavingServiceClient extends GmsClient<CredentialSavingServiceProxy> {
    public final d3.CredentialNoOptions options;

    public CredentialSavingServiceClient(Context context, Looper looper, d3.CredentialNoOptions options, ClientSettings settings,
            ConnectionCallbacks connectionListener, OnConnectionFailedListener failureListener) {
        super(context, looper, 212, settings, connectionListener, failureListener);
        this.options = options;
    }

    @NonNull
    @Override
    protected final CredentialSavingServiceProxy createServiceInterface(@NonNull IBinder binder) {
        return new CredentialSavingServiceProxy(binder);
    }

    @NonNull
    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.identity.internal.ICredentialSavingService";
    }

    @NonNull
    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.identity.service.credentialsaving.START";
    }

    @NonNull
    @Override
    public final Feature[] getApiFeatures() {
        return AuthApiFeatures.ALL_FEATURES;
    }

    @Override
    public final int getMinApkVersion() {
        return 17895000;
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }
}
