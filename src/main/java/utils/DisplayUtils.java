/*
 * Converts between dp and pixels with the context's current density. Screen size comes live from a
 * context or, for a null context, from the values cached by init or adapt. The many short-named
 * methods forward to dp2px, getScreenWidth and getScreenHeight.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/px conversion and screen size. The app's screens call this under many names (dp2px, dpToPx,
 * dip2px, dp, toPx; getScreenWidth, screenWidth ...); all round half up to whole pixels.
 */
public final class DisplayUtils {
    /**
     * Zero until init or adapt runs; read only when getScreenWidth or getScreenHeight gets a null
     * context.
     */
    private static int cachedScreenWidth;
    private static int cachedScreenHeight;

    private DisplayUtils() {
    }

    /** Caches the screen size of the given context (it is read again when the context is passed). */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        cachedScreenWidth = metrics.widthPixels;
        cachedScreenHeight = metrics.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: 10dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 28px at density 2.75 is about 10.18, which gives 10.
        return (int) (px / density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // Returns 0 if init has not been called yet.
        if (context == null) {
            return cachedScreenWidth;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return cachedScreenHeight;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    /** Screen-size set-up an activity asks for before laying out: caches its metrics. */
    public static void adapt(Activity activity) {
        init(activity);
    }

    /** The width the view wants for its content (measured unconstrained when not laid out yet). */
    public static int getViewWidth(android.view.View view) {
        int spec = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
        // Measures on every call, even for a view already laid out, so the view's measured size is
        // replaced until its next layout pass.
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
