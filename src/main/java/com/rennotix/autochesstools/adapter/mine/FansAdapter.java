/*
 * Recycler adapter for fan and following lists. Each row shows a user with avatar, optional frame
 * and nickname, plus one of three follow buttons chosen from listType and the user's fans value.
 * Taps go to two optional listeners: OnFollowListener gets avatar taps, name taps and follow
 * actions with a type code, and OnItemClickListener gets whole-row taps. setUsers replaces the
 * data and addUsers extends it, each followed by a full refresh.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.BlackUserModel;

import java.util.List;

/**
 * 粉丝 、 关注的人列表适配器
 * 需要区分， 有的话显示一种， 其他显示一种
 */
public class FansAdapter extends RecyclerView.Adapter<FansAdapter.SearchResultHolder> {
    public List<BlackUserModel> users;
    public final Context context;
    public OnItemClickListener itemClickListener;
    public OnFollowListener followListener;
    /**
     * Only the value 1 is treated specially when choosing buttons; any other value takes the
     * second branch in onBindViewHolder.
     */
    public final int listType;
    /**
     * When false, all three follow buttons are hidden in every row; the three-argument constructor
     * leaves it true.
     */
    public boolean showFollow = true;

    public FansAdapter(Context context, List<BlackUserModel> users, int listType) {
        this.context = context;
        this.users = users;
        this.listType = listType;
    }
    public FansAdapter(Context context, List<BlackUserModel> users, int listType,boolean showFollow) {
        this.context = context;
        this.users = users;
        this.listType = listType;
        this.showFollow = showFollow;
    }

    /**
     * Avatar and name taps both end in onUserClick with the row's model.
     */
    private void onAvatarClick(BlackUserModel model, View v) {
        if (followListener != null) {
            followListener.onUserClick(model);
        }
    }

    private void onNameClick(BlackUserModel model, View v) {
        if (followListener != null) {
            followListener.onUserClick(model);
        }
    }

    /**
     * 关注
     *
     * @param model 用户
     * @param v     视图
     */
    private void onFollowClick(BlackUserModel model, View v) {
        // Sends type 1 for the follow button, while the mutual and followed buttons send type 0.
        if (followListener != null) {
            followListener.onFollowAction(1, model);
        }
    }

    /**
     * 互相关注
     *
     * @param model 用户
     * @param v     视图
     */
    private void onEachOtherClick(BlackUserModel model, View v) {
        if (followListener != null) {
            followListener.onFollowAction(0, model);
        }
    }

    /**
     * 关注里关注中
     *
     * @param model 用户
     * @param v     视图
     */
    private void onFollowedClick(BlackUserModel model, View v) {
        if (followListener != null) {
            followListener.onFollowAction(0, model);
        }
    }

    private void onItemClick(BlackUserModel model, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(model);
        }
    }

    /**
     * Appends to the current list in place, so that list must be non-null and must support addAll.
     * Every row is then redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addUsers(List<BlackUserModel> dataList) {
        users.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultHolder holder, int position) {
        BlackUserModel model = users.get(position);
        holder.tvNickname.setText(model.getNickName());
        if (model.getFrame()!=null&&!TextUtils.isEmpty(model.getFrame().getUrl())){
            holder.civAvatarFrame.setVisibility(View.VISIBLE);
            holder.civAvatarFrame.setImageURI(String.valueOf(ImageLoader.toUri(model.getFrame().getUrl())));
        }else {
            holder.civAvatarFrame.setVisibility(View.GONE);
        }

        ImageLoader.load(holder.ivHeader,model.getAvatar());
        // Each branch sets all three buttons' visibility, so recycled rows never carry over an
        // earlier choice.
        if (!showFollow){
            holder.llFollowYes.setVisibility(View.GONE);
            holder.llEachother.setVisibility(View.GONE);
            holder.llFollow.setVisibility(View.GONE);
        }else {
            // With listType 1, the follow button is hidden; a fans value of "1" shows the mutual
            // button and any other value shows the followed button. Otherwise the followed button
            // is hidden; "1" shows mutual and any other value shows follow. getFans must not
            // return null, since equals is called on it.
            if (listType == 1) {
                holder.llFollow.setVisibility(View.GONE);
                if (model.getFans().equals("1")) {
                    holder.llEachother.setVisibility(View.VISIBLE);
                    holder.llFollowYes.setVisibility(View.GONE);
                } else {
                    holder.llEachother.setVisibility(View.GONE);
                    holder.llFollowYes.setVisibility(View.VISIBLE);
                }
            } else {
                holder.llFollowYes.setVisibility(View.GONE);
                if (model.getFans().equals("1")) {
                    holder.llEachother.setVisibility(View.VISIBLE);
                    holder.llFollow.setVisibility(View.GONE);
                } else {
                    holder.llEachother.setVisibility(View.GONE);
                    holder.llFollow.setVisibility(View.VISIBLE);
                }
            }
        }
        // Click handlers are attached even to hidden buttons, and each captures this bind's model.
        holder.rlAvatar.setOnClickListener(v -> onAvatarClick(model, v));
        holder.tvNickname.setOnClickListener(v -> onNameClick(model, v));
        holder.llFollow.setOnClickListener(v -> onFollowClick(model, v));
        holder.llEachother.setOnClickListener(v -> onEachOtherClick(model, v));
        holder.llFollowYes.setOnClickListener(v -> onFollowedClick(model, v));
        holder.rootView.setOnClickListener(v -> onItemClick(model, v));
    }

    @NonNull
    @Override
    public SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_fans, parent, false);
        return new SearchResultHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setUsers(List<BlackUserModel> data) {
        this.users = data;
        notifyDataSetChanged();
    }

    public List<BlackUserModel> getUsers() {
        return users;
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RelativeLayout rlAvatar;
        public SimpleDraweeView civAvatarFrame;
        public ImageView ivHeader;
        public TextView tvNickname;
        public LinearLayout llFollow;
        public LinearLayout llEachother;
        public LinearLayout llFollowYes;

        public SearchResultHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            rlAvatar = itemView.findViewById(R.id.rl_avatar);
            civAvatarFrame = rootView.findViewById(R.id.civ_item_avatar_frame);
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            llEachother = itemView.findViewById(R.id.ll_eachother);
            llFollow = itemView.findViewById(R.id.ll_follow);
            llFollowYes = itemView.findViewById(R.id.ll_follow_yes);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(BlackUserModel model);
    }

    public interface OnFollowListener {
        void onFollowAction(int type, BlackUserModel model);

        void onUserClick(BlackUserModel model);
    }

    /**
     * Sets the listener for whole-row taps; avatar, name and follow taps go through
     * setOnFollowListener instead.
     */
    public void setOnClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
    }
}
