/*
 * Shows a user ranking for the configured type: it fetches entries, shows the first three in
 * dedicated header slots with fans count, actors, frame and avatar, and hands the list to a
 * CommunityUserRankAdapter. onCreateView looks up the views, builds the adapter, shows loading and
 * starts the first fetch, and pull-to-refresh starts later ones. Each callback branch posts a
 * Handler message that runs onLoadDone, which rebinds everything and clears the in-flight flag md.
 * Tapping a header slot or a list item opens a user profile by user id.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import utils.NumberUtils;
import b8.CommunityRankHelper;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.adapter.community.CommunityUserRankAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommuityRankModel;
import com.rennotix.autochesstools.view.CircleImageView;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class CommunityFragmentRankStar extends BaseFragment {

    public CommunityUserRankAdapter rankAdapter;

    public static final String ARG_TYPE = "type";

    public List<CommuityRankModel> rankList = new ArrayList<>();

    /**
     * True from the start of a fetch until onLoadDone runs. The refresh listener skips new fetches
     * while it is set.
     */
    public boolean md = false;

    /**
     * Rank category passed to api.fetchRankV. It stays "1" without an arguments bundle, but
     * becomes "0" when a bundle lacks the ARG_TYPE key.
     */
    public String type = "1";

    public static final int MSG_LOAD_DONE = 31;

    /**
     * Handler(Callback) binds to the looper of the creating thread, so MSG_LOAD_DONE from the
     * network callbacks is handled there.
     */
    public final Handler handler = new Handler(this::handleMessage);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View roomLayout = inflater.inflate(R.layout.heihe_frag_community_rank_star, container, false);

        if (getArguments() != null) {
            this.type = getArguments().getString(ARG_TYPE, "0");
        }

        initView(roomLayout);

        initRankAdapter();

        // Raising md before the first fetch blocks pull-to-refresh until the initial load finishes
        // and onLoadDone clears it.
        UiHelper.showLoading(getContext());

        md = true;
        doGetRankData();

        return roomLayout;

    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }


    public final void doGetRankData() {

        // Each callback branch posts MSG_LOAD_DONE, so the loading indicator is hidden and md
        // reset on success and on failure alike.
        api.fetchRankV(type, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                // A failed fetch leaves rankList untouched, so the previous entries are simply
                // rebound.
                handler.sendEmptyMessage(MSG_LOAD_DONE);
                ErrorHandler.handleException(getActivity(), e);
            }

            @Override
            public void onSuccess(Object tag, String params) {
                KLogger.d("doGetStarRank:" + params);
                RequestModel model = JSON.parseObject(params, RequestModel.class);
                if (model.getErrno() == 200) {

                    // Only errno 200 replaces the list. Other codes rebind the old list and then
                    // report the error model.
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
     * Looks up the header slot views and the list, and sets the listeners. It must run before
     * initRankAdapter, which needs rankRecycler.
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

        tvFans1 = view.findViewById(R.id.tv_fans1);

        rankIv2 = view.findViewById(R.id.iv_rank2);
        rankcIv2 = view.findViewById(R.id.civ_rank2);
        malEmpty2 = view.findViewById(R.id.ll_empty2);
        rankFrame2 = view.findViewById(R.id.frame_rank2);

        tvName2 = view.findViewById(R.id.tv_name2);
        rvRole2 = view.findViewById(R.id.rv_role2);

        tvFans2 = view.findViewById(R.id.tv_fans2);


        rankIv3 = view.findViewById(R.id.iv_rank3);
        rankcIv3 = view.findViewById(R.id.civ_rank3);
        malEmpty3 = view.findViewById(R.id.ll_empty3);
        rankFrame3 = view.findViewById(R.id.frame_rank3);


        tvName3 = view.findViewById(R.id.tv_name3);
        rvRole3 = view.findViewById(R.id.rv_role3);

        tvFans3 = view.findViewById(R.id.tv_fans3);

        // The fans count views get the number typeface once here, not on each bind.
        UiHelper.setNumberTypeface(getContext(), tvFans1);
        UiHelper.setNumberTypeface(getContext(), tvFans2);
        UiHelper.setNumberTypeface(getContext(), tvFans3);

        rankRecycler = view.findViewById(R.id.rv_rank);

        // Header clicks are guarded by list size and read the user id at click time. openUserInfo
        // ignores an empty id.
        view.findViewById(R.id.ll_rank1).setOnClickListener(v -> {
            if (rankList != null && rankList.size() > 0) {
                openUserInfo(rankList.get(0).getUserId());
            }
        });
        view.findViewById(R.id.ll_rank2).setOnClickListener(v -> {
            if (rankList != null && rankList.size() > 1) {
                openUserInfo(rankList.get(1).getUserId());
            }
        });
        view.findViewById(R.id.ll_rank3).setOnClickListener(v -> {
            if (rankList != null && rankList.size() > 2) {
                openUserInfo(rankList.get(2).getUserId());
            }
        });

        // A pull only triggers a fetch when no request is in flight; otherwise it is dropped.
        srlRank.core8(refreshLayout -> {
            if (!md) {
                //刷新逻辑
                md = true;
                doGetRankData();
            }
        });

    }

    public RecyclerView rankRecycler;

    public final void initRankAdapter() {
        // List item clicks deliver a user id rather than a model and go through onRankItemClick to
        // openUserInfo. New data arrives through setData in onLoadDone, because rankList is
        // reassigned on each successful load.
        rankAdapter = new CommunityUserRankAdapter(getActivity(), rankList, false);
        rankAdapter.setOnItemClickListener((view, userId) -> onRankItemClick(view, userId));

        rankRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankRecycler.setAdapter(rankAdapter);

    }

    public CircleImageView rankcIv1;
    public ImageView rankIv1;
    public TextView tvName1;

    public SimpleDraweeView rankFrame1;

    public LinearLayout malEmpty1;

    public TextView tvFans1;

    public CircleImageView rankcIv2;
    public ImageView rankIv2;
    public TextView tvName2;

    public SimpleDraweeView rankFrame2;

    public LinearLayout malEmpty2;

    public TextView tvFans2;


    public CircleImageView rankcIv3;
    public ImageView rankIv3;
    public TextView tvName3;

    public SimpleDraweeView rankFrame3;

    public LinearLayout malEmpty3;

    public TextView tvFans3;


    public RecyclerView rvRole1;
    public RecyclerView rvRole2;
    public RecyclerView rvRole3;

    public SmartRefreshLayout srlRank;


    /**
     * Cascades by list size like a podium. With 0 entries all three slots are emptied; with 1,
     * slot 1 is filled; with 2, slots 1 and 2 are filled; with 3 or more, all three are filled.
     * Each unused slot gets setEmptyRank and an inactive rank icon.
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
            // The fans count must be an integer string, because it is parsed with Integer.parseInt
            // before NumberUtils.formatCount. A null or non-numeric value throws, and the catch
            // ends this pass, so later slots keep their old content.
            tvFans1.setText(NumberUtils.formatCount(Integer.parseInt(rankList.get(0).getFansCount())));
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
                tvFans2.setText(NumberUtils.formatCount(Integer.parseInt(rankList.get(1).getFansCount())));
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
                    tvFans3.setText(NumberUtils.formatCount(Integer.parseInt(rankList.get(2).getFansCount())));
                    CommunityRankHelper.bindActors(getContext(), rvRole3, rankList.get(2).getActors());

                    CommunityRankHelper.loadFrame(rankFrame3, rankList.get(2).getFrame());
                    CommunityRankHelper.loadAvatar(rankcIv3, rankList.get(2).getAvatar());

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued MSG_LOAD_DONE messages so onLoadDone does not run for them after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_DONE:
                onLoadDone();
                break;
        }
        return false;
    }

    /**
     * Hides loading, shows the refresh layout and rebinds the header slots and the list from the
     * current rankList. The list gets whatever CommunityRankHelper.getOtherRanks returns.
     */
    public void onLoadDone() {
        UiHelper.hideLoading();
        //显示UI
        srlRank.setVisibility(View.VISIBLE);
        //绑定前三名数据
        bindRankTop3();
        //绑定其他名次数据
        rankAdapter.setData(CommunityRankHelper.getOtherRanks(rankList));

        // Clearing md last re-enables pull-to-refresh.
        md = false;
        srlRank.core16();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onRankItemClick(View view, String userId) {
        openUserInfo(userId);
    }


    /**
     * An empty or null user id does nothing. Otherwise it starts UserInfoActivity with the id
     * under the "UserId" extra, using request code 100.
     */
    public final void openUserInfo(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            intent.putExtra("UserId", userId);
            startActivityForResult(intent, 100);
        }
    }
}
