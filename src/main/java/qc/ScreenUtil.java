/*
 * Scales dp by the display density through TypedValue.applyDimension; for example, 16 dp at
 * density 2.0 gives 32 px, returned as an unrounded float.
 */
package qc;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp sizes to pixels with the context's display metrics.
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static float dpToPx(Context context, float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
