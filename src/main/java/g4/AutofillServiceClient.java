/*
 * Binds the SMS retriever service of Google Play services. GmsClient calls these overrides to find
 * the service by its start action, check the binder against the descriptor and wrap it in an
 * SmsRetrieverApiProxy. Unlike the f4 identity clients, this class fixes every value itself rather
 * than through a shared base. Its features come from Features.ALL_FEATURES.
 */
package g4;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

/**
 * Connection to the SMS retriever service of Google Play services; its service interface is
 * {@link SmsRetrieverApiProxy}.
 */
public final class AutofillServiceClient extends GmsClient<SmsRetrieverApiProxy> {

    public AutofillServiceClient(Context context, Looper looper, ClientSettings settings,
            ConnectionCallbacks connectionListener, OnConnectionFailedListener failureListener) {
        // No options object is taken: the context, looper, settings and the two listeners go
        // straight to GmsClient.
        super(context, looper, 126, settings, connectionListener, failureListener);
    }

    @NonNull
    @Override
    protected final SmsRetrieverApiProxy createServiceInterface(@NonNull IBinder binder) {
        return new SmsRetrieverApiProxy(binder);
    }

    @NonNull
    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    }

    @NonNull
    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START";
    }

    @NonNull
    @Override
    public final Feature[] getApiFeatures() {
        return Features.ALL_FEATURES;
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }
}
