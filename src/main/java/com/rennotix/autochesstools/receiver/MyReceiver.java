package com.rennotix.autochesstools.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import utils.LogUtils;

/**
 * Logs each broadcast it receives and does nothing else with the intent.
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.log("MyReceiver==");

    }
}
