/*
 * Shows one user's recommended lineups in a list that loads page by page, and lets the viewer
 * favorite, thumb, open or delete entries. Network callbacks store results in fields and post a
 * message code to the handler. Only the handler rebinds or appends adapter data and switches
 * between the list and the empty view. The host must be a UserInfoActivity, because load-more
 * completion and a result-changed flag are passed to it through a cast. Favorite, thumb and delete
 * first need a non-empty token; without one, the login screen opens.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.act.tools.simulator.RecomentLineUpDetailActivity;
import com.rennotix.autochesstools.adapter.tools.lineup.RecomentLineUpNewAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.tools.RecomentLineUpModel;


import i8.CommunityHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class UserInfoLineUpFragment extends BaseFragment{
    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    public RecomentLineUpNewAdapter adapter;
    /**
     * Holds only the most recent page parsed by loadLineups, not the whole list. The adapter keeps
     * the accumulated items, and the handler reads this field to bind or append.
     */
    public List<RecomentLineUpModel> lineUpList = new ArrayList<>();

    //params
    public String userId = "";
    /**
     * Paging cursor: the id of the last item of the latest non-empty page. Empty means start from
     * the first page. An empty page leaves it unchanged, so the next request repeats the same
     * cursor.
     */
    public String lastId = "";

    /**
     * Codes 0 and 1 double as the index argument of loadLineups, which posts its index unchanged:
     * 0 replaces the list and 1 appends a page.
     */
    public static final int MSG_BIND_DATA = 0;
    public static final int MSG_SHOW_DATA = 1;
    public static final int MSG_NOTIFY_CHANGED = 61;
    public static final int MSG_LOAD_FAILED = 63;

    /**
     * Set while a thumb request is in flight so that a second tap is turned away with a toast.
     * Both callbacks clear it.
     */
    public boolean loading = false;

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Network callbacks reach the
     * views and the adapter only by posting codes here. Returning false passes the message on to
     * Handler's own handleMessage.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BIND_DATA:
                    // Replaces the adapter contents with the first page. An empty page hides the
                    // list and shows the empty view instead.
                    adapter.setData(lineUpList);

                    if (lineUpList != null && lineUpList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    break;

                case MSG_SHOW_DATA:
                    if (lineUpList != null && lineUpList.size() > 0) {
                        // A non-empty page tells the host that more may follow. An empty page
                        // passes true, which marks the end of the list, and nothing is appended.
                        finishLoadMore(false);
                        adapter.appendItems(lineUpList);
                    } else {
                        finishLoadMore(true);
                    }
                    break;

                case MSG_LOAD_FAILED:
                    // Ends the host's load-more state without marking the end, so a later load can
                    // still be tried.
                    finishLoadMore(false);
                    break;

                case MSG_NOTIFY_CHANGED:
                    adapter.notifyDataSetChanged();
                    break;
            }

            return false;
        }
    });

    public final void collectLineup(final RecomentLineUpModel model) {
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            navigateToLogin();
            return;
        }

        // Toggle: a favorited entry (1) sends 0 to cancel, and any other value sends 1 to add.
        int cmd = model.getIsFavorite()==1 ? 0 : 1;
        api.favoriteAddOrCancel(model.getId(), cmd, "4", new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                Log.e(TAG, "doCollectNews:"+response);
                RequestModel result = JSON.parseObject(response, RequestModel.class);
                // Only errno 200 counts as success. On success the host's result flag is set to 1,
                // the local favorite flag flips, and the list redraws; any other errno goes to
                // ErrorHandler.
                if (result.getErrno() == 200) {
                    setResultChanged();
                    model.setIsFavorite(model.getIsFavorite()==1?0:1);
                    handler.sendEmptyMessage(MSG_NOTIFY_CHANGED);
                } else {
                    ErrorHandler.handleError(getActivity(), result);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                ErrorHandler.handleException(getActivity(), e);
            }

        });
    }

    public final void thumbLineup(final int position) {
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            navigateToLogin();
            return;
        }

        // Turns away overlapping thumb requests. loading is reset only when a callback arrives.
        if (loading) {
            showToast(getString(R.string.hh_thumb_fast));
            return;
        }

        loading = true;

        RecomentLineUpModel model = adapter.getItems().get(position);
        // A non-zero thumb means the entry is already thumbed, so cmd 0 removes the thumb;
        // otherwise cmd 1 adds it.
        final int cmd = model.getThumb()!=0 ? 0 : 1;
        api.updateRecommendLineupState(model.getId(), cmd, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.print("doThumbLineUp:" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                if (model.getErrno() == 200) {
                    setResultChanged();
                    // Counts are adjusted locally instead of being reloaded. For example, thumb 0
                    // with thumbNum 5 sends cmd 1, and on success the entry becomes thumb 1 with
                    // thumbNum 6.
                    if (cmd == 1) {
                        adapter.getItems().get(position).setThumbNum(adapter.getItems().get(position).getThumbNum()+1);
                        adapter.getItems().get(position).setThumb(1);
                    } else {
                        adapter.getItems().get(position).setThumbNum(adapter.getItems().get(position).getThumbNum()-1);
                        adapter.getItems().get(position).setThumb(0);
                    }

                    handler.sendEmptyMessage(MSG_NOTIFY_CHANGED);
                } else {
                    ErrorHandler.handleError(getActivity(), model);
                }

                loading = false;
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                loading = false;
                ErrorHandler.handleException(getActivity(), e);
            }

        });
    }

    public final void deleteLineup(final int position)
    {
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            navigateToLogin();
            return;
        }

        // The dialog receives the item and false. Only its onDeleted callback changes the list,
        // removing the entry at the position captured when this method was called.
        CommunityHelper.showLineupShareDialog(getFragmentManager(), getActivity(), adapter.getItems().get(position), false, new CommunityHelper.ActionCallback() {
            @Override
            public void onDeleted() {
                showToast(getString(R.string.hh_dynamic_delete_success));
                adapter.getItems().remove(position);
                handler.sendEmptyMessage(MSG_NOTIFY_CHANGED);
            }

            @Override
            public void onBlocked() {
            }

            @Override
            public void onReported() {
                showToast(getString(R.string.hh_comment_reported));
            }
        });
    }

    public final void navigateToLogin() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // Started from the activity rather than the fragment, so the result for request 2001
            // goes to the activity.
            getActivity().startActivityForResult(intent, 2001);
        }
    }

    /**
     * An index of 0 clears the cursor and fetches the first page. The index is then posted
     * unchanged as the handler code, so 0 rebinds the list and 1 appends to it.
     */
    public void loadLineups(final int index) {
        if (index == 0) {
            lastId = "";
        }

        api.fetchRecommandLineups(lastId, userId, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.print("doGetUserPostLineUpList:" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                if (model.getErrno() == 200) {
                    lineUpList = JSON.parseArray(model.getData(), RecomentLineUpModel.class);
                    if (lineUpList != null && lineUpList.size() > 0) {
                        // The cursor advances only when the page has items.
                        lastId = lineUpList.get(lineUpList.size()-1).getId();
                    }

                    handler.sendEmptyMessage(index);
                } else {
                    // Failure paths still post MSG_LOAD_FAILED so the host's load-more state is
                    // released.
                    handler.sendEmptyMessage(MSG_LOAD_FAILED);
                    ErrorHandler.handleError(getActivity(), model);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                ErrorHandler.handleException(getActivity(), e);
            }

        });
    }

    public final void initAdapter() {
        adapter = new RecomentLineUpNewAdapter(getContext(), new ArrayList<>());
        adapter.setOnItemClickListener(new RecomentLineUpNewAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getContext(), RecomentLineUpDetailActivity.class);
                // The whole model is passed as a Serializable extra. onActivityResult accepts an
                // edited copy back under the same "model" key.
                intent.putExtra("model", (Serializable) adapter.getItems().get(position));

                // Started from the fragment so the result reaches this fragment's
                // onActivityResult. That method checks resultCode 4213, not this request code 200.
                startActivityForResult(intent, 200);
            }

            @Override
            public void onUserClick(RecomentLineUpModel model) {

            }

            @Override
            public void onCollectClick(RecomentLineUpModel model) {
                collectLineup(model);
            }

            @Override
            public void onThumbClick(int position) {
                thumbLineup(position);
            }

            @Override
            public void onMoreClick(int position) {
                deleteLineup(position);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Casts the host to UserInfoActivity and sets its result flag to 1. Nothing happens when the
     * fragment is detached.
     */
    public final void setResultChanged() {
        if (getActivity() != null) {
            ((UserInfoActivity)getActivity()).setResultFlag(1);
        }
    }

    public final void finishLoadMore(boolean noData) {
        if (getActivity() != null) {
            ((UserInfoActivity)getActivity()).finishLoadMore(noData);
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4213 with data is handled. The returned model replaces the first
        // adapter item with the same id. The host is flagged and the list redrawn even when no id
        // matched.
        if (resultCode == 4213 && data != null) {
            RecomentLineUpModel model = (RecomentLineUpModel)data.getSerializableExtra("model");
            if (model != null && adapter.getItems() != null) {
                //update data
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    RecomentLineUpModel temp = adapter.getItems().get(i);
                    if (temp.getId().equals(model.getId())) {
                        adapter.getItems().set(i, model);

                        break;
                    }
                }

                //update adapter
                setResultChanged();
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_frag_userinfo_comment, container, false);

        if (getArguments() != null) {
            // Bundle.getString returns null when the "UserId" key is absent, replacing the empty
            // default.
            userId = getArguments().getString("UserId");
        }

        emptyView = view.findViewById(R.id.ll_empty);
        ((TextView)view.findViewById(R.id.tv_empty)).setText(getString(R.string.hh_recoment_lineup_noData));

        recyclerView = view.findViewById(R.id.rv_comment);
        // The adapter must exist before loadLineups runs, since every handler case uses it.
        initAdapter();

        loadLineups(0);

        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the messages queued so far, so none of them touches the views after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
