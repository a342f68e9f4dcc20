/*
 * Initializes the default FirebaseApp from the application context, so the app instance does not
 * hold on to the activity.
 */
package utils;

import android.app.Activity;

import com.google.firebase.FirebaseApp;

/**
 * Set-up the home screen does once on creation: the default sign-in app, which the login page's
 * FirebaseAuth.getInstance() reads.
 */
public class AppInitHelper {

    public static void initAppServices(Activity activity) {
        FirebaseApp.initializeApp(activity.getApplicationContext());
    }
}
