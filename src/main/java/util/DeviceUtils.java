/*
 * Classifies the running device as TV, watch, automotive, tablet, phone and so on, from
 * package-manager system features, screen configuration and SDK level. Each answer is computed on
 * the first call and memoised in a public static Boolean field. Later calls return that cached
 * value even if a different Context or Resources is passed. isPhone builds on most of the other
 * checks and is true only when none of the other form factors match. isLargeScreen in turn
 * consults isTablet.
 */
package util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j3.Keep;

@Keep
public final class DeviceUtils {
    /**
     * Each Boolean below is null until its check first runs, then holds that answer for the life
     * of the process unless something assigns null again.
     */
    @Nullable
    public static Boolean amati;
    @Nullable
    public static Boolean arc;
    @Nullable
    public static Boolean automotive;
    @Nullable
    public static Boolean cnGoogle;
    @Nullable
    public static Boolean hpe;
    @Nullable
    public static Boolean iot;
    @Nullable
    public static Boolean largeScreen;
    @Nullable
    public static Boolean phone;
    @Nullable
    public static Boolean servicesUpdater;
    @Nullable
    public static Boolean tablet;
    @Nullable
    public static Boolean tv;
    @Nullable
    public static Boolean watch;

    @Keep
    public static boolean hasServicesUpdater(@NonNull Context context) {
        // Both features are required; a device with only one of them caches false.
        if (servicesUpdater == null) {
            PackageManager packageManager = context.getPackageManager();
            servicesUpdater = Boolean.valueOf(packageManager.hasSystemFeature("com.google.android.feature.services_updater") && packageManager.hasSystemFeature("cn.google.services"));
        }
        return servicesUpdater.booleanValue();
    }

    @Keep
    public static boolean isAutomotive(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        // The SDK check comes first, so below API 26 the feature is never queried and false is
        // cached.
        if (automotive == null) {
            automotive = Boolean.valueOf(VersionUtils.isAtLeastO() && packageManager.hasSystemFeature("android.hardware.type.automotive"));
        }
        return automotive.booleanValue();
    }

    @Keep
    public static boolean isHpe(@NonNull Context context) {
        if (hpe == null) {
            // Below API 30 false is cached without querying the feature.
            hpe = Boolean.valueOf(VersionUtils.isAtLeastR() && context.getPackageManager().hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE"));
        }
        return hpe.booleanValue();
    }

    @Keep
    public static boolean isLargeScreen(@NonNull Context context) {
        // Delegates to the Resources overload, which shares the largeScreen cache.
        return isLargeScreen(context.getResources());
    }

    @Keep
    public static boolean isPhone(@NonNull Context context) {
        if (phone == null) {
            boolean result = false;
            // Order matters: the first matching check stops evaluation, so later features are not
            // queried and their caches may stay null; e.g. on a watch, isLargeScreen is false,
            // isWatch is true, result stays false and iot, arc, amati and tv remain uncomputed.
            if (!isLargeScreen(context) && !isWatch(context) && !isIot(context)) {
                if (arc == null) {
                    // arc and amati are cached inline here rather than through methods of their
                    // own, so they are filled only when isPhone reaches these checks.
                    arc = Boolean.valueOf(context.getPackageManager().hasSystemFeature("org.chromium.arc"));
                }
                if (!arc.booleanValue() && !isAutomotive(context) && !isTv(context)) {
                    if (amati == null) {
                        amati = Boolean.valueOf(context.getPackageManager().hasSystemFeature("com.google.android.feature.AMATI_EXPERIENCE"));
                    }
                    if (!amati.booleanValue() && !isHpe(context)) {
                        result = true;
                    }
                }
            }
            // False is cached as well as true, so the whole chain runs at most once while the
            // cache is set.
            phone = Boolean.valueOf(result);
        }
        return phone.booleanValue();
    }

    @TargetApi(26)
    @Keep
    public static boolean isLegacyWatch(@NonNull Context context) {
        // A legacy watch is any watch below API 24, or a watch with the cn.google feature below
        // API 26.
        if (!isWatch(context)) {
            return false;
        }
        if (!VersionUtils.isAtLeastN()) {
            return true;
        }
        // From API 26 on this part is always false.
        return hasCnGoogleFeature(context) && !VersionUtils.isAtLeastO();
    }

    @Keep
    public static boolean isTablet(@NonNull Context context) {
        return isTablet(context.getResources());
    }

    @Keep
    public static boolean isTv(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (tv == null) {
            tv = Boolean.valueOf(packageManager.hasSystemFeature("com.google.android.tv") || packageManager.hasSystemFeature("android.hardware.type.television") || packageManager.hasSystemFeature("android.software.leanback"));
        }
        return tv.booleanValue();
    }

    @Keep
    public static boolean isUserBuild() {
        int constant = com.google.android.gms.common.GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        // Only the build type decides the result; the version constant read above does not affect
        // it.
        return "user".equals(Build.TYPE);
    }

    @TargetApi(20)
    @Keep
    public static boolean isWatch(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (watch == null) {
            // isSupported10 always returns true, so only the watch feature decides.
            watch = Boolean.valueOf(VersionUtils.isSupported10() && packageManager.hasSystemFeature("android.hardware.type.watch"));
        }
        return watch.booleanValue();
    }

    @TargetApi(21)
    public static boolean hasCnGoogleFeature(@NonNull Context context) {
        if (cnGoogle == null) {
            // isSupported11 always returns true, so only the cn.google feature decides.
            cnGoogle = Boolean.valueOf(VersionUtils.isSupported11() && context.getPackageManager().hasSystemFeature("cn.google"));
        }
        return cnGoogle.booleanValue();
    }

    public static boolean isIot(@NonNull Context context) {
        if (iot == null) {
            // Either the IoT or the embedded feature counts.
            iot = Boolean.valueOf(context.getPackageManager().hasSystemFeature("android.hardware.type.iot") || context.getPackageManager().hasSystemFeature("android.hardware.type.embedded"));
        }
        return iot.booleanValue();
    }

    @Keep
    public static boolean isLargeScreen(@NonNull Resources resources) {
        // Null resources return false without touching the cache, so a later non-null call still
        // computes it.
        if (resources == null) {
            return false;
        }
        if (largeScreen == null) {
            // The low four bits of screenLayout hold the size class, where 3 is large and 4 is
            // xlarge. Anything above 3 counts, and so does a tablet; e.g. size 3 with
            // smallestScreenWidthDp 720 is large through isTablet.
            largeScreen = Boolean.valueOf((resources.getConfiguration().screenLayout & 15) > 3 || isTablet(resources));
        }
        return largeScreen.booleanValue();
    }

    public static boolean isTablet(@NonNull Resources resources) {
        if (resources == null) {
            return false;
        }
        if (tablet == null) {
            Configuration configuration = resources.getConfiguration();
            // Tablet means a size class of at most large and a smallest width of at least 600dp,
            // so an xlarge screen is never a tablet here; e.g. size 4 with 800dp gives false.
            tablet = Boolean.valueOf((configuration.screenLayout & 15) <= 3 && configuration.smallestScreenWidthDp >= 600);
        }
        return tablet.booleanValue();
    }

    @TargetApi(21)
    @Keep
    public static boolean isCnGoogle(@NonNull Context context) {
        // Returns the same cached answer as hasCnGoogleFeature.
        return hasCnGoogleFeature(context);
    }
}
