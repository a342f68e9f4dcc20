package com.rennotix.autochesstools.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.fragment.community.CommunitySetDialogFragment;
import com.rennotix.autochesstools.model.community.PlateModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import p7.api;

/**
 * Job 1: the plate settings hand back the plates the user unticked, and refuse to untick them all.
 */
@RunWith(RobolectricTestRunner.class)
public class PlateChoiceTest {
    private String saved;

    private CommunitySetDialogFragment open(String closed) {
        List<PlateModel> plates = JSON.parseArray("[{\"id\":\"pl1\",\"name\":\"Strategy\"},"
                + "{\"id\":\"pl2\",\"name\":\"Showcase\"},{\"id\":\"pl3\",\"name\":\"Chat\"}]", PlateModel.class);
        api.getInstance().setPlates(plates);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as the community tab opens it, with the plates closed so far
        CommunitySetDialogFragment settings = new CommunitySetDialogFragment();
        settings.setOnCallBackListener(ids -> saved = ids);
        Bundle args = new Bundle();
        args.putString("plateIds", closed);
        settings.setArguments(args);
        settings.show(host.getSupportFragmentManager(), CommunitySetDialogFragment.class.getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** Taps the plate row at position, as the list shows it. */
    @SuppressWarnings("unchecked")
    private static void tapPlate(CommunitySetDialogFragment settings, int position) {
        RecyclerView list = settings.getView().findViewById(R.id.rv_plate);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(row, position);
        row.itemView.performClick();
    }

    @Test
    public void untickedPlatesAreHandedBack() {
        CommunitySetDialogFragment settings = open("pl3");
        tapPlate(settings, 1);
        settings.getView().findViewById(R.id.tv_save).performClick();

        assertEquals("pl3,pl2", saved);
    }

    @Test
    public void untickingEveryPlateIsRefused() {
        CommunitySetDialogFragment settings = open("pl1,pl2");
        tapPlate(settings, 2);
        settings.getView().findViewById(R.id.tv_save).performClick();

        assertNull(saved);
        assertEquals(settings.getString(R.string.hh_hh_community_set_plate_toast), ShadowToast.getTextOfLatestToast());
    }
}
