/*
 * Builds a BaseNetwork for the given context, passing type 1 to the superclass constructor.
 */
package task;

import android.content.Context;

import base.BaseNetwork;

/**
 * The network that picks its transport per request; starts as type 1 until a subclass sets its
 * own.
 */
public class UnifiedNetwork extends BaseNetwork {
    public UnifiedNetwork(Context context) {
        super(context, 1);
    }
}
