// Stand-in for the Umeng SDK (analytics / common / push), the members the app calls. No network:
// it keeps what it is told in memory so the app runs without the vendor service.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void openActivity(Context context, UMessage msg) {
    }

    /**
     * Empty here, while the Umeng SDK launches the app.
     */
    public void launchApp(Context context, UMessage msg) {
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
