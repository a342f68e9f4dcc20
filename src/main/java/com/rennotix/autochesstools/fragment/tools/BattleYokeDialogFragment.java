/*
 * Shows a fixed-size dialog listing the RelationModel entries passed in its arguments.
 * onCreateView reads ARG_TYPE and ARG_DATA first, then initViews binds the close button, list and
 * title, and initRecyclerView attaches a BattleYokeEffectAdapter over the list. onStart sizes the
 * window each time the dialog starts. The arguments must be read before the views are built,
 * because the title choice and the adapter both depend on them.
 */
package com.rennotix.autochesstools.fragment.tools;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.tools.simulator.BattleYokeEffectAdapter;
import com.rennotix.autochesstools.model.tools.RelationModel;

import java.util.ArrayList;
import java.util.List;

public class BattleYokeDialogFragment extends DialogFragment {
    public static final String ARG_DATA = "data";//羁绊效果集合
    public static final String ARG_TYPE = "type";
    private int type;
    private List<RelationModel> relations = new ArrayList<>();
    private RecyclerView recyclerView;
    //UI
    private void initViews(View rootView) {
        rootView.findViewById(R.id.iv_back).setOnClickListener(this::onCloseClick);
        recyclerView = rootView.findViewById(R.id.rv_yoke_effect);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        // Type 2 picks the other-side title; any other value picks the own-side title, including
        // the 0 that getInt returns when ARG_TYPE is absent.
        if(type == 2){
            tvTitle.setText(getString(R.string.hh_battle_simulator_other_yoke));
        }else{
            tvTitle.setText(getString(R.string.hh_battle_simulator_mine_yoke));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对话框的样式
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YokeDialog);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        window.setAttributes(p);
        // getArguments() must be set before the dialog is shown, or this line throws. The cast on
        // the next line assumes ARG_DATA holds a serialized List of RelationModel.
        type = getArguments().getInt(ARG_TYPE);
        relations = (List<RelationModel>) getArguments().getSerializable(ARG_DATA);
        // 加载视图
        View rootView = inflater.inflate(R.layout.heihe_dialog_battle_yoke, container);
        // initViews assigns recyclerView, so it has to run before initRecyclerView uses it.
        initViews(rootView);
        initRecyclerView();
        // 返回视图
        return rootView;
    }

    private void initRecyclerView() {
        BattleYokeEffectAdapter adapter = new BattleYokeEffectAdapter(getContext(), relations);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置对话框的宽度和高度
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height are 340 by 225 dp, converted to pixels by DisplayUtils.dp2px. Because
        // this runs in onStart, the size is applied again every time the dialog starts.
        params.width = DisplayUtils.dp2px(getContext(), 340.0F);
        params.height = DisplayUtils.dp2px(getContext(), 225.0F);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
