/*
 * Chooses the PendingIntent mutability flag once per process, based on the platform version, and
 * creates activity PendingIntents with the flags the caller supplies.
 */
package f4;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class PendingIntents {
    public static final int MUTABLE_FLAG;

    public static PendingIntent getActivity(Context context, int i, Intent intent, int i2) {
        return PendingIntent.getActivity(context, 2000, intent, i2);
    }

    static {
        boolean atLeastS = false;
        if (Build.VERSION.SDK_INT >= 31) {
            atLeastS = true;
        }
        // Stays 0 on older releases, so OR-ing MUTABLE_FLAG into other flags changes nothing
        // there.
        int i = 0;
        // FLAG_MUTABLE from S on, including S preview builds on API 30
        if (atLeastS || (Build.VERSION.SDK_INT >= 30 && Build.VERSION.CODENAME.length() == 1 && Build.VERSION.CODENAME.charAt(0) >= 'S' && Build.VERSION.CODENAME.charAt(0) <= 'Z')) {
            i = 33554432;
        }
        MUTABLE_FLAG = i;
    }
}
