/*
 * Wraps PendingIntent.getActivity and provides a flag value to OR into its flags to request
 * immutability where the platform supports it.
 */
package h4;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class PendingIntentUtils {

  /**
   * Flags are passed through unchanged; IMMUTABLE_FLAG is not added here, so callers must include
   * it themselves.
   */
  public static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
    return PendingIntent.getActivity(context, requestCode, intent, flags);
  }

  // Immutable flag on API 31+, and on API 30 preview builds with an S..Z codename.
  public static final int IMMUTABLE_FLAG =
      Build.VERSION.SDK_INT >= 31
          ? PendingIntent.FLAG_IMMUTABLE
          : (Build.VERSION.SDK_INT >= 30
              ? (Build.VERSION.CODENAME.length() == 1 && Build.VERSION.CODENAME.charAt(0) >= 'S' && Build.VERSION.CODENAME.charAt(0) <= 'Z' ? PendingIntent.FLAG_IMMUTABLE : 0)
              : 0);
}
