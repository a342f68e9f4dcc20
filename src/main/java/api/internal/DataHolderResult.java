package api.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import j3.Keep;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

/**
 * A {@link Result} backed by a {@link DataHolder}.
 */
@Keep
public abstract class DataHolderResult implements Result, Releasable {
  @Keep
  @NonNull
  public final Status status;

  @Keep
  @NonNull
  public final DataHolder mDataHolder;

  @Keep
  public DataHolderResult(@NonNull DataHolder dataHolder) {
    // The status is built from dataHolder.getStatusCode(), so it follows the data it wraps.
    this(dataHolder, new Status(dataHolder.getStatusCode()));
  }

  @Keep
  public DataHolderResult(@NonNull DataHolder dataHolder, @NonNull Status status) {
    this.status = status;
    this.mDataHolder = dataHolder;
  }

  @Keep
  @Override
  @NonNull
  public Status getStatus() {
    return status;
  }

  @Keep
  @Override
  public void release() {
    if (mDataHolder != null) {
      mDataHolder.close();
    }
  }
}
