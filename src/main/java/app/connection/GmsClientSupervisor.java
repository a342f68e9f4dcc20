/*
 * Shares one system binding per ClientKey among any number of client ServiceConnections and delays
 * teardown after the last client leaves. bindService and unbindService update the per-key
 * ServiceConnectionState while holding the connections map's lock, which that class's callbacks
 * and SupervisorHandlerCallback also take. Deferred work runs as handler messages keyed by
 * ClientKey: what 0 is a delayed unbind posted here, and what 1 is a bind timeout posted by
 * ServiceConnectionState.bind.
 */
package app.connection;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

import com.google.android.gms.internal.common.zzi;

import stats.ConnectionTracker;

public final class GmsClientSupervisor extends ClientSupervisor {
    /**
     * Every access in the shown code synchronizes on this map object itself. An entry outlives its
     * last client until a what-0 message removes it.
     */
    @GuardedBy("connectionStatus")
    public final HashMap<ClientKey, ServiceConnectionState> connections;
    public final Context applicationContext;
    /**
     * Volatile so that readers going through getHandler see a handler replaced by setLooper.
     */
    public volatile Handler handler;
    public final SupervisorHandlerCallback handlerCallback;
    public final ConnectionTracker connectionTracker;
    public final long bindTimeoutMillis;
    public final long unbindDelayMillis;

    public GmsClientSupervisor(Context context, Looper looper) {
        connections = new HashMap<>();
        handlerCallback = new SupervisorHandlerCallback(this, null);
        applicationContext = context.getApplicationContext();
        handler = new zzi(looper, handlerCallback);
        connectionTracker = ConnectionTracker.getInstance();
        // An unused binding gets 5000 ms before it is dropped; a pending bind gets 300000 ms, or
        // five minutes, before it counts as disconnected.
        unbindDelayMillis = 5000;
        bindTimeoutMillis = 300000;
    }

    @Override
    public final void unbindService(ClientKey key, ServiceConnection connection, String tag) {
        Preconditions.checkNotNull(connection, "ServiceConnection must not be null");
        synchronized (connections) {
            ServiceConnectionState connectionStateInfo = connections.get(key);
            // Unbinding a key that was never bound, or a connection not registered under it,
            // throws IllegalStateException.
            if (connectionStateInfo == null) {
                String valueOf = key.toString();
                StringBuilder sb = new StringBuilder(valueOf.length() + 50);
                sb.append("Nonexistent connection status for service config: ");
                sb.append(valueOf);
                throw new IllegalStateException(sb.toString());
            } else if (connectionStateInfo.containsConnection(connection)) {
                connectionStateInfo.removeConnection(connection, tag);
                // The last client leaving does not unbind at once. A what-0 message fires after
                // unbindDelayMillis, and a bindService for the same key before then cancels it and
                // reuses the binding.
                if (connectionStateInfo.isEmpty()) {
                    Message message = handler.obtainMessage(0, key);
                    handler.sendMessageDelayed(message, unbindDelayMillis);
                }
            } else {
                String valueOf2 = key.toString();
                StringBuilder sb2 = new StringBuilder(valueOf2.length() + 76);
                sb2.append("Trying to unbind a GmsServiceConnection  that was not bound before.  config=");
                sb2.append(valueOf2);
                throw new IllegalStateException(sb2.toString());
            }
        }
    }

    @Override
    public final boolean bindService(ClientKey key, ServiceConnection serviceConnection, String tag, @Nullable Executor executor) {
        boolean bound;
        Preconditions.checkNotNull(serviceConnection, "ServiceConnection must not be null");
        synchronized (connections) {
            ServiceConnectionState connectionStateInfo = connections.get(key);
            // A new entry is stored even if bind fails; it is left in state 2, so the next
            // bindService for this key retries.
            if (connectionStateInfo == null) {
                connectionStateInfo = new ServiceConnectionState(this, key);
                connectionStateInfo.addConnection(serviceConnection, serviceConnection, tag);
                connectionStateInfo.bind(tag, executor);
                connections.put(key, connectionStateInfo);
            } else {
                handler.removeMessages(0, key);
                if (connectionStateInfo.containsConnection(serviceConnection)) {
                    String valueOf = key.toString();
                    StringBuilder sb = new StringBuilder(valueOf.length() + 81);
                    sb.append("Trying to bind a GmsServiceConnection that was already connected before.  config=");
                    sb.append(valueOf);
                    throw new IllegalStateException(sb.toString());
                }
                connectionStateInfo.addConnection(serviceConnection, serviceConnection, tag);
                // In state 1 the new client is called back at once with the cached component and
                // binder, and in state 2 the key is bound again. In state 3 nothing happens,
                // because onServiceConnected will notify every registered client, this one
                // included.
                switch (connectionStateInfo.getState()) {
                    case 1:
                        serviceConnection.onServiceConnected(connectionStateInfo.getComponentName(), connectionStateInfo.getBinder());
                        break;
                    case 2:
                        connectionStateInfo.bind(tag, executor);
                        break;
                }
            }
            // Reports whether the latest bind attempt was accepted, not whether the service has
            // connected yet.
            bound = connectionStateInfo.isBound();
        }
        return bound;
    }

    public final void setLooper(Looper looper) {
        synchronized (connections) {
            // Replaced under the map lock so the handler cannot change partway through bindService
            // or unbindService.
            handler = new zzi(looper, handlerCallback);
        }
    }

    public static long getBindTimeoutMillis(GmsClientSupervisor supervisor) {
        return supervisor.bindTimeoutMillis;
    }

    public static Context getApplicationContext(GmsClientSupervisor supervisor) {
        return supervisor.applicationContext;
    }

    public static Handler getHandler(GmsClientSupervisor supervisor) {
        return supervisor.handler;
    }

    public static ConnectionTracker getConnectionTracker(GmsClientSupervisor supervisor) {
        return supervisor.connectionTracker;
    }

    public static HashMap getConnections(GmsClientSupervisor supervisor) {
        return supervisor.connections;
    }
}
