/*
 * Drives the room-creation screen with Robolectric against the server that RoomsTestSupport
 * provides, reaching it as a user does: the hall from RoomHallTest.openHall, then its establish
 * button. Each test then works on the fragments of the screen's view pager, where index 0 holds
 * the official-room form and index 1 the custom-map form. After each step it checks toasts,
 * started intents and the server's kept rooms and balances, so the steps within a test depend on
 * their order. One test wraps the server's create route so that its answer waits until the screen
 * has been destroyed.
 */
package com.rennotix.autochesstools.act.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.fragment.compare.CompareEstablishCustomFragment;
import com.rennotix.autochesstools.fragment.compare.CompareEstablishOfficialFragmentNew;
import com.rennotix.autochesstools.fragment.compare.CustomChooseDialogFragment;
import com.rennotix.autochesstools.model.compare.CompareRoomModel;
import com.rennotix.autochesstools.model.compare.CustomMapModel;
import com.rennotix.autochesstools.model.compare.CustomMapSubschemeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.AppHost;
import backend.StandInServer;
import p7.NetUtils;

/**
 * Creating an official room from the hall's "establish" button: a blank name is refused on the
 * screen, a named room goes through the fee popup to the stand-in, which owns it to the caller,
 * and the room screen starts as the room's creator; a room on a custom map is refused without a
 * map and carries the map and subscheme chosen in the map's detail; the map list filters by mode and
 * its search hands the chosen map and subscheme back.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomEstablishTest extends RoomsTestSupport {
    /**
     * Returns only the activity, for tests that never drive the screen's lifecycle themselves.
     */
    static CompareHallEstablishActivity openEstablish() throws Exception {
        return establishScreen().get();
    }

    /**
     * Returns the controller so a caller can take the screen down mid-request, as
     * leavingBeforeTheCustomRoomIsCreatedOpensNoRoom does with pause, stop and destroy.
     */
    static ActivityController<CompareHallEstablishActivity> establishScreen() throws Exception {
        CompareHallActivity hall = RoomHallTest.openHall();
        // Waits for ruleModel so the establish tap meets a hall whose rules are already loaded.
        RoomsTestSupport.waitFor("rules", () -> hall.ruleModel != null);
        // as on a device, a screen the manifest does not declare can't be started
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        RoomsTestSupport.tap(hall.findViewById(R.id.ll_establish));
        // Manifest checking is switched on for this one tap only, so the rest of the test runs
        // with Robolectric's default of not checking.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // The screen is then built from the intent the hall actually started, so any extras the
        // hall put on it reach the screen.
        Intent establish = RoomsTestSupport.nextStarted("the establish screen");
        assertEquals(CompareHallEstablishActivity.class.getName(), establish.getComponent().getClassName());
        return Robolectric.buildActivity(CompareHallEstablishActivity.class, establish).setup();
    }

    @Test
    public void namedRoomIsCreatedAndOpenedAsItsOwner() throws Exception {
        CompareHallEstablishActivity screen = openEstablish();
        CompareEstablishOfficialFragmentNew official = (CompareEstablishOfficialFragmentNew)
                screen.getSupportFragmentManager().getFragments().get(0);

        // A name made only of spaces must count as blank: the tap shows the empty-name toast, and
        // payPopup stays null because no fee popup was created.
        official.nameInput.setText("   ");
        RoomsTestSupport.tap(official.establishButton);
        assertEquals(screen.getString(R.string.hh_tools_compare_room_name_isempty), ShadowToast.getTextOfLatestToast());
        assertEquals(null, official.payPopup);

        RoomsTestSupport.tap(official.nameInput);
        official.nameInput.setText("Sunday cup");
        RoomsTestSupport.tap(official.establishButton);
        // The popup is waited for rather than asserted at once, because it can appear after the
        // tap returns.
        RoomsTestSupport.waitFor("fee popup", () -> official.payPopup != null && official.payPopup.isShowing());
        RoomsTestSupport.tap(official.payPopup.payNowView);

        Intent room = RoomsTestSupport.nextStarted("the room");
        assertEquals(CompareRoomActivity.class.getName(), room.getComponent().getClassName());
        // The "type" extra reads "creat" here and "join" in RoomHallTest, the two ways the room
        // screen is entered.
        assertEquals("creat", room.getStringExtra("type"));
        CompareRoomModel created = (CompareRoomModel) room.getSerializableExtra("model");
        assertEquals("Sunday cup", created.getName());
        // The server keeps the room under the id carried by the intent's model, so the record read
        // here is the one this tap created, owned by the signed-in user.
        JSONObject kept = backend.RoomsEndpoints.roomServer.rooms.get(created.getRoomId());
        assertEquals(RoomsTestSupport.USER, kept.getString("userId"));
        assertEquals(1, kept.getIntValue("redGameLevel"));
        assertEquals("open-20001", kept.getString("openid"));
        // the owner of a host-pays Bronze room paid its fee for 4 players, 40, and the deposit, 5
        assertEquals("55", backend.RoomsEndpoints.balance(server.state, RoomsTestSupport.USER).getString("money"));
        // The establish screen finishes itself once it has started the room screen.
        assertTrue(screen.isFinishing());
        // the room screen it starts enters the room on the room server as its owner
        CompareRoomActivity owner = Robolectric.buildActivity(CompareRoomActivity.class, room).setup().get();
        // Waits for a news item of kind "2" carrying the room's join text before isOwner is read,
        // so the flag reflects the room server's answer.
        RoomsTestSupport.waitFor("entered", () -> RoomPlayTest.hasNews(owner, "2", owner.getString(R.string.hh_tools_compare_room_news_add)));
        assertTrue(owner.isOwner);
    }

    @Test
    public void customMapRoomNeedsAMapAndCarriesTheChosenSubscheme() throws Exception {
        CompareHallEstablishActivity screen = openEstablish();
        // Switches to the custom page without animation; idling the main looper lets the pager
        // attach the second fragment before it is fetched by index 1.
        screen.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        CompareEstablishCustomFragment custom = (CompareEstablishCustomFragment)
                screen.getSupportFragmentManager().getFragments().get(1);
        // The map list loads asynchronously, and the server offers two maps.
        RoomsTestSupport.waitFor("maps", () -> custom.mapAdapter.getItemCount() == 2);
        // the most popular map first
        assertEquals("Island Siege", custom.mapAdapter.getItems().get(0).getName());

        // With no map chosen, the establish tap is refused with the custom-map hint toast.
        RoomsTestSupport.tap(custom.establishButton);
        assertEquals(screen.getString(R.string.hh_tools_compare_establish_custom_hint), ShadowToast.getTextOfLatestToast());

        // Tapping the first map opens CustomChooseDialogFragment, which is looked up by its
        // class's simple name as the tag once the looper has run.
        RoomsTestSupport.item(custom.mapRecycler, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomChooseDialogFragment chooser = (CustomChooseDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(CustomChooseDialogFragment.class.getSimpleName());
        // the map's introduction comes from its file on the stand-in
        TextView intro = chooser.getView().findViewById(R.id.tv_introduce);
        RoomsTestSupport.waitFor("intro", () -> "Hold the island.".contentEquals(intro.getText()));
        // the map's version as its author numbers it
        assertEquals(screen.getString(R.string.hh_tools_contribution_manage_version, "1.0"),
                ((TextView) chooser.getView().findViewById(R.id.tv_version)).getText().toString());
        // Choosing copies map id 301 and subscheme id 3011 into the custom fragment, and the next
        // establish tap sends those values.
        RoomsTestSupport.tap(chooser.getView().findViewById(R.id.tv_choose));
        assertEquals(301, custom.mapId);
        assertEquals(3011, custom.subId);

        RoomsTestSupport.tap(custom.establishButton);
        Intent room = RoomsTestSupport.nextStarted("the room");
        assertEquals(CompareRoomActivity.class.getName(), room.getComponent().getClassName());
        CompareRoomModel created = (CompareRoomModel) room.getSerializableExtra("model");
        // customRoom 3 marks the created room as a custom-map room; the subscheme id travels as
        // the string "3011", while the fragment holds it as an int.
        assertEquals(3, created.getCustomRoom());
        assertEquals("Island Siege", created.getMapData().getName());
        assertEquals("3011", created.getMapSubId());
    }

    @Test
    public void leavingBeforeTheCustomRoomIsCreatedOpensNoRoom() throws Exception {
        // Keeps the controller, not only the activity, so the screen can be destroyed while the
        // create request is still held.
        ActivityController<CompareHallEstablishActivity> controller = establishScreen();
        CompareHallEstablishActivity screen = controller.get();
        screen.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        CompareEstablishCustomFragment custom = (CompareEstablishCustomFragment)
                screen.getSupportFragmentManager().getFragments().get(1);
        RoomsTestSupport.waitFor("maps", () -> custom.mapAdapter.getItemCount() == 2);
        RoomsTestSupport.item(custom.mapRecycler, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RoomsTestSupport.tap(((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(
                CustomChooseDialogFragment.class.getSimpleName())).getView().findViewById(R.id.tv_choose));

        // the room is made only once the user has left the screen
        CountDownLatch left = new CountDownLatch(1);
        // The original create handler is kept and wrapped: the replacement waits on the latch for
        // up to 10 seconds and then answers as the original would, so the answer arrives only
        // after the screen is gone.
        StandInServer.Handler create = server.routes.get("POST /team/create");
        server.routes.put("POST /team/create", (request, state) -> {
            left.await(10, TimeUnit.SECONDS);
            return create.handle(request, state);
        });
        RoomsTestSupport.tap(custom.establishButton);
        RoomsTestSupport.tap(screen.findViewById(R.id.rl_toolbar_back));
        // Runs the screen's teardown in lifecycle order before the latch releases the held answer.
        controller.pause().stop().destroy();
        left.countDown();
        // Waits until AppHost reports neither of NetUtils' two clients busy, meaning the held
        // answer has been delivered; idling the looper then runs anything it posted, and no
        // activity may have been started from it.
        RoomsTestSupport.waitFor("the answer", () -> !AppHost.busy(NetUtils.sslClient) && !AppHost.busy(NetUtils.plainClient));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void mapListShowsTheFirstModeAndItsSearchHandsTheChosenMapBack() throws Exception {
        // the map list from the custom page's "more", no map chosen yet
        CompareHallEstablishActivity screen = openEstablish();
        screen.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        CompareEstablishCustomFragment custom = (CompareEstablishCustomFragment)
                screen.getSupportFragmentManager().getFragments().get(1);
        // The more button becomes visible once the maps are in, so its visibility serves as the
        // wait condition.
        RoomsTestSupport.waitFor("maps", () -> custom.moreButton.getVisibility() == View.VISIBLE);
        RoomsTestSupport.tap(custom.moreButton);
        Intent more = RoomsTestSupport.nextStarted("the map list");
        assertEquals(CompareCustomActivity.class.getName(), more.getComponent().getClassName());
        CompareCustomActivity maps = Robolectric.buildActivity(CompareCustomActivity.class, more).setup().get();
        // The list opens on its first mode, where only one map, Island Siege, is listed.
        RoomsTestSupport.waitFor("maps of the first mode", () -> maps.adapter.getItemCount() == 1);
        assertEquals("Island Siege", maps.adapter.getItems().get(0).getName());
        // the mode filter drops its options on a panel of their own, each label centred on its chip
        RoomsTestSupport.tap(maps.findViewById(R.id.radio_model));
        RoomsTestSupport.waitFor("mode filter", () -> maps.tagPopup != null && maps.tagPopup.isShowing());
        RecyclerView options = maps.tagPopup.getContentView().findViewById(R.id.pup_recycleview);
        assertTrue(options.getBackground() != null);
        // Checks the first option of the mode panel: the panel has a background, and each label is
        // centred.
        assertEquals(Gravity.CENTER, ((TextView) RoomsTestSupport.item(options, 0).findViewById(R.id.tv_type)).getGravity());
        maps.tagPopup.dismiss();

        RoomsTestSupport.tap(maps.findViewById(R.id.iv_search));
        Intent searchIntent = RoomsTestSupport.nextStarted("the map search");
        CompareCustomSearchActivity search = Robolectric.buildActivity(CompareCustomSearchActivity.class, searchIntent).setup().get();
        EditText keyword = search.findViewById(R.id.et_search);
        RoomsTestSupport.tap(keyword);
        // A search with an empty keyword is refused with the hint toast; the field is tapped first
        // so it has focus, as when a user types.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.hh_compare_search_hint), ShadowToast.getTextOfLatestToast());
        keyword.setText("siege");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RoomsTestSupport.waitFor("results", () -> search.customAdapter.getItemCount() == 1);

        RoomsTestSupport.item(search.findViewById(R.id.rv_custom), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RoomsTestSupport.tap(((DialogFragment) search.getSupportFragmentManager().findFragmentByTag(
                CustomChooseDialogFragment.class.getSimpleName())).getView().findViewById(R.id.tv_choose));
        assertTrue(search.isFinishing());
        // Result code 101 carries both the map, under extra "model", and its subscheme, under
        // extra "subModel", back to the caller.
        assertEquals(101, shadowOf(search).getResultCode());
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals(301, ((CustomMapModel) picked.getSerializableExtra("model")).getId());
        assertEquals(3011, ((CustomMapSubschemeModel) picked.getSerializableExtra("subModel")).getId());

        // the list hands the pick on to the custom page
        shadowOf(maps).receiveResult(searchIntent, 101, picked);
        // receiveResult feeds the search's own result intent to the list as if the search screen
        // had returned; the list then finishes with the map in its own result.
        assertTrue(maps.isFinishing());
        assertEquals(301, ((CustomMapModel) shadowOf(maps).getResultIntent().getSerializableExtra("model")).getId());
    }
}
