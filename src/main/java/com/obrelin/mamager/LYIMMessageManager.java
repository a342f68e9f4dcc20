/*
 * Builds and publishes IM messages over the shared MQTT client held in LYIMConstant, and turns
 * received MQTT messages back into IMMessage objects. Each publish path checks that the client is
 * connected and wraps the payload in a PublishMessageExt with the server time and a fresh message
 * id. It then registers a MessageObserver that waits for that id on MessageObservable and
 * publishes; the observer reports success and unregisters itself, while a throwing publish
 * unregisters it at once. Ban and unban first query the group's state through IMTools2, voice
 * messages run recording, upload and publish in sequence, and failures reach callers as string
 * codes or ErrorCodeEnum values.
 */
package com.obrelin.mamager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obrelin.global.ErrorCodeEnum;
import com.obrelin.global.LYIMConstant;
import com.obrelin.inter.LYIMCallback;
import com.obrelin.inter.LYIMVoiceMsgCallback;
import com.obrelin.model.IMMessage;
import com.obrelin.mqttv3.msg.ext.PublishMessageExt;
import com.obrelin.mqttv3.msg.global.GroupType;
import com.obrelin.util.DeviceUtil;
import com.obrelin.util.IMTools2;
import com.obrelin.util.L;

import observer.MessageObservable;
import observer.MessageObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Description: 消息相关管理类
 */


public class LYIMMessageManager {

