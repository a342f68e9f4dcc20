/*
 * Builds the connection client for the SMS code autofill API: the GoogleApi machinery calls
 * buildClient when it needs a connection, and the context, looper, settings and both listeners go
 * straight into a new AutofillServiceClient.
 */
package g4;

import android.content.Context;
import android.os.Looper;

public final class AutofillClientFactory extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings settings, Object options, com.google.android.gms.common.api.internal.ConnectionCallbacks connectionListener, com.google.android.gms.common.api.internal.OnConnectionFailedListener failureListener) {
        return new AutofillServiceClient(context, looper, settings, connectionListener, failureListener);
    }
}
