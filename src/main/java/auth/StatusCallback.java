package auth;

import com.google.android.gms.common.api.Status;

/**
 * Basic callback interface containing only an error callback.
 *
 * @hide
 */
public interface StatusCallback {

  /**
   * Reports a failure Status; success is added by TokenRefreshCallback.
   */
  void onError(Status status);
}
