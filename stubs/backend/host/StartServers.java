// Starts and stops the stand-in servers the app talks to (start part), and points the app at them
// through its own settings, as the start command and the start-chain tests need.
package host;

import android.content.Context;

import backend.AppHost;
import backend.StandInServer;

public final class StartServers {

    private static StandInServer backend;

    private StartServers() {
    }

    /** The stand-in game server (net part), on a free port; the app's "host" settings point at it. */
    public static StandInServer start(Context context) throws Exception {
        backend = AppHost.start(context);
        return backend;
    }

    public static void stop() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }
}
