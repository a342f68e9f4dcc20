/*
 * Runnable that, when run, passes the client's core20 value to core2 on the object that core21
 * returns for the same client.
 */
package api.internal;

import com.google.android.gms.common.api.internal.core16_2;

public final class ClientRunnable implements Runnable {
    public final core16_2 client;

    public ClientRunnable(core16_2 client) {
        this.client = client;
    }

    @Override
    public final void run() {
        core16_2.core21(this.client).core2(core16_2.core20(this.client));
    }
}
