package api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Connection callbacks that are also given a result for a single API.
 */
public interface ApiResultCallbacks extends core4_2.core3_2 {
  /**
   * Reports the result for one API, plus whether that result was resolved.
   */
  void onResult(ConnectionResult result, core2_2<?> api,
      boolean resolved);
}
