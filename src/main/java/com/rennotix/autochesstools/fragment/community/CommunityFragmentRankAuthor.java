/*
 * Shows a ranking of users for one rank type. The first three entries fill fixed header slots with
 * name, score, actors, frame and avatar, and the entries after them go into a list adapter.
 * onCreateView reads the type argument, wires the views and adapter, shows a loading indicator and
 * starts loadRank; pull-to-refresh calls loadRank again unless a load is pending. The request
 * callback stores the parsed list in rankModels and posts MSG_REFRESH_RANK, and the handler then
 * runs refreshUi to bind the header and the adapter. Tapping a header slot or a list row opens
 * UserInfoActivity for that entry's user id.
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

import eb.core11_2;

import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;

import java.util.ArrayList;
import java.util.List;

import p7.ErrorHandler;
import p7.api;

public class CommunityFragmentRankAuthor extends BaseFragment {


    /**
     * This is the only message code the handler acts on, and both the success and failure paths
     * send it, so the loading state is cleared either way.
     */
    public final static int MSG_REFRESH_RANK = 0X1f;

    public final static String TYPE_KEY = "type";

    /**
     * No Looper is passed, so the handler binds to the looper of the thread that constructs the
     * fragment. The request callbacks post here instead of touching views, and refreshUi runs on
     * that thread.
     */
    public final Handler handler = new Handler(msg -> handleMessage(msg));

    /**
     * Set true before each loadRank call and cleared only in refreshUi; while it is true,
     * pull-to-refresh does nothing.
     */
    public boolean isLoading;
    public SmartRefreshLayout refreshLayout;

    public ImageView rankBadge1, rankBadge2, rankBadge3;
    public CircleImageView avatar1, avatar2, avatar3;
    public SimpleDraweeView frame1, frame2, frame3;
    public LinearLayout emptyLayout1, emptyLayout2, emptyLayout3;
    public TextView nameText1, nameText2, nameText3;
    public RecyclerView roleList1, roleList2, roleList3;
    public TextView score1Text, score2Text, score3Text;


    public RecyclerView rankList;
    public CommunityUserRankAdapter adapter;
    /**
     * Holds the full ranked list, top three included. loadRank replaces this reference rather than
     * filling it, so the adapter sees new data only through setData in refreshUi.
     */
    public List<CommuityRankModel> rankModels = new ArrayList<>();

    /**
     * Stays "1" when the fragment has no arguments; with arguments but no TYPE_KEY entry it
     * becomes "0". It is passed unchanged to the rank request.
     */
    public String rankType = "1";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.heihe_frag_community_rank_author, container,false);
        if (getArguments()!= null){
            rankType = getArguments().getString(TYPE_KEY,"0");
        }
        // initViews must run before initAdapter, which attaches to the rankList it finds. Both
        // must run before loadRank, whose result is bound into those views and the adapter.
        initViews(rootView);
        initAdapter();
        UiHelper.showLoading(getContext());
        // Set here rather than through onRefresh, so a pull during the first load does not start a
        // second request.
        isLoading = true;
        loadRank();
        return rootView;
    }


    public final void initAdapter(){
        // Receives the field's initial empty list; ranked data reaches the adapter only through
        // setData.
        adapter = new CommunityUserRankAdapter(getActivity(),rankModels,true);
        adapter.setOnItemClickListener((view,userId)->onItemClick(view,userId));
        rankList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankList.setAdapter(adapter);
    }

    public final void initViews(View rootView){
        refreshLayout =  rootView.findViewById(R.id.srl_rank);
        refreshLayout.core36(false);
        refreshLayout.m(true);
        refreshLayout.setRefreshHeader(new HHClassicsHeader(getActivity()));
        refreshLayout.core4(new ScrollBoundaryDeciderAdapter());

        rankBadge1 = rootView.findViewById(R.id.iv_rank1);
        rankBadge2 = rootView.findViewById(R.id.iv_rank2);
        rankBadge3 = rootView.findViewById(R.id.iv_rank3);
        avatar1 = rootView.findViewById(R.id.civ_rank1);
        avatar2 = rootView.findViewById(R.id.civ_rank2);
        avatar3 = rootView.findViewById(R.id.civ_rank3);
        frame1 = rootView.findViewById(R.id.frame_rank1);
        frame2 = rootView.findViewById(R.id.frame_rank2);
        frame3 = rootView.findViewById(R.id.frame_rank3);
        emptyLayout1 = rootView.findViewById(R.id.ll_empty1);
        emptyLayout2 = rootView.findViewById(R.id.ll_empty2);
        emptyLayout3 = rootView.findViewById(R.id.ll_empty3);
        nameText1 = rootView.findViewById(R.id.tv_name1);
        nameText2 = rootView.findViewById(R.id.tv_name2);
        nameText3 = rootView.findViewById(R.id.tv_name3);
        roleList1 = rootView.findViewById(R.id.rv_role1);
        roleList2 = rootView.findViewById(R.id.rv_role2);
        roleList3 = rootView.findViewById(R.id.rv_role3);
        score1Text = rootView.findViewById(R.id.tv_number1);
        score2Text = rootView.findViewById(R.id.tv_number2);
        score3Text = rootView.findViewById(R.id.tv_number3);
        UiHelper.setNumberTypeface(getContext(),score1Text);
        UiHelper.setNumberTypeface(getContext(),score2Text);
        UiHelper.setNumberTypeface(getContext(),score3Text);

        rankList = rootView.findViewById(R.id.rv_rank);

        // Each header slot opens the user at its index only when the list is long enough, so
        // tapping an empty slot does nothing.
        rootView.findViewById(R.id.ll_rank1).setOnClickListener(view->onRank1Click(view));
        rootView.findViewById(R.id.ll_rank2).setOnClickListener(view->onRank2Click(view));
        rootView.findViewById(R.id.ll_rank3).setOnClickListener(view->onRank3Click(view));
        refreshLayout.core8(event->onRefresh(event));

    }

    /**
     * Index 0 needs a size of at least 1, and the next two handlers check 2 and 3. This matches
     * how bindRankViews fills the slots.
     */
    private void onRank1Click(View view){
        if (rankModels != null && rankModels.size() > 0){
            openUserInfo(rankModels.get(0).getUserId());
        }
    }

    private void onRank2Click(View view){
        if (rankModels != null && rankModels.size() > 1){
            openUserInfo(rankModels.get(1).getUserId());
        }
    }

    private void onRank3Click(View view){
        if (rankModels != null && rankModels.size() > 2){
            openUserInfo(rankModels.get(2).getUserId());
        }
    }

    /**
     * The event argument is unused. A pull while a load is running is dropped, not queued.
     */
    private void onRefresh(core11_2 evt){
        if (!isLoading){
            isLoading = true;
            loadRank();
        }
    }

    /**
     * Returning false lets the Handler's own handleMessage run as well. Other message codes are
     * ignored.
     */
    private boolean handleMessage(Message msg){
        if (msg.what == MSG_REFRESH_RANK){
            refreshUi();
        }
        return false;
    }

    /**
     * Runs after every load that sends the message. After a failure, rankModels still holds the
     * previous list, so the last good data is drawn again.
     */
    public void refreshUi(){
        UiHelper.hideLoading();
        refreshLayout.setVisibility(View.VISIBLE);
        bindRankViews();
        // the top three are shown above the list, the rest go to the adapter
        adapter.setData(CommunityRankHelper.skipTopThree(rankModels));
        // Cleared only after the header and adapter are bound; from here a pull can start a new
        // load.
        isLoading = false;
        refreshLayout.core16();
    }

    public final void openUserInfo(String userId){
        // TextUtils.isEmpty treats null and "" alike, so an entry without an id opens nothing.
        if (!TextUtils.isEmpty(userId)){
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            intent.putExtra("UserId",userId);
            // Request code 100 is passed, but onActivityResult below only forwards to super.
            startActivityForResult(intent,100);
        }
    }

    private void onItemClick(View view, String userId){
        openUserInfo(userId);
    }

    @Override
    public String getPageName() {
        // Returns the runtime class's simple name, "CommunityFragmentRankAuthor" unless the class
        // is subclassed.
        return getClass().getSimpleName();
    }

    public final void loadRank(){
        // Neither callback touches views. Each at most replaces rankModels and posts
        // MSG_REFRESH_RANK, leaving view work to refreshUi.
        api.fetchRankO(rankType, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception ex) {
                // The message goes out before the error is reported, so the loading indicator and
                // isLoading are reset even though no data arrived.
                handler.sendEmptyMessage(MSG_REFRESH_RANK);
                ErrorHandler.handleException(getActivity(),ex);
            }

            @Override
            public void onSuccess(Object tag, String result) {
                KLogger.log("doGetAuthorRank:" + result);
                // An errno of 200 marks success, and the data field is itself a JSON string parsed
                // into CommuityRankModel items.
                RequestModel requestModel = JSON.parseObject(result,RequestModel.class);
                if (requestModel.getErrno() == 200){
                    // The prepared list replaces rankModels before the message is posted, so
                    // refreshUi reads the new list.
                    rankModels = CommunityRankHelper.prepareRanks(JSON.parseArray(requestModel.getData(),CommuityRankModel.class));
                    handler.sendEmptyMessage(MSG_REFRESH_RANK);
                }else{
                    // For any errno other than 200, rankModels is left as it was, and the UI is
                    // reset before the error is shown.
                    handler.sendEmptyMessage(MSG_REFRESH_RANK);
                    ErrorHandler.handleError(getActivity(),requestModel);
                }
            }
        });
    }

    /**
     * Fills the three header slots according to the list size. A null or empty list leaves all
     * three empty, size 1 fills slot 1, and size 2 fills slots 1 and 2. With 3 or more entries all
     * three are filled; for example, with five entries, indices 0, 1 and 2 go to the header.
     */
    public final void bindRankViews(){
        try {
            if (rankModels == null || rankModels.size() == 0){
                CommunityRankHelper.setRankBadge(1, rankBadge1, false);
                CommunityRankHelper.setRankBadge(2, rankBadge2, false);
                CommunityRankHelper.setRankBadge(3, rankBadge3, false);
                CommunityRankHelper.showEmptySlot(emptyLayout1, frame1, avatar1);
                CommunityRankHelper.showEmptySlot(emptyLayout2, frame2, avatar2);
                CommunityRankHelper.showEmptySlot(emptyLayout3, frame3, avatar3);
            }else{
                emptyLayout1.setVisibility(View.VISIBLE);
                CommunityRankHelper.setRankBadge(1, rankBadge1, true);
                nameText1.setText(rankModels.get(0).getNickName());
                // getScore is a string read with Integer.parseInt. A non-numeric or out-of-range
                // value throws, and the catch below ends binding there, so later slots keep their
                // earlier state.
                score1Text.setText(NumberUtils.formatNumber(Integer.parseInt(rankModels.get(0).getScore())));
                CommunityRankHelper.setActors(getContext(), roleList1,rankModels.get(0).getActors());
                CommunityRankHelper.setFrame(frame1,rankModels.get(0).getFrame());
                CommunityRankHelper.setAvatar(avatar1,rankModels.get(0).getAvatar());

                // At least one entry exists here; with exactly one, slots 2 and 3 are shown empty
                // with their badges off.
                if (rankModels.size() == 1){
                    CommunityRankHelper.showEmptySlot(emptyLayout2,frame2,avatar2);
                    CommunityRankHelper.showEmptySlot(emptyLayout3,frame3,avatar3);
                    CommunityRankHelper.setRankBadge(2, rankBadge2,false);
                    CommunityRankHelper.setRankBadge(3, rankBadge3,false);
                }else {
                    emptyLayout2.setVisibility(View.VISIBLE);
                    CommunityRankHelper.setRankBadge(2, rankBadge2,true);
                    nameText2.setText(rankModels.get(1).getNickName());
                    score2Text.setText(NumberUtils.formatNumber(Integer.parseInt(rankModels.get(1).getScore())));
                    CommunityRankHelper.setActors(getContext(), roleList2,rankModels.get(1).getActors());
                    CommunityRankHelper.setFrame(frame2,rankModels.get(1).getFrame());
                    CommunityRankHelper.setAvatar(avatar2,rankModels.get(1).getAvatar());

                    // Every size of 3 or more takes the else branch; entries past index 2 are not
                    // bound in the header.
                    if (rankModels.size() == 2){
                        CommunityRankHelper.showEmptySlot(emptyLayout3,frame3,avatar3);
                        CommunityRankHelper.setRankBadge(3, rankBadge3,false);
                    }else{
                        emptyLayout3.setVisibility(View.VISIBLE);
                        CommunityRankHelper.setRankBadge(3, rankBadge3,true);

                        nameText3.setText(rankModels.get(2).getNickName());
                        score3Text.setText(NumberUtils.formatNumber(Integer.parseInt(rankModels.get(2).getScore())));
                        CommunityRankHelper.setActors(getContext(), roleList3,rankModels.get(2).getActors());
                        CommunityRankHelper.setFrame(frame3,rankModels.get(2).getFrame());
                        CommunityRankHelper.setAvatar(avatar3,rankModels.get(2).getAvatar());
                    }
                }
            }
        } catch (Exception e) {
            // An exception while binding is only printed, and refreshUi still goes on to set the
            // adapter data and clear isLoading.
            e.printStackTrace();
        }
    }







    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing here handles request code 100.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any queued MSG_REFRESH_RANK so that a pending message does not run refreshUi
        // after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


}
