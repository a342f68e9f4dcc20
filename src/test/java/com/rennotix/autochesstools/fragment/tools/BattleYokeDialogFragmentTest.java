/*
 * Opens BattleYokeDialogFragment with the Bundle the battle simulator uses: a serializable list of
 * synergies under data and a side under type. It then inspects the first row of the effect list.
 * One Mage synergy has tiers 2 and 4, and only the first is reached, so that tier's text must use
 * one colour and the other tier another. The name, tier count and lit effect text must each reach
 * a contrast ratio of at least 4.5 against the dialog view's background colour.
 */
package com.rennotix.autochesstools.fragment.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.RelationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One side's synergies in the battle simulator's dialog; the reached tier is lit;
 * the lit tier, the synergy's name and the tier's count read on the panel's ground.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleYokeDialogFragmentTest {

    /**
     * Builds one tier bean from its count and effect text, both held as strings.
     */
    private static CareerModel.EffectsBean tier(String num, String effect) {
        CareerModel.EffectsBean bean = new CareerModel.EffectsBean();
        bean.setNum(num);
        bean.setEffect(effect);
        return bean;
    }

    @Test
    public void showsEachSynergyWithItsReachedTierLit() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CareerModel.EffectsBean two = tier("2", "-30 magic resistance"), four = tier("4", "-60 magic resistance");
        // The constructor receives only the first tier in its list, while setAllEffects supplies
        // both. The row lists every tier, and the assertions expect only the first to be lit.
        RelationModel mages = new RelationModel("3", "Mage", 2, new ArrayList<>(Arrays.asList(two)));
        mages.setAllEffects(Arrays.asList(two, four));
        List<RelationModel> list = new ArrayList<>(Arrays.asList(mages));

        // as BattleSimulatorActivity opens it
        BattleYokeDialogFragment dialog = new BattleYokeDialogFragment();
        Bundle bundle = new Bundle();
        // The list is an ArrayList, so the cast to Serializable holds at runtime.
        bundle.putSerializable("data", (Serializable) list);
        bundle.putInt("type", 1);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), BattleYokeDialogFragment.class.getSimpleName());
        // Executing pending transactions and idling the main looper ensure the dialog's view and
        // its list exist before they are read.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        RecyclerView rows = dialog.getDialog().findViewById(R.id.rv_yoke_effect);
        // An exact 1000 by 1000 measure and layout lets the RecyclerView create its first child,
        // which getChildAt(0) reads.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 1000);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        LinearLayout tiers = row.findViewById(R.id.effect_layout);
        assertEquals(2, tiers.getChildCount());
        TextView first = tiers.getChildAt(0).findViewById(R.id.tv_effect);
        TextView second = tiers.getChildAt(1).findViewById(R.id.tv_effect);
        assertEquals("-30 magic resistance", first.getText().toString());
        assertEquals(Color.parseColor("#FFF2F2F0"), first.getCurrentTextColor());
        assertEquals(Color.parseColor("#FF7D7D7A"), second.getCurrentTextColor());
        // The dialog view's background must be a ColorDrawable. Its colour is the ground every
        // text colour is compared with.
        int ground = ((ColorDrawable) dialog.getView().getBackground()).getColor();
        TextView name = row.findViewById(R.id.iv_sim_name), count = tiers.getChildAt(0).findViewById(R.id.tv_pos);
        for (TextView text : Arrays.asList(first, name, count)) {
            assertTrue(text.getText() + " readable", ColorUtils.calculateContrast(text.getCurrentTextColor(), ground) >= 4.5);
        }
    }
}
