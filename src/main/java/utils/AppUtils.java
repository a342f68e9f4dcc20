/*
 * Settings helpers: showing the agreement block, signing the user out of stored and in-memory
 * state, and opening a package's store page.
 */
package utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

    /** Opens the store page of a package (the Play Store app, else its web page), to download a game. */
    public static void launchGooglePlay(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK is needed because context may be a non-activity context, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reuses the same intent and its flags with the web address; if no app handles that
            // either, this second start throws out of the method.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }
}
