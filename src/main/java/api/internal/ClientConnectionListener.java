/*
 * Connection listener for a core16_2 client. When connected, it hands a new
 * SignInResponseCallbacks for the same client to core14 on core25. When the connection fails, it
 * holds core27's lock while core36 decides between calling core28 then core32, or passing the
 * result to core30.
 */
package api.internal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.ClientSettings;
import app.connection.Preconditions;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.core16_2;

public final class ClientConnectionListener implements core4_2.core3_2, core4_2.core4_3 {
    public final core16_2 client;

    public ClientConnectionListener(core16_2 client, ClientHelper clientHelper) {
        this.client = client;
    }

    @Override
    public final void core21(@Nullable Bundle bundle) {
        ClientSettings signInClient = Preconditions.requireNonNull(core16_2.core23(this.client));
        Preconditions.requireNonNull(core16_2.core25(this.client)).core14(new SignInResponseCallbacks(this.client));
    }

    @Override
    public final void core30(int cause) {
    }

    @Override
    public final void core31(@NonNull ConnectionResult result) {
        // The unlock sits in finally, so an exception from core36, core28, core32 or core30 cannot
        // leave the lock held.
        core16_2.core27(this.client).lock();
        try {
            if (core16_2.core36(this.client, result)) {
                core16_2.core28(this.client);
                core16_2.core32(this.client);
            } else {
                core16_2.core30(this.client, result);
            }
        } finally {
            core16_2.core27(this.client).unlock();
        }
    }
}
