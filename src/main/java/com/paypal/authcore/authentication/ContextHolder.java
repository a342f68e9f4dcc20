/*
 * Keeps one process-wide Context in a static field, which the Authenticator entry points set to
 * the application context.
 */
package com.paypal.authcore.authentication;

import android.content.Context;

public class ContextHolder {

    public static ContextHolder instance = new ContextHolder();
    public static Context context;

    public static ContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        ContextHolder.context = context;
    }
}
