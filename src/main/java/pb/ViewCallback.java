/*
 * Callback that hands over a View together with a boolean flag.
 */
package pb;

import android.view.View;

public interface ViewCallback {
    void onView(View view, boolean flag);
}
