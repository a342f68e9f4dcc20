/*
 * Keeps one MQTT connection for the IM layer in static state. initMqttOp builds a
 * MqttAndroidClient with fixed connect options, stores it through LYIMConstant.setClient and
 * starts a timer that connects it; closeMqtt tears down the timer and the client. Client events
 * pass through the callback made by createMqttCallback, which forwards connection changes and
 * converted messages to the MessageCallBack given to setMessageCallback and reports deliveries to
 * MessageDeliveryManager. Outcomes reach callers only through LYIMCallback, as the string codes
 * passed to onSuccess and onFail. setMessageCallback should run before initMqttOp, because events
 * that arrive with no MessageCallBack are only logged.
 */
package com.obrelin.mamager;

import android.content.Context;
import android.util.Log;

import com.obrelin.global.LYIMConstant;
import com.obrelin.inter.LYIMCallback;
import com.obrelin.inter.MessageCallBack;
import com.obrelin.mqttv3.msg.ext.PublishMessageExt;
import com.obrelin.service.MqttAndroidClient;
import com.obrelin.util.L;

import message.MessageDeliveryManager;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttException;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class LYIMMqttManager {
    // 用于定时重连的定时器
    private static ScheduledThreadPoolExecutor reconnectExecutor;
    /**
     * Shared by every client this class creates. The callback from createMqttCallback reads it
     * again at each event, so replacing it later takes effect from the next event.
     */
    private static MessageCallBack messageCallback;

    public static MessageCallBack getMessageCallback() {
        return messageCallback;
    }

    /**
     * description 创建MQTT回调
     *
     * @return MQTT回调
     */
    private static MqttCallback createMqttCallback() {
        // The extended interface adds connectComplete, which Paho calls after the first connect
        // and after each automatic reconnect; reconnect is true in the second case.
        return new MqttCallbackExtended() {
            /**
             * description 连接完成
             *
             * @param reconnect
             * @param serverURI
             */
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                L.e("LYIMMqttManager", serverURI + "连接接完成，是否为重连==" + reconnect);
                if (getMessageCallback() != null) {
                    getMessageCallback().connectComplete(reconnect);
                }
            }

            /**
             * description 连接丢失
             *
             * @param cause 丢失的异常
             */
            @Override
            public void connectionLost(Throwable cause) {
                L.e("LYIMMqttManager", "连接丢失connectionLost");
                if (getMessageCallback() != null) {
                    getMessageCallback().connectionLost(cause);
                } else {
                    Log.e("Error", "请在初始化前调用 LYIMMqttManager.setMessageCallback() 来初始化回调方法");
                    // The exception is only created and printed, never thrown, so the
                    // lost-connection event is dropped without interrupting the caller.
                    new NullPointerException("请在初始化前调用 LYIMMqttManager.setMessageCallback() 来初始化回调方法").printStackTrace();
                }
            }

            /**
             * description 接受到消息
             *
             * @param topic
             * @param message 消息
             */
            @Override
            public void messageArrived(String topic, MqttMessage message) {
                L.e("LYIMMqttManager", "message:" + new PublishMessageExt("", message.getPayload()));
                if (getMessageCallback() != null) {
                    // LYIMMessageManager turns the topic and raw MqttMessage into the app's
                    // message type before it reaches the listener.
                    getMessageCallback().messageArrived(LYIMMessageManager.MqttMsg2Message(topic, message));
                } else {
                    Log.e("Error", "请在初始化前调用 LYIMMqttManager.setMessageCallback() 初始化回调方法");
                    new NullPointerException("请在初始化前调用 LYIMMqttManager.setMessageCallback() 初始化回调方法").printStackTrace();
                }
            }

            /**
             * description 消息发送完成
             *
             * @param token 已投递消息的token
             */
            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                try {
                    // The Paho message id, as a decimal string, is the key MessageDeliveryManager
                    // uses to match this delivery. getMessage can throw MqttException, which is
                    // only printed.
                    MessageDeliveryManager.getInstance().onMessageDelivered(String.valueOf(token.getMessage().getId()));
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * description 重连方法
     *
     * @param client  mqtt客户端
     * @param options 配置
     * @param callback 回调
     */
    private static void reconnectIfDisconnected(MqttAndroidClient client, MqttConnectOptions options, LYIMCallback callback) {
        // Checks the client held in LYIMConstant, not the client argument. After closeMqtt clears
        // it, a timer tick that still runs does nothing, and a client that is already connected is
        // left alone.
        if (LYIMConstant.getClient() == null || LYIMConstant.getClient().isConnected())
            return;
        // Every attempt reports to the callback given to initMqttOp, so that callback can be
        // called once for each tick that finds the client disconnected, not just once.
        connectClient(client, options, new LYIMCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Object result) {
                callback.onFail(result);
            }
        });
    }

    /**
     * description 退出MQTT
     */
    public static void closeMqtt(@NonNull LYIMCallback callback) {
        try {
            // Clearing the stored id means the next initMqttOp, with any id, builds a new client
            // instead of taking the early return.
            LYIMConstant.imToken = "";
            LYIMConstant.clientId = "";
            MessageDeliveryManager.getInstance().release();
            if (reconnectExecutor != null) { // 停止定时重连的定时器
                // shutdownNow stops the timer before the client is released, so no new reconnect
                // tick starts after this point.
                reconnectExecutor.shutdownNow();
                reconnectExecutor = null;
            }

            if (LYIMConstant.getClient() != null) {
                LYIMConstant.getClient().unregisterResources();
                LYIMConstant.getClient().close();
                LYIMConstant.getClient().disconnect();
                LYIMConstant.getClient().setCallback(null);
                LYIMConstant.setClient(null);
            }
            // Any Throwable in the steps above skips this line and reports "550" instead.
            callback.onSuccess("200");
            L.e("LYIMMqttManager", "退出成功");
        } catch (Throwable e) {
            e.printStackTrace();
            callback.onFail("550");
            L.e("LYIMMqttManager", "退出失败");
        }

    }


    /**
     * description 初始化MQTT
     *
     * @param context
     */
    public static synchronized void initMqttOp(Context context, String clientID, LYIMCallback callback) {
        // synchronized stops two callers from building two clients at once. A repeat call with the
        // same id while a client is stored only reports "200" and does not reconnect, even if that
        // client is currently disconnected.
        try {
            if (LYIMConstant.clientId.equals(clientID) && LYIMConstant.getClient() != null) {
                L.e("tag", "mqtt已经连接成功");
                callback.onSuccess("200");
                return;
            }
            LYIMConstant.clientId = clientID;
            MqttAndroidClient client = new MqttAndroidClient(context, LYIMConstant.mqttHost, clientID, new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            // With cleanSession false the broker keeps the session for this client id across
            // reconnects. Both timeouts are in seconds: 10 to connect and 100 between keep-alive
            // pings.
            options.setCleanSession(false);
            options.setUserName(LYIMConstant.mqttName);       //相当于用户名；要连接的IM服务器的账号
            // A null imToken makes toCharArray throw here, and the catch below turns that into
            // "510".
            options.setPassword(LYIMConstant.imToken.toCharArray());    //相当于密码；要连接的IM服务器的密码
            options.setConnectionTimeout(10);
            options.setKeepAliveInterval(100);
            options.setAutomaticReconnect(true);
            // The callback is attached before the first connect attempt so no early event is
            // missed.
            client.setCallback(createMqttCallback());
            LYIMConstant.setClient(client);
            //开启循环，定时重连
            scheduleReconnect(client, options, callback);
        } catch (Exception e) {
            // Any exception while the client and options are being built reports "510".
            callback.onFail("510");
            e.printStackTrace();
        }
    }

    /**
     * description 设置原始的mqtt回调
     *
     * @param callback
     */
    public static void setOriginMqttCallback(MqttCallback callback) {
        if (LYIMConstant.getClient() == null || callback == null) {
            L.e("tag", "mClient is null");
            return;
        }
        // This replaces the callback from createMqttCallback. After that, the MessageCallBack and
        // MessageDeliveryManager get no more events from this client.
        LYIMConstant.getClient().setCallback(callback);
    }


    /**
     * description 连接客户端
     *
     * @param client  mqtt客户端
     * @param options 配置
     */
    private static void connectClient(MqttAndroidClient client, MqttConnectOptions options, LYIMCallback callback) {
        L.e("LYIMMqttManager", "正在连接mqtt==" + client.getClientId());
        try {
            // connect returns at once and the listener runs later with the result, reporting "200"
            // or "530". An exception thrown by connect itself also reports "530".
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    L.e("LYIMMqttManager", "连接成功");
                    callback.onSuccess("200");
                    return;
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    exception.printStackTrace();
                    L.e("LYIMMqttManager", "连接失败" + exception.getMessage());
                    callback.onFail("530");
                }
            });
        } catch (Exception e) {
            L.e("tag", "连接失败(异常)");
            e.printStackTrace();
            callback.onFail("530");
        }
    }

    /**
     * description 开启循环，定时重连
     *
     * @param client  mqtt客户端
     * @param options 配置
     */
    private static void scheduleReconnect(MqttAndroidClient client, MqttConnectOptions options, LYIMCallback callback) {
        // A later call replaces the existing schedule, so the task always uses the latest call's
        // client, options and callback until closeMqtt clears it.
        if (reconnectExecutor != null) {
            reconnectExecutor.shutdownNow();
        }
        reconnectExecutor = new ScheduledThreadPoolExecutor(2);
        // An initial delay of 0 runs the first connect attempt at once on a timer thread, then a
        // check runs every 60 seconds. If a run throws, ScheduledThreadPoolExecutor cancels all
        // later runs of this task.
        reconnectExecutor.scheduleAtFixedRate(() -> reconnectIfDisconnected(client, options, callback), 0, 60, TimeUnit.SECONDS);
    }

    /**
     * description 设置MQTT消息接受回调
     *
     * @param callback MessageCallBack
     */
    public static void setMessageCallback(MessageCallBack callback) {
        messageCallback = callback;
    }
}
