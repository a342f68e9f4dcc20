/*
 * Base DataBuffer that wraps an optional DataHolder and forwards count, metadata, closed state and
 * release to it. A null holder acts as an empty buffer that is already closed. Subclasses supply
 * only get(int), and both the plain and the movable iterator read items through that method and
 * getCount().
 */
package n3;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.data.DataHolder;

import java.util.Iterator;

import j3.PublicApi;

public abstract class AbstractDataBuffer<T> implements DataBuffer<T> {

  @Nullable @PublicApi public final DataHolder mDataHolder;

  @PublicApi
  public AbstractDataBuffer(@Nullable DataHolder dataHolder) {
    mDataHolder = dataHolder;
  }

  @Override
  public final void close() {
    release();
  }

  @Override
  public abstract T get(int position);

  @Override
  public int getCount() {
    // A null holder counts as zero rows, so any iterator over this buffer ends at once.
    return mDataHolder == null ? 0 : mDataHolder.getCount();
  }

  @Nullable
  @Override
  public final Bundle getMetadata() {
    return mDataHolder == null ? null : mDataHolder.getMetadata();
  }

  @Deprecated
  @Override
  public boolean isClosed() {
    return mDataHolder == null || mDataHolder.isClosed();
  }

  @NonNull
  @Override
  public Iterator<T> iterator() {
    return new DataBufferIterator<>(this);
  }

  @NonNull
  @Override
  public Iterator<T> movableIterator() {
    return new MovableDataBufferIterator<>(this);
  }

  @Override
  public void release() {
    if (mDataHolder != null) {
      mDataHolder.close();
    }
  }
}
