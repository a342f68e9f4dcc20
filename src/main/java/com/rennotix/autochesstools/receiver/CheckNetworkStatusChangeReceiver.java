/*
 * Hands a network Status carried in a broadcast to one listener. onReceive reads the enum from the
 * extra under EVENT_KEY and passes it on, so setListener must be called before any broadcast
 * arrives.
 */
package com.rennotix.autochesstools.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CheckNetworkStatusChangeReceiver extends BroadcastReceiver {

    public static final String EVENT_KEY = "event";//事件的key
    public static final String ACTION_KEY = "action";//广播的key

    public CheckNetworkStatusChangeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Status is an enum, so it travels as a Serializable extra. A missing extra yields null,
        // and that null is passed on unchanged.
        final CheckNetworkStatusChangeListener.Status status = (CheckNetworkStatusChangeListener.Status) intent.getSerializableExtra(EVENT_KEY);
        listener.onStatusChanged(status);
    }

    public void setListener(CheckNetworkStatusChangeListener listener) {
        this.listener = listener;
    }


    public interface CheckNetworkStatusChangeListener {
        enum Status {
            TYPE_UN_NETWORK,
            TYPE_WIFI,
            TYPE_MOBILE
        }

        void onStatusChanged(Status status);

    }

}
