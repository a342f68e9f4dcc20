/*
 * Runs a Request with a context object: send returns a NetworkResponse, sendAsync returns a Future
 * of one and takes a Handler and Listener, and startRequest returns a separate handle.
 */
package network;

import android.os.Handler;

import java.util.concurrent.Future;

public interface RequestSender {
    anetwork.channel.aidl.core2_2 startRequest(Request request, Object context);
    NetworkResponse send(Request request, Object context);
    Future<NetworkResponse> sendAsync(Request request, Object context, Handler handler, Listener listener);
}
