/*
 * Contract for an indexed, releasable sequence whose items are read by position from 0 to
 * getCount() - 1, with optional metadata and two iterators. It extends Closeable, so a buffer can
 * be used with try-with-resources.
 */
package n3;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.util.Iterator;

import j3.PublicApi;
import com.google.android.gms.common.api.Releasable;

public interface DataBuffer<T> extends Iterable<T>, Releasable, Closeable {

  @Override
  void close();

  T get(int position);

  int getCount();

  @Nullable
  @PublicApi
  Bundle getMetadata();

  @Deprecated
  boolean isClosed();

  @Override
  @NonNull
  Iterator<T> iterator();

  @NonNull
  Iterator<T> movableIterator();

  @Override
  void release();
}
