/*
 * Shows recommended questions in a RecyclerView inside a CommunityFragmentProblem parent, which
 * starts refreshes and load-mores and is told when each one ends. fetchProblems requests a page
 * using two cursors, one per list, and builds problemList from the pinned, has and no lists. It
 * then posts loadType to the handler, which replaces or appends the adapter items and notifies the
 * parent. A refresh also caches the raw response data, and loadCachedProblems reads it back on
 * view creation so the list is filled before the first request. Detail results and item menu
 * actions edit the adapter's list and ask the handler to redraw.
 */
package com.rennotix.autochesstools.fragment.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.KLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.ProblemDetailActivity;
import com.rennotix.autochesstools.adapter.community.ProblemRecommentAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.ProblemModel;
import com.rennotix.autochesstools.model.db.CommunityDbModel;

import androidx.annotation.NonNull;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import db.ConfigDb;

@SuppressLint("ValidFragment")
public class CommunityFragmentProblemRecomment  extends BaseFragment {

    /**
     * Built in initRecyclerView. refreshProblemList, showItemActions, onActivityResult and the
     * MSG_NOTIFY_DATA_CHANGED case use it without a null check, so they need the view to have been
     * created first.
     */
    public ProblemRecommentAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Holds the latest batch to hand to the adapter: the cached page before the first request,
     * then only the page each fetch returned, because fetchProblems replaces it with a new list
     * every time. Deletions edit adapter.getProblems() instead.
     */
    public List<ProblemModel> problemList = new ArrayList<>();
    //hasList 最后一条帖子Id，用来加载游标
    public String hasListCursor = "";
    //noList 最后一条帖子Id，用来加载游标
    public String noListCursor = "";
    /**
     * MSG_REFRESH and MSG_LOAD_MORE double as the loadType given to fetchProblems, which posts
     * loadType itself as the message code; MSG_ERROR carries that loadType in arg1.
     */
    public final static int MSG_ERROR = -1 , MSG_REFRESH = 1 ,MSG_LOAD_MORE = 2 , MSG_NOTIFY_DATA_CHANGED = 3;
    /**
     * Built with only a callback, so handleMessage runs on the Looper of the thread that
     * constructed the fragment; every redraw and parent notification in this class goes through
     * it.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case MSG_REFRESH:
                    if(adapter!=null){
                        adapter.setProblems(problemList);
                    }
                    notifyRefreshFinished();
                    break;
                case MSG_LOAD_MORE:
                    if(adapter!=null && problemList!=null){
                        adapter.appendProblems(problemList);
                    }
                    notifyLoadMoreFinished();
                    break;
                case MSG_ERROR:
                    // arg1 holds the failed loadType: 1 (MSG_REFRESH) ends the refresh and any
                    // other value ends the load-more, so sendErrorMessage(2) leads to
                    // notifyLoadMoreFinished.
                    if(msg.arg1 == 1){
                        notifyRefreshFinished();
                    }else{
                        notifyLoadMoreFinished();
                    }
                    break;
                case MSG_NOTIFY_DATA_CHANGED:
                    adapter.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Starts the detail screen with the question id; what it sends back is handled in
     * onActivityResult by result code.
     */
    private void openDetail(View rootView , ProblemModel model){
        Intent intent = new Intent(getActivity() , ProblemDetailActivity.class);
        intent.putExtra("id" , model.getId());
        startActivityForResult(intent , REQUEST_CODE_DETAIL);
    }

