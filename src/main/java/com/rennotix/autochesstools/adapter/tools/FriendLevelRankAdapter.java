/*
 * Binds a friends' ranking list into rows built from the shared level-rank item layout.
 * onCreateViewHolder inflates each row with the Activity given to the constructor. The holder
 * looks up its child views once and styles the rank number. onBindViewHolder then fills a row from
 * the model at that position: medal or number, avatar, name, cup level, and a progress bar derived
 * from the mmr string. setItems swaps the list and redraws every row, and a null list shows no
 * rows.
 */
package com.rennotix.autochesstools.adapter.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;
import utils.CommonUtils;
import b8.UiHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.community.CommuityRankModel;

import i8.CommunityHelper;

import java.util.List;

/**
 * 好友段位排行适配器
 */
public class FriendLevelRankAdapter extends RecyclerView.Adapter<FriendLevelRankAdapter.FriendLevelRankHolder> {
    /**
     * Used both to inflate rows and, through getActivity, to style the rank text and to bind the
     * cup-level colours.
     */
    public final Activity activity;
    public List<CommuityRankModel> items;

    public FriendLevelRankAdapter(Activity activity, List<CommuityRankModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull FriendLevelRankHolder holder, int position) {
        CommuityRankModel data = items.get(position);

        // 排名显示
        if (position < 3) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.GONE);
            if (position == 0) holder.rankIcon.setImageResource(R.mipmap.ly_icon_recoment_one);
            else if (position == 1) holder.rankIcon.setImageResource(R.mipmap.ly_icon_recoment_two);
            else holder.rankIcon.setImageResource(R.mipmap.ly_icon_recoment_three);
        } else {
            holder.rankIcon.setVisibility(View.GONE);
            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankText.setText(String.valueOf(position + 1));
        }

        // 头像与昵称
        ImageLoader.loadAvatar(holder.header, data.getAvatar());
        holder.name.setText(data.getNickName());

        // 显示段位区域，隐藏胜利区域
        holder.rankLayout.setVisibility(View.VISIBLE);
        holder.winLayout.setVisibility(View.GONE);

        // 等级图标与颜色
        CommunityHelper.bindCupLevelColors(activity, holder.levelText, holder.levelIcon, data.getCup());

        // 进度条计算
        String content;
        // These defaults give an empty bar out of 50 labelled 0/50 when the mmr string is null or
        // empty.
        int progress = 0;
        int max = 50;
        if (!TextUtils.isEmpty(data.getMmr())) {
            int mmr = Integer.parseInt(data.getMmr());
            // Above 4000 the bar is full and the label shows only the excess: an mmr of 4500 gives
            // max 100, progress 100 and the text 500. A value of exactly 4000 falls through to the
            // level-table branch.
            if (mmr > 4000) {
                max = 100;
                progress = 100;
                content = String.valueOf(Integer.parseInt(data.getMmr()) - 4000);
            } else {
                // The helper returns progress at index 0 and max at index 1, and the label repeats
                // them as progress/max.
                int[] result = CommonUtils.getLevelProcess(data.getMmr());
                progress = result[0];
                max = result[1];
                content = result[0] + "/" + result[1];
            }
        } else {
            content = "0/50";
        }
        // Max is set before progress so the new progress is not clamped against the max a recycled
        // bar had before.
        holder.levelProgress.setMax(max);
        holder.levelProgress.setProgress(progress);
        holder.levelProgressText.setText(content);
    }

    @NonNull
    @Override
    public FriendLevelRankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_frag_level_rank, parent, false);
        return new FriendLevelRankHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<CommuityRankModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<CommuityRankModel> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 列表项持有者
     */
    public class FriendLevelRankHolder extends RecyclerView.ViewHolder {
        public View view;
        public LinearLayout layout;
        public ImageView rankIcon;
        public TextView rankText;
        public ImageView header;
        public TextView grade;
        public TextView name;
        public LinearLayout winLayout;
        public TextView winNumber;
        public LinearLayout rankLayout;
        public ImageView levelIcon;
        public TextView levelText;
        public ProgressBar levelProgress;
        public TextView levelProgressText;

        /**
         * Looks up each child view once so binds avoid repeated findViewById calls. The holder is
         * an inner class so that it can reach the adapter's Activity when applying the font style
         * to the rank number.
         */
        public FriendLevelRankHolder(View v) {
            super(v);
            view = v;
            layout = v.findViewById(R.id.ll_layout);
            rankIcon = v.findViewById(R.id.iv_rank);
            rankText = v.findViewById(R.id.tv_rank);
            UiHelper.applyFontStyle(getActivity(FriendLevelRankAdapter.this), rankText);
            header = v.findViewById(R.id.iv_header);
            grade = v.findViewById(R.id.tv_grade);
            name = v.findViewById(R.id.tv_name);
            winLayout = v.findViewById(R.id.ll_win);
            winNumber = v.findViewById(R.id.tv_win_number);
            rankLayout = v.findViewById(R.id.ll_rank);
            levelIcon = v.findViewById(R.id.iv_level);
            levelText = v.findViewById(R.id.tv_level);
            levelProgress = v.findViewById(R.id.pb_leavel);
            levelProgressText = v.findViewById(R.id.tv_pb_leavel);
        }
    }

    /**
     * 获取当前关联的 Activity
     */
    public static Activity getActivity(FriendLevelRankAdapter friendLevelRankAdapter) {
        // Static accessor the inner holder uses during construction to read the outer adapter's
        // Activity.
        return friendLevelRankAdapter.activity;
    }
}
