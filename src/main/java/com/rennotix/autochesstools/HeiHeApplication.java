/*
 * Sets up the process when it starts and keeps the Application instance in a static field for the
 * rest of the code. It also relaunches the app when a push notification is tapped, passing
 * selected message fields along as intent extras.
 */
package com.rennotix.autochesstools;

import b8.UmengHelper;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.rennotix.autochesstools.view.nineGrid.HHNineGridView;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import config.BuildConfig;
import p7.NetUtils;
import j8.FrescoImageLoader;
import utils.KLogger;
import utils.LocaleHelper;

/**
 * The process's Application: holds the instance the code reaches through getInstance() and
 * getContext(), and does the one-time set-up no other class does: logging, the local database,
 * the request layer (with the chosen language), the image pipeline and the nine-grid's image loader.
 */
public class HeiHeApplication extends Application {

    /**
     * Assigned only in onCreate. Before then it is null, and getContext would throw
     * NullPointerException.
     */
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
        // Set before any of the initialisers below, so any of them that reach back through
        // getInstance or getContext find it set.
        instance = this;
        KLogger.init(BuildConfig.DEBUG, null);
        FlowManager.init(this);
        NetUtils.init(this);
        LocaleHelper.applyToApi(this);
        Fresco.initialize(this);
        // The loader is set on the class, not on a view, so it must be set before any nine-grid
        // view loads pictures.
        HHNineGridView.setImageLoader(new FrescoImageLoader());
        UmengHelper.preInit(this);
    }

    /**
     * A tapped push notification (UmengHelper's click handler): the launcher's splash opens with the
     * message's routing extras (msgId, style, fromUser, parentType), which it hands on to the home
     * screen, and the home screen opens the page they name.
     */
    public void handleNotificationClick(Context context, UMessage uMessage) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is required when starting an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Map<String, String> extra = uMessage.extra;
        if (extra != null) {
            for (String key : new String[]{"msgId", "style", "fromUser", "parentType"}) {
                // Missing or empty values are not put, so the receiving screen sees the extra as
                // absent rather than as "".
                if (!TextUtils.isEmpty(extra.get(key))) {
                    intent.putExtra(key, extra.get(key));
                }
            }
        }
        context.startActivity(intent);
    }
}
