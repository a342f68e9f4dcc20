/*
 * Shows all equipment from the shared api data in a five-column grid; tapping an item opens a
 * detail dialog for it, and stopping the activity closes any dialog still open.
 */
package com.rennotix.autochesstools.act.tools.gameinfo;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.tools.gameinfo.EquipmentAdapter;
import com.rennotix.autochesstools.model.tools.EquipModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import n8.EquipDetailDialog;

import p7.api;

import utils.CommonUtils;

public class GameEquipmentActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public EquipmentAdapter adapter;
    public List<EquipModel> equipList = new ArrayList<>();
    /**
     * Holds the most recently opened dialog so onStop can close it; each tap replaces it with a
     * new dialog.
     */
    public EquipDetailDialog equipDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_game_equip_info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupRecyclerView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing the dialog when the activity stops keeps it from staying open over a screen that
        // is no longer visible.
        if (equipDialog != null && equipDialog.isShowing()) {
            equipDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.rv_equip);
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getString(R.string.hh_community_equipment));
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    public final void setupRecyclerView() {
        // When the api has no equipment, the empty initial list is kept and the grid shows
        // nothing; otherwise the list comes from CommonUtils.getWorkEquip.
        if (api.getInstance().getEquips() != null && api.getInstance().getEquips().size() > 0) {
            equipList = CommonUtils.getWorkEquip(
                    api.getInstance().getEquips());
        }
        adapter = new EquipmentAdapter(this, equipList);
        adapter.setOnItemClickListener(this::showEquipDialog);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 5, 5, 0, Gravity.CENTER));
        recyclerView.setAdapter(adapter);
    }

    private void showEquipDialog(View v, int position) {
        // The click gives a position, which is read from the adapter's current data, not from
        // equipList.
        EquipModel item = adapter.getData().get(position);
        equipDialog = new EquipDetailDialog(this, item);
        equipDialog.show();
    }
}
