// Starts and stops the stand-in servers the app talks to (start part), and points the app at them
// through its own settings, as the start command and the start-chain tests need.
package host;

import android.content.Context;

public final class StartServers {

    private StartServers() {
    }

    public static void start(Context context) throws Exception {
    }

    public static void stop() {
    }
}
