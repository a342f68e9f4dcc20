/*
 * Base for the app's screens. While an activity is alive it is kept on api's activity stack. Its
 * window and optional layout are set up in onCreate, and its context is wrapped by LocaleHelper.
 * It listens for the app's "update.dialog" broadcast only between resume and pause. It also holds
 * helpers shared by subclasses: IM connection (connectIm leads to initIm, and on success to
 * updateMid), storing incoming MQTT private messages, chat push, browse-history upload, and toasts
 * debounced through static fields shared by all instances.
 */
package com.rennotix.autochesstools.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import p7.api;
import p7.ErrorHandler;

import utils.StatusBarUtils;
import utils.SpHelper;
import utils.LocaleHelper;
import utils.KLogger;
import b8.UiHelper;
import utils.UpdateHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.VersionBean;
import com.rennotix.autochesstools.model.mine.BrowserNewsModel;
import com.rennotix.autochesstools.model.mine.MessageSetItemModel;
import com.rennotix.autochesstools.model.mine.PrivateChatModel;
import com.rennotix.autochesstools.model.news.HistoryLoadModel;
import com.obrelin.global.LYIMConstant;
import com.obrelin.inter.LYIMCallback;
import com.obrelin.inter.MessageCallBack;
import com.obrelin.mamager.LYIMLoginManager;
import com.obrelin.mamager.LYIMMqttManager;
import com.obrelin.mamager.LYIMUserManager;
import com.obrelin.model.IMMessage;
import com.obrelin.util.L;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import db.BrowserNewsDb;
import db.ChatDbHelper;

public abstract class BaseBaseActivity extends AppCompatActivity {

    public HeiHeApplication app;
    public String deviceId;
    /**
     * Stays empty until onCreate reads it from the application; it is used as the app id in chat
     * records and browse-history queries.
     */
    public String packageName = "";
    public static final String TAG = "BaseBaseActivity";
    public Toast toast;
    /**
     * Non-null only while registered; onPause unregisters it and clears it so onResume can
     * register a fresh one.
     */
    public LocationReceiver locationReceiver;

    public static final int CONTRACT_TYPE = 1;                      //用户服务协议
    public static final int POLICY_TYPE = 2;                        //隐私政策
    /**
     * Static, so the toast debounce compares against the last toast shown by any activity.
     */
    public static String lastToastMessage;
    public static long lastToastTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            deviceId = (String) SpHelper.get(this, "gameType", "1001");
            // Removed again in onDestroy; the two calls keep the stack in step with live
            // activities.
            api.getInstance().getActivityStack().add(this);
            app = (HeiHeApplication) getApplication();
            if (app != null) {
                packageName = app.getPackageName();                               //包名
            }
            StatusBarUtils.setupWindow(this);
            // Subclasses return -1 to have no content view.
            if (getLayoutId() != -1) {
                setContentView(getLayoutId());
            }

            // A portrait request is kept; any other requested orientation is reset to unspecified.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }

