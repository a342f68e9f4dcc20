/*
 * Static helpers that gather device, network, app and time facts for the events and upload header.
 * Each method stands alone and shares no state, except that getOffsetTime reads the server offset
 * kept in Constant. Most lookups catch their failures and fall back to "" (or "none", "unknown",
 * 0), so callers get a value instead of an exception.
 */
package com.weltazo.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.weltazo.constant.Constant;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;

/**
 * Device and time facts for the game-data events.
 */
public class DeviceUtil {
    /**
     * 36 characters, lowercase letters then digits; getRandomString picks from these only.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /** Local time corrected by the server's offset (ms). */
    public static long getOffsetTime() {
        // Adds the offset to the local clock, e.g. clock 1,000,000 and offset -2,000 give 998,000;
        // until the offset is set this is plain local time.
        return System.currentTimeMillis() + Constant.serverTimeOffset;
    }

    /** True when any value is null or empty. */
    public static boolean isEmpty(String... values) {
        // A null array counts as empty, but calling with no arguments at all returns false,
        // because the loop has nothing to reject.
        if (values == null) return true;
        for (String value : values) {
            if (TextUtils.isEmpty(value)) return true;
        }
        return false;
    }

    /** "yyyy-MM-dd HH:mm:ss" to ms since the epoch (0 when it cannot be read). */
    public static long dateToStamp(String date) {
        try {
            // Read in the device's default time zone; Locale.US only fixes how the digits parse.
            // Text after the seconds is ignored, so "2000-01-02 03:04:05xyz" still parses.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Joins the lines with no separator, so the line breaks are lost; on a read error it returns
     * what was read so far, possibly an empty builder.
     */
    public static StringBuilder readFromAssets(Context context, String path) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns "" instead of null when the app declares no version name, and also when the
            // lookup throws.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneIp() {
        try {
            // Walks interfaces and their addresses in the order the system lists them, and returns
            // the first IPv4 address that is not loopback; IPv6 addresses are skipped. If nothing
            // matches or the lookup throws, the result is "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPhoneManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneBrand() {
        // Returns the model string, not the brand field.
        return Build.MODEL;
    }

    public static String getPhoneNetWork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // "none" when there is no service, no active network or it is not connected; any other
            // active type than Wi-Fi, such as Ethernet, is reported as "mobile".
            if (info == null || !info.isConnected()) return "none";
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            // Reached when a lookup throws, for example when the access needed for network state
            // is missing.
            return "unknown";
        }
    }

    /** The SIM operator's name. */
    public static String getSIMResolution(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        // "" when the device has no telephony service or reports no operator name.
        return name == null ? "" : name;
    }

    /**
     * Each character is drawn uniformly from the 36 in CHARS with SecureRandom; length 0 gives "",
     * and a negative length throws from the StringBuilder.
     */
    public static String getRandomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static int gcd(int a, int b) {
        // Euclid's algorithm by recursion: gcd(1080, 1920) goes to (1920, 1080), (1080, 840),
        // (840, 240), (240, 120), (120, 0) and returns 120, so 1920x1080 reduces to 16:9.
        return b == 0 ? a : gcd(b, a % b);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // The id is 0 when the platform has no such resource, and then the height is reported as
        // 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static float getFontSize(Context context) {
        // Returns the user's font scale factor (1.0 at the default setting), not a size in pixels
        // or points.
        return context.getResources().getConfiguration().fontScale;
    }

    /** The device's id: Android has no readable IMEI for apps, so this is ANDROID_ID. */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // "" when the platform returns no id.
        return id == null ? "" : id;
    }
}
