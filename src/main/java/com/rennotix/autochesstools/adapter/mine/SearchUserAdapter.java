/*
 * Shows user search results in a RecyclerView, one row per SearchUserModel with nickname, optional
 * avatar frame, avatar, grade, fan count and a follow button. setUsers replaces the list and
 * addUsers extends it, and both redraw every row. The keyword is stored separately and is read
 * during binding to build the nickname text. Row clicks pass the model itself to a caller-set
 * listener, while follow clicks pass the position the row had when it was bound.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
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

import utils.ImageLoader;
import utils.CommonUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.SearchUserModel;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;

import p7.api;

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.SearchResultHolder> {
    public final Context context;
    /**
     * Read only inside onBindViewHolder, and setKeyword does not notify. A new keyword therefore
     * reaches only rows bound after the change, unless the caller also refreshes.
     */
    public String keyword = null;
    /**
     * May be null when the constructor receives null. getItemCount then reports 0, and addUsers
     * creates a list before appending.
     */
    public List<SearchUserModel> users;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchUserAdapter(Context context, List<SearchUserModel> users) {
        this.context = context;
        this.users = users;
    }

    /**
     * A null argument becomes an empty list, so later addUsers calls always have a list to append
     * to. A non-null list is stored as given rather than copied.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setUsers(List<SearchUserModel> users) {
        if (users == null) {
            this.users = new ArrayList<>();
        } else {
            this.users = users;
        }
        notifyDataSetChanged();
    }

    public List<SearchUserModel> getUsers() {
        return users;
    }

    /**
     * Appends in place to the current list, so a list handed in through the constructor or
     * setUsers grows as well. A null argument returns early without a redraw.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addUsers(List<SearchUserModel> users) {
        if (users == null) {
            return;
        }
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_search_user, parent, false);
        return new SearchResultHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultHolder holder, int position) {
        SearchUserModel user = users.get(position);
        // 昵称
        holder.nickname.setText(CommonUtils.getKeyTitleStyle(keyword, user.getNickName(), new ArrayList<>()));
        // 头像框
        if (user.getFrame() != null && !TextUtils.isEmpty(user.getFrame().getUrl())) {
            holder.avatarFrame.setVisibility(View.VISIBLE);
            holder.avatarFrame.setImageURI(String.valueOf(ImageLoader.toUri(user.getFrame().getUrl())));
        } else {
            // Both branches set visibility because holders are recycled. Without the else, a row
            // with no frame would keep the frame of the user it showed before.
            holder.avatarFrame.setVisibility(View.GONE);
        }
        // 头像
        ImageLoader.loadAvatar(holder.avatar, user.getAvatar());
        // 等级
        if (!"1".equals(user.getHideCombat()) && !TextUtils.isEmpty(user.getGrade())) {
            // The grade block appears only when hideCombat is not the string "1" and grade is
            // non-empty. A null hideCombat counts as not hidden, because the comparison is called
            // on the literal.
            holder.gradeLayout.setVisibility(View.VISIBLE);
            CommunityHelper.bindCupLevelBig(context, holder.levelText, holder.levelIcon, user.getGrade());
        } else {
            holder.gradeLayout.setVisibility(View.GONE);
        }
        // 粉丝数
        holder.fansText.setText(context.getString(R.string.hh_search_news_users_fans, user.getFansCount()));
        // 关注
        if (api.getInstance().getUserInfo() != null &&
                !TextUtils.isEmpty(api.getInstance().getUserInfo().getUserId())) {
            // The button is hidden on the signed-in user's own row and on rows whose followHe is
            // "1", and shown on the others. When no user info or user id is available, the outer
            // else shows it on every row.
            if (user.getUserId().equals(api.getInstance().getUserInfo().getUserId())) {
                holder.followLayout.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(user.getFollowHe()) && user.getFollowHe().equals("1")) {
                    holder.followLayout.setVisibility(View.GONE);
                } else {
                    holder.followLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.followLayout.setVisibility(View.VISIBLE);
        }
        // onFollow receives the index as of this bind, not a live adapter position. A listener
        // that reads users by that index relies on the list not having changed since then.
        int adapterPosition = position;
        holder.followLayout.setOnClickListener(v -> onFollowClicked(adapterPosition, v));
        holder.rootView.setOnClickListener(v -> onItemClicked(user, v));
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    /**
     * Looks up every child view once when the row is created, so binding does not search the view
     * tree again.
     */
    public static class SearchResultHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RelativeLayout avatarLayout;
        public SimpleDraweeView avatarFrame;
        public ImageView avatar;
        public TextView nickname;
        public LinearLayout gradeLayout;
        public ImageView levelIcon;
        public TextView levelText;
        public TextView fansText;
        public LinearLayout followLayout;

        public SearchResultHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            avatarLayout = itemView.findViewById(R.id.rl_avatar);
            avatarFrame = rootView.findViewById(R.id.civ_item_avatar_frame);
            avatar = itemView.findViewById(R.id.iv_header);
            nickname = itemView.findViewById(R.id.tv_nickname);
            gradeLayout = itemView.findViewById(R.id.ll_grade);
            levelIcon = itemView.findViewById(R.id.iv_level);
            levelText = itemView.findViewById(R.id.tv_level);
            fansText = itemView.findViewById(R.id.tv_fans);
            followLayout = itemView.findViewById(R.id.ll_follow);
        }
    }

    public OnFollowListener onFollowListener;

    public void setOnFollowListener(OnFollowListener listener) {
        onFollowListener = listener;
    }

    /**
     * The click is dropped when no follow listener is set, and the clicked view itself is not
     * passed on.
     */
    private void onFollowClicked(int position, View v) {
        if (null != onFollowListener) {
            onFollowListener.onFollow(position);
        }
    }

    public interface OnFollowListener {
        void onFollow(int position);
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void onItemClicked(SearchUserModel userModel, View v) {
        if (null != onItemClickListener) {
            onItemClickListener.onItemClick(userModel);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SearchUserModel userModel);
    }
}
