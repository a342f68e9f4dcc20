/*
 * Holds one prepared batch: the payload string, its database rows, the app id and the center. When
 * run by the pool's handler, it uploads the batch through ServerApi with a SendCallback that reads
 * these same fields to record the result.
 */
package com.weltazo.tool;

import java.util.ArrayList;

class SendTask implements Runnable {

    public final SendDataPool pool;
    public final String appId;
    public final GamerCenter gamerCenter;
    public final String data;
    public final ArrayList dataList;

    public SendTask(SendDataPool pool, String appId, GamerCenter gamerCenter, String data, ArrayList tabDateList) {
        this.pool = pool;
        this.appId = appId;
        this.gamerCenter = gamerCenter;
        this.data = data;
        this.dataList = tabDateList;
    }

    @Override
    public void run() {
        ServerApi.uploadData(appId, gamerCenter.mServerUrl, data, new SendCallback(this));
    }
}
