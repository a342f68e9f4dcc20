/*
 * Iterator that fetches one item from the buffer at position 0 and then, instead of calling get()
 * again, moves that same DataBufferRef to each later row. As a result, every call to next()
 * returns the same object.
 */
package n3;

import androidx.annotation.NonNull;

import java.util.NoSuchElementException;

import j3.PublicApi;
import app.connection.Preconditions;

@PublicApi
public class MovableDataBufferIterator<T> extends DataBufferIterator<T> {
  public T mCurrent;

  public MovableDataBufferIterator(@NonNull DataBuffer<T> dataBuffer) {
    super(dataBuffer);
  }

  @NonNull
  @Override
  public final T next() {
    if (this.hasNext()) {
      ++this.mPosition;
      // The first item decides whether the buffer can be walked this way: anything other than a
      // DataBufferRef throws, because only those can be moved to another row.
      if (this.mPosition == 0) {
        T obj = Preconditions.checkNotNull(mBuffer.get(0));
        this.mCurrent = obj;
        if (!(obj instanceof DataBufferRef)) {
          throw new IllegalStateException(
              new StringBuilder(44 + String.valueOf(obj.getClass()).length())
                  .append("DataBuffer reference of type ")
                  .append(obj.getClass())
                  .append(" is not movable")
                  .toString());
        }
      } else {
        // The same reference is reused and moved to the next row.
        Object current = Preconditions.checkNotNull(this.mCurrent);
        ((DataBufferRef) current).setRow(this.mPosition);
      }

      // A caller that keeps a returned item sees it change on the next call, so it must copy any
      // values it needs before advancing.
      return this.mCurrent;
    } else {
      int position = this.mPosition;
      throw new NoSuchElementException(
          new StringBuilder(46).append("Cannot advance the iterator beyond ").append(position)
              .toString());
    }
  }
}
