/*
 * Binds user ranking rows for rank 4 onward. Each row has an avatar with an optional frame, a
 * nickname, a zero-padded rank, a formatted count and a horizontal actor list. The count shows the
 * fans count when present and the score otherwise. The icon beside it appears only when
 * showAccount was true at construction. The holder is an inner class because it styles the rank
 * and count texts with the adapter's activity. Clicks give the listener the row view and the
 * player's user id, and setData swaps the list and redraws.
 */
package com.rennotix.autochesstools.adapter.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;
import utils.NumberUtils;
import b8.UiHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.community.CommuityRankModel;

import java.util.ArrayList;
import java.util.List;

public class CommunityUserRankAdapter extends RecyclerView.Adapter<CommunityUserRankAdapter.UserRankHolder> {
    public List<CommuityRankModel> data;
    public final Activity activity;
    public final boolean showAccount;
    public OnItemClickListener listener;

    public CommunityUserRankAdapter(Activity activity, List<CommuityRankModel> data, boolean showAccount) {
        this.activity = activity;
        this.data = data;
        this.showAccount = showAccount;
    }


    @NonNull
    @Override
    public UserRankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_act_community_user_rank, parent, false);
        return new UserRankHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull UserRankHolder holder, final int position) {
        final CommuityRankModel chaliceModel = data.get(position);

        if (chaliceModel.getFrame() == null
                || TextUtils.isEmpty(chaliceModel.getFrame().getUrl())) {
            holder.frame.setVisibility(View.GONE);
        } else {
            holder.frame.setVisibility(View.VISIBLE);
            holder.frame.setImageURI(ImageLoader.resolveUrl(chaliceModel.getFrame().getUrl()) + "");
        }
        ImageLoader.loadAvatar(holder.header, chaliceModel.getAvatar());
        holder.nameText.setText(chaliceModel.getNickName());
        // 前三名单独展示，列表从第 4 名开始
        int rankPosition = position + 4;
        // Position 0 shows "04", position 5 shows "09" and position 6 shows "10".
        if (rankPosition < 10) {
            holder.rankText.setText("0" + rankPosition);
        } else {
            holder.rankText.setText(String.valueOf(rankPosition));
        }
        // showAccount is final, so every row shows or hides the icon the same way for the
        // adapter's whole life.
        if (showAccount) {
            holder.accountIcon.setVisibility(View.VISIBLE);
        } else {
            holder.accountIcon.setVisibility(View.GONE);
        }
        // Any exception from parsing or formatting is caught and printed. A non-numeric value
        // leaves accountText as it was, and the rest of the row still binds.
        try {
            // 没有粉丝数时显示积分
            if (TextUtils.isEmpty(chaliceModel.getFansCount())) {
                // Example: an empty fans count with score "1200" passes 1200 to
                // NumberUtils.formatCount.
                holder.accountText.setText(NumberUtils.formatCount(Integer.parseInt(chaliceModel.getScore())));
            } else {
                holder.accountText.setText(NumberUtils.formatCount(Integer.parseInt(chaliceModel.getFansCount())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (chaliceModel.getActors() != null && chaliceModel.getActors().size() > 0) {
            holder.actorList.setVisibility(View.VISIBLE);
            // The actor adapter and layout manager are rebuilt on every bind for the player now
            // shown.
            holder.actorList.setAdapter(UiHelper.createActorAdapter(activity, holder.actorList, chaliceModel.getActors(), 1));
            holder.actorList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        } else {
            holder.actorList.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> handleClick(holder, chaliceModel, v));
    }

    private void handleClick(UserRankHolder holder, CommuityRankModel chaliceModel, View v) {
        if (listener != null) {
            // Only the user id reaches the listener, while CommunityRankAdapter passes the whole
            // model.
            listener.onItemClick(holder.itemView, chaliceModel.getUserId());
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<CommuityRankModel> list) {
        // A null argument becomes an empty list, and then all rows are rebound.
        this.data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String chaliceModel);
    }

    public List<CommuityRankModel> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each holder keeps a reference to its adapter, and through the adapter to the activity.
     */
    public class UserRankHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView header;
        public TextView rankText;
        public SimpleDraweeView frame;
        public TextView nameText;
        public TextView accountText;
        public ImageView accountIcon;
        public RecyclerView actorList;


        public UserRankHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            header = itemView.findViewById(R.id.iv_header);
            rankText = itemView.findViewById(R.id.tv_rank);
            frame = itemView.findViewById(R.id.iv_frame);
            nameText = itemView.findViewById(R.id.tv_name);
            accountText = itemView.findViewById(R.id.tv_acount);
            accountIcon = itemView.findViewById(R.id.iv_acount);
            actorList = itemView.findViewById(R.id.rv_user_role);

            // The style is applied once when the holder is created, not on each bind, so it holds
            // for every player the holder later shows.
            UiHelper.applyStyle(activity, rankText);
            UiHelper.applyStyle(activity, accountText);
        }
    }
}
