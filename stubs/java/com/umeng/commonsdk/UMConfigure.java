// Stand-in for the Umeng SDK (analytics / common / push), the members the app calls. No network:
// it keeps what it is told in memory so the app runs without the vendor service.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static String appKey;
    private static String channel;
    private static boolean initialized;
    private static boolean processEvent;

    public static void preInit(Context context, String appkey, String channel) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
    }

    /**
     * deviceType and pushSecret are ignored here, unlike the Umeng SDK, which uses them to start
     * its services.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        initialized = true;
    }

    public static void setProcessEvent(boolean enable) {
        processEvent = enable;
    }

    public static boolean isInit() {
        return initialized;
    }

    public static String getChannel() {
        return channel;
    }
}
