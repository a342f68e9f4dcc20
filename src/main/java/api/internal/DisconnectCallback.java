/*
 * Handles the Status of a disconnect request. It logs the disconnect through ClientLogger and runs
 * core10 then core8 on the core18_2 client when the status is a success and core22 still reports
 * the client connected. It then passes the status to the StatusCallback, and last calls core10 on
 * apiClient if autoDisconnect is set.
 */
package api.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import api.logging.ClientLogger;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * {@link ResultCallback} that dispatches the received {@link Status} to a {@link StatusCallback}.
 */
public final class DisconnectCallback implements ResultCallback {
  public final com.google.android.gms.common.api.internal.core18_2 client;
  public final StatusCallback callback;
  public final boolean autoDisconnect;
  public final com.google.android.gms.common.api.GoogleApiClient apiClient;

  public DisconnectCallback(com.google.android.gms.common.api.internal.core18_2 apiManager,
                     StatusCallback callback, boolean autoDisconnect,
                     com.google.android.gms.common.api.GoogleApiClient apiClient) {
    this.client = apiManager;
    this.callback = callback;
    this.autoDisconnect = autoDisconnect;
    this.apiClient = apiClient;
  }

  @Override
  public final void onResult(@NonNull Result result) {
    // Assumes the result is a Status; any other Result type throws ClassCastException.
    Status status = (Status) result;
    ClientLogger.getLogger(com.google.android.gms.common.api.internal.core18_2.core37(client))
        .logDisconnect();

    if (status.isSuccess() && client.core22()) {
      client.core10();
      client.core8();
    }

    // The callback gets every status, success or not, and sees it before apiClient.core10 runs.
    callback.onResult(status);

    if (autoDisconnect) {
      apiClient.core10();
    }
  }
}
