/*
 * A UnifiedNetwork whose type field is set to 0 after the parent constructor runs.
 */
package network;

import android.content.Context;

import task.UnifiedNetwork;

public class DefaultNetwork extends UnifiedNetwork {

    public DefaultNetwork(Context context) {
        super(context);
        this.type = 0;
    }
}
