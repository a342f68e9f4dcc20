/*
 * Handler subclass that only forwards to Handler's constructors; the no-argument form binds to the
 * calling thread's Looper.
 */
package h4;

import android.os.Handler;
import android.os.Looper;

public class SafeHandler extends Handler {
  public SafeHandler(Looper looper) {
    super(looper);
  }

  public SafeHandler(Looper looper, Callback callback) {
    super(looper, callback);
  }

  public SafeHandler() {}
}
