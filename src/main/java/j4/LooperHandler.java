/*
 * Handler subclass that adds no behaviour and is bound either to the current thread's looper or to
 * a given one.
 */
package j4;

import android.os.Handler;
import android.os.Looper;

public final class LooperHandler extends Handler {

    public LooperHandler() {}

    public LooperHandler(final Looper looper) {
        super(looper);
    }
}
