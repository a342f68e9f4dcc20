/*
 * Adapts one API's connection callbacks to an ApiResultCallbacks. Connect and suspend events are
 * passed on unchanged. A failure is passed on together with the API and the allowSignIn flag fixed
 * at construction. setCallbacks must run before any event arrives, because every handler goes
 * through getCallbacks.
 */
package api.internal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import app.connection.Preconditions;

public final class ClientCallbacks implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
    com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
  public final boolean allowSignIn;
  public final com.google.android.gms.common.api.Api<?> api;
  @Nullable
  public ApiResultCallbacks callbacks;

  public ClientCallbacks(com.google.android.gms.common.api.Api<?> api, boolean allowSignIn) {
    this.api = api;
    this.allowSignIn = allowSignIn;
  }

  public final void setCallbacks(ApiResultCallbacks callbacks) {
    this.callbacks = callbacks;
  }

  @Override
  public final void onConnected(@Nullable Bundle bundle) {
    getCallbacks().onConnected(bundle);
  } //just forward

  @Override
  public final void onConnectionSuspended(int type) {
    getCallbacks().onConnectionSuspended(type);
  } //just forward

  @Override
  public final void onConnectionFailed(@NonNull ConnectionResult result) {
    // The api and allowSignIn passed here come from the constructor, not from the result.
    getCallbacks().onResult(result, api, allowSignIn);
  }

  /**
   * Throws through Preconditions.checkNotNull while callbacks is still null, so an event that
   * arrives before setCallbacks fails here rather than being lost.
   */
  public final ApiResultCallbacks getCallbacks() {
    Preconditions.checkNotNull(callbacks,
        "Callbacks must be attached to a ClientConnectionHelper instance before connecting the "
            + "client.");
    return callbacks;
  }
}
