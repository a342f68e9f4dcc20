// Stand-in for play-services-basement's GmsClientSupervisor base (the library's own binds through an
// obfuscated key type), as the tree's app.connection.GmsClientSupervisor extends it: binds and unbinds
// a service connection under a ClientKey.
package app.connection;

import android.content.ServiceConnection;

import java.util.concurrent.Executor;

public abstract class ClientSupervisor {
    public abstract void unbindService(ClientKey key, ServiceConnection connection, String tag);

    public abstract boolean bindService(ClientKey key, ServiceConnection connection, String tag, Executor executor);
}
