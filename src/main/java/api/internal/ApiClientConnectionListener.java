/*
 * Reports whether the wrapped core18_2 client is connected by asking its core22 on every call, so
 * the answer is never cached.
 */
package api.internal;

import api.common.ConnectionListener;

public final class ApiClientConnectionListener implements ConnectionListener {

  public final com.google.android.gms.common.api.internal.core18_2 mClient;

  public ApiClientConnectionListener(com.google.android.gms.common.api.internal.core18_2 client) {
    mClient = client;
  }

  @Override
  public final boolean isConnected() {
    return mClient.core22();
  }
}