            // Registers only when no update dialog is showing and no receiver is held.
            // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
            if (!api.getInstance().isUpdateDialogShowing()) {
                if (locationReceiver == null) {
                    locationReceiver = new LocationReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("update.dialog");
                    BaseBaseActivity.this.registerReceiver(locationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                }
            }
        } catch (Exception e) {
            // Any setup failure is printed and swallowed, so the activity keeps running with
            // whatever was set before the exception.
            e.printStackTrace();
        }
    }

    // 隐藏键盘
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        if (view != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void openContractOrPolicy(int type) {
        // Without a loaded config nothing opens; any type other than CONTRACT_TYPE opens the
        // privacy policy.
        if (api.getInstance().getConfig() != null) {
            Intent intent = new Intent(BaseBaseActivity.this, WebviewActivity.class);
            if (type == CONTRACT_TYPE) {
                intent.putExtra("url", api.getInstance().getConfig().getAppContract());
            } else {
                intent.putExtra("url", api.getInstance().getConfig().getPolicy());
            }
            startActivity(intent);
        }
    }

    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        // Resources are released before the base teardown, and the stack entry is removed after
        // it.
        UiHelper.releaseResources();
        super.onDestroy();
        api.getInstance().getActivityStack().remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!api.getInstance().isUpdateDialogShowing()) {
                // The null check stops a second registration when onCreate already registered and
                // no pause has happened yet.
                if (locationReceiver == null) {
                    locationReceiver = new LocationReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("update.dialog");
                    BaseBaseActivity.this.registerReceiver(locationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guarded because unregisterReceiver throws for a receiver that is not registered, e.g.
        // when an update dialog was showing and registration was skipped.
        if (locationReceiver != null) {
            BaseBaseActivity.this.unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        UiHelper.pauseResources();
    }

    public void connectIm(String uid) {
        L.log = false;
        // An empty uid disables auto refresh and skips connecting; otherwise initIm runs only
        // while api reports IM as uninitialized.
        if (TextUtils.isEmpty(uid)) {
            api.getInstance().setAutoRefresh(false);
            return;
        }
        if (!api.getInstance().isImInitialized()) {
            initIm(uid);
        }
    }

    public void initMqttReceiver() {
        KLogger.log("initMqttReciver");
        try {
            LYIMMqttManager.setMessageCallback(new MessageCallBack() {

                @Override
                public void messageArrived(IMMessage iMMessage) {
                    KLogger.log("有新消息送达" + iMMessage.getContent());
                    // Only channel type 0 is stored, and senders on the blacklist are dropped.
                    // When message notifications are disabled, the stored message is marked as
                    // already read.
                    if (iMMessage.getChannelType() == 0) {
                        if (!api.getInstance().getBlackList().contains(iMMessage.getClientId())) {
                            ChatDbHelper.insertMessage(toChatModel(iMMessage, isMsgNotifyDisabled()));
                        }
                    }
                }

                @Override
                public void connectComplete(boolean b) {
                    KLogger.log("connectComplete ==" + b);
                }

                @Override
                public void connectionLost(Throwable throwable) {
                    KLogger.log("Mqtt连接丢失！！");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否屏蔽消息，默认不屏蔽
     */
    public final boolean isMsgNotifyDisabled() {
        boolean disable = false;
        LYUserInfoModel userInfo = api.getInstance().getUserInfo();
        if (userInfo != null && api.getInstance().getUserInfo().getNotificationConfigResponse() != null) {
            List<MessageSetItemModel> messageSetItemModels = api.getInstance().getUserInfo().getNotificationConfigResponse().getEnableList();
            if (null != messageSetItemModels && messageSetItemModels.size() > 0) {
                // The first entry of type 4 decides: enable 1 means not disabled, any other value
                // means disabled. No user info, no config or no such entry leaves the default
                // false.
                for (MessageSetItemModel messageSetItemModel : messageSetItemModels) {
                    if (messageSetItemModel.getType() == 4) {
                        if (messageSetItemModel.getEnable() == 1) {
                            disable = false;
                        } else {
                            disable = true;
                        }
                        break;
                    }
                }
            }
        }
        return disable;
    }

    public PrivateChatModel toChatModel(IMMessage msg, boolean hasRead) {
        PrivateChatModel chatModel = new PrivateChatModel();
        chatModel.setAppId(packageName);
        if (api.getInstance().getUserInfo() != null) {
            chatModel.setMyId(api.getInstance().getUserInfo().getMid());
        }
        chatModel.setHasRead(hasRead);
        // A null message still yields a model, holding only the app id, own id and read flag.
        if (msg != null) {
            chatModel.setId(msg.getId());
            chatModel.setSendId(msg.getClientId());
            chatModel.setClientId(msg.getClientId());
            chatModel.setActionType(msg.getActionType());
            chatModel.setChannelType(msg.getChannelType());
            chatModel.setMediumType(msg.getMediumType());
            chatModel.setContentType(msg.getContentType());
            chatModel.setContent(msg.getContent());
            // 秒转化为毫秒
            chatModel.setTimeStamp(msg.getTime() * 1000L);
            chatModel.setTopic(msg.getTopic());
            chatModel.setViolations(false);
            // Content type 1 maps to message type 2; every other content type maps to 1.
            if (msg.getContentType() == 1) {
                chatModel.setMsgType(2);
            } else {
                chatModel.setMsgType(1);
            }
        }
        return chatModel;
    }

    public final void initIm(String uid) {
        if (api.getInstance().getConfig() != null && api.getInstance().getConfig().getMqttResponse() != null) {
            try {
                LYIMLoginManager.getInstance().initIM(api.getInstance().getConfig().getMqttResponse().getMqttHttpServer(), "tcp://" + api.getInstance().getConfig().getMqttResponse().getMqttCommServer(), this, uid, "", api.getInstance().getConfig().getMqttResponse().getAppId(), "ly", new LYIMCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        // When the library has assigned a client id, it becomes the user's mid.
                        // Auto refresh turns on only here, so a failed init leaves it unchanged.
                        if (!TextUtils.isEmpty(LYIMConstant.clientId)) {
                            updateMid(LYIMConstant.clientId);
                        }
                        api.getInstance().setAutoRefresh(true);
                        KLogger.log("Mqtt初始化成功");
                    }

                    @Override
                    public void onFail(Object o) {
                        KLogger.log("Mqtt初始化失败" + o);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void uploadBrowseHistory(String type) {
        //上传浏览历史记录到服务器
        List<BrowserNewsModel> records = BrowserNewsDb.queryUnloaded(type, packageName);
        if (records.size() > 0) {
            List<HistoryLoadModel> newRecods = new ArrayList<>();
            for (BrowserNewsModel temp : records) {
                HistoryLoadModel historyLoadModel = new HistoryLoadModel();
                historyLoadModel.setResourceCode(temp.getResourceCode());
                historyLoadModel.setCreateTime(temp.getBrowseTime());
                historyLoadModel.setType(temp.getType());
                // The type argument is also written as the user id of each uploaded record.
                historyLoadModel.setUserId(type);
                historyLoadModel.setGameSerialNo(temp.getGameSerialNo());
                newRecods.add(historyLoadModel);
            }
            api.uploadHistoryRecords(newRecods, new api.Callback() {
                @Override
                public void onSuccess(Object tag, String result) {
                    Log.e(TAG, "doLoadingNews:" + result);
                    RequestModel response = JSON.parseObject(result, RequestModel.class);
                    // Records are marked loaded only on errno 200, so records from a failed or
                    // rejected upload are sent again on the next call.
                    if (response.getErrno() == 200) {
                        //上传成功
                        BrowserNewsDb.markLoaded(records, type);
                    }
                }

                @Override
                public void onFailure(Object tag, Exception exception) {

                }
            });
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping before the base attaches means every resource lookup in the activity uses the
        // helper's locale.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    public final void updateMid(String mid) {
        try {
            // No request is sent without user info, or when the stored mid is non-empty and equal
            // to the new one. A null mid throws here and is only printed.
            if (api.getInstance().getUserInfo() == null) {
                return;
            }
            if (!TextUtils.isEmpty(api.getInstance().getUserInfo().getMid()) && mid.equals(api.getInstance().getUserInfo().getMid())) {
                return;
            }
            // The first three fields are sent empty and the current national logo id is resent.
            // The local mid changes only after errno 200; other replies and exceptions go to
            // ErrorHandler.
            api.updateUsername("", "", "", api.getInstance().getUserInfo().getNationalLogoId(), mid, new api.Callback() {
                @Override
                public void onSuccess(Object tag, String result) {
                    RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                    if (requestModel.getErrno() == 200) {
                        api.getInstance().getUserInfo().setMid(mid);
                    } else {
                        ErrorHandler.handleErrorResponse(BaseBaseActivity.this, requestModel);
                    }
                }

                @Override
                public void onFailure(Object tag, Exception exception) {
                    ErrorHandler.handleException(BaseBaseActivity.this, exception);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkUserOnlineAndPush(final String userId, final String title, final String message) {
        try {
            LYIMUserManager.getInstance().getUserStatusById(userId, new LYIMCallback() {
                @Override
                public void onSuccess(Object o) {
                    KLogger.log("msg==" + o);
                    // The reply is a JSON object keyed by user id. A value of 0 triggers the push;
                    // getIntValue also gives 0 when the key is missing, e.g. {"u1":0} for userId
                    // "u1" pushes.
                    JSONObject object = JSON.parseObject((String) o);
                    int value = object.getIntValue(userId);
                    KLogger.log("value==" + value);
                    if (value == 0) {
                        pushChatMsg(title, message);
                    }
                }

                @Override
                public void onFail(Object o) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void pushChatMsg(String title, String message) {
        // Both title and message must be non-empty, or no request is made.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            api.pushChatMessage(title, message, new api.Callback() {
                @Override
                public void onSuccess(Object tag, String result) {
                    KLogger.log("doPushChatMsg:" + result);
                    RequestModel response = JSON.parseObject(result, RequestModel.class);
                    if (response.getErrno() == 200) {
                        KLogger.log("推送消息发送成功");
                    }
                }

                @Override
                public void onFailure(Object tag, Exception exception) {

                }
            });
        }
    }

    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showToastDebounced(String msg) {
        try {
            // Shows the toast when nothing was shown before, when the text differs, or when at
            // least 3000 ms have passed. For example, the same text at 1000 and 2500 ms is dropped
            // the second time but shown again at 4000 ms.
            if (TextUtils.isEmpty(lastToastMessage) || !lastToastMessage.equals(msg) || (System.currentTimeMillis() - lastToastTime) >= 3000) {
                runOnUiThread(() -> showToast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public void cancelToastOnUiThread() {
        runOnUiThread(this::cancelToast);
    }

    protected void showToast(String msg) {
        // Request callbacks arrive on the network thread: the toast is shown from the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> showToast(msg));
            return;
        }
        // Recorded only when a toast is actually shown, so skipped calls do not extend the
        // debounce window.
        lastToastMessage = msg;
        lastToastTime = System.currentTimeMillis();
        // Replacing the field means cancelToast only cancels the most recent toast.
        toast = Toast.makeText(BaseBaseActivity.this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void setPushAlias(String alias) {
        // The outcome of setting the alias is only logged through logResult.
        PushAgent.getInstance(this).setAlias(alias, "Pocket_Dragonest", (isSuccess, message) -> logResult(isSuccess, message));
    }

    public static void logResult(boolean isSuccess, String message) {
        KLogger.log("isSuccess==" + isSuccess + ",message==" + message);
    }

    public class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the serializable "versionBean" extra and shows the update dialog on this
            // activity; a failure is printed and ignored.
            if ("update.dialog".equals(intent.getAction())) {
                try {
                    KLogger.log("onReceive");
                    VersionBean versionBean = (VersionBean) intent.getSerializableExtra("versionBean");
                    UpdateHelper.showUpdateDialog(BaseBaseActivity.this, versionBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
