/*
 * Polls until the app configuration has been fetched once, then stops itself. On each start a
 * thread posts MSG_CHECK_VERSION to handler every 3 seconds, and handler requests the config only
 * while the network is connected and api is not initialized. A 200 response sets the initialized
 * flag, which ends the loop, and it may broadcast the version data as "update.dialog".
 */
package com.rennotix.autochesstools.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import utils.KLogger;
import utils.SpHelper;
import utils.VersionUtils;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.VersionBean;
import com.rennotix.autochesstools.tools.NetCheckUtils;

import p7.api;

public class NetStatusService extends Service {


    public static final int MSG_CHECK_VERSION = 0;

    /**
     * Created while the service is constructed, so handleCheckVersion runs on that thread, not the
     * polling thread. Returning false lets Handler's own handleMessage run as well.
     */
    public final Handler handler = new Handler(this::handleCheckVersion);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private boolean handleCheckVersion(Message msg) {
        if (msg.what == MSG_CHECK_VERSION) {
            KLogger.log("VERSIONSTATUS==" + api.getInstance().isInitialized());
            //检查版本
            if (NetCheckUtils.isNetworkConnected(getApplicationContext())) {
                // A request goes out on every tick until a response sets the flag, so several
                // requests can be in flight at once.
                if (!api.getInstance().isInitialized()) {
                    requestVersionInfo();
                }
            }
        }
        return false;
    }

    /**
     * The flag is checked before sleeping, so an api that is already initialized stops the service
     * at once. An interrupt only cuts one wait short.
     */
    private void checkVersionLoop() {
        while (true) {
            if (api.getInstance().isInitialized()) {
                break;
            }
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(MSG_CHECK_VERSION);
        }
        stopSelf();
    }

    public final void notifyUpdate(VersionBean data) {
        KLogger.log("checkUpdate");
        Intent intent = new Intent();
        intent.putExtra("versionBean", data);
        intent.setAction("update.dialog");
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLogger.log("服务停止");
        // Drops queued check messages so that none is handled after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KLogger.log("开启服务");
        new Thread(this::checkVersionLoop).start();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 请求版本号
     */
    public final void requestVersionInfo() {
        api.fetchAppConfig(new api.Callback() {
            @Override
            public void onSuccess(Object requestId, String response) {
                KLogger.log("doGetVersionInfo:" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                // The flag is set before the data is parsed, so the loop ends on any 200 response,
                // even when no VersionBean can be read.
                if (model.getErrno() == 200) {
                    api.getInstance().setInitialized(true);
                    VersionBean bean = JSON.parseObject(model.getData(), VersionBean.class);
                    if (bean != null) {
                        if (bean.isVersionUpdate()) {
                            notifyUpdate(bean);
                        } else {
                            // Without a forced update, the dialog is shown only for a valid
                            // version that differs from the last one stored as skipped.
                            if (VersionUtils.isValidVersion(bean.getVersion())) {
                                String lastSkipVersion = (String) SpHelper.get(getApplicationContext(), "", "");
                                if (!lastSkipVersion.equals(bean.getVersion())) {
                                    notifyUpdate(bean);
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Object requestId, Exception e) {
                // Failure leaves the flag false, so the next tick retries.
                e.printStackTrace();
            }
        });
    }

}
