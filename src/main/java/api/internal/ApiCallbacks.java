package api.internal;

import android.os.Bundle;

import androidx.annotation.Nullable;

import j3.Keep;
import api.common.CallbackMethod;

/**
 * Callbacks for connection state changes.
 */
@Keep
public interface ApiCallbacks {
  /**
   * Called when connected.
   */
  @Keep
  @CallbackMethod
  void onConnected(@Nullable Bundle bundle);

  /**
   * Called when the connection is suspended.
   */
  @Keep
  @CallbackMethod
  void onConnectionSuspended(int cause);
}
