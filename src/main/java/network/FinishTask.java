/*
 * Runnable that finishes a request for its listener. It first marks the Repeater's buffered
 * response, if there is one, as written to the end, so that nothing waits on more data. It then
 * hands the finish event to the remote listener.
 */
package network;

import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.ParcelableNetworkListener;

/**
 * Ends a request on the listener's side: a buffered body is marked complete, then the listener
 * gets the finish event. A RemoteException drops the delivery.
 */
public class FinishTask implements Runnable {
    public final Repeater repeater;
    public final DefaultFinishEvent event;
    public final ParcelableNetworkListener callback;

    public FinishTask(Repeater repeater, DefaultFinishEvent event, ParcelableNetworkListener callback) {
        this.repeater = repeater;
        this.event = event;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (Repeater.getBufferedResponse(repeater) != null) {
            Repeater.getBufferedResponse(repeater).writeEnd();
        }
        try {
            callback.onFinish(event);
        } catch (RemoteException e) {
        }
    }
}
