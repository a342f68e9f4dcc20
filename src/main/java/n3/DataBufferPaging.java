/*
 * Helpers for paged buffers. They check the metadata Bundle for next and previous page tokens, and
 * they turn a buffer of freezable items into a plain list.
 */
package n3;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import j3.PublicApi;

public final class DataBufferPaging {

  @NonNull
  @PublicApi
  public static final String NEXT_PAGE_TOKEN = "next_page_token";

  @NonNull
  @PublicApi
  public static final String PREV_PAGE_TOKEN = "prev_page_token";

  @NonNull
  public static <T, E extends Freezable<T>> ArrayList<T> freezeAndClose(
      @NonNull DataBuffer<E> dataBuffer) {
    ArrayList<T> freezables = new ArrayList<>(dataBuffer.getCount());
    try {
      // Each item is frozen while the buffer is still open. The finally block closes the buffer
      // even when a freeze throws, so the caller must not use the buffer afterwards.
      for (E element : dataBuffer) {
        freezables.add(element.freeze());
      }
    } finally {
      dataBuffer.close();
    }
    return freezables;
  }

  public static boolean hasNextPage(@NonNull DataBuffer<?> dataBuffer) {
    Bundle metadata = dataBuffer.getMetadata();
    return metadata != null && metadata.getString(NEXT_PAGE_TOKEN) != null;
  }

  public static boolean hasPrevPage(@NonNull DataBuffer<?> dataBuffer) {
    Bundle metadata = dataBuffer.getMetadata();
    return metadata != null && metadata.getString(PREV_PAGE_TOKEN) != null;
  }

  public static boolean hasData(@NonNull DataBuffer<?> dataBuffer) {
    // Returns false for a null buffer, the same as for an empty one.
    return dataBuffer != null && dataBuffer.getCount() > 0;
  }
}
