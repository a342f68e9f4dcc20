// Stand-in for play-services-auth's Credentials API client (the library's own sits in the package
// com.google.android.gms.internal.auth-api, which Java can't name), as the tree's f4 credentials calls
// name it: binds the Play services credentials service (absent on a host without Play services) and
// keeps the Auth.CREDENTIALS_API options. Only an in-process service is reached.
package f4;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public class SignInClient extends GmsClient<IInterface> {
    public static final String DESCRIPTOR = "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";

    private final Auth.AuthCredentialsOptions options;

    public SignInClient(Context context, Looper looper, ClientSettings clientSettings, Auth.AuthCredentialsOptions options,
                        GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        super(context, looper, 68, clientSettings, callbacks, listener);
        this.options = options;
    }

    public Auth.AuthCredentialsOptions getOptions() {
        return options;
    }

    /**
     * Returns null for a binder from another process. Play-services-auth's client instead wraps
     * such a binder in a proxy for the credentials service, so remote calls still reach it.
     */
    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        return binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    protected String getServiceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }
}
