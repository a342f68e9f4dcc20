/*
 * Shows a ranking ladder: it fetches rank entries for the configured type, puts the first three
 * into dedicated header slots and hands the list to a RecyclerView adapter. onCreateView looks up
 * the views, builds the adapter, shows a loading indicator and starts the first fetch, and
 * pull-to-refresh starts later fetches. Each callback branch posts a Handler message that runs
 * onLoadDone, which hides loading, rebinds the header slots and the list, and clears the in-flight
 * flag md. The md flag and the rankList field are the state shared by the network callback, the
 * refresh listener, the click listeners and the binders.
 */
package com.rennotix.autochesstools.fragment.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.KLogger;
import b8.CommunityRankHelper;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.record.UserZzqRecordActivity;
import com.rennotix.autochesstools.adapter.community.CommunityRankAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommuityRankModel;
import com.rennotix.autochesstools.view.CircleImageView;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class CommunityFragmentRankLadder extends BaseFragment {

    public CommunityRankAdapter rankAdapter;

    public static final String ARG_TYPE = "type";

    public List<CommuityRankModel> rankList = new ArrayList<>();

    /**
     * Set to true before every fetch and back to false only in onLoadDone, so it marks a request
     * in flight. The refresh listener reads it to avoid starting a second fetch while one is
     * pending.
     */
    public boolean md = false;

    /**
     * Rank category passed to api.fetchRankM. It stays "1" when the fragment has no arguments
     * bundle, but becomes "0" when a bundle exists without the ARG_TYPE key.
     */
    public String type = "1";

    public static final int MSG_LOAD_DONE = 31;

    /**
     * Built with the Handler(Callback) constructor, so handleMessage runs on the looper of the
     * thread that creates the fragment. The network callbacks post MSG_LOAD_DONE here rather than
     * binding views themselves.
     */
    public final Handler handler = new Handler(this::handleMessage);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View roomLayout = inflater.inflate(R.layout.heihe_frag_community_rank_ladder, container, false);

        if (getArguments() != null) {
            this.type = getArguments().getString(ARG_TYPE, "0");
        }

        initView(roomLayout);

        initRankAdapter();

        // Loading is shown and md is raised before the first fetch, so a pull-to-refresh during
        // the initial load is ignored. onLoadDone undoes both.
        UiHelper.showLoading(getContext());

        md = true;
        doGetRankData();

        return roomLayout;

    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Opens the record screen for one rank entry, passing its game id and server as the "gameId"
     * and "server" extras. The header slot clicks and the list item clicks both use it.
     */
    public final void openUserRecord(CommuityRankModel model) {
        Bundle bundle = new Bundle();
        bundle.putString("gameId", model.getGameId());
        bundle.putString("server", model.getServer());
        UiHelper.openActivityWithExtras(getActivity(), UserZzqRecordActivity.class, bundle);
    }


    public final void doGetRankData() {

        // Asynchronous fetch of the ladder for the current type. Each callback branch posts
        // MSG_LOAD_DONE, which is what hides the loading indicator and resets md.
        api.fetchRankM(type, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                // On failure rankList is left as it was, so onLoadDone rebinds the previously
                // loaded entries, or the initial empty list if nothing has loaded yet.
                handler.sendEmptyMessage(MSG_LOAD_DONE);
                ErrorHandler.handleException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object tag, String params) {
                KLogger.d("doGetRankRank:" + params);
                RequestModel model = JSON.parseObject(params, RequestModel.class);
                // Only errno 200 replaces the data. Any other code keeps the old list, posts the
                // rebind message and then reports the error model.
                if (model.getErrno() == 200) {

                    // The field is swapped here and read by the views only once MSG_LOAD_DONE is
                    // handled, so binding works on the list as prepared by
                    // CommunityRankHelper.prepareRankList.
                    rankList = CommunityRankHelper.prepareRankList(JSON.parseArray(model.getData(), CommuityRankModel.class));

                    handler.sendEmptyMessage(MSG_LOAD_DONE);
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_DONE);

                    ErrorHandler.handleErrorModel(getActivity(), model);
                }
            }
        });

    }


    /**
     * Looks up every view of the three header slots and the list, then registers the click and
     * refresh listeners. It must run before initRankAdapter, which uses the rankRecycler assigned
     * here.
     */
    public final void initView(View view) {
        srlRank = view.findViewById(R.id.srl_rank);
        srlRank.core36(false);
        srlRank.m(true);
        srlRank.p(new HHClassicsHeader(getActivity()));
        srlRank.core4(new ScrollBoundaryDeciderAdapter());

        rankIv1 = view.findViewById(R.id.iv_rank1);
        rankcIv1 = view.findViewById(R.id.civ_rank1);
        malEmpty1 = view.findViewById(R.id.ll_empty1);
        rankFrame1 = view.findViewById(R.id.frame_rank1);

        tvName1 = view.findViewById(R.id.tv_name1);
        rvRole1 = view.findViewById(R.id.rv_role1);

        ivLevel1 = view.findViewById(R.id.iv_level1);
        tvLevel1 = view.findViewById(R.id.tv_level1);
        pbExp1 = view.findViewById(R.id.pb_exp1);
        tvExp1 = view.findViewById(R.id.tv_exp1);


        rankIv2 = view.findViewById(R.id.iv_rank2);
        rankcIv2 = view.findViewById(R.id.civ_rank2);
        malEmpty2 = view.findViewById(R.id.ll_empty2);
        rankFrame2 = view.findViewById(R.id.frame_rank2);

        tvName2 = view.findViewById(R.id.tv_name2);
        rvRole2 = view.findViewById(R.id.rv_role2);

        ivLevel2 = view.findViewById(R.id.iv_level2);
        tvLevel2 = view.findViewById(R.id.tv_level2);
        pbExp2 = view.findViewById(R.id.pb_exp2);
        tvExp2 = view.findViewById(R.id.tv_exp2);


        rankIv3 = view.findViewById(R.id.iv_rank3);
        rankcIv3 = view.findViewById(R.id.civ_rank3);
        malEmpty3 = view.findViewById(R.id.ll_empty3);
        rankFrame3 = view.findViewById(R.id.frame_rank3);


        tvName3 = view.findViewById(R.id.tv_name3);
        rvRole3 = view.findViewById(R.id.rv_role3);

        ivLevel3 = view.findViewById(R.id.iv_level3);
        tvLevel3 = view.findViewById(R.id.tv_level3);
        pbExp3 = view.findViewById(R.id.pb_exp3);
        tvExp3 = view.findViewById(R.id.tv_exp3);

        rankRecycler = view.findViewById(R.id.rv_rank);

        // Each header slot click is guarded by the list size, so tapping slot 2 with only one
        // entry loaded does nothing. The listeners read rankList at click time, so they follow
        // later reloads.
        view.findViewById(R.id.ll_rank1).setOnClickListener(v -> {
            if (rankList != null && rankList.size() > 0) {
                openUserRecord(rankList.get(0));
            }
        });
        view.findViewById(R.id.ll_rank2).setOnClickListener(v -> {
            if (rankList != null && rankList.size() > 1) {
                openUserRecord(rankList.get(1));
            }
        });
        view.findViewById(R.id.ll_rank3).setOnClickListener(v -> {
            if (rankList != null && rankList.size() > 2) {
                openUserRecord(rankList.get(2));
            }
        });

        // Pull-to-refresh starts a new fetch only when md is false. A pull while a request is in
        // flight is dropped, and onLoadDone clears md for the next one.
        srlRank.core8(refreshLayout -> {
            if (!md) {
                //刷新逻辑
                md = true;
                doGetRankData();
            }
        });

    }

    public RecyclerView rankRecycler;

    /**
     * The adapter is built with the initial list, but doGetRankData reassigns rankList. Later
     * entries therefore reach the adapter through setData in onLoadDone.
     */
    public final void initRankAdapter() {
        rankAdapter = new CommunityRankAdapter(getActivity(), rankList);
        rankAdapter.setOnItemClickListener((view, model) -> {
            openUserRecord(model);
        });

        rankRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankRecycler.setAdapter(rankAdapter);

    }

    public CircleImageView rankcIv1;
    public ImageView rankIv1;
    public TextView tvName1;

    public SimpleDraweeView rankFrame1;

    public LinearLayout malEmpty1;

    public ImageView ivLevel1;
    public TextView tvLevel1;

    public ProgressBar pbExp1;
    public TextView tvExp1;

    public CircleImageView rankcIv2;
    public ImageView rankIv2;
    public TextView tvName2;

    public SimpleDraweeView rankFrame2;

    public LinearLayout malEmpty2;

    public ImageView ivLevel2;
    public TextView tvLevel2;

    public ProgressBar pbExp2;
    public TextView tvExp2;


    public CircleImageView rankcIv3;
    public ImageView rankIv3;
    public TextView tvName3;

    public SimpleDraweeView rankFrame3;

    public LinearLayout malEmpty3;

    public ImageView ivLevel3;
    public TextView tvLevel3;

    public ProgressBar pbExp3;
    public TextView tvExp3;

    public RecyclerView rvRole1;
    public RecyclerView rvRole2;
    public RecyclerView rvRole3;

    public SmartRefreshLayout srlRank;


    /**
     * Fills the three header slots from the first entries of rankList, cascading by size. With 0
     * entries all three slots are emptied; with 1, slot 1 is filled and slots 2 and 3 are emptied;
     * with 2, slots 1 and 2 are filled and slot 3 is emptied; with 3 or more, all three are
     * filled. For example, a two-entry list binds indices 0 and 1, and slot 3 gets setEmptyRank
     * plus an inactive rank icon.
     */
    public final void bindRankTop3() {
        try {
            if (rankList == null || rankList.size() == 0) {
                CommunityRankHelper.setRankIcon(1, rankIv1, false);
                CommunityRankHelper.setRankIcon(2, rankIv2, false);
                CommunityRankHelper.setRankIcon(3, rankIv3, false);
                CommunityRankHelper.setEmptyRank(malEmpty1, rankFrame1, rankcIv1);
                CommunityRankHelper.setEmptyRank(malEmpty2, rankFrame2, rankcIv2);
                CommunityRankHelper.setEmptyRank(malEmpty3, rankFrame3, rankcIv3);
                return;
            }
            //第一名
            malEmpty1.setVisibility(View.VISIBLE);
            CommunityRankHelper.setRankIcon(1, rankIv1, true);
            tvName1.setText(rankList.get(0).getNickName());


            bindRankLevel(1, rankList.get(0));


            CommunityRankHelper.bindActors(getContext(), rvRole1, rankList.get(0).getActors());

            CommunityRankHelper.loadFrame(rankFrame1, rankList.get(0).getFrame());

            CommunityRankHelper.loadAvatar(rankcIv1, rankList.get(0).getAvatar());


            if (rankList.size() == 1) {
                CommunityRankHelper.setEmptyRank(malEmpty2, rankFrame2, rankcIv2);
                CommunityRankHelper.setEmptyRank(malEmpty3, rankFrame3, rankcIv3);
                CommunityRankHelper.setRankIcon(2, rankIv2, false);
                CommunityRankHelper.setRankIcon(3, rankIv3, false);
            } else {
                //第二名
                malEmpty2.setVisibility(View.VISIBLE);
                CommunityRankHelper.setRankIcon(2, rankIv2, true);
                tvName2.setText(rankList.get(1).getNickName());


                bindRankLevel(2, rankList.get(1));


                CommunityRankHelper.bindActors(getContext(), rvRole2, rankList.get(1).getActors());

                CommunityRankHelper.loadFrame(rankFrame2, rankList.get(1).getFrame());

                CommunityRankHelper.loadAvatar(rankcIv2, rankList.get(1).getAvatar());

                if (rankList.size() == 2) {
                    CommunityRankHelper.setEmptyRank(malEmpty3, rankFrame3, rankcIv3);
                    CommunityRankHelper.setRankIcon(3, rankIv3, false);
                } else {
                    //第三名
                    malEmpty3.setVisibility(View.VISIBLE);
                    CommunityRankHelper.setRankIcon(3, rankIv3, true);
                    tvName3.setText(rankList.get(2).getNickName());


                    bindRankLevel(3, rankList.get(2));


                    CommunityRankHelper.bindActors(getContext(), rvRole3, rankList.get(2).getActors());

                    CommunityRankHelper.loadFrame(rankFrame3, rankList.get(2).getFrame());

                    CommunityRankHelper.loadAvatar(rankcIv3, rankList.get(2).getAvatar());
                }
            }

        } catch (Exception e) {
            // An exception while binding stops the pass at that point, so slots after the failing
            // one keep whatever they showed before.
            e.printStackTrace();
        }

    }

    /**
     * 绑定等级信息
     */
    public final void bindRankLevel(int rank, CommuityRankModel model) {
        // Binds the level badge and progress bar of header slot rank; any rank other than 1 or 2
        // is treated as slot 3. The badge comes from the cup value and the progress from the mmr
        // value, each set independently.
        try {
            // An empty or null cup shows the default rank text and the pawn badge. Otherwise
            // CommunityHelper.bindCupLevelBig sets both views from the cup string.
            if (TextUtils.isEmpty(model.getCup())) {
                if (rank == 1) {
                    tvLevel1.setText(getString(R.string.hh_record_rank_default));
                    ivLevel1.setImageResource(R.mipmap.ly_level_pawn_big1);
                } else if (rank == 2) {
                    tvLevel2.setText(getString(R.string.hh_record_rank_default));
                    ivLevel2.setImageResource(R.mipmap.ly_level_pawn_big1);
                } else {
                    tvLevel3.setText(getString(R.string.hh_record_rank_default));
                    ivLevel3.setImageResource(R.mipmap.ly_level_pawn_big1);
                }

            } else {
                if (rank == 1) {
                    CommunityHelper.bindCupLevelBig(getContext(), tvLevel1, ivLevel1, model.getCup());
                } else if (rank == 2) {
                    CommunityHelper.bindCupLevelBig(getContext(), tvLevel2, ivLevel2, model.getCup());
                } else {
                    CommunityHelper.bindCupLevelBig(getContext(), tvLevel3, ivLevel3, model.getCup());
                }
            }
            //获取段位数值
            String exp = "0/50";
            // Defaults used when mmr is empty or null: the text "0/50" and an empty bar out of 50.
            int max = 50;
            int cur = 0;
            if (!TextUtils.isEmpty(model.getMmr())) {
                // Above 4000 only the surplus is shown and the bar is full: an mmr of "4350" gives
                // the text "350" with max 100 and progress 100. A non-numeric mmr makes parseInt
                // throw, and the catch leaves this slot's bar and text unchanged.
                if (Integer.parseInt(model.getMmr()) > 4000) {
                    //超过4000分只显示超出部分，进度条满格
                    exp = (Integer.parseInt(model.getMmr()) - 4000) + "";
                    max = 100;
                    cur = 100;
                } else {
                    // At or below 4000, CommonUtils.getLevelProcess supplies a pair read as
                    // current value then maximum. The pair drives both the bar and the "cur/max"
                    // text.
                    int[] progress = CommonUtils.getLevelProcess(model.getMmr());
                    cur = progress[0];
                    max = progress[1];
                    exp = progress[0] + "/" + progress[1];

                }
            }

            if (rank == 1) {
                pbExp1.setMax(max);
                pbExp1.setProgress(cur);
                tvExp1.setText(exp);
            } else if (rank == 2) {
                pbExp2.setMax(max);
                pbExp2.setProgress(cur);
                tvExp2.setText(exp);
            } else {
                pbExp3.setMax(max);
                pbExp3.setProgress(cur);
                tvExp3.setText(exp);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any MSG_LOAD_DONE still queued, so onLoadDone does not run for it after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returning false lets the Handler's own handleMessage run as well. Message codes other than
     * MSG_LOAD_DONE are ignored.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_DONE:
                onLoadDone();
                break;
        }
        return false;
    }

    /**
     * Runs for each fetch result on the handler's looper. The header binding and the adapter both
     * read the current rankList; the adapter receives whatever CommunityRankHelper.getOtherRanks
     * returns for it.
     */
    public void onLoadDone() {
        UiHelper.hideLoading();
        //显示UI
        srlRank.setVisibility(View.VISIBLE);
        //绑定前三名数据
        bindRankTop3();
        //绑定其他名次数据
        rankAdapter.setData(CommunityRankHelper.getOtherRanks(rankList));

        // md is cleared only after binding, which re-enables pull-to-refresh for the next fetch.
        md = false;
        srlRank.core16();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

}
