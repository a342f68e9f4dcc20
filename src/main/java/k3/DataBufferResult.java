/*
 * Wraps a result that is both a DataBuffer and a Result inside a Response, and exposes it through
 * the DataBuffer interface. Every DataBuffer method here casts getResult() and forwards the call
 * to it, so counts, items, iteration, metadata, closing and release all come from the wrapped
 * buffer.
 */
package k3;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Result;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;

import n3.DataBuffer;
import n3.DataBuffer;

import com.google.android.gms.common.annotation.KeepName;

import java.util.Iterator;

@KeepName
public class DataBufferResult<T, R extends DataBuffer<T> & Result> extends Response<R> implements DataBuffer<T> {
    /**
     * Leaves the wrapped result unset, so it must be set before any of the forwarding methods are
     * called.
     */
    @KeepName
    public DataBufferResult() {
    }

    @KeepName
    public DataBufferResult(@NonNull R r) {
        super(r);
    }

    /**
     * Closing or releasing the wrapper acts on the wrapped buffer itself.
     */
    @Override
    public final void close() {
        ((DataBuffer) getResult()).close();
    }

    @Override
    @NonNull
    public final Iterator<T> movableIterator() {
        return ((DataBuffer) getResult()).movableIterator();
    }

    @Override
    @NonNull
    public final T get(int i) {
        return (T) ((DataBuffer) getResult()).get(i);
    }

    @Override
    public final int getCount() {
        return ((DataBuffer) getResult()).getCount();
    }

    @Override
    @Nullable
    public final Bundle getMetadata() {
        return ((DataBuffer) getResult()).getMetadata();
    }

    @Override
    public final boolean isClosed() {
        return ((DataBuffer) getResult()).isClosed();
    }

    @Override
    @NonNull
    public final Iterator<T> iterator() {
        return ((DataBuffer) getResult()).iterator();
    }

    @Override
    public final void release() {
        ((DataBuffer) getResult()).release();
    }
}
