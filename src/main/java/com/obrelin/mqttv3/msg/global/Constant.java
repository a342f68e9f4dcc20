package com.obrelin.mqttv3.msg.global;

import android.app.Activity;

/**
 * State of the MQTT message layer shared across the IM managers.
 */
public class Constant {
    /** The activity the IM was started from (set by LYIMLoginManager.initIM). */
    public static Activity activity;
}
