/*
 * Binds a list of recommended users to rows that show a nickname, an avatar with an optional
 * frame, a recommendation reason, and either a follow layout or a cancel layout depending on the
 * follow flag. The adapter does not act on follow taps itself; it passes them to the registered
 * OnItemClickListener with the row root view and the bound position. Taps on the avatar area open
 * UserInfoActivity for that user. setModels swaps in a new list, replacing null with an empty
 * list, and refreshes every row.
 */
package com.rennotix.autochesstools.adapter.news;

import utils.ImageLoader;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.model.news.RecommentUserModel;

import java.util.ArrayList;
import java.util.List;

public class RecommentUserAdapter extends RecyclerView.Adapter<RecommentUserAdapter.SearchResultHolder> {
    /**
     * Used both to inflate rows in onCreateViewHolder and to call startActivity in openUserInfo.
     */
    public final Context context;
    public List<RecommentUserModel> models;
    public OnItemClickListener onItemClickListener;

    public RecommentUserAdapter(Context context, List<RecommentUserModel> models) {
        this.context = context;
        this.models = models;
    }

    // 关注按钮点击
    private void onFollowClick(SearchResultHolder holder, int position, View v) {
        // With no listener registered, a follow tap does nothing, because the adapter itself never
        // changes the follow flag or which layout is visible.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder.rootView, position);
        }
    }

    // 用户信息点击
    private void openUserInfo(RecommentUserModel model, View v) {
        // The user id travels under the extra key "UserId", so the user info screen has to read it
        // back under that same key.
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("UserId", model.getUserId());
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultHolder holder, int position) {
        // Any exception during binding is caught and printed, so one bad model cannot crash the
        // list, but that row may keep whatever values were set before the failure.
        try {
            final RecommentUserModel model = models.get(position);

            // 设置昵称
            holder.nickname.setText(model.getNickName());

            // 设置头像框
            if (model.getFrame() != null && !TextUtils.isEmpty(model.getFrame().getUrl())) {
                holder.avatarFrame.setVisibility(View.VISIBLE);
                holder.avatarFrame.setImageURI(String.valueOf(ImageLoader.toUri(model.getFrame().getUrl())));

            } else {
                holder.avatarFrame.setVisibility(View.GONE);
            }

            ImageLoader.loadAvatar(holder.avatar, model.getAvatar());
            holder.explainText.setText(model.getRecommendReason());

            // Exactly one of the two layouts is visible: follow when the user is not yet followed,
            // cancel when already followed.
            if (!model.isFollow()) {
                holder.followLayout.setVisibility(View.VISIBLE);
                holder.cancelLayout.setVisibility(View.GONE);
            } else {
                holder.followLayout.setVisibility(View.GONE);
                holder.cancelLayout.setVisibility(View.VISIBLE);
            }
            // 关注按钮
            holder.followLayout.setOnClickListener(v -> onFollowClick(holder, position, v));

            // 用户信息点击
            holder.avatarLayout.setOnClickListener(v -> openUserInfo(model, v));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @NonNull
    @Override
    public RecommentUserAdapter.SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View newsView = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_recommentuser, parent, false);
        return new RecommentUserAdapter.SearchResultHolder(newsView);
    }

    public void setModels(List<RecommentUserModel> models) {
        // A null argument becomes an empty list, so after this call getItemCount and
        // onBindViewHolder never see a null list.
        if (models == null) {
            models = new ArrayList<>();
        }

        this.models = models;
        notifyDataSetChanged();
    }

    public List<RecommentUserModel> getModels() {
        return models;
    }

    @Override
    public int getItemCount() {
        // Models can only be null here if the constructor received null; in that case the list
        // shows no rows.
        if (models == null) {
            return 0;
        }

        return models.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View rootView, int position);
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder {
        public View rootView;
        // 头像框
        public SimpleDraweeView avatarFrame;

        public ImageView avatar;
        // 昵称
        public TextView nickname;
        // 头像布局
        public RelativeLayout avatarLayout;
        // 介绍
        public TextView explainText;
        // 关注
        public LinearLayout followLayout;
        // 取消
        public LinearLayout cancelLayout;

        /**
         * Looks up every child view once, when the row is inflated, so each later bind only sets
         * values.
         */
        public SearchResultHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView;
            avatarFrame = itemView.findViewById(R.id.civ_item_avatar_frame);
            avatar = itemView.findViewById(R.id.iv_header);
            nickname = itemView.findViewById(R.id.tv_nickname);
            avatarLayout = itemView.findViewById(R.id.rl_avatar);
            explainText = itemView.findViewById(R.id.tv_explain);
            followLayout = itemView.findViewById(R.id.ll_follow);
            cancelLayout = itemView.findViewById(R.id.ll_cancle);
        }
    }
}
