/*
 * Delivers one received body chunk to the remote listener and is run through Repeater.dispatch.
 * Without buffering it sends a progress event that carries the chunk's bytes and length. With
 * buffering it appends the chunk to the Repeater's shared ResponseStream, creating that stream on
 * the first chunk. Because the stream lives on the Repeater, every chunk of a request writes into
 * the same stream.
 */
package network;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableNetworkListener;

import stream.ResponseStream;

public class ProgressTask implements Runnable {
    public final Repeater repeater;
    public final int progress;
    public final ByteArray buffer;
    public final int offset;
    public final ParcelableNetworkListener callback;

    public ProgressTask(Repeater repeater, int progress, ByteArray buffer, int offset, ParcelableNetworkListener callback) {
        this.repeater = repeater;
        this.progress = progress;
        this.buffer = buffer;
        this.offset = offset;
        this.callback = callback;
    }

    @Override
    public void run() {
        if(!Repeater.isBufferEnabled(this.repeater)) {
            // The event is built from this chunk alone; a RemoteException is ignored, so the chunk
            // is simply not delivered.
            DefaultProgressEvent event = new DefaultProgressEvent(this.progress, this.buffer.getDataLength(), this.offset, this.buffer.getBuffer());
            try {
                this.callback.onProgress(event);
            } catch (RemoteException e) {
            }
        } else {
            try {
                if (Repeater.getBufferedResponse(this.repeater) == null) {
                    // On the first chunk the stream is created, initialised with the request
                    // config and offset, and filled before it is handed to the listener, so the
                    // listener receives a stream that already holds data.
                    Repeater.setBufferedResponse(this.repeater, new ResponseStream());
                    Repeater.getBufferedResponse(this.repeater).init(Repeater.getDispatcher(this.repeater), this.offset);
                    Repeater.getBufferedResponse(this.repeater).write(this.buffer);
                    this.callback.setCallback(Repeater.getBufferedResponse(this.repeater));
                } else {
                    // Later chunks only append; the listener already holds this stream from the
                    // first chunk.
                    Repeater.getBufferedResponse(this.repeater).write(this.buffer);
                }
            } catch (Exception ex) {
                // Any failure, including one in init or write, closes the shared stream if it was
                // created; a RemoteException from close is ignored.
                if (Repeater.getBufferedResponse(this.repeater) != null) {
                    try {
                        Repeater.getBufferedResponse(this.repeater).close();
                    } catch (RemoteException e) {
                    }
                }
            }
        }

    }
}
