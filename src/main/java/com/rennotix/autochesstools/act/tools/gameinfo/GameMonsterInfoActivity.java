/*
 * Shows all monsters from the shared api data in a five-column grid and opens
 * GameMonsterDetailActivity for the tapped one. It reuses the equipment screen's layout, so its
 * grid is the rv_equip view with a monster title set in the toolbar.
 */
package com.rennotix.autochesstools.act.tools.gameinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.tools.gameinfo.MonsterAdapter;
import com.rennotix.autochesstools.model.tools.MonsterModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import p7.api;

public class GameMonsterInfoActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public MonsterAdapter adapter;
    public List<MonsterModel> monsterList = new ArrayList<>();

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
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.rv_equip);
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getString(R.string.hh_tools_monster));
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    public final void setupRecyclerView() {
        if (api.getInstance().getMonsters() != null && api.getInstance().getMonsters().size() > 0) {
            // Unlike the chess and equipment screens, the api list is assigned as is, with no
            // filtering or conversion; when it is null or empty the empty initial list stays.
            monsterList = api.getInstance().getMonsters();
        }
        adapter = new MonsterAdapter(this, monsterList);
        adapter.setOnItemClickListener(this::openMonsterDetail);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 5, 5, 0, Gravity.CENTER));
        recyclerView.setAdapter(adapter);
    }

    private void openMonsterDetail(View v, int position) {
        // The position indexes the adapter's monster list, and the id sent under CreepsID is what
        // the detail screen uses for its lookup.
        MonsterModel item = adapter.getMonsters().get(position);
        Intent intent = new Intent(this, GameMonsterDetailActivity.class);
        intent.putExtra("CreepsID", item.getCreepsID());
        startActivity(intent);
    }
}
