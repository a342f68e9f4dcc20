/*
 * Binds the Google sign-in service of Google Play services through GmsClient. The overrides supply
 * the descriptor, start action, minimum version and proxy factory, and providesSignIn marks the
 * client as offering sign-in. The client also keeps a GoogleSignInOptions that is never null, for
 * later calls that need the options.
 */
package signin;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Connection to the Google sign-in service of Google Play services; its service interface is
 * {@link SignInServiceProxy}. Holds the options the client was built with, which sign-out and
 * revoke send along.
 */
public final class SignInServiceClient extends GmsClient<SignInServiceProxy> {
    private final GoogleSignInOptions signInOptions;

    public SignInServiceClient(Context context, Looper looper, ClientSettings settings, GoogleSignInOptions options,
            GoogleApiClient.ConnectionCallbacks connectionListener,
            GoogleApiClient.OnConnectionFailedListener failureListener) {
        super(context, looper, 91, settings, connectionListener, failureListener);
        // A null options argument is replaced by a default built from an empty
        // GoogleSignInOptions.Builder, so getSignInOptions never returns null.
        this.signInOptions = options != null ? options : new GoogleSignInOptions.Builder().build();
    }

    public final GoogleSignInOptions getSignInOptions() {
        return signInOptions;
    }

    @NonNull
    @Override
    protected final SignInServiceProxy createServiceInterface(@NonNull IBinder binder) {
        // GmsClient calls this with the connected binder; each call makes a new proxy.
        return new SignInServiceProxy(binder);
    }

    @NonNull
    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    @NonNull
    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final boolean providesSignIn() {
        return true;
    }
}
