/*
 * Lists video NewsModel items in a RecyclerView and uses one holder type, TwoVideoHolder, for
 * every row. Binding delegates to the holder's bind, then hooks its item and option clicks to
 * listeners set on the adapter. The item listener gets the position captured at bind time, and the
 * option listener gets the model and position the holder reports. addNews and setNews either
 * append in place or replace the list, then rebind every row.
 */
package com.rennotix.autochesstools.adapter.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.holder.BaseViewHolder;
import com.rennotix.autochesstools.adapter.holder.video.BaseNewsVideoHolder;
import com.rennotix.autochesstools.adapter.holder.video.TwoVideoHolder;
import com.rennotix.autochesstools.model.news.NewsModel;

import annotation.Tracked;

import java.util.ArrayList;
import java.util.List;

public class NewsVideoAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Held by reference: addNews appends to the caller's list, and getNews/getData return that
     * same list. A null list counts as zero rows.
     */
    public List<NewsModel> newsList;
    public final Context context;

    public BaseNewsVideoHolder.OptionClickListener optionClickListener;
    public BaseNewsVideoHolder.ItemClickListener itemClickListener;

    public NewsVideoAdapter(Context context, List<NewsModel> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    /**
     * Forwards only the bound position, and only when a listener is registered.
     */
    private void onItemClick(int position, View view, int subPosition) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

    private void onOptionClick(View view, NewsModel news, int position) {
        if (optionClickListener != null) {
            optionClickListener.onOptionClick(view, news, position);
        }
    }

    /**
     * Null batches are ignored, and a missing list is created before the batch is appended.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addNews(List<NewsModel> news) {
        if (news == null) {
            return;
        }

        if (newsList == null) {
            newsList = new ArrayList<>();
        }

        newsList.addAll(news);
        notifyDataSetChanged();
    }

    /**
     * Null becomes an empty list, so the adapter shows zero rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setNews(List<NewsModel> news) {
        if (news == null) {
            news = new ArrayList<>();
        }
        newsList = news;
        notifyDataSetChanged();
    }

    /**
     * The same live list as getNews(); the feeds and util.NewsUtils read it under this name.
     */
    public List<NewsModel> getData() {
        return getNews();
    }

    public List<NewsModel> getNews() {
        return newsList;
    }

    @Override
    public int getItemCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        NewsModel news;
        news = newsList.get(position);
        BaseNewsVideoHolder baseNewsViewHolder = (BaseNewsVideoHolder) holder;
        baseNewsViewHolder.bind(news, position);
        // Both listeners are re-created on each bind, so a recycled holder never reports an
        // earlier row's position.
        baseNewsViewHolder.setOnItemClickListener((view, subPosition) -> onItemClick(position, view, subPosition));
        baseNewsViewHolder.setOnOptionClickListener((view, danmaku, subPosition) -> onOptionClick(view, danmaku, subPosition));
    }

    @Override
    @Tracked
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseNewsVideoHolder newsVideoHolder;

        // Inflated without a parent, so the root has no LayoutParams. Setting full width and
        // wrap-content height here stops the row from falling back to the layout manager's
        // defaults.
        View view = View.inflate(parent.getContext(), R.layout.heihe_item_frag_news_video_data2, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        newsVideoHolder = new TwoVideoHolder(context, view);
        return newsVideoHolder;
    }

    public void setOnOptionClickListener(BaseNewsVideoHolder.OptionClickListener listener) {
        this.optionClickListener = listener;
    }

    public void setOnItemClickListener(BaseNewsVideoHolder.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
