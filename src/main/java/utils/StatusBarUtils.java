/*
 * Every set-up path ends in setTransparentStatusBar, while setDarkMode and setLightMode change
 * only the light-icon bit. They can therefore be called before or after it, and the icon choice
 * and the transparent bar combine.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar and window set-up for the app's screens: a transparent status bar the content draws
 * under (the screens pad their title bars by getStatusBarHeight), dark or light status bar icons,
 * a solid status bar colour. The screens call the set-up under several names (setup, init,
 * setStatusBar, setupWindow ...); they all give the transparent bar.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /**
     * Reads the platform's status_bar_height dimension by name. getIdentifier returns 0 when no
     * such resource exists, and then a fixed 24dp, converted to pixels by DisplayUtils, is used
     * instead.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return DisplayUtils.dp2px(context, 24);
    }

    /** Content draws under a transparent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag must be off and the draws-system-bar-backgrounds flag on, or the
        // window ignores the colour given to setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // ORing into the current flags keeps bits already set, such as the light status bar bit
        // from setDarkMode. LAYOUT_FULLSCREEN lets content extend under the bar, and LAYOUT_STABLE
        // keeps the reported insets steady when system bars change.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Dark status bar icons, for screens with a light title bar. */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Only the light status bar bit is set, so the layout flags from the transparent set-up
        // stay as they are.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light status bar icons, for screens with a dark title bar. */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Clearing the same bit through a mask restores light icons without disturbing the other
        // visibility flags.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** A solid status bar colour; the content starts below the bar. */
    public static void setColor(Activity activity, int color) {
        // Needs the same flag pair as the transparent set-up for setStatusBarColor to take effect;
        // color is a colour int, not a resource id.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    // Names the screens use for the transparent status bar set-up.
    public static void init(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void initStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setStatusBarStyle(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void statusBarFontStyle(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setTranslucent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void applyStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setupImmersive(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setup(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setupWindow(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void applyWindowFlags(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void apply(Activity activity) {
        setTransparentStatusBar(activity);
    }
}