    /**
     * Decodes the payload with PublishMessageExt and copies its fields plus the MQTT id and topic
     * into an IMMessage, trimming sender and content. Any exception, including a null sender or
     * content hitting trim, is swallowed and null is returned, so callers must handle null.
     */
    public static IMMessage MqttMsg2Message(String topic, MqttMessage mqttMessage) {
        IMMessage message = null;
        try {
            PublishMessageExt builder = new PublishMessageExt(topic, mqttMessage.getPayload());
            int messageId = mqttMessage.getId();
            int action = builder.getActionType();
            int channel = builder.getChannelType();
            int type = builder.getContentType();
            int mediumType = builder.getMediumType();
            String from = builder.getClientId().trim();
            String content = builder.getContent().trim();
            long timeStamp = builder.getTimeStamp();
            message = new IMMessage(messageId, from, content, channel, action, type, mediumType, topic, timeStamp);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * 发布禁言
     *
     * @param target
     * @param topic
     * @param channel
     * @param expireTime
     * @param clientIds
     * @param objListener
     */
    public static void publishBan(String target, String topic, int action, int channel, int expireTime, List clientIds, LYIMCallback objListener) {
        // Public entry that forwards to doPublishBan unchanged; the raw List is passed on where
        // List<String> is expected.
        doPublishBan(target, topic, action, channel, expireTime, clientIds, objListener);
    }

    /**
     * 执行禁言
     *
     * @param target
     * @param topic
     * @param channelType
     * @param expireTime
     * @param clientIds
     * @param objListener
     */
    private static void doPublishBan(String target, String topic, int action, int channelType, int expireTime, List<String> clientIds, final LYIMCallback objListener) {
        // Publishes to topic + target, such as a group prefix followed by the group id, with a
        // JSON payload of the expiry time and client ids; content type and type are fixed at 0 and
        // no receiver list is attached. Reports "560" without a connected client, "200" once the
        // id is confirmed, and "520" for any thrown exception.
        try {
            if (LYIMConstant.getClient() == null || !LYIMConstant.getClient().isConnected()) {
                objListener.onFail("560");
                return;
            }
            String message = buildTimedPayload(expireTime, clientIds);
            long timeStamp = DeviceUtil.getServerTime();
            PublishMessageExt builder = new PublishMessageExt(LYIMConstant.clientId, timeStamp, action, channelType, 0, 0, message, null);
            final MqttMessage mqttMessage = new MqttMessage(builder.getMessage());
            // Each message gets its own id from LYIMConstant.getMessageId; the observer below
            // matches on this id, so it must be set before the observer is registered and the
            // message published.
            mqttMessage.setId(LYIMConstant.getMessageId());

            // Registered before publish so a confirmation arriving during or right after publish
            // is not missed; it ignores notifications for other ids and removes itself after the
            // first match.
            MessageObserver observer = new MessageObserver() {
                @Override
                public void update(String str) {
                    if (str.equals(String.valueOf(mqttMessage.getId()))) {
                        objListener.onSuccess("200");
                        MessageObservable.getInstance().removeObserver(this);
                    }
                }
            };
            MessageObservable.getInstance().addObserver(observer);
            try {
                LYIMConstant.getClient().publish(topic + target, mqttMessage);
            } catch (Exception e) {
                // Removing the observer before rethrowing stops an observer for a message that was
                // never sent from staying registered; the outer catch then reports the failure.
                MessageObservable.getInstance().removeObserver(observer);
                throw e;
            }
        } catch (Exception mpe) {
            L.e("LYIMMessageManager", "sendBanMessage->");
            mpe.printStackTrace();
            objListener.onFail("520");
        }
    }

    /**
     * 发送消息
     *
     * @param topic
     * @param action
     * @param channelType
     * @param contentType
     * @param type
     * @param message     文本内容
     * @param clients     接收列表
     * @param objListener 回调
     */

    public static void sendMessage(String topic, int action, int channelType, int contentType, int type, String message, ArrayList<String> clients, final LYIMCallback objListener) {
        // Publishes to the topic exactly as given, with the caller's action, channel, content
        // type, type and receiver list. Unlike the ban paths, a NullPointerException is reported
        // as "540" and other exceptions as "520".
        try {
            if (LYIMConstant.getClient() == null || !LYIMConstant.getClient().isConnected()) {
                objListener.onFail("560");
                return;
            }
            long timeStamp = DeviceUtil.getServerTime();
            PublishMessageExt builder = new PublishMessageExt(LYIMConstant.clientId, timeStamp, action, channelType, contentType, type, message, clients);
            final MqttMessage mqttMessage = new MqttMessage(builder.getMessage());
            mqttMessage.setId(LYIMConstant.getMessageId());
            MessageObserver observer = new MessageObserver() {
                @Override
                public void update(String str) {
                    if (str.equals(String.valueOf(mqttMessage.getId()))) {
                        objListener.onSuccess("200");
                        MessageObservable.getInstance().removeObserver(this);
                    }
                }
            };
            MessageObservable.getInstance().addObserver(observer);
            try {
                LYIMConstant.getClient().publish(topic, mqttMessage);
            } catch (Exception e) {
                MessageObservable.getInstance().removeObserver(observer);
                throw e;
            }
        } catch (Exception mpe) {
            L.e("LYIMMessageManager", "sendMessage异常" + mpe);
            if (mpe instanceof NullPointerException) {
                objListener.onFail("540");

            } else {
                objListener.onFail("520");

            }

        }
    }

    /**
     * 发送文本消息
     *
     * @param channelType 频道类型
     * @param topic       发送消息目标
     * @param content     消息内容
     * @param objListener 回调监听
     */

    public static void sendSimpleTextMessage(int channelType, String topic, String content, final LYIMCallback objListener) {
        try {
            L.e("LYIMMessageManager", "准备发送信息111");
            if (LYIMConstant.getClient() == null || !LYIMConstant.getClient().isConnected()) {
                objListener.onFail("560");
                return;
            }
            L.e("LYIMMessageManager", "准备发送信息2222");
            // Channel type picks the topic prefix: 1 group, 2 league, 0 client; any other value
            // publishes to TOPIC_WORLD and ignores topic. For example channelType 2 with topic "7"
            // gives TOPIC_LEAGUE + "7".
            String str = LYIMConstant.TOPIC_WORLD;

            if (channelType == 1) {
                str = LYIMConstant.TOPIC_GROUP + topic;
            } else if (channelType == 2) {
                str = LYIMConstant.TOPIC_LEAGUE + topic;
            } else if (channelType == 0) {
                str = LYIMConstant.TOPIC_CLIENT + topic;
            }

            long timeStamp = DeviceUtil.getServerTime();
            // Action, content type and type are all 0 and no receiver list is passed; apart from
            // the derived topic this matches a sendMessage call with those values.
            PublishMessageExt builder = new PublishMessageExt(LYIMConstant.clientId, timeStamp, 0, channelType, 0, 0, content, null);
            final MqttMessage mqttMessage = new MqttMessage(builder.getMessage());
            mqttMessage.setId(LYIMConstant.getMessageId());
            L.e("LYIMMessageManager", "MessageId==" + mqttMessage.getId());
            MessageObserver observer = new MessageObserver() {
                @Override
                public void update(String str) {
                    // The parameter str here is the notified id and shadows the enclosing method's
                    // topic variable str.
                    L.e("LYIMMessageManager", "str==" + str);
                    if (str.equals(String.valueOf(mqttMessage.getId()))) {
                        objListener.onSuccess("200");
                        MessageObservable.getInstance().removeObserver(this);
                    }
                }
            };
            MessageObservable.getInstance().addObserver(observer);
            try {
                LYIMConstant.getClient().publish(str, mqttMessage);
            } catch (Exception e) {
                MessageObservable.getInstance().removeObserver(observer);
                throw e;
            }


        } catch (Exception mpe) {
            L.e("LYIMMessageManager", "sendMessage异常" + mpe);
            if (mpe instanceof NullPointerException) {
                objListener.onFail("540");

            } else {
                objListener.onFail("520");

            }

        }
    }

    /**
     * Public entry for unban; forwards unchanged to doPublishUnBan.
     */
    public static void publishUnBan(String target, String topic, int action, int channel, List clientIds, LYIMCallback objListener) {
        doPublishUnBan(target, topic, action, channel, clientIds, objListener);
    }

    /**
     * Builds the ban payload: time 60 with ids ["u1","u2"] gives a JSON object holding "time":60
     * and "clientIds":["u1","u2"]; HashMap gives no fixed key order.
     */
    private static String buildTimedPayload(int time, List<String> clientIds) {
        Map<String, Object> map = new HashMap();
        map.put("time", time);
        map.put("clientIds", com.alibaba.fastjson.JSON.toJSON(clientIds));
        return com.alibaba.fastjson.JSON.toJSONString(map);
    }

    /**
     * Same as buildTimedPayload without the time field; used for unban.
     */
    private static String buildClientIdsPayload(List<String> clientIds) {
        Map<String, Object> map = new HashMap();
        map.put("clientIds", com.alibaba.fastjson.JSON.toJSON(clientIds));
        return com.alibaba.fastjson.JSON.toJSONString(map);
    }

    private static void doPublishUnBan(String target, String topic, int action, int channel, List<String> clientIds, final LYIMCallback objListener) {
        // Same flow and codes as doPublishBan ("560", "200", "520"), but with the id-only payload.
        try {
            if (LYIMConstant.getClient() == null || !LYIMConstant.getClient().isConnected()) {
                objListener.onFail("560");
                return;
            }
            String message = buildClientIdsPayload(clientIds);
            long timeStamp = DeviceUtil.getServerTime();
            PublishMessageExt builder = new PublishMessageExt(LYIMConstant.clientId, timeStamp, action, channel, 0, 0, message, null);
            final MqttMessage mqttMessage = new MqttMessage(builder.getMessage());
            mqttMessage.setId(LYIMConstant.getMessageId());
            MessageObserver observer = new MessageObserver() {
                @Override
                public void update(String str) {
                    if (str.equals(String.valueOf(mqttMessage.getId()))) {
                        objListener.onSuccess("200");
                        MessageObservable.getInstance().removeObserver(this);
                    }
                }
            };
            MessageObservable.getInstance().addObserver(observer);
            try {
                LYIMConstant.getClient().publish(topic + target, mqttMessage);
            } catch (Exception e) {
                MessageObservable.getInstance().removeObserver(observer);
                throw e;
            }
        } catch (Exception mpe) {
            L.e("LYIMMessageManager", "sendUnBanMessage.MqttPersistenceException->");
            mpe.printStackTrace();
            objListener.onFail("520");
        }
    }

    /**
     * 发送禁言消息
     *
     * @param groupId     群组ID
     * @param expireTime  禁言时间
     * @param clientIds   禁言列表
     * @param objListener 回调
     */
    public static void sendBanMessage(final String groupId, final GroupType groupType, final int expireTime, final List<String> clientIds, final LYIMCallback objListener) {

        // Asks the server for the group's ban state before publishing. Codes: "110" when the
        // request fails, "120" for a non-zero code, "100" for unparsable JSON or missing fields,
        // "920" when imGroupAdminId is empty; otherwise the ban is published with action 7.
        IMTools2.getInstance().getBanUserState(groupId, LYIMConstant.clientId, groupType, new LYIMCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // String.valueOf turns a null response into "null", which fails to parse and
                    // ends in "100".
                    JSONObject json = new JSONObject(String.valueOf(response));
                    if (json.getInt("code") == 0) {
                        if ("".equals(json.getString("imGroupAdminId"))) {
                            //该讨论组无群主
                            L.e("LYIMMessageManager","该讨论组无群主...");
                            objListener.onFail("920");
                        } else {
                            // Group type selects channel and topic prefix: LEAGUE gives 2 and
                            // TOPIC_LEAGUE, VOICE gives 4 and TOPIC_VOICE, any other type keeps 1
                            // and TOPIC_GROUP; doPublishBan appends groupId to the prefix.
                            String topic = LYIMConstant.TOPIC_GROUP;
                            int channelType = 1;
                            if (groupType == GroupType.LEAGUE) {
                                channelType = 2;
                                topic = LYIMConstant.TOPIC_LEAGUE;
                            } else if (groupType == GroupType.VOICE) {
                                channelType = 4;
                                topic = LYIMConstant.TOPIC_VOICE;
                            }

                            publishBan(groupId, topic, 7, channelType, expireTime, clientIds, objListener);
                        }
                    } else {
                        L.e("LYIMMessageManager","发送禁言消息,服务器返回-1");
                        objListener.onFail("120");
                    }
                } catch (JSONException e) {
                    L.e("LYIMMessageManager","发送禁言消息,JSON解析异常"+response+"," + e);
                    objListener.onFail("100");
                }
            }

            @Override
            public void onFail(Object ObErrorCode) {
                objListener.onFail("110");
            }
        });
    }

    /**
     * 发送解除禁言消息
     *
     * @param groupId
     * @param groupType
     * @param clientIds
     * @param objListener
     */
    public static void sendUnBanMessage(final String groupId, final GroupType groupType, final List<String> clientIds, final LYIMCallback objListener) {

        // Mirrors sendBanMessage with the same codes, but publishes through publishUnBan with
        // action 8 and no expiry time.
        IMTools2.getInstance().getBanUserState(groupId, LYIMConstant.clientId, groupType, new LYIMCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject json = new JSONObject(String.valueOf(response));
                    if (json.getInt("code") == 0) {
                        if ("".equals(json.getString("imGroupAdminId"))) {
                            //该讨论组无群主
                            L.e("LYIMMessageManager","该讨论组无群主...");
                            objListener.onFail("920");
                        } else {
                            String topic = LYIMConstant.TOPIC_GROUP;
                            int channelType = 1;
                            if (groupType == GroupType.LEAGUE) {
                                channelType = 2;
                                topic = LYIMConstant.TOPIC_LEAGUE;
                            } else if (groupType == GroupType.VOICE) {
                                channelType = 4;
                                topic = LYIMConstant.TOPIC_VOICE;
                            }

                            publishUnBan(groupId, topic, 8, channelType, clientIds, objListener);
                        }
                    } else {
                        // getString("msg") throws if the reply has no msg field, which turns this
                        // "120" case into "100".
                        L.e("LYIMMessageManager","发送禁言消息,服务器返回-1，msg" + json.getString("msg"));
                        objListener.onFail("120");
                    }
                } catch (JSONException e) {
                    L.e("LYIMMessageManager","发送禁言消息,JSON解析异常" + e);
                    objListener.onFail("100");
                }
            }

            @Override
            public void onFail(Object ObErrorCode) {
                objListener.onFail("110");
            }
        });
    }

    /**
     * 发送语音消息
     *
     * @param context
     * @param channelType
     * @param topic
     * @param minDuration
     * @param voiceCallback
     */
    public static void sendVoiceMessage(Context context, final int channelType, final String topic, final long minDuration, final LYIMVoiceMsgCallback voiceCallback) {
        // Recording runs in LYMp3Manager; all sending happens in the finish callback, so nothing
        // is uploaded or published until recording ends.
        LYMp3Manager.instance.startRecorder(context, new LYMp3Manager.MediaRecorderListener() {
            @Override
            public void onRecording(int recordTime) {
                // voiceCallback may be null; every use is guarded, so a null callback only
                // silences progress and results.
                if (voiceCallback != null) {
                    voiceCallback.onRecording(recordTime);
                }
            }

            @Override
            public void onRecorderFinish(final String filePath, final long duration) {
                // Connection is checked before the duration test and upload, so no file is
                // uploaded when the client is already disconnected at finish time.
                if (LYIMConstant.getClient() == null || !LYIMConstant.getClient().isConnected()) {
                    if (voiceCallback != null) {
                        voiceCallback.onFail(ErrorCodeEnum.MQTT_CONNECT_ERROR);
                    }
                    return;
                }
                // A recording shorter than minDuration fails with MSG_VOICE_TOO_SORT and is not
                // uploaded; an equal duration passes. For example minDuration 1000 and duration
                // 800 fail.
                if (minDuration > duration) {
                    L.e("LYIMMessageManager", "duration:" + duration);
                    if (voiceCallback != null) {
                        voiceCallback.onFail(ErrorCodeEnum.MSG_VOICE_TOO_SORT);
                    }
                    return;
                } else {
                    // onRecorderFinish is reported before the upload starts, so callers see it
                    // even if the upload or publish fails later.
                    if (voiceCallback != null) {
                        voiceCallback.onRecorderFinish(filePath, duration);
                    }
                }

                final File file = new File(filePath);
                upLoadRecord(file, new LYIMCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        L.e("LYIMMessageManager", "文件地址：" + response);

                        final Object url = response;
                        // Payload is a JSON object holding the uploaded url, the recorded duration
                        // and the local file size in bytes.
                        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                        jsonObject.put("url", url);
                        jsonObject.put("duration", duration);
                        jsonObject.put("size", file.length());


                        // Topic derivation matches sendSimpleTextMessage: 1 group, 2 league, 0
                        // client, anything else world.
                        String topic1 = LYIMConstant.TOPIC_WORLD;
                        try {
                            if (channelType == 1) {
                                topic1 = LYIMConstant.TOPIC_GROUP + topic;
                            } else if (channelType == 2) {
                                topic1 = LYIMConstant.TOPIC_LEAGUE + topic;
                            } else if (channelType == 0) {
                                topic1 = LYIMConstant.TOPIC_CLIENT + topic;
                            }

                            long timeStamp = DeviceUtil.getServerTime();
                            // Content type 2 and type 4 are fixed for voice here, with action 0
                            // and no receiver list.
                            PublishMessageExt builder = new PublishMessageExt(LYIMConstant.clientId, timeStamp, 0, channelType, 2, 4, jsonObject.toJSONString(), null);
                            final MqttMessage mqttMessage = new MqttMessage(builder.getMessage());
                            mqttMessage.setId(LYIMConstant.getMessageId());
                            MessageObserver observer = new MessageObserver() {
                                @Override
                                public void update(String str) {
                                    if (str.equals(String.valueOf(mqttMessage.getId()))) {
                                        if (voiceCallback != null) {
                                            // Success hands back the uploaded url and the
                                            // duration, not the MQTT message id.
                                            voiceCallback.onSuccess(String.valueOf(url), duration);
                                        }
                                        MessageObservable.getInstance().removeObserver(this);
                                    }
                                }
                            };
                            MessageObservable.getInstance().addObserver(observer);
                            try {
                                LYIMConstant.getClient().publish(topic1, mqttMessage);
                            } catch (Exception e) {
                                MessageObservable.getInstance().removeObserver(observer);
                                throw e;
                            }
                        } catch (Exception mpe) {
                            L.e("LYIMMessageManager", "sendMessage异常" + mpe);
                            if (voiceCallback != null) {
                                // NullPointerException maps to NULL_POINTER_ERROR, any other
                                // exception to MQTT_PUBLISH_ERROR.
                                if (mpe instanceof NullPointerException) {
                                    voiceCallback.onFail(ErrorCodeEnum.NULL_POINTER_ERROR);

                                } else {
                                    voiceCallback.onFail(ErrorCodeEnum.MQTT_PUBLISH_ERROR);
                                }

                            }

                        }
                    }

                    @Override
                    public void onFail(Object ObErrorCode) {
                        L.e("LYIMMessageManager", "上传文件 onFail：" + ObErrorCode);
                        if (voiceCallback != null) {
                            // Every upload failure, whatever its string code, becomes
                            // NET_UPLOAD_FILE.
                            voiceCallback.onFail(ErrorCodeEnum.NET_UPLOAD_FILE);
                        }
                    }


                });
            }
        });
    }

    /**
     * 上传图片
     *
     * @param img
     * @param callback
     */
    public static void upLoadImg(File img, final LYIMCallback callback) {

        //调用SDK的图片上传接口
        IMTools2.getInstance().upLoadImg(img, new LYIMCallback() {

            @Override
            public void onFail(Object ObErrorCode) {
                L.e("LYIMMessageManager","上传图片失败，网络请求异常");
                callback.onFail("110");
            }

            @Override
            public void onSuccess(Object response) {
                // Reports imgUrl on code 0, "120" for another code, "100" for bad JSON or a
                // missing field, and "110" when the request fails.
                String aa = (String) response;

                L.d("LYIMMessageManager",aa);

                try {

                    JSONObject json = new JSONObject(aa);

                    // get returns the parsed value, so only an Integer 0 matches; a code sent as
                    // the string "0" goes to the "120" branch.
                    if(json.get("code").equals(0)){
                        // 获取图片连接
                        String url=json.getString("imgUrl");
                        callback.onSuccess(url);
                    }else{
                        L.e("LYIMMessageManager","上传图片失败，code 不为0");
                        callback.onFail("120");
                    }

                } catch (JSONException e) {
                    L.e("LYIMMessageManager","上传图片失败，json解析异常");
                    callback.onFail("100");
                }

            }
        });
    }

    /**
     * 上传录音
     *
     * @param file
     * @param callback
     */
    public static void upLoadRecord(File file, final LYIMCallback callback) {

        // 调用SDK的录音上传接口
        IMTools2.getInstance().upLoadRecord(file, new LYIMCallback() {

            @Override
            public void onSuccess(Object response) {
                // Same handling and codes as upLoadImg but reads fileUrl; sendVoiceMessage puts
                // this url into its payload.
                String json = (String) response;

                L.d("LYIMMessageManager",json);

                //根据返回参数进行判断
                try {

                    JSONObject json2 = new JSONObject(json);

                    if(json2.get("code").equals(0)){
                        // 获取文件链接
                        String url=json2.getString("fileUrl");
                        callback.onSuccess(url);
                    }else{
                        L.e("LYIMMessageManager","上传音频失败，code 不为0");
                        callback.onFail("120");
                    }

                } catch (JSONException e) {
                    L.e("LYIMMessageManager","上传音频失败，json解析异常");
                    callback.onFail("100");
                }

            }



            @Override
            public void onFail(Object ObErrorCode) {
                L.e("LYIMMessageManager","上传音频失败，网络请求异常"+ObErrorCode);
                callback.onFail("110");
            }
        });
    }

}
