/*
 * Picks the user-facing texts for a Google Play services ConnectionResult code from the
 * play-services-base string resources. Each getter switches on the code. Message texts are
 * formatted with the app's label, titles are null for codes that have none, and action and message
 * texts fall back to generic strings. The notification getters reuse the dialog getters, and the
 * ticker string stands in for a missing title.
 */
package internal;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.base.R;
import com.google.android.gms.common.ConnectionResult;

/**
 * The texts shown for a Google Play services availability error: the play-services-base strings
 * for missing, disabled and outdated services, and a generic one for any other code.
 */
public final class ErrorStrings {
    private ErrorStrings() {
    }

    /**
     * This is the manifest label as the package manager resolves it; it is the format argument of
     * every message.
     */
    private static String appName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Only the missing, disabled and update-required codes have a title. Any other code, including
     * SERVICE_UPDATING and SERVICE_INVALID, gives null, so callers must check.
     */
    public static String getErrorTitle(Context context, int errorCode) {
        Resources res = context.getResources();
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                return res.getString(R.string.common_google_play_services_install_title);
            case ConnectionResult.SERVICE_DISABLED:
                return res.getString(R.string.common_google_play_services_enable_title);
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return res.getString(R.string.common_google_play_services_update_title);
            default:
                return null;
        }
    }

    public static String getErrorMessage(Context context, int errorCode) {
        Resources res = context.getResources();
        String app = appName(context);
        // Covers two more codes than the title and button switches; for example, SERVICE_UPDATING
        // gets the updating text even though getErrorTitle returns null for it.
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                return res.getString(R.string.common_google_play_services_install_text, app);
            case ConnectionResult.SERVICE_DISABLED:
                return res.getString(R.string.common_google_play_services_enable_text, app);
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return res.getString(R.string.common_google_play_services_update_text, app);
            case ConnectionResult.SERVICE_UPDATING:
                return res.getString(R.string.common_google_play_services_updating_text, app);
            case ConnectionResult.SERVICE_INVALID:
                return res.getString(R.string.common_google_play_services_unsupported_text, app);
            default:
                return res.getString(R.string.common_google_play_services_unknown_issue, app);
        }
    }

    /**
     * Never returns null: codes without their own button, such as SERVICE_INVALID, get the
     * platform's OK label.
     */
    public static String getErrorActionText(Context context, int errorCode) {
        Resources res = context.getResources();
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                return res.getString(R.string.common_google_play_services_install_button);
            case ConnectionResult.SERVICE_DISABLED:
                return res.getString(R.string.common_google_play_services_enable_button);
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return res.getString(R.string.common_google_play_services_update_button);
            default:
                return res.getString(android.R.string.ok);
        }
    }

    public static String getPositiveButtonText(Context context, int errorCode) {
        return getErrorActionText(context, errorCode);
    }

    public static String getNotificationTitle(Context context, int errorCode) {
        String title = getErrorTitle(context, errorCode);
        // Example: SERVICE_UPDATING has no title, so the notification title becomes the ticker
        // string, while the notification text is still the updating message.
        return title != null ? title : context.getResources().getString(R.string.common_google_play_services_notification_ticker);
    }

    public static String getNotificationText(Context context, int errorCode) {
        return getErrorMessage(context, errorCode);
    }

    public static String getChannelName(Context context) {
        return context.getResources().getString(R.string.common_google_play_services_notification_channel_name);
    }
}
