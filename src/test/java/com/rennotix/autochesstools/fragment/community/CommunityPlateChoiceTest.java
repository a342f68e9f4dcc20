package com.rennotix.autochesstools.fragment.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.PlateModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.AppHost;
import backend.StandInServer;
import p7.NetUtils;
import p7.api;

/**
 * Choosing the feed's plates: the plates come from the server (api.selectPlate, as the community
 * feed loads them) and the plate dialog reports the plates left unchecked; it refuses to uncheck
 * them all.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPlateChoiceTest {
    private StandInServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // NetUtils is initialised with the application context before the server starts and before
        // any api request is made.
        NetUtils.init(context);
        server = AppHost.start(context);
        api.getInstance().setPlates(loadPlates());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The plates as the feed gets them: GET /plate/select through api.selectPlate. */
    private List<PlateModel> loadPlates() throws Exception {
        // The latch blocks the test thread until either callback runs. On failure body[0] stays
        // null, so the checks below fail instead of the test hanging.
        CountDownLatch done = new CountDownLatch(1);
        String[] body = new String[1];
        api.selectPlate("", new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                body[0] = response;
                done.countDown();
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                done.countDown();
            }
        });
        assertTrue("no answer", done.await(30, TimeUnit.SECONDS));
        RequestModel model = JSON.parseObject(body[0], RequestModel.class);
        // The response wraps the list: errno must be 200, and the data field holds the plates as a
        // JSON array.
        assertEquals(200, model.getErrno());
        return JSON.parseArray(model.getData(), PlateModel.class);
    }

    private CommunitySetDialogFragment show(String uncheckedIds, String[] chosen) {
        CommunitySetDialogFragment dialog = new CommunitySetDialogFragment();
        Bundle args = new Bundle();
        args.putString("plateIds", uncheckedIds);
        dialog.setArguments(args);
        dialog.setOnCallBackListener(ids -> chosen[0] = ids);
        dialog.show(activity.getSupportFragmentManager(), "plates");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void tapRow(CommunitySetDialogFragment dialog, int position) {
        RecyclerView list = dialog.getView().findViewById(R.id.rv_plate);
        // Measuring and laying the list out at 1080 by 1920 gives findViewHolderForAdapterPosition
        // a row to return. An unlaid list would yield null here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void savingReportsThePlatesLeftUnchecked() {
        String[] chosen = new String[1];
        CommunitySetDialogFragment dialog = show("pl2", chosen);
        // Three plates come from the server, and both tests' row positions rely on that count.
        assertEquals(3, dialog.plates.size());

        tapRow(dialog, 0);
        dialog.getView().findViewById(R.id.tv_save).performClick();

        // pl2 starts unchecked and tapping row 0 unchecks pl1 as well. The report keeps the
        // earlier unchecked id first and appends the new one, giving pl2,pl1.
        assertEquals("pl2,pl1", chosen[0]);
    }

    @Test
    public void uncheckingEveryPlateIsRefused() {
        String[] chosen = new String[1];
        CommunitySetDialogFragment dialog = show("pl1,pl2", chosen);

        // With pl1 and pl2 already unchecked, tapping row 2 would leave no plate checked. Saving
        // must then report nothing and show the refusal toast.
        tapRow(dialog, 2);
        dialog.getView().findViewById(R.id.tv_save).performClick();

        assertNull(chosen[0]);
        assertEquals(activity.getString(R.string.hh_hh_community_set_plate_toast), ShadowToast.getTextOfLatestToast());
    }
}
