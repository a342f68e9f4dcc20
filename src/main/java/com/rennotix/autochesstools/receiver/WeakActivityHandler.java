/*
 * Turns each handled message into a broadcast with action ACTION_KEY. Its EVENT_KEY extra holds
 * msg.obj as a Status, which is the form CheckNetworkStatusChangeReceiver reads back.
 */
package com.rennotix.autochesstools.receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakActivityHandler<T extends Activity> extends Handler {

    /**
     * Held weakly so that queued messages do not keep the activity alive. Once the activity is
     * collected, messages are dropped without a broadcast.
     */
    public WeakReference<T> activityRef;

    public WeakActivityHandler(T t) {
        this.activityRef = new WeakReference<>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        try {
            if (activityRef.get() != null) {
                Intent intent = new Intent();
                intent.setAction(CheckNetworkStatusChangeReceiver.ACTION_KEY);
                // msg.obj must be a Status. Any other type throws ClassCastException, which the
                // catch below prints and swallows.
                intent.putExtra(CheckNetworkStatusChangeReceiver.EVENT_KEY, (CheckNetworkStatusChangeReceiver.CheckNetworkStatusChangeListener.Status) msg.obj);//带status参数，标示当前的事件类型
                activityRef.get().sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
