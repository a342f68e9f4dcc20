/*
 * Binds leaderboard rows that show either a cup level with a progress bar or a win count, chosen
 * by the mode field. Rows use the same item layout as the friends ranking, and the holder looks up
 * its views once and styles the rank number with the adapter's Activity. onBindViewHolder takes
 * the rank from the model and highlights the row whose id matches the signed-in user's game id,
 * read from the api singleton. It then fills the block for the current mode. setItems replaces the
 * list, turning null into an empty list, and redraws all rows.
 */
package com.rennotix.autochesstools.adapter.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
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
import com.rennotix.autochesstools.model.tools.LevelRankModel;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;

import p7.api;

/**
 * 排行榜项适配器：按模式展示段位进度或胜场数
 */
public class LevelRankAdapter extends RecyclerView.Adapter<LevelRankAdapter.LevelRankHolder> {
    public final Activity activity;
    public List<LevelRankModel> items;
    /**
     * Display mode. A value of 1 shows the cup level and progress block; any other value,
     * including the default 0, shows the win count.
     */
    public int mode;

    public LevelRankAdapter(Activity activity, List<LevelRankModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull LevelRankHolder holder, int position) {
        LevelRankModel data = items.get(position);

        // 排名图标与数字
        if (data.getRank() < 4) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.GONE);
            if (data.getRank() == 1)
                holder.rankIcon.setImageResource(R.mipmap.ly_icon_recoment_one);
            else if (data.getRank() == 2)
                holder.rankIcon.setImageResource(R.mipmap.ly_icon_recoment_two);
            else holder.rankIcon.setImageResource(R.mipmap.ly_icon_recoment_three);
        } else {
            holder.rankIcon.setVisibility(View.GONE);
            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankText.setText(String.valueOf(data.getRank()));
        }

        // 头像与昵称
        ImageLoader.loadAvatar(holder.header, data.getHeadPicUrl());
        holder.name.setText(data.getName());

        // 高亮当前用户行
        if (api.getInstance().getUserInfo() == null || api.getInstance().getUserInfo().getShowCombat() == null ||
                !data.getId().equals(api.getInstance().getUserInfo().getShowCombat().getGameId())) {
            holder.layout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            holder.rankText.setTextColor(Color.parseColor("#FF4A4845"));
            holder.name.setTextColor(Color.parseColor("#FF1F1E1C"));
        } else {
            holder.layout.setBackgroundColor(Color.parseColor("#FFFFFBF2"));
            holder.rankText.setTextColor(Color.parseColor("#FFFFB003"));
            holder.name.setTextColor(Color.parseColor("#FFFFB003"));
        }

        // 模式切换：段位进度 vs 胜场数
        if (mode == 1) {
            // In mode 1 the number field is read as mmr; in the other branch the same field is
            // shown unchanged as the win count.
            holder.rankLayout.setVisibility(View.VISIBLE);
            holder.winLayout.setVisibility(View.GONE);
            CommunityHelper.bindCupLevelColors(activity, holder.levelText, holder.levelIcon, data.getCup());

            // 计算进度
            int progress = 0;
            int max = 50;
            String content;
            if (!TextUtils.isEmpty(data.getNumber())) {
                int number = Integer.parseInt(data.getNumber());
                if (number > 4000) {
                    max = 100;
                    progress = 100;
                    content = String.valueOf(Integer.parseInt(data.getNumber()) - 4000);
                } else {
                    int[] result = CommonUtils.getLevelProcess(data.getNumber());
                    progress = result[0];
                    max = result[1];
                    content = result[0] + "/" + result[1];
                }
            } else {
                content = "0/50";
            }

            // Max is set first so the new progress is not clamped to the old max of a recycled
            // bar.
            holder.levelProgress.setMax(max);
            holder.levelProgress.setProgress(progress);
            holder.levelProgressText.setText(content);
        } else {
            holder.rankLayout.setVisibility(View.GONE);
            holder.winLayout.setVisibility(View.VISIBLE);
            holder.winNumber.setText(data.getNumber());
        }
    }

    @NonNull
    @Override
    public LevelRankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_frag_level_rank, parent, false);
        return new LevelRankHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<LevelRankModel> items) {
        // Null becomes a new empty list, so getItems does not return null after this call. The
        // constructor stores its argument without this guard.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public List<LevelRankModel> getItems() {
        return items;
    }

    /**
     * Only stores the mode and does not notify, so rows already on screen keep their old block
     * until they are rebound, for example by a following setItems.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 适配器持有者：缓存列表项视图，减少查找
     */
    public class LevelRankHolder extends RecyclerView.ViewHolder {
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
         * Finds each child view once. As an inner class, the holder reads the outer adapter's
         * Activity to apply the font style to the rank text.
         */
        public LevelRankHolder(View v) {
            super(v);
            view = v;
            layout = v.findViewById(R.id.ll_layout);
            rankIcon = v.findViewById(R.id.iv_rank);
            rankText = v.findViewById(R.id.tv_rank);
            UiHelper.applyFontStyle(getActivity(LevelRankAdapter.this), rankText);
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
     * Static accessor the inner holder uses during construction to read the outer adapter's
     * Activity.
     */
    public static Activity getActivity(LevelRankAdapter levelRankAdapter) {
        return levelRankAdapter.activity;
    }
}
