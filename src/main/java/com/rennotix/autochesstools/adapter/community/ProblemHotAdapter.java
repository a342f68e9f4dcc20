/*
 * Shows a ranked list of hot problems, one row per ProblemModel, and reports row taps to an
 * OnItemClickListener. The rank badge comes from the row position, so the order of the list passed
 * in is the ranking shown. The first three rows get rank images and later rows get a number. Each
 * row also shows the title after emoji replacement, a formatted hot count, and a cover taken from
 * the first picture URL. A divider separates rows and is dropped on the last one.
 */
package com.rennotix.autochesstools.adapter.community;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.ImageLoader;
import utils.NumberUtils;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.community.ProblemModel;

import java.util.List;

public class ProblemHotAdapter extends RecyclerView.Adapter<ProblemHotAdapter.HotViewHolder> {

    public final Context context;
    /**
     * Held by reference and read directly by getItemCount, so it must be non-null whenever the
     * RecyclerView asks for the count.
     */
    public List<ProblemModel> problems;
    public OnItemClickListener listener;

    public ProblemHotAdapter(Context context, List<ProblemModel> problems) {
        this.context = context;
        this.problems = problems;
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.heihe_item_community_problem_hot, parent, false);
        return new HotViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        ProblemModel problem = problems.get(position);
        UiHelper.applyStyle(context, holder.rankText);
        // Positions 0, 1 and 2 use the three rank images; from position 3 on, the text is position
        // + 1, so position 3 shows "4".
        if (position > 2) {
            holder.rankIcon.setVisibility(View.GONE);
            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankText.setText(String.valueOf(position + 1));
        } else {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.GONE);
            if (position == 0) {
                holder.rankIcon.setImageResource(R.mipmap.ly_icon_problem_rank1);
            } else if (position == 1) {
                holder.rankIcon.setImageResource(R.mipmap.ly_icon_problem_rank2);
            } else {
                holder.rankIcon.setImageResource(R.mipmap.ly_icon_problem_rank3);
            }
        }
        holder.titleView.setText(CommonUtils.replaceEmoji(problem.getTitle(), context));
        // The count is formatted by NumberUtils.formatCount and inserted into the
        // hh_community_problem_hot_number string.
        holder.hotsView.setText(context.getString(R.string.hh_community_problem_hot_number, NumberUtils.formatCount(problem.getHotNum())));
        // pic is a JSON array of URLs. Only the first URL is used as the cover, loaded with the
        // fixed arguments 106, 72 and 4, and when there are no URLs the cover is hidden.
        List<String> urls = JSON.parseArray(problem.getPic(), String.class);
        if (urls != null && urls.size() > 0) {
            holder.coverView.setVisibility(View.VISIBLE);
            UiHelper.loadImage(context, Uri.parse(String.valueOf(ImageLoader.resolveUrl(urls.get(0)))), holder.coverView, 106, 72, 4);
        } else {
            holder.coverView.setVisibility(View.GONE);
        }
        // Only the last row hides its divider. Because setProblems redraws every row, the old last
        // row gets its divider back when the list grows.
        if (position == problems.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // The problem is captured at bind time and passed to the listener together with the row's
        // root view.
        holder.itemView.setOnClickListener(v -> handleItemClick(holder, problem, v));
    }

    private void handleItemClick(HotViewHolder holder, ProblemModel problem, View v) {
        if (listener != null) {
            listener.onItemClick(holder.itemView, problem);
        }
    }

    /**
     * Replaces the list and redraws every row, which also recomputes the position-based rank
     * badges and dividers.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setProblems(List<ProblemModel> problems) {
        this.problems = problems;
        notifyDataSetChanged();
    }

    public List<ProblemModel> getProblems() {
        return problems;
    }

    @Override
    public int getItemCount() {
        return problems.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Holds the row's rank image, rank number, title, hot count, cover and divider; binding shows
     * either the rank image or the rank number, never both.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView rankIcon;
        public TextView rankText;
        public TextView titleView;
        public TextView hotsView;
        public SimpleDraweeView coverView;
        public View dividerView;

        public HotViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            rankIcon = itemView.findViewById(R.id.iv_rank);
            rankText = itemView.findViewById(R.id.tv_rank);
            titleView = itemView.findViewById(R.id.tv_title);
            hotsView = itemView.findViewById(R.id.tv_hots);
            coverView = itemView.findViewById(R.id.iv_cover);
            dividerView = itemView.findViewById(R.id.line);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View itemView, ProblemModel problem);
    }
}
