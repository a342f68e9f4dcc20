/*
 * Lists the comments of the user given by the "UserId" argument and keeps the list in step with
 * the actions taken on it. loadComments fetches the list, and handler applies it to the adapter
 * and switches between the list and the empty view. Taps open detail screens with request code
 * 2001, whose result codes 3224 to 3227 replace or remove a row or pass a flag to the host
 * activity. Deleting from the action menu removes the row and posts LOAD_FINISH. The host is cast
 * to UserInfoActivity when flags or follow state are passed back.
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

import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.CommunityDetailActivity;
import com.rennotix.autochesstools.act.community.VoteDetaillActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.adapter.community.CommentAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class UserInfoCommentFragment extends BaseFragment {
    public LinearLayout ll_empty;
    public RecyclerView rv_comment;
    public CommentAdapter adapter;
    public List<CommentModel> dataList = new ArrayList<>();
    /**
     * Starts empty; replaced by the "UserId" argument, which is null if the bundle lacks that key.
     */
    public String userId = "";

    /**
     * 删除后刷新列表
     */
    public static final int LOAD_FINISH = 61;
    /**
     * 评论加载完成
     */
    public static final int REFRESH_MY_COMMUNITY = 62;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.heihe_frag_userinfo_comment, container, false);

        if (getArguments() != null)
            userId = getArguments().getString("UserId");

        ll_empty = view.findViewById(R.id.ll_empty);
        TextView tv_empty_tips = view.findViewById(R.id.tv_empty);
        // The shared empty layout gets a comment-specific message.
        tv_empty_tips.setText(getString(R.string.hh_otherInfo_noComment));

        rv_comment = view.findViewById(R.id.rv_comment);
        initAdapter();

        // Loading starts after initAdapter, since handler puts the result into the adapter.
        loadComments();

        return view;
    }

    /**
     * 初始化评论Adapter
     */
    public final void initAdapter() {
        // The adapter starts with an empty list; rows arrive through updateComments when the
        // request returns.
        adapter = new CommentAdapter(getActivity(), new ArrayList<>(), false, false, false);
        adapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onThumbClick(int position) {
                CommunityHelper.showCommentActions(getActivity(), adapter, position);
            }

            @Override
            public void onAvatarClick(CommentModel commentModel) {
            }

            @Override
            public void onMoreClick(int position) {
                onCommentMore(position);
            }

            @Override
            public void onReplyClick(int position) {
                // Type 1 opens the comment detail screen.
                openCommentDetail(position, 1);
            }

            @Override
            public void onStampClick(int position) {
                CommunityHelper.toggleStamp(getActivity(), adapter, position);
            }

            @Override
            public void onVoteClick(int position) {
                // Type 2 opens the vote detail screen.
                openCommentDetail(position, 2);
            }
        });

        rv_comment.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // With no change duration, a row updated in place is redrawn at once, without a visible
        // change animation.
        rv_comment.getItemAnimator().setChangeDuration(0);
        rv_comment.setLayoutManager(layoutManager);
    }

    public final void openCommentDetail(int position, int type) {
        if (getContext() == null) return;
        Intent intent;
        if (type == 1) {
            intent = new Intent(getContext(), CommunityDetailActivity.class);
        } else {
            intent = new Intent(getContext(), VoteDetaillActivity.class);
        }
        // The position goes out with the comment id and comes back in the result, so
        // onActivityResult can find the row to replace or remove.
        intent.putExtra("commentId", adapter.getCommentList().get(position).getId());
        intent.putExtra("position", position);
        startActivityForResult(intent, 2001);
        UmengHelper.onEvent(getContext(), "Post_detail");
    }


    public void onCommentMore(int position) {

        // Without a session, the action menu is replaced by the login screen.
        if (TextUtils.isEmpty(api.getInstance().getSession())) {
            openLogin();
            return;
        }
        CommentModel smallModel = adapter.getCommentList().get(position);
        CommunityHelper.showCommentActions(getFragmentManager(), getActivity(), smallModel, "", "user", false, new CommunityHelper.ActionCallback() {
            @Override
            public void onDeleted() {
                showToast(getString(R.string.hh_dynamic_delete_success));
                // Removes by the position captured when the menu opened, then redraws through the
                // handler.
                adapter.getCommentList().remove(position);
                handler.sendEmptyMessage(LOAD_FINISH);
            }

            @Override
            public void onBlocked() {
                // Flag 2 tells the host activity that a user was blocked.
                setResultFlag(2);
                showToast(getString(R.string.hh_addblack_success));
            }

            @Override
            public void onReported() {
                showToast(getString(R.string.hh_comment_reported));
            }
        });
    }

    public final void openLogin() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // Started from the activity, so the login result goes to the activity rather than to
            // this fragment.
            getActivity().startActivityForResult(intent, 2001);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        try {
            // Result 3227 passes flag 2 to the host.
            if (resultCode == 3227) {
                setResultFlag(2);
            }
            // 关注状态回传
            if (resultCode == 3226 && getActivity() != null) {
                setResultFlag(3);
                ((UserInfoActivity) getActivity()).setFollowState(data.getStringExtra("FollowHe"));
            }

            // -1 means the detail screen sent no position, and the row updates below are then
            // skipped.
            int commentPosition = data.getIntExtra("position", -1);
            if (resultCode == 3224) {
                CommentModel comment = (CommentModel) data.getSerializableExtra("resourceCode");
                dataList = adapter.getCommentList();
                // Bounds are checked first: position 5 with three rows changes nothing.
                if (comment != null && commentPosition != -1 && dataList != null && dataList.size() > commentPosition) {
                    dataList.set(commentPosition, comment);
                    adapter.updateComments(dataList);
                }
            }

            // Result 3225 removes the row at the returned position.
            if (resultCode == 3225) {
                if (commentPosition != -1 && adapter.getCommentList() != null && adapter.getCommentList().size() > commentPosition) {
                    adapter.getCommentList().remove(commentPosition);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops queued messages so none touch the views after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public void loadComments() {
        api.fetchCommunityMe(userId, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String result) {
                Log.e(TAG, "doGetMyCommunity:" + result);
                RequestModel model = JSON.parseObject(result, RequestModel.class);

                if (model.getErrno() == 200) {
                    // Only dataList is replaced here; the adapter gets it later on the handler's
                    // thread.
                    dataList = JSON.parseArray(model.getData(), CommentModel.class);
                    handler.sendEmptyMessage(REFRESH_MY_COMMUNITY);
                } else {
                    // No message is posted on an error, so the list and empty views keep their
                    // current visibility.
                    ErrorHandler.handleError(getActivity(), model);
                }
            }

            @Override
            public void onFailure(Object tag, Exception exception) {
                ErrorHandler.handleException(getActivity(), exception);
            }
        });
    }

    /**
     * 消息回调
     */
    public final Handler handler = new Handler(new Handler.Callback() {

        @Override
        @SuppressLint("NotifyDataSetChanged")
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case LOAD_FINISH:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // After a deletion the empty view is checked again, since removing the last
                    // row leaves nothing to show.
                    updateEmptyState();
                    break;
                case REFRESH_MY_COMMUNITY:
                    if (adapter != null) {
                        adapter.updateComments(dataList);
                    }
                    updateEmptyState();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public final void updateEmptyState() {
        // Returns early if called before the views exist.
        if (ll_empty == null || rv_comment == null) return;
        if (adapter != null && adapter.getItemCount() > 0) {
            ll_empty.setVisibility(View.GONE);
            rv_comment.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            rv_comment.setVisibility(View.GONE);
        }
    }

    /**
     * 设置返回上一页的结果标示
     * 2: 拉黑
     * 3: 关注状态
     */
    public final void setResultFlag(int resultFlag) {
        // Only works when hosted by UserInfoActivity, since the host is cast to it.
        if (getActivity() != null) {
            ((UserInfoActivity) getActivity()).setResultFlag(resultFlag);
        }
    }


}
