// Stand-in for SmartRefreshLayout 1.x: its density helper (dp to px on the system density).
package jb;

import android.content.res.Resources;

public final class core3_2 {
    private core3_2() {
    }

    /** dp to px, rounded half up */
    public static int core5(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
