/*
 * Fixes the parts that the Google Play services identity clients have in common, and each subclass
 * supplies only its service descriptor and start action through the constructor. GmsClient calls
 * the getters below when it binds. The start action finds the service, and the descriptor names
 * the binder interface. getApiFeatures, getMinApkVersion and usesClientTelemetry give the same
 * answer for every subclass.
 */
package f4;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Connection to one of the identity services of Google Play services (sign-in, credential saving):
 * they share the API id, features, minimum version and telemetry; each names its service interface,
 * its descriptor and its start action.
 */
public abstract class IdentityServiceClient<T extends IInterface> extends GmsClient<T> {
    /**
     * Set once at construction and returned unchanged; the getters are final, so subclasses cannot
     * override them.
     */
    private final String serviceDescriptor;
    private final String startServiceAction;

    protected IdentityServiceClient(Context context, Looper looper, ClientSettings settings,
            ConnectionCallbacks connectionListener, OnConnectionFailedListener failureListener,
            String serviceDescriptor, String startServiceAction) {
        // Every subclass passes this same number, so subclasses differ only in the two strings and
        // the proxy they create.
        super(context, looper, 212, settings, connectionListener, failureListener);
        this.serviceDescriptor = serviceDescriptor;
        this.startServiceAction = startServiceAction;
    }

    @NonNull
    @Override
    protected final String getServiceDescriptor() {
        return serviceDescriptor;
    }

    @NonNull
    @Override
    protected final String getStartServiceAction() {
        return startServiceAction;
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
