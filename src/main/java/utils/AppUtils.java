package utils;

import android.content.Context;
import android.view.View;

import p7.api;

/**
 * Account helpers of the settings screens: the agreement/privacy rows and dropping the stored
 * login when the user must sign in again.
 */
public class AppUtils {

    /** The block holding the user agreement and privacy policy rows is always offered. */
    public static void initAgreePrivacyView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Drops the stored session and user id and the signed-in user held in memory. */
    public static void clearLoginInfo(Context context) {
        SpHelper.remove(context, SpHelper.SESSION);
        SpHelper.remove(context, SpHelper.USER_ID);
        api.getInstance().clearUser();
    }
}
