/*
 * Drives the tools tab's room hall with Robolectric against the server of RoomsTestSupport, whose
 * shared state holds rooms, records, sessions and balances. openHall reaches the hall as a user
 * does, from MainActivity's bottom tab and the tools page's tile, and RoomEstablishTest reuses it.
 * payAndEnter finishes a join by tapping the fee popup's pay now and returning the room intent
 * that the tap starts. To set up a case, tests change server.state directly (a room's mode, a
 * balance, a session), then assert on toasts, popups, started intents and the stored balance.
 */
package com.rennotix.autochesstools.act.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.Taps;
import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.model.mine.BindUserModel;
import com.rennotix.autochesstools.model.compare.CompareRoomModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import p7.api;

/**
 * The room hall from the home screen's tools tab: the rooms of the stand-in, a tap on a waiting
 * room, the fee popup's "pay now", and the room screen started with the room the server joined.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomHallTest extends RoomsTestSupport {
    static CompareHallActivity openHall() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hall depends on the user's bound roles; without them, making a room asks the user to
        // bind one, as the last test shows.
        RoomsTestSupport.waitFor("bound roles", () -> api.getInstance().getBindUsers() != null);
        main.findViewById(R.id.rlBottom4).performClick();
        // rlBottom4 switches to the tab at index 2, which is why the tile is looked up in
        // fragments[2]; the switch is not immediate, so it is waited for.
        RoomsTestSupport.waitFor("tools tab", () -> main.currentTab == 2);
        // the tools page's last tile, scrolled to and tapped as a finger does (not under the bottom bar)
        Taps.tap(main.fragments[2].getView().findViewById(R.id.rl_compare));
        Intent hall = RoomsTestSupport.nextStarted("the hall");
        assertEquals(CompareHallActivity.class.getName(), hall.getComponent().getClassName());
        return Robolectric.buildActivity(CompareHallActivity.class, hall).setup().get();
    }

    /** A room card of the hall's list, laid out on a phone-sized screen. */
    static View card(CompareHallActivity hall, int position) {
        // Positions follow the order the tests rely on: 0 is the duo room that is in a game, 1 is
        // the waiting room.
        return RoomsTestSupport.item(hall.findViewById(R.id.rv_room), position);
    }

    @Test
    public void hallListsTheRoomsAndJoinsTheTappedOne() throws Exception {
        CompareHallActivity hall = openHall();
        // the user pulls the list down (the hall's own first load waits on the refresh stand-in's l())
        hall.refreshLayout.autoRefresh();
        // Waits for both the list's two rooms and the rules before any card is tapped.
        RoomsTestSupport.waitFor("rooms and rules", () -> hall.adapter.getItemCount() == 2 && hall.ruleModel != null);
        // newest first: the duo room (in a game) then the waiting room
        assertEquals("Duo practice", ((TextView) card(hall, 0).findViewById(R.id.tv_title)).getText().toString());
        View waiting = card(hall, 1);
        assertEquals("Friday night", ((TextView) waiting.findViewById(R.id.tv_title)).getText().toString());
        // an official room has no ticket: its card shows no ticket icon or count
        assertFalse(waiting.findViewById(R.id.iv_ticket).isShown() || waiting.findViewById(R.id.tv_ticket).isShown());

        waiting.findViewById(R.id.ll_add).performClick();
        Intent room = payAndEnter(hall);
        assertEquals("join", room.getStringExtra("type"));
        assertEquals("open-20001", room.getStringExtra("openid"));
        CompareRoomModel joined = (CompareRoomModel) room.getSerializableExtra("model");
        assertEquals("1001", joined.getRoomId());
        assertEquals("127.0.0.1", joined.getIp());
        assertTrue(joined.getPort() > 0);
        // the room screen it starts joins the room on the room server: the player may get ready
        CompareRoomActivity player = Robolectric.buildActivity(CompareRoomActivity.class, room).setup().get();
        // An enabled ready button is taken as the sign that the room server has accepted the join.
        RoomsTestSupport.waitFor("joined", () -> player.readyButton.isEnabled());

        // joined an hour ago, the player leaves: the record's "Left" time is now, not the join time
        com.alibaba.fastjson.JSONObject record = server.state.getJSONObject("rooms").getJSONArray("records").getJSONObject(0);
        // Moves startTime back by 3600 seconds and sets updateTime to the shifted start, so both
        // stored times are an hour old; after leaving, the shown end time must differ from the
        // start.
        record.put("startTime", record.getLongValue("startTime") - 3600);
        record.put("updateTime", record.getLongValue("startTime"));
        RoomsTestSupport.tap(player.findViewById(R.id.tv_toolbar_back));
        // Waits until RoomPlayTest.place returns null for room 1001 before the records popup is
        // opened.
        RoomsTestSupport.waitFor("left", () -> RoomPlayTest.place("1001") == null);
        RoomsTestSupport.tap(hall.findViewById(R.id.rl_float_record));
        RoomsTestSupport.waitFor("the record", () -> hall.modePopup != null && hall.modePopup.isShowing() && hall.modePopup.adapter.getItemCount() == 1);
        View row = RoomsTestSupport.item(hall.modePopup.recordList, 0);
        assertEquals(hall.getString(R.string.hh_record_list_exit_room), ((TextView) row.findViewById(R.id.tv_record_end_time_name)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.tv_record_start_time)).getText().toString()
                .equals(((TextView) row.findViewById(R.id.tv_record_end_time)).getText().toString()));
    }

    @Test
    public void joiningPaysTheFeeWhichTheRecordsListAndAShortBalanceIsRefused() throws Exception {
        CompareHallActivity hall = openHall();
        // balance is the live object inside server.state: later reads see the server's charges,
        // and the put below changes what the server checks against.
        com.alibaba.fastjson.JSONObject balance = backend.RoomsEndpoints.balance(server.state, RoomsTestSupport.USER);
        // no records yet: the Records popup says so
        RoomsTestSupport.tap(hall.findViewById(R.id.rl_float_record));
        RoomsTestSupport.waitFor("records popup", () -> hall.modePopup != null && hall.modePopup.isShowing());
        // With no records, the popup shows its empty layout in place of the list.
        assertTrue(hall.modePopup.emptyLayout.isShown());
        RoomsTestSupport.tap(hall.modePopup.closeIcon);

        // the waiting room's fee, 15 (its tier's fee 10 and deposit 5), leaves 85 of 100
        hall.refreshLayout.autoRefresh();
        RoomsTestSupport.waitFor("rooms and rules", () -> hall.adapter.getItemCount() == 2 && hall.ruleModel != null);
        card(hall, 1).findViewById(R.id.ll_add).performClick();
        payAndEnter(hall);
        // 100 minus the fee of 10 and the deposit of 5 leaves 85, stored as a string.
        assertEquals("85", balance.getString("money"));
        RoomsTestSupport.tap(hall.findViewById(R.id.rl_float_record));
        RoomsTestSupport.waitFor("the record", () -> hall.modePopup.isShowing() && hall.modePopup.adapter.getItemCount() == 1);
        View record = RoomsTestSupport.item(hall.modePopup.recordList, 0);
        assertTrue(hall.modePopup.recordList.isShown());
        assertEquals(hall.getString(R.string.hh_record_list_join_room), ((TextView) record.findViewById(R.id.tv_record_start_time_name)).getText().toString());
        // The record's deposit column shows the whole 15 charged, formatted as a float.
        assertEquals("15.0", ((TextView) record.findViewById(R.id.tv_record_deposit)).getText().toString());
        hall.modePopup.dismiss();

        // with 10 left the same room is refused: no room, no charge
        balance.put("money", "10");
        // 10 is less than the 15 needed, so pay now must end in the server's "Not enough balance"
        // toast, with no started activity and the balance still at 10.
        card(hall, 1).findViewById(R.id.ll_add).performClick();
        RoomsTestSupport.waitFor("fee popup", () -> hall.matchPopup.isShowing());
        RoomsTestSupport.tap(hall.matchPopup.payNowView);
        RoomsTestSupport.waitFor("refused", () -> ShadowToast.showedToast("Not enough balance"));
        assertEquals(null, shadowOf(hall).getNextStartedActivity());
        assertEquals("10", balance.getString("money"));

        // a second account joins it from its own balance, 100: the first one's stays 10
        server.state.getJSONObject("sessions").put("rooms-member", "100002");
        // A second session id is mapped to user 100002 on the server and made current in the app,
        // so the next join is charged to that user.
        api.getInstance().setSession("rooms-member");
        card(hall, 1).findViewById(R.id.ll_add).performClick();
        payAndEnter(hall);
        // User 100002 also starts at 100, so the same 15 leaves 85, while the first user's balance
        // stays 10.
        assertEquals("85", backend.RoomsEndpoints.balance(server.state, "100002").getString("money"));
        assertEquals("10", balance.getString("money"));
    }

    @Test
    public void theRecordOfADuoRoomShowsTheDuoRoomType() throws Exception {
        // Sets mode "5" on the stored room that the join below reaches, before the hall loads;
        // that room's record must then show the duo room type.
        server.state.getJSONObject("rooms").getJSONArray("rooms").getJSONObject(0).put("mode", "5");
        CompareHallActivity hall = openHall();
        hall.refreshLayout.autoRefresh();
        RoomsTestSupport.waitFor("rooms and rules", () -> hall.adapter.getItemCount() == 2 && hall.ruleModel != null);
        card(hall, 1).findViewById(R.id.ll_add).performClick();
        payAndEnter(hall);
        RoomsTestSupport.tap(hall.findViewById(R.id.rl_float_record));
        RoomsTestSupport.waitFor("the record", () -> hall.modePopup != null && hall.modePopup.isShowing() && hall.modePopup.adapter.getItemCount() == 1);
        View record = RoomsTestSupport.item(hall.modePopup.recordList, 0);
        assertEquals(hall.getString(R.string.hh_tools_compare_establish_house_type_double),
                ((TextView) record.findViewById(R.id.tv_record_room_type)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRightCardKeepsOffTheEdgeAndShowsItsLabelsWhole() throws Exception {
        // Runs on a 360dp-wide xhdpi screen with native graphics, so card sizes come from a real
        // measure and layout pass.
        CompareHallActivity hall = openHall();
        hall.refreshLayout.autoRefresh();
        RoomsTestSupport.waitFor("rooms", () -> hall.adapter.getItemCount() == 2);
        // findViewByPosition(1) is the right-hand card; its right edge must stay inside the list's
        // width.
        View right = hall.recyclerView.getLayoutManager().findViewByPosition(1);
        assertTrue(right.getRight() < hall.recyclerView.getWidth());
        // The third label (index 2) must be shown whole: getGlobalVisibleRect returns false when
        // no part is visible, and a clipped label gives a rect narrower than its width.
        View last = ((ViewGroup) right.findViewById(R.id.rv_label)).getChildAt(2);
        Rect shown = new Rect();
        assertTrue(last.getGlobalVisibleRect(shown) && shown.width() == last.getWidth());
    }

    /** The fee popup's "pay now" once the balance is in, and the room screen it starts. */
    static Intent payAndEnter(CompareHallActivity hall) throws Exception {
        // The popup appears only after the tap that opened it returns, so it is waited for; pay
        // now must then start the room screen, whose intent is returned for the caller's checks.
        RoomsTestSupport.waitFor("fee popup", () -> hall.matchPopup != null && hall.matchPopup.isShowing());
        RoomsTestSupport.tap(hall.matchPopup.payNowView);
        Intent room = RoomsTestSupport.nextStarted("the room");
        assertEquals(CompareRoomActivity.class.getName(), room.getComponent().getClassName());
        return room;
    }

    @Test
    public void searchByIdFindsAWaitingRoom() throws Exception {
        CompareHallActivity hall = openHall();
        RoomsTestSupport.waitFor("rules", () -> hall.ruleModel != null);
        RoomsTestSupport.tap(hall.findViewById(R.id.ll_search));
        shadowOf(Looper.getMainLooper()).idle();
        // The search dialog is taken as the first fragment of the hall's manager once the looper
        // has run.
        DialogFragment search = (DialogFragment) hall.getSupportFragmentManager().getFragments().get(0);
        RoomsTestSupport.tap(search.getView().findViewById(R.id.tv_add));
        // Adding with an empty id is refused with the search hint toast.
        assertEquals(hall.getString(R.string.hh_tools_compare_search_edit_hint), ShadowToast.getTextOfLatestToast());
        EditText id = search.getView().findViewById(R.id.et_id);
        RoomsTestSupport.tap(id);
        id.setText(" 1001 ");
        RoomsTestSupport.tap(search.getView().findViewById(R.id.tv_add));
        // The id is typed as " 1001 " and the room found is 1001, so the spaces around it must be
        // ignored.
        assertEquals("1001", ((CompareRoomModel) payAndEnter(hall).getSerializableExtra("model")).getRoomId());
    }

    @Test
    public void quickMatchFromTheHallFindsAWaitingRoom() throws Exception {
        CompareHallActivity hall = openHall();
        RoomsTestSupport.waitFor("rules", () -> hall.ruleModel != null);
        // quick match with the settings' "all": the match panel counts down until a room is found
        RoomsTestSupport.tap(hall.findViewById(R.id.fl_add));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment settings = (DialogFragment) hall.getSupportFragmentManager().findFragmentByTag("CompareSettingDialogFragment");
        RoomsTestSupport.tap(settings.getView().findViewById(R.id.tv_save));
        // fl_mate is the match panel: it is visible during the countdown and gone once the room
        // intent has been started.
        assertEquals(View.VISIBLE, hall.findViewById(R.id.fl_mate).getVisibility());
        assertEquals("1001", ((CompareRoomModel) payAndEnter(hall).getSerializableExtra("model")).getRoomId());
        assertEquals(View.GONE, hall.findViewById(R.id.fl_mate).getVisibility());
    }

    @Test
    public void quickMatchSettingsReopenWithTheChosenPlayerCount() throws Exception {
        CompareHallActivity hall = openHall();
        RoomsTestSupport.waitFor("rules", () -> hall.ruleModel != null);
        RoomsTestSupport.tap(hall.findViewById(R.id.fl_add));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment settings = (DialogFragment) hall.getSupportFragmentManager().findFragmentByTag("CompareSettingDialogFragment");
        // the counts read "all", 8, 7, 6, 5, 4, ...: the user picks 4 players
        RoomsTestSupport.item(settings.getView().findViewById(R.id.rv_number), 5).performClick();
        RoomsTestSupport.tap(settings.getView().findViewById(R.id.tv_save));
        // Closes after saving; the settings are then reopened and saved unchanged, and matchNumber
        // must still be "4".
        RoomsTestSupport.tap(hall.findViewById(R.id.ll_close));

        // opened again and saved as it shows: the 4 players stay chosen
        RoomsTestSupport.tap(hall.findViewById(R.id.fl_add));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment again = (DialogFragment) hall.getSupportFragmentManager().findFragmentByTag("CompareSettingDialogFragment");
        RoomsTestSupport.tap(again.getView().findViewById(R.id.tv_save));
        assertEquals("4", hall.matchNumber);
    }

    @Test
    public void searchedRoomInAGameIsNotJoined() throws Exception {
        CompareHallActivity hall = openHall();
        RoomsTestSupport.waitFor("rules", () -> hall.ruleModel != null);
        // Calls the search result handler directly; an unknown id, 4040, gives the server's "no
        // such room" toast and creates no fee popup.
        hall.onSearchResult("4040");
        RoomsTestSupport.waitFor("unknown room", () -> "no such room".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, hall.matchPopup);

        hall.showSearchDialog();
        // Room 1002 exists but is in a game: the fee popup still opens, and only pay now is
        // refused, with both the app's match-fail toast and the server's message shown.
        hall.onSearchResult("1002");
        RoomsTestSupport.waitFor("fee popup", () -> hall.matchPopup != null && hall.matchPopup.isShowing());
        RoomsTestSupport.tap(hall.matchPopup.payNowView);
        RoomsTestSupport.waitFor("refused", () -> ShadowToast.showedToast(hall.getString(R.string.hh_tools_compare_mate_fail))
                && ShadowToast.showedToast("the room is in a game"));
        assertEquals(null, shadowOf(hall).getNextStartedActivity());
    }

    @Test
    public void hallAsksForSignInThenARoleAndKeepsRoomsForTheirGrade() throws Exception {
        // the hall as the tools tab starts it, signed out: making a room asks to sign in
        api.getInstance().setSession("");
        // Built from a bare intent rather than through openHall, so MainActivity has loaded no
        // bound roles for this hall.
        CompareHallActivity hall = Robolectric.buildActivity(CompareHallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompareHallActivity.class)).setup().get();
        // With an empty session, the establish tap starts LoginActivity.
        RoomsTestSupport.tap(hall.findViewById(R.id.ll_establish));
        assertEquals(LoginActivity.class.getName(), RoomsTestSupport.nextStarted("sign-in").getComponent().getClassName());

        // signed in without a game role: asked to bind one
        api.getInstance().setSession(RoomsTestSupport.SESSION);
        // With a session but no bound roles, the same tap shows BindUserDialogFragment, found by
        // its tag once the looper has run.
        RoomsTestSupport.tap(hall.findViewById(R.id.ll_establish));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hall.getSupportFragmentManager().findFragmentByTag("BindUserDialogFragment") != null);

        // with the roles, a room in a game and a room above the user's grade are not offered
        RoomsTestSupport.Answer roles = new RoomsTestSupport.Answer();
        // The roles are fetched from the server into an Answer and set by hand, because this hall
        // skipped the MainActivity start that loads them.
        api.fetchOpenBind(roles);
        api.getInstance().setBindUsers(JSON.parseArray(roles.data(), BindUserModel.class));
        // Grade "0" puts the user below the waiting room's level: card 0, in a game, is refused
        // with the battle tip, and card 1 with the low-level tip, and neither creates matchPopup.
        api.getInstance().getUserInfo().setGrade("0");
        hall.refreshLayout.autoRefresh();
        RoomsTestSupport.waitFor("rooms", () -> hall.adapter.getItemCount() == 2);
        card(hall, 0).findViewById(R.id.ll_add).performClick();
        assertEquals(hall.getString(R.string.hh_tools_compare_hall_status_battle_tips), ShadowToast.getTextOfLatestToast());
        card(hall, 1).findViewById(R.id.ll_add).performClick();
        RoomsTestSupport.waitFor("grade tip", () -> hall.getString(R.string.hh_tools_compare_room_level_low).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, hall.matchPopup);
    }
}
