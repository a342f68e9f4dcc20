/*
 * Binds leaderboard rows for rank 4 onward. Each row has an avatar with an optional frame, a
 * nickname, a zero-padded rank, the cup level, a horizontal actor list and an MMR progress bar.
 * Every condition sets its views in both branches, since holders are reused for different players.
 * setData swaps in a new list, with null becoming an empty one, and redraws all rows. The click
 * listener receives the row view and the player's model.
 */
package com.rennotix.autochesstools.adapter.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;
import utils.CommonUtils;
import b8.UiHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.community.CommuityRankModel;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;

public class CommunityRankAdapter extends RecyclerView.Adapter<CommunityRankAdapter.RankHolder> {
    /**
     * Not final because setData replaces it, and getItemCount reads the new list at once.
     */
    public List<CommuityRankModel> data;
    public final Activity activity;
    public OnItemClickListener listener;

    public CommunityRankAdapter(Activity activity, List<CommuityRankModel> data) {
        this.activity = activity;
        this.data = data;
    }


    @NonNull
    @Override
    public RankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_act_community_rank, parent, false);
        return new RankHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RankHolder holder, final int position) {
        final CommuityRankModel chaliceModel = data.get(position);

        if (chaliceModel.getFrame() == null
                || TextUtils.isEmpty(chaliceModel.getFrame().getUrl())) {
            holder.frame.setVisibility(View.GONE);
        } else {
            holder.frame.setVisibility(View.VISIBLE);
            // Appending an empty string turns the resolved value into a String for setImageURI.
            holder.frame.setImageURI(ImageLoader.resolveUrl(chaliceModel.getFrame().getUrl()) + "");
        }
        ImageLoader.loadAvatar(holder.header, chaliceModel.getAvatar());
        holder.nameText.setText(chaliceModel.getNickName());
        // 前三名单独展示，列表从第 4 名开始
        int rankPosition = position + 4;

        // Ranks below 10 get a leading zero: position 0 is rank 4 and shows "04", while position 6
        // is rank 10 and shows "10".
        if (rankPosition < 10) {
            holder.rankText.setText("0" + rankPosition);
        } else {
            holder.rankText.setText(String.valueOf(rankPosition));
        }

        CommunityHelper.bindCupLevelColors(activity, holder.levelText, holder.levelIcon, chaliceModel.getCup());

        if (chaliceModel.getActors() != null && chaliceModel.getActors().size() > 0) {
            holder.actorList.setVisibility(View.VISIBLE);
            // A new actor adapter and horizontal layout manager are built on every bind, replacing
            // those of the player the holder showed before.
            holder.actorList.setAdapter(UiHelper.createActorAdapter(activity, holder.actorList, chaliceModel.getActors(), 1));
            holder.actorList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        } else {
            holder.actorList.setVisibility(View.GONE);
        }

        // These defaults apply when mmr is empty: an empty bar out of 50 and the text "0/50".
        int pb_value = 0;
        int pb_max = 50;
        String valueText = "0/50";
        // mmr must hold a decimal integer, since Integer.parseInt is applied to any non-empty
        // value.
        if (!TextUtils.isEmpty(chaliceModel.getMmr()) && Integer.parseInt(chaliceModel.getMmr()) > 4000) {
            // 超过 4000 时进度条满格，只显示超出的分数
            pb_value = 100;
            pb_max = 100;
            // Example: mmr "4350" gives a full 100/100 bar and the text "350".
            valueText = String.valueOf(Integer.parseInt(chaliceModel.getMmr()) - 4000);
        } else if (!TextUtils.isEmpty(chaliceModel.getMmr())) {
            // The two-element result is read as {progress, max} for both the bar and the
            // "progress/max" text.
            int[] pbValues = CommonUtils.getLevelProcess(chaliceModel.getMmr());
            pb_value = pbValues[0];
            pb_max = pbValues[1];
            valueText = pbValues[0] + "/" + pbValues[1];
        }
        // Max is set before progress so that the new progress is not clamped to the previous max,
        // for example 100 against an old max of 50.
        holder.progressBar.setMax(pb_max);
        holder.progressBar.setProgress(pb_value);
        holder.progressText.setText(valueText);
        // The lambda captures this holder and model, so each rebind replaces the click target.
        holder.itemView.setOnClickListener(v -> handleClick(holder, chaliceModel, v));
    }

    private void handleClick(RankHolder holder, CommuityRankModel chaliceModel, View v) {
        if (listener != null) {
            listener.onItemClick(holder.itemView, chaliceModel);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<CommuityRankModel> list) {
        // A null argument becomes an empty list, so data.get and size never see null from this
        // path.
        this.data = list == null ? new ArrayList<>() : list;
        // Every row is rebound, since no finer change information is given.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, CommuityRankModel chaliceModel);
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

    public static class RankHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView header;
        public TextView rankText;
        public SimpleDraweeView frame;
        public TextView nameText;
        public ImageView levelIcon;
        public TextView levelText;
        public RecyclerView actorList;
        public ProgressBar progressBar;
        public TextView progressText;

        public RankHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            header = itemView.findViewById(R.id.iv_header);
            rankText = itemView.findViewById(R.id.tv_rank);
            frame = itemView.findViewById(R.id.iv_frame);
            nameText = itemView.findViewById(R.id.tv_name);
            levelIcon = itemView.findViewById(R.id.iv_level);
            levelText = itemView.findViewById(R.id.tv_level);
            progressBar = itemView.findViewById(R.id.pb_leavel);
            progressText = itemView.findViewById(R.id.tv_pb_leavel);
            actorList = itemView.findViewById(R.id.rv_user_role);
        }
    }
}
