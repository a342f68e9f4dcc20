/*
 * Receives network callbacks for one request and forwards each to a remote listener as a Runnable
 * task. Response code and headers become a ResponseCodeTask, body chunks become a ProgressTask and
 * completion becomes a FinishTask. Every task goes through dispatch, which runs it inline for
 * synchronous requests or on a tag-keyed RepeaterExecutors thread. After onFinish the listener
 * reference is cleared, so later callbacks are dropped. Buffered mode, chosen from the listener's
 * status, makes ProgressTask stream chunks into a ResponseStream held here.
 */
package network;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;
import anet.channel.util.ALog;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.ParcelableNetworkListener;

import interceptor.NetworkCallback;

import request.RequestConfig;

import stream.ResponseStream;

import java.util.List;
import java.util.Map;

public class Repeater implements NetworkCallback {
    public String tag;
    public ParcelableNetworkListener remote;
    public RequestConfig dispatcher;
    /**
     * Created by the first ProgressTask in buffered mode and reused for every later chunk.
     */
    public ResponseStream bufferedResponse = null;
    public boolean bufferEnabled = false;

    public Repeater(ParcelableNetworkListener remote, RequestConfig dispatcher) {
        this.remote = remote;
        this.dispatcher = dispatcher;
        if(remote != null) {
            try {
                // Buffered mode is on when status & 8 is nonzero; a null listener or a
                // RemoteException leaves it off.
                if ((remote.getStatus() & 8) != 0) {
                    bufferEnabled = true;
                }
            } catch (RemoteException e) {
            }
        }

    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onFinish(DefaultFinishEvent event) {
        if(ALog.isPrintLog(2)) {
            ALog.i("anet.Repeater", "[onFinish] ", this.tag, new Object[0]);
        }

        if(this.remote != null) {
            final FinishTask finishTask = new FinishTask(this, event, this.remote);
            if(event.d != null) {
                // rspCbDispatch is stamped with the current time just before dispatch, only when
                // event.d is present.
                event.d.rspCbDispatch = System.currentTimeMillis();
            }

            this.dispatch(finishTask);
        }

        // The listener is cleared even when it was already null, so any later onDataReceive or
        // onResponseCode call does nothing; the queued task keeps its own reference.
        this.remote = null;
    }

    @Override
    public void onDataReceive(int statusCode, int responseCode, ByteArray responseBody) {
        if(this.remote != null) {
            // The first argument becomes the task's progress and the second becomes its offset.
            this.dispatch(new ProgressTask(this, statusCode, responseBody, responseCode, this.remote));
        }

    }

    /**
     * Runs the task inline for synchronous requests, otherwise on a single-thread executor chosen by the tag so
     * callbacks of one request stay ordered.
     */
    public final void dispatch(Runnable runnable) {
        if(this.dispatcher.isSyncRequest()) {
            runnable.run();
        } else {
            // Without a tag, the instance's own hash picks the executor, so the callbacks of one
            // Repeater still share a thread.
            int taskKey = this.tag != null?this.tag.hashCode():this.hashCode();
            RepeaterExecutors.execute(taskKey, runnable);
        }

    }

    @Override
    public void onResponseCode(int statusCode, Map<String, List<String>> headers) {
        if(ALog.isPrintLog(2)) {
            ALog.i("anet.Repeater", "[onResponseCode]", this.tag, new Object[0]);
        }

        if(this.remote != null) {
            this.dispatch(new ResponseCodeTask(this, this.remote, statusCode, headers));
        }

    }

    public static String getTag(Repeater repeater) {
        return repeater.tag;
    }

    public static ResponseStream setBufferedResponse(Repeater repeater, ResponseStream bufferedResponse) {
        repeater.bufferedResponse = bufferedResponse;
        return bufferedResponse;
    }

    public static boolean isBufferEnabled(Repeater repeater) {
        return repeater.bufferEnabled;
    }

    public static ResponseStream getBufferedResponse(Repeater repeater) {
        return repeater.bufferedResponse;
    }

    public static RequestConfig getDispatcher(Repeater repeater) {
        return repeater.dispatcher;
    }
}
