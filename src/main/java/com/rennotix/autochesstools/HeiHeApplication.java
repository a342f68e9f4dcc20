package com.rennotix.autochesstools;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.raizlabs.android.dbflow.config.FlowManager;

import config.BuildConfig;
import net.aihelp.init.AIHelpSupport;
import utils.KLogger;

/**
 * The process's Application: holds the instance the code reaches through getInstance() and
 * getContext(), and does the one-time set-up no other class does: logging, the local database,
 * the image pipeline and the support SDK.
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
        KLogger.init(BuildConfig.DEBUG, null);
        FlowManager.init(this);
        Fresco.initialize(this);
        AIHelpSupport.init(this, "YOUR_AIHELP_DOMAIN", "YOUR_AIHELP_APP_ID");
    }
}
