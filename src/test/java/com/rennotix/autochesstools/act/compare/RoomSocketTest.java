package com.rennotix.autochesstools.act.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.act.compare.socket.SocketManager;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.compare.CompareRoomModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.AppHost;
import backend.RoomsEndpoints;
import backend.StandInServer;
import kotlin.Unit;
import p7.BaseApi;
import p7.NetUtils;
import p7.api;

/**
 * A room is made through the app's request (api.createTeam) and played over socket.io through
 * SocketManager, the way CompareRoomActivity drives it, against the stand-in backend and room server.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSocketTest {
    private StandInServer server;
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    static class Answer implements BaseApi.Callback {
        final BlockingQueue<Object> done = new LinkedBlockingQueue<>();

        @Override
        public void onSuccess(Object tag, String body) {
            done.add(body);
        }

        @Override
        public void onFailure(Object tag, Exception e) {
            done.add(e);
        }

        RequestModel await() throws InterruptedException {
            Object o = done.poll(15, TimeUnit.SECONDS);
            assertTrue("no answer: " + o, o instanceof String);
            return JSON.parseObject((String) o, RequestModel.class);
        }
    }

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NetUtils.init(context);
        server = AppHost.start(context);
        if (server.state.getJSONObject("sessions") == null) {
            server.state.put("sessions", new JSONObject());
        }
        server.state.getJSONObject("sessions").put("s-owner", "900100");
        api.getInstance().setSession("s-owner");
        SocketManager.getInstance()
                .setConnectionListener(connected -> add("connected=" + connected))
                .setActionListener((userName, userId, action, data) -> add(action + ":" + userId))
                .setSocketFailListener((errno, msg, action, data) -> add("failed:" + action))
                .setMessageListener((userName, userId, content) -> add("news:" + userId + ":" + content))
                .setGameStartListener((teamId, token, uniqueId) -> add("team:" + teamId));
    }

    private Unit add(String event) {
        events.add(event);
        return Unit.INSTANCE;
    }

    @After
    public void tearDown() {
        server.stop();
        RoomsEndpoints.roomServer.stop();
    }

    private String next() throws InterruptedException {
        String e = events.poll(15, TimeUnit.SECONDS);
        return e == null ? "timeout" : e;
    }

    @Test
    public void ownerCreatesReadiesChatsAndStartsTheRoom() throws Exception {
        Answer created = new Answer();
        api.createTeam("op900100", "g1", "Test room", "1", "1", "8", 0, null, null, null, null,
                false, 0, 0, 0, 0, created);
        RequestModel model = created.await();
        assertEquals(model.getMsg(), 200, model.getErrno());
        CompareRoomModel room = JSON.parseObject(model.getData(), CompareRoomModel.class);
        String url = room.getScheme() + "://" + room.getIp() + ":" + room.getPort();

        SocketManager socket = SocketManager.getInstance();
        socket.connect(RuntimeEnvironment.getApplication(), url, "s-owner", "900100", "op900100", "g1",
                room.getRoomId(), "en", 5000L);
        assertEquals("connected=true", next());
        socket.createRoom("s-owner", room.getRoomId());
        assertEquals("create_room_success:900100", next());
        socket.broadcast("900100", "hello");
        assertEquals("news:900100:hello", next());
        socket.startGame("s-owner", room.getRoomId());
        assertEquals("team:" + room.getRoomId(), next());
        socket.joinRoom("expired", room.getRoomId());
        assertEquals("failed:session_expire", next());
        assertNull(events.poll(300, TimeUnit.MILLISECONDS));
    }
}
