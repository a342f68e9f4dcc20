/*
 * Callback that completes a task with the string delivered to core23. Only that callback is
 * overridden, so a ProxyResponse callback still throws through core28_2.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class core38_2 extends core28_2 {
    public final TaskCompletionSource core4;

    public core38_2(core39_2 authClient, TaskCompletionSource completionSource) {
        this.core4 = completionSource;
    }

    @Override
    public final void core23(String str) throws RemoteException {
        // A missing value is reported with status code 3006.
        com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(str != null ? Status.RESULT_SUCCESS : new Status(3006), str, this.core4);
    }
}
