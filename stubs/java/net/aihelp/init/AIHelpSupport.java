// Stand-in for the AIHelp customer-support SDK (net.aihelp), the members the app calls. No network:
// show() has no support screen to open; it records the request.
package net.aihelp.init;

import android.content.Context;

import net.aihelp.config.ApiConfig;
import net.aihelp.config.UserConfig;

public class AIHelpSupport {
    private static UserConfig userConfig;
    private static ApiConfig lastShown;

    /**
     * Ignores all three arguments and does nothing, unlike the AIHelp SDK, whose init sets the SDK
     * up for this app.
     */
    public static void init(Context context, String domain, String appId) {
    }

    public static void updateUserInfo(UserConfig config) {
        userConfig = config;
    }

    public static void resetUserInfo() {
        userConfig = null;
    }

    public static UserConfig getUserInfo() {
        return userConfig;
    }

    public static void show(ApiConfig config) {
        lastShown = config;
    }

    public static ApiConfig getLastShown() {
        return lastShown;
    }
}
