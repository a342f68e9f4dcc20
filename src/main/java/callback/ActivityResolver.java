/*
 * Callback that derives a value of type T from an Activity supplied to it.
 */
package callback;

import android.app.Activity;

public interface ActivityResolver<T> {
    T resolve(Activity activity);
}
