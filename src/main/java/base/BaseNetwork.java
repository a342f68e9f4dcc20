/*
 * Holds what every network implementation shares: a context and a type code.
 */
package base;

import android.content.Context;

/**
 * Base of the network implementations: the application context and which kind of network it is
 * (0 plain HTTP).
 */
public class BaseNetwork {
    public final Context context;
    /**
     * Not final, so the kind can change after construction.
     */
    public int type;

    public BaseNetwork(Context context, int type) {
        // Only the application context is kept, so a passed activity is not retained here.
        this.context = context.getApplicationContext();
        this.type = type;
    }
}
