/*
 * Feeds a RecyclerView with a list of NewsModel items and picks one of six holder layouts for each
 * row. getItemViewType turns each model into an ItemType ordinal, and onCreateViewHolder maps that
 * ordinal back to a layout and holder class. onBindViewHolder pushes the adapter-wide display
 * flags and keyword onto the holder before binding the model. Item and delete clicks from holders
 * come back through private helpers to listeners the screen registers.
 */
package com.rennotix.autochesstools.adapter.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.holder.BaseViewHolder;
import com.rennotix.autochesstools.adapter.holder.news.BaseNewsViewHolder;
import com.rennotix.autochesstools.adapter.holder.news.BigVideoHolder;
import com.rennotix.autochesstools.adapter.holder.news.InBlackNewsHolder;
import com.rennotix.autochesstools.adapter.holder.news.NoImgNewsHolder;
import com.rennotix.autochesstools.adapter.holder.news.OneImgNewsHolder;
import com.rennotix.autochesstools.adapter.holder.news.RightVideoHolder;
import com.rennotix.autochesstools.adapter.holder.news.ThreeImgNewsHolder;
import com.rennotix.autochesstools.model.news.NewsModel;

import annotation.Tracked;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Row kinds, used by their ordinals: BLACK is 0 and VIDEO_RIGHT is 5. getItemViewType returns
     * the ordinal and onCreateViewHolder compares against the same ordinals, so reordering
     * constants keeps both sides in step. A new constant with no branch in onCreateViewHolder
     * falls into its else branch and gets the black-row holder.
     */
    public enum ItemType {
        BLACK,
        NEWS_NO_IMG,
        NEWS_1_IMG,
        NEWS_3_IMG,
        VIDEO_BIG,
        VIDEO_RIGHT,
    }

    /**
     * Held by reference, not copied: addNews appends to whatever list the constructor or setNews
     * received, and getNews/getData hand out that same list. It may be null until set, and
     * getItemCount treats null as zero rows.
     */
    public List<NewsModel> newsList;
    public final Context context;
    /**
     * These flags and the keyword are read only in onBindViewHolder. Their setters do not notify,
     * so a change shows on rows only as they are next bound.
     */
    public boolean showComment = true;
    public boolean showShare = true;
    public boolean showDelete;
    public String keyword = null;
    public BaseNewsViewHolder.OnItemClickListener itemClickListener;
    public BaseNewsViewHolder.OnDeleteClickListener deleteClickListener;

    public NewsAdapter(Context context, List<NewsModel> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    /**
     * Forwards the position captured at bind time, not subPosition, to the item listener, and does
     * nothing when no listener is registered.
     */
    private void onItemClick(int position, View view, int subPosition) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

    private void onDeleteClick(View view, NewsModel news, int position) {
        if (deleteClickListener != null) {
            deleteClickListener.onDeleteClick(view, news, position);
        }
    }

    /**
     * A null batch is ignored. Otherwise the list is created if absent, the batch is appended, and
     * every row rebinds through notifyDataSetChanged.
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
     * Replaces the backing list outright. Null becomes a fresh empty list, so later addNews calls
     * have somewhere to append.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setNews(List<NewsModel> news) {
        if (news == null) {
            news = new ArrayList<>();
        }
        newsList = news;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Blacklisted models win over style. Otherwise the style string selects the layout, and
        // any other value, including null, keeps this default. Example: blackStatus 0 with style
        // "3" gives VIDEO_BIG, ordinal 4, which onCreateViewHolder turns into a BigVideoHolder.
        ItemType type = ItemType.NEWS_1_IMG;
        NewsModel model = newsList.get(position);

        if (model.getBlackStatus() == 1) {
            type = ItemType.BLACK;
        } else {
            String style = model.getStyle();
            if ("2".equals(style)) {
                type = ItemType.NEWS_3_IMG;
            } else if ("3".equals(style)) {
                type = ItemType.VIDEO_BIG;
            } else if ("4".equals(style)) {
                type = ItemType.VIDEO_RIGHT;
            } else if ("5".equals(style)) {
                type = ItemType.NEWS_NO_IMG;
            }
        }
        return type.ordinal();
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

    public void setShowComment(boolean showComment) {
        this.showComment = showComment;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        return newsList == null ? 0 : newsList.size();
    }

    /**
     * Ids equal positions, so an item's id changes whenever rows are inserted above it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        NewsModel news;
        news = newsList.get(position);
        BaseNewsViewHolder baseNewsViewHolder = (BaseNewsViewHolder) holder;
        // Flags and keyword are reapplied on every bind because holders are recycled between rows.
        baseNewsViewHolder.setBottomVisible(showComment);
        baseNewsViewHolder.setTopIconEnabled(showShare);
        baseNewsViewHolder.setBlacklistVisible(showDelete);
        baseNewsViewHolder.setKeyword(keyword);
        baseNewsViewHolder.bind(news, position);
        // Listeners are re-created on each bind and capture this bind's position. The delete path
        // instead forwards the model and position that the holder reports.
        baseNewsViewHolder.setOnItemClickListener((view, subPosition) -> onItemClick(position, view, subPosition));
        baseNewsViewHolder.setOnDeleteClickListener((view, danmaku, subPosition) -> onDeleteClick(view, danmaku, subPosition));
    }

    @Override
    @Tracked
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseNewsViewHolder newsViewHolder;
        if (viewType == ItemType.NEWS_NO_IMG.ordinal()) {
            // Each view is inflated from the parent's context without being attached to the
            // parent, while its holder receives the adapter's context.
            View view = View.inflate(parent.getContext(), R.layout.heihe_item_news_news_no_img, null);
            newsViewHolder = new NoImgNewsHolder(context, view);
        } else if (viewType == ItemType.NEWS_1_IMG.ordinal()) {
            View view = View.inflate(parent.getContext(), R.layout.heihe_item_news_news_one_img, null);
            newsViewHolder = new OneImgNewsHolder(context, view);
        } else if (viewType == ItemType.NEWS_3_IMG.ordinal()) {
            View view = View.inflate(parent.getContext(), R.layout.heihe_item_news_news_three_img, null);
            newsViewHolder = new ThreeImgNewsHolder(context, view);
        } else if (viewType == ItemType.VIDEO_BIG.ordinal()) {
            View view = View.inflate(parent.getContext(), R.layout.heihe_item_news_video_big, null);
            newsViewHolder = new BigVideoHolder(context, view);

        } else if (viewType == ItemType.VIDEO_RIGHT.ordinal()) {
            View view = View.inflate(parent.getContext(), R.layout.heihe_item_news_video_right, null);
            newsViewHolder = new RightVideoHolder(context, view);
        } else {
            View view = View.inflate(parent.getContext(), R.layout.heihe_item_news_black, null);
            newsViewHolder = new InBlackNewsHolder(context, view);
        }
        return newsViewHolder;
    }

    public void setOnDeleteClickListener(BaseNewsViewHolder.OnDeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    public void setOnItemClickListener(BaseNewsViewHolder.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
