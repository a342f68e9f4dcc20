/*
 * State task that ClientCallbackTask queues when its availability check ends with a nonzero code.
 * When it runs, it passes the stored ConnectionResult to core30 for the client of that
 * ClientCallbackTask.
 */
package api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.core16_2;
import com.google.android.gms.common.api.internal.core19_2;

import javax.annotation.concurrent.GuardedBy;

public final class ErrorStateTask extends StateTask {
    public final ConnectionResult result;
    public final ClientCallbackTask task;

    public ErrorStateTask(ClientCallbackTask clientCallbackTask, core19_2 taskQueue, ConnectionResult result) {
        super(taskQueue);
        this.task = clientCallbackTask;
        this.result = result;
    }

    @Override
    @GuardedBy("mLock")
    public final void onExecute() {
        core16_2.core30(this.task.client, this.result);
    }
}
