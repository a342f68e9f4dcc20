/*
 * Drives the room screen end to end through the app's own request and socket code. Each test
 * creates or fetches a room through api, parses the answer into CompareRoomModel and starts
 * CompareRoomActivity with openRoom. It then acts through taps and a second socket.io client,
 * member, while waitFor runs the main looper until the screen's state (newsList, hallUsers, button
 * states, prize text) shows the room server's events. Assertions check both the screen and the
 * room server's own records in RoomsEndpoints.roomServer.rooms and server.state. setUp registers
 * the member's session before any test, and tearDown closes the member socket before the
 * superclass stops the servers.
 */
package com.rennotix.autochesstools.act.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.fragment.compare.CompareRewardDialogFragment;
import com.rennotix.autochesstools.model.compare.CompareRoomModel;
import com.rennotix.autochesstools.model.compare.CompareRoomNewsModel;
import com.rennotix.autochesstools.model.compare.CompareRuleListModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.RoomsEndpoints;
import io.socket.client.IO;
import io.socket.client.Socket;
import p7.api;

/**
 * A room played over socket.io against the stand-in room server: the owner's room screen (started
 * with the intent the establish screen builds) enters the room, chats, changes the room's settings,
 * sees a second player join
 * and get ready, starts the game (the game's scheme opens with the team) and disbands the room; the
 * room server's refusals reach the screen (a full room, an expired session); a ticket room shows its prize.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPlayTest extends RoomsTestSupport {
    /**
     * The second player's socket, connected only by tests that need a second player; it stays null
     * otherwise, which tearDown relies on.
     */
    private Socket member;

    @Override
    @Before
    public void setUp() throws Exception {
        super.setUp();
        // Maps the session the member sends with every event to user 100002, so the room server
        // accepts its joinRoom and ready events; this must follow super.setUp, which assigns
        // server.
        server.state.getJSONObject("sessions").put("rooms-member", "100002");
    }

    @Override
    @After
    public void tearDown() {
        // The member is closed before the superclass stops the servers and clears the app's state.
        if (member != null) {
            member.close();
        }
        super.tearDown();
    }

    /**
     * Linear scan that needs both type and content to match; the tests use type "2" for a notice
     * of entering and "1" for a chat line.
     */
    static boolean hasNews(CompareRoomActivity room, String type, String content) {
        for (CompareRoomNewsModel news : room.newsList) {
            if (type.equals(news.getType()) && content.equals(news.getContent())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every event the member sends carries the same two fields, and the session must be the one
     * registered in setUp.
     */
    private void emit(String event, String roomId) throws Exception {
        JSONObject data = new JSONObject();
        data.put("session", "rooms-member");
        data.put("roomId", roomId);
        member.emit(event, data);
    }

    /** The room screen as the establish screen (type "creat") or the hall (type "join") starts it. */
    static CompareRoomActivity openRoom(CompareRoomModel model, String type) throws Exception {
        // The rules are fetched first because the intent carries ruleModel beside the room model;
        // setup() then takes the activity through create, start and resume before returning it.
        RoomsTestSupport.Answer rules = new RoomsTestSupport.Answer();
        api.fetchTeamRules(rules);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompareRoomActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("ruleModel", JSON.parseObject(rules.data(), CompareRuleListModel.class));
        intent.putExtra("type", type);
        intent.putExtra("openid", "open-20001");
        intent.putExtra("gameid", "20001");
        return Robolectric.buildActivity(CompareRoomActivity.class, intent).setup().get();
    }

    /**
     * Fetches a room's info as the hall would, parsed into the same model type that createTeam's
     * answer gives.
     */
    static CompareRoomModel roomOfTheHall(String roomId) throws Exception {
        RoomsTestSupport.Answer info = new RoomsTestSupport.Answer();
        api.fetchTeamRoomInfo(roomId, info);
        return JSON.parseObject(info.data(), CompareRoomModel.class);
    }

    @Test
    public void ownerChatsStartsWithAReadyPlayerAndDisbands() throws Exception {
        RoomsTestSupport.Answer created = new RoomsTestSupport.Answer();
        api.createTeam("open-20001", "20001", "Evening duel", "0", "1", "2", 0, "", "", "", "", false, 0, 0, 1, 2, created);
        // The created room's answer also carries the scheme, ip, port and roomId that the member
        // socket later connects with.
        CompareRoomModel model = JSON.parseObject(created.data(), CompareRoomModel.class);
        CompareRoomActivity room = openRoom(model, "creat");
        assertTrue(room.isOwner);
        // Waiting for the owner's own notice of entering ensures the room is joined before the
        // chat starts.
        RoomsTestSupport.waitFor("entered", () -> hasNews(room, "2", room.getString(R.string.hh_tools_compare_room_news_add)));

        // the chat icon opens the input panel
        RoomsTestSupport.tap(room.findViewById(R.id.iv_news));
        EditText input = room.findViewById(R.id.et_input_news);
        RoomsTestSupport.tap(input);
        input.setText("good luck");
        RoomsTestSupport.tap(room.findViewById(R.id.tv_send));
        // the echo adds the line, then clears the input in a message of its own
        RoomsTestSupport.waitFor("own chat line, input cleared", () -> input.length() == 0 && hasNews(room, "1", "good luck"));
        // both show in the room's message list: the notice of entering and the chat line
        int notice = 0;
        // Finds the first notice of entering; the wait above guarantees one exists, so the loop
        // stops inside the list.
        while (!"2".equals(room.newsList.get(notice).getType())) {
            notice++;
        }
        // The row shows the username, a space, then the notice text, so the expected string is
        // built the same way.
        String entered = room.newsList.get(notice).getUsername() + " " + room.getString(R.string.hh_tools_compare_room_news_add);
        assertEquals(entered, ((TextView) RoomsTestSupport.item(room.newsRecycler, notice).findViewById(R.id.tv_content)).getText().toString());
        // The chat line came after the notice, so it is expected in the last row.
        int last = room.newsList.size() - 1;
        assertEquals("good luck", ((TextView) RoomsTestSupport.item(room.newsRecycler, last).findViewById(R.id.tv_msg)).getText().toString());

        // the owner gives invitees one more minute in the room's settings
        RoomsTestSupport.tap(room.findViewById(R.id.tv_setting));
        Intent settings = RoomsTestSupport.nextStarted("the settings");
        assertEquals(CompareRoomSetActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen is built from the exact intent the room started, so it receives the
        // room's current settings.
        CompareRoomSetActivity set = Robolectric.buildActivity(CompareRoomSetActivity.class, settings).setup().get();
        // a new room's settings are ones the screen offers: disband on overtime, a wait of 2
        assertEquals(R.id.rb_dismiss, ((android.widget.RadioGroup) set.findViewById(R.id.rg_overtime)).getCheckedRadioButtonId());
        RoomsTestSupport.tap(set.findViewById(R.id.iv_time_add));
        RoomsTestSupport.tap(set.findViewById(R.id.tv_save));
        RoomsTestSupport.waitFor("saved", set::isFinishing);
        // one more than 2 gives 3
        assertEquals("3", RoomsEndpoints.roomServer.rooms.get(model.getRoomId()).getString("timeoutInv"));
        // Hands the settings screen's result back to the room as the system would; without it
        // room.waitTime would keep its old value.
        shadowOf(room).receiveResult(settings, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        assertEquals(3, room.waitTime);

        // a second player joins and gets ready: the owner may start
        member = IO.socket(model.getScheme() + "://" + model.getIp() + ":" + model.getPort()
                + "?userId=100002&openid=open-30001&gameId=30001&roomId=" + model.getRoomId() + "&language=en");
        member.connect();
        emit("joinRoom", model.getRoomId());
        RoomsTestSupport.waitFor("member in the room", () -> room.hallUsers.size() == 2);
        // Start stays disabled while the only other player is not ready.
        assertFalse(room.startButton.isEnabled());
        emit("ready", model.getRoomId());
        RoomsTestSupport.waitFor("member ready", () -> room.startButton.isEnabled());

        RoomsTestSupport.tap(room.startButton);
        // The game is opened through a VIEW intent on the team scheme, with the room id passed as
        // an int extra.
        Intent game = RoomsTestSupport.nextStarted("the game");
        assertEquals(Intent.ACTION_VIEW, game.getAction());
        assertEquals("autochess://team", game.getDataString());
        assertEquals(Integer.parseInt(model.getRoomId()), game.getIntExtra("teamId", 0));
        // the in-game panel comes in its own message, posted beside the game's start
        RoomsTestSupport.waitFor("in game", () -> room.findViewById(R.id.ll_gaming).getVisibility() == View.VISIBLE);

        // disbanding ends the owner's record (its "Disbanded" time)
        com.alibaba.fastjson.JSONObject record = server.state.getJSONObject("rooms").getJSONArray("records").getJSONObject(0);
        // Zeroing updateTime first means the later check that it is above 0 proves the disband
        // wrote it.
        record.put("updateTime", 0);
        RoomsTestSupport.tap(room.findViewById(R.id.tv_toolbar_back));
        // The owner's back tap asks for confirmation in a dialog fragment, and its confirm button
        // finishes the room at once.
        RoomsTestSupport.waitFor("confirm", () -> room.getSupportFragmentManager().getFragments().size() > 0);
        room.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(room.isFinishing());
        RoomsTestSupport.waitFor("room gone", () -> !RoomsEndpoints.roomServer.rooms.containsKey(model.getRoomId()));
        assertTrue(record.getLongValue("updateTime") > 0);
        // nor does the hall list the disbanded room
        CompareHallActivity hall = RoomHallTest.openHall();
        hall.refreshLayout.autoRefresh();
        // Waiting for at least one listed room keeps the loop below from passing on an empty list.
        RoomsTestSupport.waitFor("the hall's rooms", () -> hall.adapter.getItemCount() > 0);
        for (CompareRoomModel listed : hall.adapter.getRooms()) {
            assertFalse(model.getRoomId().equals(listed.getRoomId()));
        }
    }

    /** The user's place in a room of the room server, null when out of it. */
    static com.alibaba.fastjson.JSONObject place(String roomId) {
        // The room must still exist on the room server; the user is matched to USER by userId.
        for (Object o : RoomsEndpoints.roomServer.rooms.get(roomId).getJSONArray("users")) {
            if (RoomsTestSupport.USER.equals(((com.alibaba.fastjson.JSONObject) o).getString("userId"))) {
                return (com.alibaba.fastjson.JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void aPlayerGetsReadyCancelsAndLeaves() throws Exception {
        CompareRoomActivity room = openRoom(roomOfTheHall("1001"), "join");
        // The joiner's ready button becoming enabled signals that the join has completed.
        RoomsTestSupport.waitFor("joined", () -> room.readyButton.isEnabled());
        RoomsTestSupport.tap(room.readyButton);
        // The condition also requires the button to be enabled again, so the next tap is never
        // made while it is disabled.
        RoomsTestSupport.waitFor("ready", () -> room.isReady && room.readyButton.isEnabled());
        assertTrue(place("1001").getBooleanValue("ready"));
        RoomsTestSupport.tap(room.readyButton);
        RoomsTestSupport.waitFor("ready cancelled", () -> !room.isReady && room.readyButton.isEnabled());
        assertFalse(place("1001").getBooleanValue("ready"));

        // A player who is not the owner leaves without a confirmation, so the screen is already
        // finishing right after the tap.
        RoomsTestSupport.tap(room.findViewById(R.id.tv_toolbar_back));
        assertTrue(room.isFinishing());
        RoomsTestSupport.waitFor("left", () -> place("1001") == null);
    }

    @Test
    public void aFullRoomTurnsTheJoinerAwayAndAnExpiredSessionSignsOut() throws Exception {
        // room 1002 holds its two players: the room server refuses the join, the screen closes
        CompareRoomActivity full = openRoom(roomOfTheHall("1002"), "join");
        RoomsTestSupport.waitFor("refused", full::isFinishing);
        // The room server's refusal text reaches the user as a toast, and the room keeps its two
        // players.
        assertEquals("room is full", ShadowToast.getTextOfLatestToast());
        assertEquals(2, RoomsEndpoints.roomServer.rooms.get("1002").getJSONArray("users").size());

        // the session ends while waiting in room 1001: the player leaves it and is sent to sign in
        CompareRoomActivity waiting = openRoom(roomOfTheHall("1001"), "join");
        RoomsTestSupport.waitFor("joined", () -> waiting.readyButton.isEnabled());
        // Dropping the signed-in session from the server state makes the next request fail as
        // expired; the ready tap provokes it.
        server.state.getJSONObject("sessions").remove(RoomsTestSupport.SESSION);
        RoomsTestSupport.tap(waiting.readyButton);
        Intent login = RoomsTestSupport.nextStarted("sign-in");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The sign-in screen is told with the Invalid extra that the session was lost.
        assertTrue(login.getBooleanExtra("Invalid", false));
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void ticketRoomShowsThePrizeOfItsPlayers() throws Exception {
        // a room on map 301's "Ticket cup": 2 candy tickets a player, ranks paid 50/30/20 %, 10 % left over
        RoomsTestSupport.Answer created = new RoomsTestSupport.Answer();
        api.createTeam("open-20001", "20001", "Ticket night", "0", "1", "8", 3, "", "", "301", "3012", false, 0, 1, 0, 1, created);
        CompareRoomModel model = JSON.parseObject(created.data(), CompareRoomModel.class);
        CompareRoomActivity room = openRoom(model, "creat");
        TextView prize = room.findViewById(R.id.tv_reward);
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_reward).getVisibility());
        // 2 tickets x 10 candies, one player, less 5 % system share and 10 % left over: 17
        RoomsTestSupport.waitFor("entered", () -> "17".contentEquals(prize.getText()));

        member = IO.socket(model.getScheme() + "://" + model.getIp() + ":" + model.getPort()
                + "?userId=100002&openid=open-30001&gameId=30001&roomId=" + model.getRoomId() + "&language=en");
        member.connect();
        emit("joinRoom", model.getRoomId());
        // A second player doubles the pool: 2 x 17 gives 34.
        RoomsTestSupport.waitFor("two players", () -> "34".contentEquals(prize.getText()));

        RoomsTestSupport.tap(room.findViewById(R.id.ll_reward));
        // Runs the posted work so the reward dialog is added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        CompareRewardDialogFragment rewards = (CompareRewardDialogFragment) room.getSupportFragmentManager()
                .findFragmentByTag(CompareRewardDialogFragment.class.getSimpleName());
        assertEquals(34, rewards.totalMoney);
        // One share per rank for the room's 8 players: rank 1 gets 50 and rank 4 gets 0, since
        // only three ranks are paid.
        assertEquals(8, rewards.bonuses.size());
        assertEquals(Integer.valueOf(50), rewards.bonuses.get(0));
        assertEquals(Integer.valueOf(0), rewards.bonuses.get(3));
    }
}
