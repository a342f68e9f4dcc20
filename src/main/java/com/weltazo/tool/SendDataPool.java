/*
 * Batches locally stored records by app id and uploads them on a repeating one-minute timer driven
 * by a main-looper Handler. Each round, readyData checks the login state and the sending flag. One
 * second later it loads every WAIT, FAIL or SENDING row for each stored app id, marks them
 * SENDING, merges them into one PostDateModel and posts a SendTask. SendCallback later records the
 * outcome, refreshes the token when due and clears the sending flag. The static app id, key and
 * secret are replaced on every getSdkCenterInit call, but the instance is created only once.
 */
package com.weltazo.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.weltazo.constant.KeywordConstants;
import com.weltazo.database.dao.AppIdDao;
import com.weltazo.database.dao.PostDateDao;
import com.weltazo.database.table.AppIdTable;
import com.weltazo.database.table.PostDateTable;
import com.weltazo.em.SendType;
import com.weltazo.inf.NetListener;
import com.weltazo.inf.OnSendListener;
import com.weltazo.model.PostDateModel;
import com.weltazo.model.account.TokenModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendDataPool {
    private static String appId;
    private static String appKey;
    private static String appSecret;

    private static SendDataPool instance;

    /**
     * Read by SendCallback after a successful upload; when null, nobody is notified.
     */
    public static OnSendListener onSendListener;

    /**
     * Bound to the main looper, so timer messages, the delayed loading run and SendTask.run all
     * execute on the main thread.
     */
    public Handler handler;

    /**
     * Set to true by sendData and cleared by SendCallback or by a failure while building the
     * payload. While it is true, readyData ends the round early.
     */
    private boolean sending = false;

    public String deviceID;
    /**
     * Written into every batch as roleId; stays "unknown" unless changed.
     */
    public String roleId = "unknown";

    /**
     * Message code of the one-minute timer. Each reschedule first removes pending messages with
     * this code, so only one timer message is pending at a time.
     */
    public final int DELAYED_WHAT = 0x01;

    public final String Tag = SendDataPool.class.getSimpleName();

    private final Context context;

    public static SendDataPool getSdkCenterInit(Context ctx, String appId, String key, String secret) {
        SendDataPool.appId = appId;
        SendDataPool.appKey = key;
        SendDataPool.appSecret = secret;

        if (instance == null) {
            instance = new SendDataPool(ctx);
        }

        return instance;
    }

    /**
     * Starts the timer at once, so the first round runs about one minute after construction.
     */
    public SendDataPool(Context ctx) {
        context = ctx;
        initHandler(ctx);
    }

    public static void refreshTokenFor(SendDataPool pool, String appId) {
        pool.refreshToken(appId);
    }

    /**
     * Returns the value it was given, not the previous value.
     */
    public static boolean setSending(SendDataPool pool, boolean sending) {
        pool.sending = sending;
        return sending;
    }

    public synchronized void readyData() {
        try {
            Logd.e("readyData", "readyData calling...");
            // The login check uses the static appId from the latest init call, while the loop
            // below sends for every app id stored in the database.
            GamerCenter gamerCenter = Gamer.getGamerCenter(appId);

            // Without a token model, login is started again when both keys are non-empty. The
            // round ends without sending either way, and the next timer tick checks again.
            if (null == gamerCenter.tokenModel) {
                Logd.d(Tag, "身份未认证成功！判断是否重新认证身份");
                if (!TextUtils.isEmpty(gamerCenter.access_key) && !TextUtils.isEmpty(gamerCenter.secret_key)) {
                    gamerCenter.loginSDK(gamerCenter.mServerUrl, gamerCenter.access_key, gamerCenter.secret_key, null);
                }
                return;
            }

            if (sending) {
                Logd.d(Tag, "正在发送数据");
                return;
            }

            // The query and upload run one second later on the main looper, outside this method's
            // lock.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 需要到数据库查询有多少个APPID需要发送数据
                    ArrayList<AppIdTable> appIdTables = AppIdDao.queryAll(context);
                    if (null == appIdTables) {
                        return;
                    }

                    // 按照APPID查询需要发送的数据
                    Map<String, Object> map;
                    for (AppIdTable appIdTable : appIdTables) {
                        map = loadPendingData(appIdTable.getAppid());

                        GamerCenter gamerCenter = Gamer.getGamerCenter(appIdTable.getAppid());
                        // Each app id with pending rows and a center gets its own batch. Rows of a
                        // skipped app id stay SENDING, a state that the next query loads again.
                        if (map.size() != 0 && null != gamerCenter) {
                            // 发送数据到服务器
                            sendData(map, appIdTable.getAppid());
                        }
                    }
                }
            }, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 更新发送状态
    public void updataSendStatus(ArrayList<PostDateTable> tabDateList, SendType sendType) {
        // 更新本地缓存数据的发送状态
        for (PostDateTable dateTable : tabDateList) {
            dateTable.setSendType(sendType);
            PostDateDao.updateSendType(context, dateTable);
        }
    }

    private String replaceConstants(String data) {
        for (Map.Entry<String, String> entry : KeywordConstants.keywordMap.entrySet()) {
            // replaceAll reads each key as a regular expression and each value as a replacement
            // pattern, so characters such as $ and \ in them have special meaning.
            data = data.replaceAll(entry.getKey(), entry.getValue());
        }

        return data;
    }

    private void refreshToken(final String appId) {
        final GamerCenter gamerCenter = Gamer.getGamerCenter(appId);
        if (gamerCenter.tokenModel == null) {
            return;
        }

        //判断是否需要刷新token
        if (gamerCenter.tokenModel.getRefresh_after() * 1000L < System.currentTimeMillis()) {
            Logd.e(Tag, "======================>更新token" + appId);
            ServerApi.refreshToken(appId, gamerCenter.mServerUrl, gamerCenter.access_key, gamerCenter.secret_key, new NetListener() {
                @Override
                public void onSuccess(Object tag, String data) {
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }

                    try {
                        JSONObject rootObj = new JSONObject(data);
                        if (rootObj.optInt("code", -1) == 0) {
                            Logd.e(Tag, "======================>更新token成功");

                            // Only a non-null parsed model replaces the stored token; otherwise
                            // the current token stays in place.
                            TokenModel model = JSON.parseObject(rootObj.optString("data", ""), TokenModel.class);
                            if (model != null) {
                                gamerCenter.tokenModel = model;
                            }

                        } else {

                            Logd.e(Tag, "======================>更新token失败code不为0:" + data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logd.e(Tag, "======================>更新token失败数据异常:" + data);
                    }
                }

                @Override
                public void onFailure(Object tag, Exception e) {
                    Logd.e(Tag, "======================>更新token失败Exception:" + e.getMessage());
                }
            });
        }
    }

    private synchronized void sendData(Map<String, Object> map, String id) {
        try {
            //数据为空，退出
            if (map == null || map.size() == 0) {
                Logd.e(Tag, "SendService data=null");
                return;
            }

            // 重新安排下一次定时发送
            scheduleTimeout();
            // 发送标记
            sending = true;

            // 上传数据
            PostDateModel post = dedupePostData(map);
            post.setCountry(LocationManager.DefaultCountryCode);
            post.setIp(LocationManager.DefaultIP);
            GamerCenter gamerCenter = Gamer.getGamerCenter(id);
            if (gamerCenter == null) return;

            post.setAccountId(gamerCenter.accountId);

            // The rows travel with the task, so SendCallback updates exactly the rows in this
            // batch.
            ArrayList<PostDateTable> tabDateList = (ArrayList<PostDateTable>) map.get("tabdata");
            // The payload is serialised with fastjson and then passed through the keyword
            // replacements.
            String sendData = replaceConstants(JSON.toJSONString(post));
            Logd.e("sendData", "准备发送数据：" + sendData);
            handler.post(new SendTask(this, id, gamerCenter, sendData, tabDateList));
        } catch (Throwable e) {
            e.printStackTrace();
            sending = false;
        }
    }


    /**
     * Removes duplicate data strings by way of a HashSet, which also loses their order. For
     * example, ["a","b","a"] becomes two items in unspecified order.
     */
    private PostDateModel dedupePostData(Map<String, Object> map) {
        PostDateModel post = (PostDateModel) map.get("postData");
        assert post != null;
        HashSet<String> h = new HashSet<>(post.getData());
        ArrayList<String> data = new ArrayList<>(h);
        post.setData(data);
        return post;
    }


    private Map<String, Object> loadPendingData(String id) {
        ArrayList<PostDateTable> tabDateList = PostDateDao.queryByStatus(context, id,
                new SendType[]{SendType.WAIT, SendType.FAIL, SendType.SENDING});
        Map<String, Object> map = new HashMap<>();

        if (tabDateList == null || tabDateList.size() == 0) {
            return map;
        }

        // The stored state shows the batch as in progress until SendCallback sets SUCCESSS or
        // FAIL.
        updataSendStatus(tabDateList, SendType.SENDING);

        PostDateModel postDateModel = new PostDateModel();
        ArrayList<String> ss = new ArrayList<>();
        for (PostDateTable dateTable : tabDateList) {
            ss.add(dateTable.getData());
        }
        // The batch's shared fields come from the first row; the other rows contribute only their
        // data strings.
        PostDateModel postDate = tabDateList.get(0).changePostDataModel();
        postDate.setAppId(id);
        postDate.setData(ss);
        postDate.setTs(DeviceUtil.getOffsetTime());
        postDate.setRoleId(roleId);
        postDate.setDeviceId(deviceID);

        postDate.setIdfaimei(postDate.getDeviceId());
        map.put("postData", postDate);
        map.put("tabdata", tabDateList);

        return map;
    }

    private void scheduleTimeout() {
        handler.removeMessages(DELAYED_WHAT);
        Message msg = handler.obtainMessage(DELAYED_WHAT);
        // 60,000 ms, which is one minute.
        handler.sendMessageDelayed(msg, 1000 * 60);
    }

    private void initHandler(Context ctx) {
        // Each timer message runs readyData and then schedules the next message, so rounds repeat
        // about once a minute. A Throwable is caught here so it cannot propagate into the main
        // looper.
        handler = new Handler(ctx.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    Logd.e("tag_handler", "001 =====");
                    readyData();
                    scheduleTimeout();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };

        Message msg = handler.obtainMessage(DELAYED_WHAT);
        handler.sendMessageDelayed(msg, 1000 * 60);
    }
}
