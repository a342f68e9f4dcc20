package api.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import j3.Keep;
import com.google.android.gms.common.internal.ApiExceptionUtil;

@Keep
public class ApiManagerImpl implements ApiManager {

  @Override
  @NonNull
  public final Exception createException(@NonNull Status status) {
    return ApiExceptionUtil.toException(status);
  }

}
