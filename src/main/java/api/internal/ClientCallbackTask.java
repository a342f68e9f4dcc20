/*
 * Runs on the worker thread to check whether each API client passed in with its binding listener
 * is available, and then either reports a failure or hands out the listeners. Clients are split by
 * core11 and by the listener's retry flag, and one loop over the chosen list settles a single
 * availability code. A nonzero code is queued as an ErrorStateTask on the client's core22 queue
 * and nothing else happens. When the code is zero, each client either gets its listener through
 * core9 or gets a ConnectionErrorTask.
 */
package api.internal;

import androidx.annotation.WorkerThread;

import app.connection.AvailabilityCache;
import app.connection.BaseClient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.internal.core16_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

public final class ClientCallbackTask extends ManagerTask {
    public final core16_2 client;
    public final Map<core7_2, ServiceBindingListener> clientCallbacks;

    public ClientCallbackTask(core16_2 client, Map<core7_2, ServiceBindingListener> clientCallbacks) {
        super(client, null);
        this.client = client;
        this.clientCallbacks = clientCallbacks;
    }

    @Override
    @WorkerThread
    @GuardedBy("mLock")
    public final void onExecute() {
        // The same AvailabilityCache instance serves both the selection loop and the final loop
        // below.
        AvailabilityCache apkm = new AvailabilityCache(core16_2.core21(this.client));
        // -1 stays the result when the chosen list is empty. For example, an empty map leaves both
        // lists empty, so the code stays -1, which is nonzero and ends in an ErrorStateTask.
        int availableCode = -1;
        int index = 0;
        List<core7_2> apiClientsWithServices = new ArrayList<>();
        List<core7_2> apiClientsWithoutServices = new ArrayList<>();
        for (core7_2 api : this.clientCallbacks.keySet()) {
            // A client goes in the first list only when core11 is true and its listener's retry
            // flag is false; every other client goes in the second.
            if (api.core11() && !ServiceBindingListener.shouldRetry(this.clientCallbacks.get(api))) {
                apiClientsWithServices.add(api);
            } else {
                apiClientsWithoutServices.add(api);
            }
        }
        // Without service clients, stop at the first available one; otherwise stop at the first failing one.
        int i;
        if (apiClientsWithServices.isEmpty()) {
            i = apiClientsWithoutServices.size();
            // Example: codes 2 then 0 stop at the second client with 0, so one available client is
            // enough. Codes 2 then 9 leave 9, the last code checked.
            while (index < i) {
                core7_2 apiClient = (core7_2) apiClientsWithoutServices.get(index);
                availableCode = apkm.getClientAvailability(core16_2.core20(this.client), apiClient);
                index++;
                if (availableCode == 0) {
                    break;
                }
            }
        } else {
            int size = apiClientsWithServices.size();
            // Example: codes 0, 2, 0 stop at the second client with 2. If every code is 0, the
            // result is 0.
            while (index < size) {
                core7_2 apiClient2 = (core7_2) apiClientsWithServices.get(index);
                availableCode = apkm.getClientAvailability(core16_2.core20(this.client), apiClient2);
                index++;
                if (availableCode != 0) {
                    break;
                }
            }
        }
        // A nonzero code here means no client was available, or one of the checked clients failed.
        // The error task is queued and no listener is called.
        if (availableCode != 0) {
            core16_2.core22(this.client).core20(new ErrorStateTask(this, this.client, new ConnectionResult(availableCode, null)));
            return;
        }
        // core25 is checked for null before core3 is called on it, so a null value just skips this
        // step.
        if (core16_2.core33(this.client) && core16_2.core25(this.client) != null) {
            core16_2.core25(this.client).core3();
        }
        for (core7_2 api2 : this.clientCallbacks.keySet()) {
            BaseClient.ConnectionProgressCallbacks callback = this.clientCallbacks.get(api2);
            // Clients with core11 false get core9 without an availability check. The others are
            // checked again through the same AvailabilityCache, and only a zero code lets them
            // through.
            if (!api2.core11() || apkm.getClientAvailability(core16_2.core20(this.client), api2) == 0) {
                api2.core9(callback);
            } else {
                core16_2.core22(this.client).core20(new ConnectionErrorTask(this, this.client, callback));
            }
        }
    }
}
