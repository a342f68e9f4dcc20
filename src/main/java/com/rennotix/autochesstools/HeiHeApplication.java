package com.rennotix.autochesstools;

import android.app.Application;
import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * The process's Application: holds the instance the code reaches through getInstance() and
 * getContext(), and does the one-time set-up no other class does.
 */
public class HeiHeApplication extends Application {

    private static HeiHeApplication instance;

    public static HeiHeApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FlowManager.init(this);
    }
}
