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
 * Connection to the identity sign-in service of Google Play services; its service interface is
 * {@link SignInServiceProxy}.
 */
public final class SignInServiceClient extends GmsClient<SignInServiceProxy> {
    public final d3.SignInNoOptions options;

    public SignInServiceClient(Context context, Looper looper, d3.SignInNoOptions options, ClientSettings settings,
            ConnectionCallbacks connectionListener, OnConnectionFailedListener failureListener) {
        super(context, looper, 212, settings, connectionListener, failureListener);
        this.options = options;
    }

    @NonNull
    @Override
    protected final SignInServiceProxy createServiceInterface(@NonNull IBinder binder) {
        return new SignInServiceProxy(binder);
    }

    @NonNull
    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.identity.internal.ISignInService";
    }

    @NonNull
    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.identity.service.signin.START";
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
