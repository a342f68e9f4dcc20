/*
 * Buffers a response body in memory as a ParcelableCallback stub: write appends chunks, writeEnd
 * and close end the body, and read blocks until bytes, the end or a close arrive. Every method
 * synchronizes on the instance, and each state change calls notifyAll to wake readers waiting in
 * read.
 */
package stream;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.ParcelableCallback;

import java.io.ByteArrayOutputStream;

import request.RequestConfig;

/**
 * A response body buffered as it arrives, handed once to the listener, which reads it from here.
 * init gives the expected length; writeEnd marks the body complete; close drops it.
 */
public class ResponseStream extends ParcelableCallback.Stub {
    public RequestConfig config;
    public int length;
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    public boolean finished;
    public boolean closed;
    public int readPos;

    public synchronized void init(RequestConfig config, int length) {
        this.config = config;
        this.length = length;
    }

    public synchronized void write(ByteArray data) {
        // Chunks written after close are dropped, so a closed stream stays empty.
        if (!closed) {
            buffer.write(data.getBuffer(), 0, data.getDataLength());
            notifyAll();
        }
    }

    public synchronized void writeEnd() {
        finished = true;
        notifyAll();
    }

    /** Copies up to dest.length bytes; -1 once the body is complete and all of it was read. */
    public synchronized int read(byte[] dest) throws InterruptedException {
        // Loops because wait can return without new data.
        while (!closed && !finished && readPos >= buffer.size()) {
            wait();
        }
        byte[] all = buffer.toByteArray();
        if (closed || readPos >= all.length) {
            return -1;
        }
        // For example, with 10 buffered bytes, readPos 4 and an 8-byte dest, 6 bytes are copied
        // and readPos moves to 10.
        int n = Math.min(dest.length, all.length - readPos);
        System.arraycopy(all, readPos, dest, 0, n);
        readPos += n;
        return n;
    }

    public synchronized void close() throws RemoteException {
        closed = true;
        buffer.reset();
        notifyAll();
    }
}
