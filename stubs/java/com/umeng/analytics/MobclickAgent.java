// Stand-in for the Umeng SDK (analytics / common / push), the members the app calls. No network:
// it keeps what it is told in memory so the app runs without the vendor service.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static PageMode pageMode = PageMode.AUTO;
    private static final List<String> events = new ArrayList<>();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> map) {
        events.add(eventId);
    }

    /** The event ids recorded so far (newest last). */
    public static synchronized List<String> recordedEvents() {
        return new ArrayList<>(events);
    }

    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }

    public static void onProfileSignIn(String provider, String puid) {
    }

    public static void onProfileSignOff() {
    }

    /**
     * Only logged here, while the Umeng SDK uploads the error to its service.
     */
    public static void reportError(Context context, Throwable e) {
        Log.w(TAG, "reportError", e);
    }
}
