/*
 * Works out the country and language from the device's current locale and hands them to a
 * listener. It also records the country and the device's IPv4 address in two public static fields,
 * which later reads use as defaults. The work runs synchronously, so the listener is called before
 * getLocation returns.
 */
package com.weltazo.tool;

import android.content.Context;

import com.weltazo.model.LocationData;

import java.util.Locale;

/**
 * Where the device is, from its locale (no network lookup): country, language, and the values the
 * uploads carry by default.
 */
public class LocationManager {
    public static String DefaultCountryCode = "";
    public static String DefaultIP = "";

    public interface LocationListener {
        void onEvent(LocationData data);
    }

    /**
     * The listener runs on the caller's thread before this returns; a null listener still updates
     * the two static defaults.
     */
    public static void getLocation(Context context, String appId, String serverUrl, LocationListener listener) {
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        // Overwrites both defaults on every call; the country is "" when the locale has none, and
        // the IP is "" when no address is found.
        DefaultCountryCode = country;
        DefaultIP = DeviceUtil.getPhoneIp();
        // Region and city are filled with GamerCenter's default value; with language "en" and
        // country "US" the last field is "en_US", and with no country it is "en_".
        LocationData data = new LocationData(country, GamerCenter.DEFAULT_VAULE, GamerCenter.DEFAULT_VAULE,
                locale.getLanguage(), locale.getLanguage() + "_" + country);
        if (listener != null) {
            listener.onEvent(data);
        }
    }
}
