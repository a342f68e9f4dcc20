package api.internal;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/** Manages the connection of a client added to the AutoManageHelper. */
public final class AutoManageConnectionListener implements GoogleApiClient.OnConnectionFailedListener {
  /** The id of this client in the AutoManageHelper. */
  public final int clientId;
  /** The client whose connections are managed by the AutoManageHelper. */
  public final GoogleApiClient client;

  /**
   * May be null, so the owner checks it before forwarding.
   */
  @Nullable public final GoogleApiClient.OnConnectionFailedListener listener;

  public final AutoManageHelper owner;

  /**
   * Creates a new AutoManageConnectionListener.
   *
   * @param owner The helper that manages the client.
   * @param clientId The id of the client under management.
   * @param client The client under management.
   * @param listener The listener to make callbacks to, may be null.
   */
  public AutoManageConnectionListener(AutoManageHelper owner, int clientId, GoogleApiClient client, GoogleApiClient.OnConnectionFailedListener listener) {
    this.owner = owner;
    this.clientId = clientId;
    this.client = client;
    this.listener = listener;
  }

  @Override
  public final void onConnectionFailed(@NonNull ConnectionResult result) {
    Log.d("AutoManageHelper", "beginFailureResolution for " + String.valueOf(result));
    // The failure goes to the owner with this client's id. The user listener hears about it only
    // through AutoManageHelper.onResolutionFailed.
    owner.onClientConnectionFailed(result, clientId);
  }
}
