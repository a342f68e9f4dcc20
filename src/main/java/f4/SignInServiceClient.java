/*
 * Binds the identity sign-in service: it passes a fixed descriptor and start action up to
 * IdentityServiceClient and wraps the connected binder in a SignInServiceProxy.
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
 * Connection to the identity sign-in service of Google Play services; its service interface is
 * {@link SignInServiceProxy}. The options carry nothing.
 */
public final class SignInServiceClient extends IdentityServiceClient<SignInServiceProxy> {

    public SignInServiceClient(Context context, Looper looper, d3.SignInNoOptions options, ClientSettings settings,
            ConnectionCallbacks connectionListener, OnConnectionFailedListener failureListener) {
        // The descriptor is the name the binder interface is checked against, and the action is
        // the intent used to find the service, so both must stay as they are.
        super(context, looper, settings, connectionListener, failureListener,
                "com.google.android.gms.auth.api.identity.internal.ISignInService",
                "com.google.android.gms.auth.api.identity.service.signin.START");
    }

    @NonNull
    @Override
    protected final SignInServiceProxy createServiceInterface(@NonNull IBinder binder) {
        return new SignInServiceProxy(binder);
    }
}
