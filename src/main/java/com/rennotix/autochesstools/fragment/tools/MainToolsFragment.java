/*
 * Builds the tools hub screen, a search bar and a set of tiles, each of which opens its own
 * activity. initViews shifts the search bar below the status bar and the content below it by a
 * further 48dp, hides the team hall tile unless the app config's team value is "1", and wires each
 * tile to a private open method. Most open methods first log a named event through
 * UmengHelper.onEvent and then start their activity; the ladder ranking tile instead checks for a
 * login token.
 */
package com.rennotix.autochesstools.fragment.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import b8.UmengHelper;
import utils.DisplayUtils;
import utils.KLogger;
import utils.StatusBarUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.compare.CompareHallActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.tools.ChessRankActivity;
import com.rennotix.autochesstools.act.tools.LevelRankActivity;
import com.rennotix.autochesstools.act.tools.SearchActivity;
import com.rennotix.autochesstools.act.tools.YokeRankActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessInfoActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameEquipmentActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameMonsterInfoActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameYokeActivity;
import com.rennotix.autochesstools.act.tools.play.PlayManagerActivity;
import com.rennotix.autochesstools.act.tools.simulator.BattleSimulatorActivity;
import com.rennotix.autochesstools.act.tools.simulator.RecomentLineUpActivity;
import com.rennotix.autochesstools.act.tools.simulator.YokeSimulatorActivity;
import com.rennotix.autochesstools.fragment.BaseFragment;

import p7.api;
import utils.CommonUtils;

public class MainToolsFragment extends BaseFragment {

    /**
     * Set from getContext in onCreateView before initViews runs; initViews and most click handlers
     * use it, so it is null until the view exists.
     */
    public Context context;

    //打开怪物信息
    private void openMonsterInfo(View view) {
        UmengHelper.onEvent(getContext(), "Creeps");
        startActivity(new Intent(context, GameMonsterInfoActivity.class));
    }

