/*
 * Drives the real screens under Robolectric. The splash, started with the launcher intent, loads
 * the configs, the login screen signs in and the app's IM client connects. A second, raw Paho
 * client is then authorised over the IM HTTP API for another account; it receives the app's text
 * and publishes a reply, which must reach ChatDbHelper. Each step waits on a condition through
 * await.
 */
package com.obrelin.mamager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrelin.global.LYIMConstant;
import com.obrelin.inter.LYIMCallback;
import com.obrelin.mqttv3.msg.ext.PublishMessageExt;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.GuideActivity;
import com.rennotix.autochesstools.act.SplashActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.model.mine.PrivateChatModel;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import backend.AppHost;
import backend.StandInServer;
import db.ChatDbHelper;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import p7.ErrorHandler;
import p7.api;

/**
 * Private chat over the IM client: started from the launcher (the game config names the IM
 * server) and signed in with a password, the app logs in to the IM server and connects; a text it
 * sends through the IM manager reaches another signed-in user, and that user's answer lands in
 * the app's chat store.
 */
@RunWith(RobolectricTestRunner.class)
public class ImPrivateChatTest {
    /**
     * other is created only partway through the test, so tearDown checks it for null.
     */
    private Application app;
    private StandInServer server;
    private MqttClient other;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets its own server from AppHost, which tearDown stops.
        server = AppHost.start(app);
        // lastMessage is static and survives between tests in the same JVM, so it is reset before
        // each one.
        ErrorHandler.lastMessage = null;
    }

    @After
    public void tearDown() throws Exception {
        // signed out as the app does it (opening the login screen), the IM link closed
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The close result is ignored, so both callback methods are empty.
        LYIMMqttManager.closeMqtt(new LYIMCallback() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFail(Object code) {
            }
        });
        if (other != null && other.isConnected()) {
            other.disconnect();
        }
        // The server is stopped last, after both clients have disconnected from it.
        server.stop();
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        // what names the condition being waited on; how long and how often it is polled is up to
        // AppHost.waitUntil.
        AppHost.waitUntil(what, done);
    }

    @Test
    public void signedInUserChatsWithAnotherUser() throws Exception {
        // from the launcher: consent, then the configs (their mqttResponse names the IM server)
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // The consent dialog has to be agreed before the splash starts the next screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        Intent[] next = new Intent[1];
        // An array holds the started intent because the lambda cannot assign a local variable;
        // getNextStartedActivity consumes each intent it returns, so the intent must be captured
        // here.
        await("the guide", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(GuideActivity.class.getName(), next[0].getComponent().getClassName());
        // Read only after the guide opens, by which time the configs holding mqttResponse are
        // loaded: the first value is the IM HTTP base and the second is the broker host used for
        // tcp.
        String imHttp = api.getInstance().getConfig().getMqttResponse().getMqttHttpServer();
        String broker = api.getInstance().getConfig().getMqttResponse().getMqttCommServer();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("player01");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret123");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.tv_act_login).performClick();
        // Waits for both a connected IM client and the API's auto refresh, the state a finished
        // login leaves behind.
        await("IM connection", () -> LYIMConstant.getClient() != null && LYIMConstant.getClient().isConnected()
                && api.getInstance().isAutoRefresh());
        String me = LYIMConstant.clientId;
        // the IM id became the user's mid, by which others address the chat
        await("mid", () -> api.getInstance().getUserInfo() != null && me.equals(api.getInstance().getUserInfo().getMid()));

        // the other user (account 100002) on a second device
        OkHttpClient http = new OkHttpClient();
        JSONObject auth;
        try (Response response = http.newCall(new Request.Builder().url(imHttp + "/api/auth")
                .post(new FormBody.Builder().add("gameUserId", "100002").add("token", "")
                        .add("appId", LYIMConstant.appId).add("version", "1.0").build()).build()).execute()) {
            // The auth answer gives the other user's imUserId, server and imToken, used below as
            // the MQTT client id, the user name suffix and the password.
            auth = JSON.parseObject(response.body().string());
        }
        String otherId = auth.getString("imUserId");
        // Paho calls messageArrived on its own thread, so arriving messages go through a
        // thread-safe queue that the test thread polls.
        BlockingQueue<MqttMessage> inbox = new LinkedBlockingQueue<>();
        other = new MqttClient("tcp://" + broker, otherId, new MemoryPersistence());
        other.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                inbox.add(message);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        MqttConnectOptions options = new MqttConnectOptions();
        // Uses a persistent session, so the broker keeps this client id's subscriptions and queued
        // messages across reconnects.
        options.setCleanSession(false);
        options.setUserName(LYIMConstant.appId + ":" + auth.getString("server"));
        options.setPassword(auth.getString("imToken").toCharArray());
        other.connect(options);

        String[] sent = new String[1];
        // Sent through the app's manager to the other user's IM id; the callback stores the
        // outcome for the await below.
        LYIMMessageManager.sendSimpleTextMessage(0, otherId, "good game", new LYIMCallback() {
            @Override
            public void onSuccess(Object response) {
                sent[0] = "sent " + response;
            }

            @Override
            public void onFail(Object code) {
                sent[0] = "failed " + code;
            }
        });
        await("delivery", () -> sent[0] != null);
        assertEquals("sent 200", sent[0]);
        // Allows up to 30 seconds for the message to reach the other client.
        MqttMessage received = inbox.poll(30, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull("the other user got nothing", received);
        // Decoded with the topic the other client is addressed by; the text and sender id are
        // compared after trimming.
        PublishMessageExt text = new PublishMessageExt("im:client:" + otherId, received.getPayload());
        assertEquals("good game", text.getContent().trim());
        assertEquals(me, text.getClientId().trim());

        // PublishMessageExt takes seconds, as in the decode test, while the stored chat timestamp
        // is expected in milliseconds: now times 1000.
        long now = System.currentTimeMillis() / 1000;
        // Published to the app user's client topic, the path the reply takes into the app.
        other.publish(LYIMConstant.TOPIC_CLIENT + me, new MqttMessage(
                new PublishMessageExt(otherId, now, 0, 0, 0, 0, "rematch?", null).getMessage()));
        // The store is keyed by package, own id and peer id, and the wait ends at the first stored
        // row.
        await("stored answer", () -> !ChatDbHelper.getMessagesWithClient(app.getPackageName(), me, otherId).isEmpty());
        List<PrivateChatModel> chat = ChatDbHelper.getMessagesWithClient(app.getPackageName(), me, otherId);
        assertEquals("rematch?", chat.get(0).getContent());
        assertEquals(now * 1000L, chat.get(0).getTimeStamp());
    }
}
