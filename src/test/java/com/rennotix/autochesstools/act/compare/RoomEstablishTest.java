package com.rennotix.autochesstools.act.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.fragment.compare.CompareEstablishOfficialFragmentNew;
import com.rennotix.autochesstools.model.compare.CompareRoomModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

/**
 * Creating an official room from the hall's "establish" button: a blank name is refused on the
 * screen, a named room goes through the fee popup to the stand-in, which owns it to the caller,
 * and the room screen starts as the room's creator.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomEstablishTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = RoomsTestSupport.start();
    }

    @After
    public void tearDown() {
        RoomsTestSupport.stop(server);
    }

    @Test
    public void namedRoomIsCreatedAndOpenedAsItsOwner() throws Exception {
        CompareHallActivity hall = RoomHallTest.openHall();
        RoomsTestSupport.waitFor("rules", () -> hall.ruleModel != null);
        hall.findViewById(R.id.ll_establish).performClick();
        Intent establish = RoomsTestSupport.nextStarted("the establish screen");
        assertEquals(CompareHallEstablishActivity.class.getName(), establish.getComponent().getClassName());
        CompareHallEstablishActivity screen = Robolectric.buildActivity(CompareHallEstablishActivity.class, establish).setup().get();
        CompareEstablishOfficialFragmentNew official = (CompareEstablishOfficialFragmentNew)
                screen.getSupportFragmentManager().getFragments().get(0);

        official.nameInput.setText("   ");
        official.establishButton.performClick();
        assertEquals(screen.getString(R.string.hh_tools_compare_room_name_isempty), ShadowToast.getTextOfLatestToast());
        assertEquals(null, official.payPopup);

        ((EditText) official.getView().findViewById(R.id.et_name)).setText("Sunday cup");
        official.establishButton.performClick();
        RoomsTestSupport.waitFor("fee popup", () -> official.payPopup != null && official.payPopup.isShowing());
        official.payPopup.payNowView.performClick();

        Intent room = RoomsTestSupport.nextStarted("the room");
        assertEquals(CompareRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("creat", room.getStringExtra("type"));
        CompareRoomModel created = (CompareRoomModel) room.getSerializableExtra("model");
        assertEquals("Sunday cup", created.getName());
        JSONObject kept = backend.RoomsEndpoints.roomServer.rooms.get(created.getRoomId());
        assertEquals(RoomsTestSupport.USER, kept.getString("userId"));
        assertEquals(1, kept.getIntValue("redGameLevel"));
        assertEquals("open-20001", kept.getString("openid"));
        assertTrue(screen.isFinishing());
    }
}
