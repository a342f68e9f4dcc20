/*
 * Logs a user into the IM service in two stages: an HTTP auth request through IMTools2, then an
 * MQTT connection through LYIMMqttManager. initIM first stores the activity, appId and channel in
 * shared statics. getAuth then parses the auth reply, fills LYIMConstant with the token, server,
 * MQTT name and default world topic, may replace that topic from a second request, and hands back
 * the IM user id. initIM uses that id as the MQTT client id, and every failure reaches the
 * caller's callback as a string code.
 */
package com.obrelin.mamager;

import android.app.Activity;
import android.text.TextUtils;

import com.obrelin.global.LYIMConstant;
import com.obrelin.inter.LYIMCallback;
import com.obrelin.mqttv3.msg.global.Constant;
import com.obrelin.util.DeviceUtil;
import com.obrelin.util.IMTools2;
import com.obrelin.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 登录控制类
 */


public class LYIMLoginManager {
    /**
     * Single shared instance; volatile so that a thread passing the unsynchronized first check
     * sees a fully constructed object.
     */
    private static volatile LYIMLoginManager instance;
    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check inside it stops two threads that both saw null from creating two managers.
     */
    public static LYIMLoginManager getInstance(){
        if(instance==null){//判断instance是否存在
            synchronized (LYIMLoginManager.class){
                if(instance==null){//双重判断instance是否已经存在
                    instance=new LYIMLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化IM
     * @param activity 上下文
     * @param userid 用户ID
     * @param userName 用户名字
     * @param appId appID
     * @param channel 渠道标识
     * @param callback 回调
     */
    public void initIM(final Activity activity, String userid, String userName,String appId , String channel, final LYIMCallback callback){
        //请求IMToken
        Constant.activity = activity;
        // appId must be set before getAuth runs, because getAuth's success path builds
        // LYIMConstant.mqttName from it.
        LYIMConstant.appId = appId;
        LYIMConstant.channel = channel;
        getAuth(userid, userName, new LYIMCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response here is the imUserId passed on by getAuth; String.valueOf turns it
                // into the MQTT client id, so a null would become the text "null".
                Object clientId = response;
                L.e("LYIMLoginManager","clientId=="+clientId);

                //连接Mqtt
                LYIMMqttManager.initMqttOp(activity.getApplicationContext(), String.valueOf(clientId), new LYIMCallback() {
                    @Override
                    public void onFail(Object ObErrorCode) {
                        L.e("LYIMLoginManager","Mqtt连接失败："+ObErrorCode);
                        callback.onFail(ObErrorCode);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        callback.onSuccess(response);
                    }
                });

            }

            @Override
            public void onFail(Object ObErrorCode) {
                L.e("LYIMLoginManager",""+ObErrorCode);
                callback.onFail(ObErrorCode);
            }
        });
    }

    /**
     * 初始化IM
     * @param activity 上下文
     * @param userid 用户ID
     * @param userName 用户名字
     * @param appId appID
     * @param channel 渠道标识
     * @param callback 回调
     */
    public void initIM(String httpUrl,String mqttUrl,Activity activity, String userid, String userName, String appId , String channel, final LYIMCallback callback){
        // Hosts are assigned before delegating, so they are already in place when the auth request
        // and the MQTT connection start.
        LYIMConstant.httpHost = httpUrl;
        LYIMConstant.mqttHost = mqttUrl;
        initIM(activity,userid,userName,appId ,channel,callback);
    }

    /**
     * 获取Auth
     * @param callback
     */
    public void getAuth(String userid,String userName,final LYIMCallback callback){

        // Codes reported: "110" when the request fails, "120" when the reply's code is not 0,
        // "100" when the reply is not valid JSON or lacks a required field; otherwise onSuccess
        // receives the IM user id.
        IMTools2.getInstance().getAuth(userid, userName, new LYIMCallback() {
            @Override
            public void onFail(Object ObErrorCode) {
                L.e("LYIMLoginManager","登录失败，网络请求异常"+ObErrorCode);
                callback.onFail("110");
            }

            @Override
            public void onSuccess(Object response) {

                try {
                    String aa = (String) response;

                    JSONObject json = new JSONObject(aa);

                    final int code = json.getInt("code");
                    if(code==0){
                        L.e("LYIMLoginManager","登录成功");

                        final String finalUserid = json.getString("imUserId");
                        String imToken=json.getString("imToken");
                        final String server = json.getString("server");

                        DeviceUtil.checkTime(json.getLong("currentTime"));

                        LYIMConstant.imToken = imToken;
                        LYIMConstant.server = server;
                        // For example appId "a1" and server "s2" give mqttName "a1:s2" and default
                        // world topic "im:world:a1:s2".
                        LYIMConstant.mqttName = LYIMConstant.appId + ":" + server;
                        LYIMConstant.TOPIC_WORLD = "im:world:" + LYIMConstant.mqttName;

                        // Login is already accepted here: both callbacks of this request report
                        // success with finalUserid, so the world-zone lookup can only change
                        // TOPIC_WORLD, never fail the login.
                        IMTools2.getInstance().fetchWorldZoneTopic(finalUserid, new LYIMCallback() {
                            @Override
                            public void onFail(Object ObErrorCode) {
                                L.e("LYIMLoginManager","世界分流失败，网络请求异常"+ObErrorCode);
                                callback.onSuccess(finalUserid);
                            }

                            @Override
                            public void onSuccess(Object response) {
                                try{
                                    String data = (String) response;
                                    JSONObject json = new JSONObject(data);
                                    final int code = json.getInt("code");
                                    if(code== 0){
                                        L.e("LYIMLoginManager","世界分流成功:"+response);
                                        final String topic  = json.getString("topic");
                                        // An empty topic keeps the default world topic set above;
                                        // a missing key throws JSONException, which is logged and
                                        // also keeps it.
                                        if(!TextUtils.isEmpty(topic)){
                                            LYIMConstant.TOPIC_WORLD = topic;
                                        }
                                    }else {
                                        L.e("LYIMLoginManager","世界分流失败，code 不为0");
                                    }
                                } catch (JSONException e) {
                                    L.e("LYIMLoginManager","世界分流失败，Json解析失败"+e);
                                } finally {
                                    // finally makes the success call happen once whether the reply
                                    // parses, has a non-zero code or throws JSONException.
                                    callback.onSuccess(finalUserid);
                                }
                            }
                        });


                    }else{
                        L.e("LYIMLoginManager","登录失败,code 不为0");
                        callback.onFail("120");
                    }

                } catch (JSONException e) {
                    L.e("LYIMLoginManager","登录失败，Json解析失败"+e);
                    callback.onFail("100");
                    e.printStackTrace();
                }
            }
        });

    }
}
