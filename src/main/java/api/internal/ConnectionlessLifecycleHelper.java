/*
 * Lifecycle callback kept on an activity's LifecycleFragment under the key
 * "ConnectionlessLifecycleHelper", holding the ApiKeys added for one core5_2 client. addClient
 * finds or creates the helper, records the key and calls core5 on the client with the helper.
 * core10 and core12 repeat that core5 call while any key is held, and core13 calls core6 with the
 * helper. Connection failures go to the client through core40, and losses go through core3.
 */
package api.internal;

import android.app.Activity;

import androidx.annotation.MainThread;
import androidx.collection.ArraySet;

import app.connection.Preconditions;

import availability.ApiAvailability;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.core5_2;

import androidx.annotation.VisibleForTesting;

public final class ConnectionlessLifecycleHelper extends ResolutionHelper {
    public final ArraySet<ApiKey<?>> apiKeys = new ArraySet<>();
    public final core5_2 client;

    @VisibleForTesting
    public ConnectionlessLifecycleHelper(LifecycleFragment fragment, core5_2 client, ApiAvailability apiAvailability) {
        super(fragment, apiAvailability);
        this.client = client;
        // Registering in the constructor lets addClient find this same helper on later calls for
        // the activity.
        core2.addCallback("ConnectionlessLifecycleHelper", this);
    }

    @MainThread
    public static void addClient(Activity activity, core5_2 client, ApiKey<?> apiKey) {
        LifecycleFragment fragment = LifecycleCallback.core4(activity);
        ConnectionlessLifecycleHelper helper = fragment.getCallback("ConnectionlessLifecycleHelper", ConnectionlessLifecycleHelper.class);
        // An existing helper keeps the client it was created with. The client passed here is used
        // only for the core5 call at the end.
        if (helper == null) {
            helper = new ConnectionlessLifecycleHelper(fragment, client, ApiAvailability.getInstance());
        }
        Preconditions.checkNotNull(apiKey, "ApiKey cannot be null");
        // ArraySet ignores duplicates, so adding the same key twice keeps one entry.
        helper.apiKeys.add(apiKey);
        client.core5(helper);
    }

    @Override
    public final void core10() {
        super.core10();
        checkConnectionless();
    }

    @Override
    public final void core12() {
        super.core12();
        checkConnectionless();
    }

    @Override
    public final void core13() {
        super.core13();
        this.client.core6(this);
    }

    public final void checkConnectionless() {
        // With no keys recorded, the lifecycle events do not call core5.
        if (!this.apiKeys.isEmpty()) {
            this.client.core5(this);
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result, int connectionlessClientId) {
        this.client.core40(result, connectionlessClientId);
    }

    @Override
    public final void onLost() {
        this.client.core3();
    }

    public final ArraySet<ApiKey<?>> getApiKeys() {
        return this.apiKeys;
    }
}
