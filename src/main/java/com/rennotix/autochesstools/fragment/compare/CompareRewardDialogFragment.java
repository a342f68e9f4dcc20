/*
 * Shows a fixed-width dialog that lists reward amounts. onCreateView reads three arguments: "data"
 * (a list of integers), "totalMonty" (a long) and "type" (an int). initViews pads the list and
 * hands all three to CompareCustomBonusAdapter2. The close icon only dismisses the dialog.
 */
package com.rennotix.autochesstools.fragment.compare;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.compare.CompareCustomBonusAdapter2;

import java.util.ArrayList;
import java.util.List;

public class CompareRewardDialogFragment extends DialogFragment {

    /* view */
    public ImageView closeView;
    public RecyclerView bonusRecycler;
    public CompareCustomBonusAdapter2 bonusAdapter;
    public List<Integer> bonuses;

    /* data */
    public long totalMoney = 0;
    /**
     * Both default to 0 and are replaced from the arguments; Bundle's getLong and getInt also
     * return 0 when the key is absent.
     */
    public int bonusType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.equip_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.heihe_dialog_campare_reward, container);
        bonuses = (List<Integer>) getArguments().getSerializable("data");
        totalMoney = getArguments().getLong("totalMonty");
        bonusType = getArguments().getInt("type");
        initViews(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 334 dp converted to pixels for the screen's density, and the height wraps
        // the content.
        params.width = DisplayUtils.toPx(getContext(), 334.0F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public final void initViews(View v) {
        closeView = v.findViewById(R.id.iv_close);
        closeView.setOnClickListener(v1 -> onCloseClick(v1));
        bonusRecycler = v.findViewById(R.id.rv_bonus);
        // A missing list becomes empty and is then padded, so the adapter gets at least eight
        // entries. A null list yields eight zeros, three entries gain five zeros, and a list of
        // eight or more is left unchanged.
        if (null == bonuses) {
            bonuses = new ArrayList<>();
        }
        // pad the bonus list to eight entries
        int leng = 8 - bonuses.size();
        if (leng > 0) {
            for (int i = 0; i < leng; i++) {
                bonuses.add(0);
            }
        }
        initBonusList();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public final void initBonusList() {
        // Passes the padded list, the total and the type to the adapter. A vertical
        // LinearLayoutManager stacks the rows, and nested scrolling is turned off for the list.
        bonusAdapter = new CompareCustomBonusAdapter2(getContext(), bonuses, totalMoney, bonusType);
        bonusRecycler.setAdapter(bonusAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        bonusRecycler.setNestedScrollingEnabled(false);
        bonusRecycler.setLayoutManager(layoutManager);
    }

}
