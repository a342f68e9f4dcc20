/*
 * Forward-only iterator that walks a DataBuffer by index. It asks the buffer for its count on each
 * step and fetches each item with get().
 */
package n3;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.NoSuchElementException;

import j3.PublicApi;
import app.connection.Preconditions;

@PublicApi
public class DataBufferIterator<T> implements Iterator<T> {

  @NonNull public final DataBuffer<T> mBuffer;
  public int mPosition;

  public DataBufferIterator(@NonNull DataBuffer<T> dataBuffer) {
    mBuffer = Preconditions.checkNotNull(dataBuffer);
    // The position starts before the first row, so the first next() returns the item at position
    // 0.
    mPosition = -1;
  }

  @Override
  public final boolean hasNext() {
    // With a count of 3, positions -1, 0 and 1 report a next item and position 2 does not. An
    // empty buffer never has a next item.
    return mPosition < mBuffer.getCount() - 1;
  }

  @NonNull
  @Override
  public T next() {
    if (hasNext()) {
      return mBuffer.get(++mPosition);
    }

    int position = mPosition;
    throw new NoSuchElementException(
        new StringBuilder(46).append("Cannot advance the iterator beyond ").append(position)
            .toString());
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException("Cannot remove elements from a DataBufferIterator");
  }
}
