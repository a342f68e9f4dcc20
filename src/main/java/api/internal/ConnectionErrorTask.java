/*
 * State task that ClientCallbackTask queues for a client whose availability check failed. When it
 * runs, it reports a ConnectionResult with code 16 and no resolution to that client's
 * ConnectionProgressCallbacks.
 */
package api.internal;

import app.connection.BaseClient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.core19_2;

import javax.annotation.concurrent.GuardedBy;

public final class ConnectionErrorTask extends StateTask {
    public final BaseClient.ConnectionProgressCallbacks listener;

    public ConnectionErrorTask(ClientCallbackTask clientCallbackTask, core19_2 taskQueue, BaseClient.ConnectionProgressCallbacks listener) {
        super(taskQueue);
        this.listener = listener;
    }

    @Override
    @GuardedBy("mLock")
    public final void onExecute() {
        this.listener.onReportServiceBinding(new ConnectionResult(16, null));
    }
}
