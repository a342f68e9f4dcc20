/*
 * A BaseNetwork built from the given context, passing 0 as the parent's second argument.
 */
package network;

import android.content.Context;

import base.BaseNetwork;

public class HttpNetwork extends BaseNetwork {

    public final static String TAG = "anet.HttpNetwork";

    public HttpNetwork(Context context) {
        super(context, 0);
    }
}
