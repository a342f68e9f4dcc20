/*
 * Runs messages for one core18_2 client on the given looper. Message what 2 calls core18_2.a with
 * that client, and what 1 calls core18_2.b. Any other code is only logged as a warning under the
 * tag GoogleApiClientImpl.
 */
package api.internal;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import j4.LooperHandler;

public final class ClientHandler extends LooperHandler {
  public final com.google.android.gms.common.api.internal.core18_2 client;

  public ClientHandler(com.google.android.gms.common.api.internal.core18_2 client, Looper looper) {
    super(looper);
    this.client = client;
  }


  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
      case 2:
        com.google.android.gms.common.api.internal.core18_2.a(client);
        break;
      case 1:
        com.google.android.gms.common.api.internal.core18_2.b(client);
        break;
      default:
        Log.w("GoogleApiClientImpl", new StringBuilder(31).append("Unknown message id: ")
            .append(message.what).toString());
        break;
    }
  }
}
