/*
 * Creates and holds the GamerCenter for each app id and keeps the device id passed to every new
 * center. init reads the server address from the app's private preferences, builds a center with
 * the current device id and records it both as the latest center and under its app id. Callers set
 * the device id before init, then fetch centers by app id; the methods that touch the map are
 * synchronized.
 */
package com.weltazo.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the game-data SDK: keeps the one GamerCenter the app reports through.
 * The server it reports to is read from the setting "host" (SharedPreferences "gamer_sdk"),
 * so no fixed host is ever called; without a setting it is a local address.
 */
public class Gamer {
    public static final String PREFS_NAME = "gamer_sdk";
    public static final String KEY_HOST = "host";
    public static final String DEFAULT_HOST = "http://localhost:8089";

    /** The GamerCenter made last (the pay framework reports through it by reflection). */
    public static GamerCenter gamerCenter;
    /**
     * One center per app id; a second init with the same id replaces the stored center.
     */
    private static final Map<String, GamerCenter> centers = new HashMap<>();
    /**
     * Read once by init when it builds a center, so it must be set before init to be passed along.
     */
    private static String deviceID;

    public static void setDeviceID(String id) {
        deviceID = id;
    }

    public static String getDeviceID() {
        return deviceID;
    }

    public static synchronized GamerCenter getGamerCenter(String appId) {
        // Returns null for an app id that was never passed to init.
        return centers.get(appId);
    }

    public static String getServerUrl(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Falls back to DEFAULT_HOST when no "host" value is stored.
        return prefs.getString(KEY_HOST, DEFAULT_HOST);
    }

    public static synchronized GamerCenter init(Context context, String appId, String channel,
                                   String accessKey, String secretKey, XZLoginCallBack callBack) {
        // Read from the preferences on every init, so a host changed in the preferences applies to
        // centers made afterwards.
        gamerCenter = new GamerCenter(context, getServerUrl(context), appId, channel, deviceID,
                accessKey, secretKey, callBack);
        centers.put(appId, gamerCenter);
        return gamerCenter;
    }
}
