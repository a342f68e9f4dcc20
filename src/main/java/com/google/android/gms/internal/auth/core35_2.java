/*
 * Remote call behind getSpatulaHeader. accept receives the connected client and the task source,
 * and sends a code 3 call whose core38_2 callback later completes that task with the string or a
 * failure.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

public final class core35_2 implements com.google.android.gms.common.api.internal.RemoteCall {
    public final core39_2 core2;

    public core35_2(core39_2 authClient) {
        this.core2 = authClient;
    }

    public final void accept(Object obj, Object obj2) throws RemoteException {
        core39_2 authClient = this.core2;
        com.google.android.gms.common.internal.GmsClient client = (zzbe) obj;
        ((core32_2) client.getService()).T0(new core38_2(authClient, (TaskCompletionSource) obj2));
    }
}
