/*
 * Shows recommended NewsModel items in a single row layout with title, tips, author, comment count
 * and a cover image. onBindViewHolder fills each RecommendHolder straight from the model. It also
 * wires the row click to the listener set through setOnItemClickListener, which receives the row's
 * root view and position.
 */
package com.rennotix.autochesstools.adapter.news;

import utils.ImageLoader;
import utils.NumberUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import b8.UiHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.news.NewsModel;

import annotation.Tracked;

import java.util.List;

public class NewsRecommendAdapter extends RecyclerView.Adapter<NewsRecommendAdapter.RecommendHolder> {

    public final Context context;
    public List<NewsModel> newsList;
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class RecommendHolder extends RecyclerView.ViewHolder {

        public View view;

        public TextView titleView;

        public TextView typeView;

        public TextView authorView;

        public TextView commentsView;

        public SimpleDraweeView coverView;

        public RecommendHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            titleView = itemView.findViewById(R.id.tv_title);
            typeView = itemView.findViewById(R.id.tv_type);
            authorView = itemView.findViewById(R.id.tv_author);
            commentsView = itemView.findViewById(R.id.tv_comments);
            coverView = itemView.findViewById(R.id.iv_cover);
        }
    }

    public NewsRecommendAdapter(Context context, List<NewsModel> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    /**
     * Reports the holder's root view rather than the clicked view, and does nothing when no
     * listener is set.
     */
    private void onItemClick(RecommendHolder holder, int position, View view) {
        if (itemClickListener != null){
            itemClickListener.onItemClick(holder.view, position);
        }
    }

    /**
     * Replaces the list with no null guard. getItemCount calls size() directly, so the list must
     * be non-null whenever the RecyclerView asks for a count.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setNews(List<NewsModel> news) {
        this.newsList = news;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendHolder holder, int position) {
        NewsModel model = newsList.get(position);
        holder.titleView.setText(model.getTitle());
        // secondTips is used when it is non-null and non-empty; otherwise tips is used.
        holder.typeView.setText(NumberUtils.formatTips(context, (model.getSecondTips() == null || model.getSecondTips().isEmpty()) ? model.getTips()
                : model.getSecondTips()));
        holder.authorView.setText(model.getUserName());
        holder.commentsView.setText(NumberUtils.formatCount(model.getRcommentNum()));

        // With no images, the placeholder is set explicitly so a recycled holder does not keep the
        // previous row's cover.
        if (model.getImgList() != null && model.getImgList().size() > 0) {
            UiHelper.loadImage(context, Uri.parse(String.valueOf(ImageLoader.resolveUrl(model.getImgList().get(0)))), holder.coverView, 112, 72, 4);
        } else {
            holder.coverView.setImageResource(R.mipmap.ly_icon_img_placeholder);
        }

        // The click handler is replaced on every bind and captures this bind's position.
        holder.view.setOnClickListener(v -> onItemClick(holder, position, v));
    }

    @Override
    @Tracked
    public RecommendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the root's layout attributes
        // resolve against the RecyclerView, which attaches the view itself later.
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_news_recommend, parent, false);
        return new RecommendHolder(view);
    }

    public List<NewsModel> getNews() {
        return newsList;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Ids equal positions, so they shift when rows are inserted or removed above.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

}
