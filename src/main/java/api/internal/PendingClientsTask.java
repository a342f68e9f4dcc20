/*
 * Worker-thread task that first stores the client's core26 value into core20 on the core17 of the
 * client's core22. It then calls core16 on each pending client with core24 and that stored value.
 * Because the assignment happens before the loop, every client in the list gets the same value.
 */
package api.internal;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.internal.core16_2;

import java.util.ArrayList;
import java.util.List;

public final class PendingClientsTask extends ManagerTask {
    public final core16_2 client;
    public final ArrayList<core7_2> pendingClients;

    public PendingClientsTask(core16_2 client, ArrayList<core7_2> pendingClients) {
        super(client, null);
        this.client = client;
        this.pendingClients = pendingClients;
    }

    @Override
    @WorkerThread
    public final void onExecute() {
        core16_2.core22(this.client).core17.core20 = core16_2.core26(this.client);
        List<core7_2> clients = this.pendingClients;
        int size = clients.size();
        for (int i = 0; i < size; i++) {
            core7_2 apiClient = clients.get(i);
            apiClient.core16(core16_2.core24(this.client), core16_2.core22(this.client).core17.core20);
        }
    }
}
