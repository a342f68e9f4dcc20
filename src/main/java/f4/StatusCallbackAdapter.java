package f4;

import com.google.android.gms.common.api.Status;

/**
 * Hands each status from the service directly to the held ResultHolder through setResult.
 */
public final class StatusCallbackAdapter extends UnsupportedCredentialsCallbacks {

  public final com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder
      callback;

  public StatusCallbackAdapter(
      com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder callback) {
    this.callback = callback;
  }

  @Override
  public final void onStatus(Status status) {
    callback.setResult(status);
  }
}
