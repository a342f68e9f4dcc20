/*
 * Logs a fixed marker for each broadcast it receives and ignores the intent's action and extras.
 */
package com.rennotix.autochesstools.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import utils.KLogger;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        KLogger.log("MyReceiver==");

    }
}
