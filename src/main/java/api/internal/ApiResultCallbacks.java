package api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Connection callbacks that are also given a result for a single API.
 */
public interface ApiResultCallbacks extends GoogleApiClient.ConnectionCallbacks {
  /**
   * Reports the result for one API, plus whether that result was resolved.
   */
  void onResult(ConnectionResult result, Api<?> api,
      boolean resolved);
}
