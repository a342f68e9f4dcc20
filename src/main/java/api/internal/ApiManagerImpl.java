/*
 * Maps a Status to the Exception that ApiExceptionUtil.fromStatus builds, so it can serve as the
 * StatusExceptionMapper for callers that need a throwable.
 */
package api.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import j3.Keep;
import com.google.android.gms.common.internal.ApiExceptionUtil;

@Keep
public class ApiManagerImpl implements com.google.android.gms.common.api.internal.StatusExceptionMapper {

  @Override
  @NonNull
  public final Exception getException(@NonNull Status status) {
    return ApiExceptionUtil.fromStatus(status);
  }

}
