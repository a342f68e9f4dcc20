/*
 * Forwards a response status code and header map to the remote listener as a ParcelableHeader, run
 * through Repeater.dispatch; a RemoteException is ignored.
 */
package network;

import android.os.RemoteException;

import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;

import java.util.Map;

public class ResponseCodeTask implements Runnable {
    public final ParcelableNetworkListener callback;
    public final int statusCode;
    public final Map headers;
    public final Repeater repeater;

    public ResponseCodeTask(Repeater repeater, ParcelableNetworkListener callback, int statusCode, Map headers) {
        this.repeater = repeater;
        this.callback = callback;
        this.statusCode = statusCode;
        this.headers = headers;
    }

    @Override
    public void run() {
        try {
            // The status code is passed twice, once directly and once inside the ParcelableHeader
            // together with the headers.
            this.callback.onHeader(this.statusCode, new ParcelableHeader(this.statusCode, this.headers));
        } catch (RemoteException e) {
        }

    }
}
