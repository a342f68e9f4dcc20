/*
 * Runs state work on the given looper. Message what 1 applies the StateTask in message.obj to the
 * manager, and what 2 rethrows the RuntimeException in message.obj on the looper thread. Other
 * codes are only logged under GACStateManager.
 */
package api.internal;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import j4.LooperHandler;

public final class StateHandler extends LooperHandler {

  public final com.google.android.gms.common.api.internal.core20_2 manager;

  public StateHandler(com.google.android.gms.common.api.internal.core20_2 manager, Looper looper) {
    super(looper);
    this.manager = manager;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
      case 1:
        ((StateTask) message.obj).apply(manager);
        break;
      case 2:
        throw (RuntimeException) message.obj;
      default:
        Log.w("GACStateManager", new StringBuilder(31).append("Unknown message id: ")
        .append(message.what).toString());
        break;
    }
  }
}