    /**
     * Must run after recyclerView is looked up and after loadCachedProblems, since the adapter is
     * created on the current problemList.
     */
    public final void initRecyclerView(){
        adapter = new ProblemRecommentAdapter(getContext() , problemList);
        adapter.setOnItemClickListener((rootView, model) -> openDetail(rootView , model));
        adapter.setOnShareListener((position) -> showItemActions(position));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 根据纵向滑动方向显示或隐藏父页面的发布按钮
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    // A 30 px threshold in each direction keeps small jitters from toggling the
                    // publish button. A dy between -30 and 30 leaves it as it is.
                    if (dy > 30) {
                        // The parent, when there is one, must be a CommunityFragmentProblem, as it
                        // is cast without a check; a positive dy hides the publish button and a
                        // negative dy shows it again.
                        if (getParentFragment() != null) {
                            ((CommunityFragmentProblem) getParentFragment()).showPublishButton(false);
                        }
                    } else if (dy < -30) {
                        if (getParentFragment() != null) {
                            ((CommunityFragmentProblem) getParentFragment()).showPublishButton(true);
                        }
                    }
                }
            }
        });
    }

    public final static int REQUEST_CODE_DETAIL = 2000;

    /**
     * The argument is the failed loadType, not a message code; it goes into arg1 while what is
     * always MSG_ERROR.
     */
    public final void sendErrorMessage(int what){
        Message msg = handler.obtainMessage();
        msg.arg1 = what;
        msg.what = MSG_ERROR;
        handler.sendMessage(msg);
    }

    /**
     * No request is made here. The adapter's current items are passed through
     * CommonUtils.filterValidList and set again.
     */
    public final void refreshProblemList(){
        problemList = CommonUtils.filterValidList(adapter.getProblems());
        // Sent through the handler so the adapter is reset and the parent's onRefreshFinished runs
        // in handleMessage, the same as after a fetched refresh; adapter must already exist.
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    public final void notifyRefreshFinished(){
        // With no parent fragment the end of the refresh is not reported anywhere.
        if(getParentFragment()!=null){
            ((CommunityFragmentProblem)getParentFragment()).onRefreshFinished();
        }
    }

    public final void notifyLoadMoreFinished(){
        if(getParentFragment()!=null){
            ((CommunityFragmentProblem)getParentFragment()).onLoadMoreFinished();
        }
    }

    /**
     * Fills problemList from the cached copy of the last refresh, in the same top, has, no order
     * as fetchProblems. The cursors are not restored from the cache and keep their current values.
     * This must run before initRecyclerView, which builds the adapter on problemList. When a
     * refreshed page is already in problemList, the cache is left out (appending it listed each
     * question twice).
     */
    public final void loadCachedProblems(){
        // These key arguments must match the ConfigDb.save call in fetchProblems, or the
        // cached entry is never found.
        CommunityDbModel dbModel = ConfigDb.queryCommunity(packageName , 3 , 1 , 0 , messageType);
        if(dbModel!=null && problemList.isEmpty()){
            // The stored content is the data string of a refresh response, so it has the same
            // hasList, noList and topList keys that fetchProblems reads.
            JSONObject json = JSON.parseObject(dbModel.getJsonContent());
            List<ProblemModel> hasList = CommonUtils.filterValidList(JSON.parseArray(json.getString("hasList") , ProblemModel.class));
            List<ProblemModel> noList = CommonUtils.filterValidList(JSON.parseArray(json.getString("noList") , ProblemModel.class));
            List<ProblemModel> topList = CommonUtils.filterValidList(JSON.parseArray(json.getString("topList") , ProblemModel.class));
            if(topList.size()>0){
                for (ProblemModel problemModel:topList) {
                    // Pinned items get setHightTop(true), as in fetchProblems.
                    problemModel.setHightTop(true);
                }
                problemList.addAll(topList);
            }
            if(hasList.size()>0){
                problemList.addAll(hasList);
            }

            if(noList.size()>0){
                problemList.addAll(noList);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3227 re-filters the items already shown; 3225 removes the question sent back in the
        // model extra.
        if(resultCode==3227){
            refreshProblemList();
        }
        if(resultCode == 3225){
            ProblemModel problemModel = (ProblemModel) data.getSerializableExtra("model");
            if(problemModel!=null && adapter.getProblems()!=null){
                // Removes only the first item whose id matches, then redraws; when nothing
                // matches, only the redraw happens.
                for (int i = 0; i< adapter.getProblems().size(); i++){
                    if(adapter.getProblems().get(i).getId().equals(problemModel.getId())){
                        adapter.getProblems().remove(i);
                        break;
                    }
                }
                handler.sendEmptyMessage(MSG_NOTIFY_DATA_CHANGED);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView=inflater.inflate(R.layout.heihe_frag_problem_hot , container , false);
        loadCachedProblems();
        // initRecyclerView dereferences recyclerView, so it is looked up first.
        recyclerView = mainView.findViewById(R.id.rv_problem);
        initRecyclerView();
        return mainView;
    }

    /**
     * Opens the item menu for the entry at position in the adapter's list; each listener callback
     * shows a toast and may update that list.
     */
    public final void showItemActions(int position) {
        ProblemModel problemModel = adapter.getProblems().get(position);
        CommunityHelper.showProblemMenu(getFragmentManager(), getActivity(), problemModel, new CommunityHelper.ActionListener() {
            @Override
            public void onDeleted() {
                showToast(getString(R.string.hh_dynamic_delete_success));
                // Removes the entry at the position captured when the menu was opened, then
                // redraws through the handler.
                adapter.getProblems().remove(position);
                handler.sendEmptyMessage(MSG_NOTIFY_DATA_CHANGED);
            }

            @Override
            public void onBlocked() {
                showToast(getString(R.string.hh_addblack_success));
                // A block re-runs refreshProblemList over the items already shown; a report only
                // shows a toast and leaves the list as it is.
                refreshProblemList();
            }

            @Override
            public void onReported() {
                showToast(getString(R.string.hh_comment_reported));
            }
        });
    }

    public void fetchProblems(int loadType){
        // a refresh starts again from the first page (the only one that brings the pinned questions)
        if (loadType == MSG_REFRESH) {
            hasListCursor = "";
            noListCursor = "";
        }
        // The cursors are the last ids of the previous page's lists, or empty after a refresh;
        // each one moves only when its list comes back non-empty, so an empty list sends the old
        // cursor again on the next load.
        api.searchQmList(hasListCursor, noListCursor, new api.Callback() {
            @Override
            public void onSuccess(Object caller, String responseString) {
                try{
                    KLogger.log("doGetProblemRecomment:"+responseString);
                    RequestModel requestModel = JSON.parseObject(responseString , RequestModel.class);
                    // Only errno 200 counts as success; any other value is passed to
                    // ErrorHandler.
                    if(requestModel.getErrno() == 200){
                        JSONObject json = JSON.parseObject(requestModel.getData());
                        List<ProblemModel> hasList = CommonUtils.filterValidList(JSON.parseArray(json.getString("hasList") , ProblemModel.class));
                        List<ProblemModel> noList = CommonUtils.filterValidList(JSON.parseArray(json.getString("noList") , ProblemModel.class));
                        // Replaced rather than cleared, so problemList holds only this page:
                        // MSG_REFRESH passes it to setProblems and MSG_LOAD_MORE to
                        // appendProblems.
                        problemList = new ArrayList();
                        // 1 is MSG_REFRESH; only a refresh reads topList and writes the cache.
                        if(loadType == 1){
                            List<ProblemModel> topList = CommonUtils.filterValidList(JSON.parseArray(json.getString("topList") , ProblemModel.class));
                            if(topList.size()>0){
                                for (ProblemModel problemModel:topList) {
                                    problemModel.setHightTop(true);
                                }
                                problemList.addAll(topList);
                            }
                            // Stores the raw data string under the same keys that
                            // loadCachedProblems queries, so the next view creation starts from
                            // this first page.
                            ConfigDb.saveCommunity(packageName , requestModel.getData() , 3 , 1 , 0 , messageType);
                        }

                        if(hasList.size()>0){
                            // For example, hasList ids a, b, c set hasListCursor to c for the next
                            // load-more.
                            hasListCursor = hasList.get((hasList.size()-1)).getId();
                            problemList.addAll(hasList);
                        }
                        if(noList.size()>0){
                            noListCursor = noList.get((noList.size()-1)).getId();
                            problemList.addAll(noList);
                        }
                        // loadType doubles as the message code, so the handler replaces or appends
                        // according to how the fetch was started.
                        handler.sendEmptyMessage(loadType);
                    }else{
                        sendErrorMessage(loadType);
                        ErrorHandler.handleError(getActivity() , requestModel);
                    }

                }catch (Exception e){
                    // Any exception while parsing or handling the response ends the pending
                    // refresh or load-more without going to ErrorHandler.
                    e.printStackTrace();
                    sendErrorMessage(loadType);
                }
            }

            @Override
            public void onFailure(Object caller, Exception e) {
                // A failed request also ends the pending refresh or load-more, and the exception
                // is passed to ErrorHandler.
                sendErrorMessage(loadType);
                ErrorHandler.handleException(getActivity() , e);
            }
        });
    }
}
