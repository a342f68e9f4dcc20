/*
 * Holds one system binding per ClientKey and passes its callbacks on to every client
 * ServiceConnection registered under that key. GmsClientSupervisor adds and removes clients and
 * calls bind, while SupervisorHandlerCallback calls unbind and fires timeouts. The system
 * callbacks update state, binder and component name under the supervisor's connections lock, and
 * the cached values serve clients that join later.
 */
package app.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ServiceConnectionState implements ServiceConnection, ConnectionStatus {
    public final ClientKey key;
    // 1 = connected, 2 = disconnected, 3 = waiting for the bind callback
    public int state;
    /**
     * Holds the result of the last bindWithExecutor call. The delayed unbind calls unbind only
     * when this is true.
     */
    public boolean bound;
    public ComponentName componentName;
    @Nullable
    public IBinder binder;
    /**
     * Keyed by client connection, with the values receiving callbacks; each shown caller passes
     * the same object as both key and value.
     */
    public final Map<ServiceConnection, ServiceConnection> serviceConnections;
    public final GmsClientSupervisor owner;

    public ServiceConnectionState(GmsClientSupervisor supervisor, ClientKey key) {
        this.owner = supervisor;
        this.key = key;
        serviceConnections = new HashMap<>();
        state = 2;
    }

    public final boolean isEmpty() {
        return serviceConnections.isEmpty();
    }

    public final boolean isBound() {
        return bound;
    }

    public final int getState() {
        return state;
    }

    public final ComponentName getComponentName() {
        return componentName;
    }

    @Nullable
    public final IBinder getBinder() {
        return binder;
    }

    public final void addConnection(ServiceConnection serviceConnection, ServiceConnection serviceConnection2, String str) {
        serviceConnections.put(serviceConnection, serviceConnection2);
    }

    public final void removeConnection(ServiceConnection serviceConnection, String str) {
        serviceConnections.remove(serviceConnection);
    }

    public final boolean containsConnection(ServiceConnection serviceConnection) {
        return serviceConnections.containsKey(serviceConnection);
    }

    public final void bind(String str, @Nullable Executor executor) {
        // State 3 is what the what-1 timeout checks for, and a callback arriving in time moves it
        // to 1 or 2, so the timeout then does nothing.
        state = 3;
        bound = GmsClientSupervisor.getConnectionTracker(owner).bindWithExecutor(
                GmsClientSupervisor.getApplicationContext(owner), str,
                key.getServiceIntent(GmsClientSupervisor.getApplicationContext(owner)),
                this, key.getBindFlags(), executor);
        if (bound) {
            // An accepted bind arms a what-1 message after bindTimeoutMillis, and both system
            // callbacks cancel it.
            Message bindFailedMessage = GmsClientSupervisor.getHandler(owner).obtainMessage(1, key);
            GmsClientSupervisor.getHandler(owner).sendMessageDelayed(bindFailedMessage,
                    GmsClientSupervisor.getBindTimeoutMillis(owner));
            return;
        }

        // A refused bind returns to state 2 and releases the registration; an
        // IllegalArgumentException from that unbind is ignored.
        state = 2;

        try {
            GmsClientSupervisor.getConnectionTracker(owner).unbind(
                    GmsClientSupervisor.getApplicationContext(owner), this);
        } catch (IllegalArgumentException ignored) {
        }
    }

    public final void unbind(String str) {
        // The timeout is cancelled first so it cannot report a disconnect for a released binding.
        // The binder and component name are kept.
        GmsClientSupervisor.getHandler(owner).removeMessages(1, key);
        GmsClientSupervisor.getConnectionTracker(owner).unbind(
                GmsClientSupervisor.getApplicationContext(owner), this);
        bound = false;
        state = 2;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        synchronized (GmsClientSupervisor.getConnections(owner)) {
            GmsClientSupervisor.getHandler(owner).removeMessages(1, key);
            this.binder = binder;
            this.componentName = componentName;
            for (ServiceConnection conn : serviceConnections.values()) {
                conn.onServiceConnected(componentName, binder);
            }
            state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (GmsClientSupervisor.getConnections(owner)) {
            GmsClientSupervisor.getHandler(owner).removeMessages(1, key);
            // The binder is cleared but the component name kept, and state 2 makes the next
            // bindService for this key bind again.
            binder = null;
            this.componentName = componentName;

            for (ServiceConnection conn : serviceConnections.values()) {
                conn.onServiceDisconnected(componentName);
            }
            state = 2;
        }
    }
}
