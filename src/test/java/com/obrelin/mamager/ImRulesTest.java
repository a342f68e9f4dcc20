/*
 * Two JUnit tests under Robolectric call the IM managers' static entry points and record each
 * callback's outcome in a Result. A Result's value stays null until onSuccess or onFail writes "ok
 * ..." or "fail ...". Both tests first call LYIMMqttManager.closeMqtt, so a connection left by an
 * earlier test in the same process cannot change the outcome. The login test also starts a
 * StandInServer through AppHost and reads its MQTT addresses from the server's state.
 */
package com.obrelin.mamager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.obrelin.global.LYIMConstant;
import com.obrelin.inter.LYIMCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.AppHost;
import backend.StandInServer;

/**
 * The IM client's error paths the chat rests on: a message sent while not connected fails at
 * once with "560" (the chat marks it failed), and a user the IM server refuses gets "120" and no
 * MQTT client.
 */
@RunWith(RobolectricTestRunner.class)
public class ImRulesTest {
    /**
     * Stays null in the send test, which is why tearDown checks it before stopping.
     */
    private StandInServer server;

    static final class Result implements LYIMCallback {
        /**
         * Volatile because the login's answer can be written on another thread while the test
         * thread polls it in waitUntil.
         */
        volatile String value;

        @Override
        public void onSuccess(Object response) {
            value = "ok " + response;
        }

        @Override
        public void onFail(Object code) {
            value = "fail " + code;
        }
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void sendingWhileNotConnectedFailsWith560() {
        LYIMMqttManager.closeMqtt(new Result());
        Result result = new Result();
        LYIMMessageManager.sendSimpleTextMessage(0, "chesstools_100002", "hello", result);
        assertEquals("fail 560", result.value);
    }

    @Test
    public void userTheImServerRefusesGets120AndNoClient() throws Exception {
        LYIMMqttManager.closeMqtt(new Result());
        server = AppHost.start(RuntimeEnvironment.getApplication());
        JSONObject mqtt = server.state.getJSONObject("config").getJSONObject("1001").getJSONObject("mqttResponse");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = new Result();
        LYIMLoginManager.getInstance().initIM(mqtt.getString("mqttHttpServer"), "tcp://" + mqtt.getString("mqttCommServer"),
                activity, "no-such-user", "", mqtt.getString("appId"), "ly", result);
        // waitUntil returns only once a callback has written a value, so the assert below sees the
        // final answer.
        AppHost.waitUntil("the IM login's answer", () -> result.value != null);
        assertEquals("fail 120", result.value);
        assertNull(LYIMConstant.getClient());
    }
}