    //天梯排行
    private void openLevelRank(View view) {
        // An empty or null token sends the user to the login screen instead of the ranking screen.
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(context, LevelRankActivity.class));
        }
    }

    //查询
    private void openSearch(View view){
        UmengHelper.onEvent(getContext(), "Achievement_inquiry");
        startActivity(new Intent(context, SearchActivity.class));
        // Turns off the transition animation for the search screen; the null check covers a
        // fragment that is no longer attached to an activity.
        if (getActivity() != null) {
            getActivity().overridePendingTransition(0, 0);
        }
    }

    //组队大厅
    private void openCompareHall(View view) {
        UmengHelper.onEvent(getContext(), "Group");
        startActivity(new Intent(context, CompareHallActivity.class));
    }

    //羁绊排行
    private void openYokeRank(View view) {
        UmengHelper.onEvent(getContext(), "Effect_ranking");
        startActivity(new Intent(context, YokeRankActivity.class));
    }

    //英雄排行
    private void openChessRank(View view) {
        UmengHelper.onEvent(getContext(), "Chess_ranking");
        startActivity(new Intent(context, ChessRankActivity.class));
    }

    //推荐阵容
    private void openRecommendedLineup(View view) {
        UmengHelper.onEvent(getContext(), "Recommended_lineup");
        startActivity(new Intent(getContext(), RecomentLineUpActivity.class));
    }

    private void openYokeSimulator(View view) {
        UmengHelper.onEvent(getContext(), "Effect_simulator");
        startActivity(new Intent(context, YokeSimulatorActivity.class));
    }

    //对战模拟器
    private void openBattleSimulator(View view) {
        UmengHelper.onEvent(getContext(), "Battle_simulator");
        // Started for a result with request code 100, so any result is returned to this fragment's
        // onActivityResult with that code.
        startActivityForResult(new Intent(getActivity(), BattleSimulatorActivity.class), 100);
    }

    private void openChessInfo(View view) {
        UmengHelper.onEvent(getContext(), "Chess");
        startActivity(new Intent(context, GameChessInfoActivity.class));
    }

    private void openEquipment(View view) {
        UmengHelper.onEvent(getContext(), "Equipment");
        startActivity(new Intent(context, GameEquipmentActivity.class));
    }

    private void openYokeInfo(View view) {
        UmengHelper.onEvent(getContext(), "Effect");
        startActivity(new Intent(context, GameYokeActivity.class));
    }

    // The play editor's console, which reads the bound game role's open id (CommonUtils.getOpenId)
    // for the test rooms it opens.
    private void openPlayManager(View view) {
        Intent intent = new Intent(context, PlayManagerActivity.class);
        // The game id extra falls back to an empty string when there is no bound user, so the
        // "gameid" extra is never left out.
        intent.putExtra("openid", CommonUtils.getOpenId());
        intent.putExtra("gameid", CommonUtils.getBindUser() != null ? CommonUtils.getBindUser().getGameId() : "");
        startActivity(intent);
    }


    /**
     * Sends a broadcast with action "update.lottie" and the boolean extra "isChange"; it uses the
     * context field, so it must be called after onCreateView.
     */
    public final void broadcastCheckUpdate(boolean isChange) {
        KLogger.log("checkUpdate");
        Intent intent = new Intent();
        intent.putExtra("isChange", isChange);
        intent.setAction("update.lottie");
        context.sendBroadcast(intent);
    }


    public final void initViews(View v) {
        LinearLayout searchLayout = v.findViewById(R.id.search_layout);
        // The cast requires the search bar's parent to be a RelativeLayout; a top margin equal to
        // the status bar height keeps the bar below it.
        RelativeLayout.LayoutParams searchLayoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
        searchLayoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        searchLayout.setLayoutParams(searchLayoutParams);

        searchLayout.setOnClickListener(v1 -> openSearch(v1));

        LinearLayout contentLayout = v.findViewById(R.id.ll_content);
        // Here the parent must be a FrameLayout; the top margin is the status bar height plus 48dp
        // converted to pixels, so the content starts below the search bar area.
        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(getActivity()) + DisplayUtils.dp2px(context, 48.0f), 0, 0);
        contentLayout.setLayoutParams(contentLayoutParams);

        RelativeLayout compareHall = v.findViewById(R.id.rl_compare);
        // The tile is shown only when the config is loaded and its team value is exactly "1"; the
        // click listener is set in both cases.
        if (api.getInstance().getConfig() != null && "1".equals(api.getInstance().getConfig().getTeam())) {
            compareHall.setVisibility(View.VISIBLE);
        } else {
            compareHall.setVisibility(View.GONE);
        }

        compareHall.setOnClickListener(v1 -> openCompareHall(v1));

        ((LinearLayout) v.findViewById(R.id.ll_lineup))
                .setOnClickListener(v1 -> openRecommendedLineup(v1));

        v.findViewById(R.id.ll_yoke_simulator)
                .setOnClickListener(v1 -> openYokeSimulator(v1));

        v.findViewById(R.id.rl_battle_simulator)
                .setOnClickListener(v1 -> openBattleSimulator(v1));

        //获取图鉴信息
        v.findViewById(R.id.ll_frag_chess)
                .setOnClickListener(v1 -> openChessInfo(v1));
        v.findViewById(R.id.ll_frag_equipment)
                .setOnClickListener(v1 -> openEquipment(v1));
        v.findViewById(R.id.ll_frag_yoke)
                .setOnClickListener(v1 -> {
                    openYokeInfo(v1);
                });
        //获取怪物信息
        v.findViewById(R.id.ll_frag_monster)
                .setOnClickListener(v1 -> openMonsterInfo(v1));

        v.findViewById(R.id.ll_frag_levelrank)
                .setOnClickListener(v1 -> openLevelRank(v1));
        v.findViewById(R.id.ll_frag_yokerank)
                .setOnClickListener(v1 -> openYokeRank(v1));
        v.findViewById(R.id.ll_frag_chessrank)
                .setOnClickListener(v1 -> openChessRank(v1));
        v.findViewById(R.id.ll_frag_play)
                .setOnClickListener(v1 -> openPlayManager(v1));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_frag_main_tools, container, false);
        // Must be assigned before initViews, which reads context for the dp conversion.
        context = getContext();
        initViews(view);
        return view;
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
