/*
 * Runs the supervisor's deferred work under the connections lock. What 0 drops a binding whose
 * clients have all left, and what 1 reports a bind that got no callback in time.
 */
package app.connection;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class SupervisorHandlerCallback implements Handler.Callback {
    public final GmsClientSupervisor supervisor;

    public SupervisorHandlerCallback(GmsClientSupervisor supervisor, SupervisorListener createCheckResultListener) {
        this.supervisor = supervisor;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                synchronized (GmsClientSupervisor.getConnections(supervisor)) {
                    ClientKey key = (ClientKey) msg.obj;
                    ServiceConnectionState connectionState = (ServiceConnectionState) GmsClientSupervisor.getConnections(supervisor).get(key);
                    // The entry is dropped only if it is still present and empty, so a client that
                    // rebound meanwhile keeps it. Unbind is skipped when the bind was never
                    // accepted, but the entry is removed either way.
                    if (connectionState != null && connectionState.isEmpty()) {
                        if (connectionState.isBound()) {
                            connectionState.unbind("GmsClientSupervisor");
                        }
                        GmsClientSupervisor.getConnections(supervisor).remove(key);
                    }
                }
                return true;
            case 1:
                synchronized (GmsClientSupervisor.getConnections(supervisor)) {
                    ClientKey key = (ClientKey) msg.obj;
                    ServiceConnectionState connectionState = (ServiceConnectionState) GmsClientSupervisor.getConnections(supervisor).get(key);
                    // Only a bind still in state 3 counts as timed out; an earlier callback leaves
                    // state 1 or 2 and this does nothing.
                    if (connectionState != null && connectionState.getState() == 3) {
                        String valueOf = String.valueOf(key);
                        StringBuilder sb = new StringBuilder(valueOf.length() + 47);
                        sb.append("Timeout waiting for ServiceConnection callback ");
                        sb.append(valueOf);
                        // The new Exception only supplies a stack trace for the log.
                        Exception exc = new Exception();
                        Log.e("GmsClientSupervisor", sb.toString(), exc);
                        // The name falls back from the cached one to the key's, then to the key's
                        // package with the class name "unknown".
                        ComponentName componentName2 = connectionState.getComponentName();
                        if (componentName2 == null) {
                            componentName2 = key.getComponentName();
                        }
                        if (componentName2 == null) {
                            String packageName = key.getPackageName();
                            Preconditions.checkNotEmpty(packageName);
                            componentName2 = new ComponentName(packageName, "unknown");
                        }
                        // Tells every client the service disconnected and returns the state to 2.
                        connectionState.onServiceDisconnected(componentName2);
                    }
                }
                return true;
            // Returning false lets the Handler run its own handleMessage.
            default:
                return false;
        }
    }
}
