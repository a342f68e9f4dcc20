/*
 * Shared binding for every news list row. The constructor stores the context and calls bindViews,
 * which subclasses extend to look up their own views. Display options (top icon, bottom bar,
 * blacklist entry, keyword) are plain fields read only inside bind, so their setters must run
 * before bind. bind fills the common texts and attaches click handlers that report the holder's
 * stored position to the registered listeners.
 */
package com.rennotix.autochesstools.adapter.holder.news;

import utils.NumberUtils;
import utils.TimeUtils;
import utils.DisplayUtils;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import utils.CommonUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.holder.BaseViewHolder;
import com.rennotix.autochesstools.model.news.NewsModel;

import java.util.List;

/**
 * 所有新闻视图的ViewHolder
 */

public abstract class BaseNewsViewHolder extends BaseViewHolder {
    public static final String TAG = "BaseViewHolder";
    public NewsModel newsModel;
    /**
     * Stays -1 until bind runs, so a click before the first bind reports -1.
     */
    public int position = -1; // 在列表中的位置
    public TextView titleView; // 标题
    public TextView authorView; // 作者
    public TextView typeView; // 新闻类型
    public TextView commentsView; // 评论
    public TextView timeView; // 发布时间
    public View lineView; // 分隔线
    public LinearLayout blacklistLayout; // 加入黑名单布局
    public RelativeLayout bottomLayout; // 底部布局
    /**
     * The show flags start true, but showTopIcon starts false.
     */
    public boolean showBlacklistEntry = true; // 是否显示加入黑名单入口
    public boolean showBottomLayout = true; // 是否显示底部布局
    public boolean showTopIcon; // 是否显示置顶的图标
    public String keyword = null; // 高亮关键字
    public OnItemClickListener itemClickListener;
    public OnDeleteClickListener deleteListener;

    /**
     * context is set before bindViews because subclasses may use it there. Fields a subclass
     * assigns in bindViews must not have initializers, since those run after this constructor and
     * would overwrite the looked-up views.
     */
    public BaseNewsViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        bindViews(itemView);
    }

    private void handleItemClick(View view) {
        if (itemClickListener != null) {
            // Listeners are read at click time, so they may be registered before or after bind.
            itemClickListener.onItemClick(rootView, position);
        }
    }

    private void handleDeleteClick(NewsModel newsModel, View view) {
        if (deleteListener != null) {
            deleteListener.onDeleteClick(blacklistLayout, newsModel, position);
        }
    }

    public void bindViews(View itemView) {
        this.rootView = itemView;
        titleView = itemView.findViewById(R.id.tv_item_news_title);
        authorView = itemView.findViewById(R.id.tv_item_news_author);
        typeView = itemView.findViewById(R.id.tv_item_news_type);
        commentsView = itemView.findViewById(R.id.tv_item_news_comments);
        timeView = itemView.findViewById(R.id.tv_item_news_time);
        lineView = itemView.findViewById(R.id.line);
        blacklistLayout = itemView.findViewById(R.id.ll_blacklist);
        bottomLayout = itemView.findViewById(R.id.rl_bottom);
    }


    /**
     * Subclasses call this first, then load their own images.
     */
    public void bind(NewsModel newsModel, int position) {
        this.newsModel = newsModel;
        this.position = position;
        bindTitle(titleView, newsModel);
        authorView.setText(newsModel.getUserName());
        timeView.setText(TimeUtils.formatTime(context, newsModel.getPublishTime()));
        // secondTips is used when it is non-null and non-empty; for example, an empty secondTips
        // list falls back to tips.
        List<String> tag = newsModel.getSecondTips() == null || newsModel.getSecondTips().isEmpty() ?
                newsModel.getTips() : newsModel.getSecondTips();
        typeView.setText(NumberUtils.formatTips(context, tag));
        commentsView.setText(NumberUtils.formatCount(newsModel.getRcommentNum()));
        if (showBlacklistEntry) {
            blacklistLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the entry's space in the row, while the bottom bar below is removed
            // entirely with GONE.
            blacklistLayout.setVisibility(View.INVISIBLE);
        }
        if (showBottomLayout) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        // Handlers are reattached on each bind, replacing the ones from the previously shown item.
        rootView.setOnClickListener(v -> {
            handleItemClick(v);
        });
        blacklistLayout.setOnClickListener(v -> {
            // The lambda captures this bind's newsModel argument, which is the same object stored
            // in the field.
            handleDeleteClick(newsModel, v);
        });
    }

    public void setTopIconEnabled(boolean show) {
        this.showTopIcon = show;
    }

    public void setBottomVisible(boolean show){
        this.showBottomLayout = show;
    }

    public void setBlacklistVisible(boolean show) {
        this.showBlacklistEntry = show;
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    /**
     * 使用Span填充标题，包括高亮关键字
     */
    public final void bindTitle(TextView titleView, NewsModel newsModel) {
        // Clearing first is needed because everything below appends, and a recycled view would
        // otherwise keep the old title.
        titleView.setText("");
        // The top icon appears only when the holder enables it and the item's top value is exactly
        // 1; the vote icon needs only showVote equal to 1.
        if (showTopIcon && newsModel.getTop() == 1) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ly_icon_news_top);
            // Both icons are drawn at 28 by 16 dp, converted to pixels for this context.
            drawable.setBounds(0, 0, DisplayUtils.dpToPx(context, 28.0F),
                    DisplayUtils.dpToPx(context, 16.0F));
            ImageSpan imageSpan = new ImageSpan(drawable);
            // The four characters of "icon" are fully covered by the ImageSpan, so the drawable
            // replaces them on screen.
            SpannableString ss1 = new SpannableString("icon");
            ss1.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.append(ss1);
        }
        if (newsModel.getShowVote() == 1) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ly_icon_news_vote);
            drawable.setBounds(0, 0, DisplayUtils.dpToPx(context, 28.0F),
                    DisplayUtils.dpToPx(context, 16.0F));
            ImageSpan imageSpan = new ImageSpan(drawable);
            SpannableString ss1 = new SpannableString("icon");
            ss1.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.append(ss1);
        }
        // The title goes last, after any icons; keyword is null unless setKeyword was called
        // before bind.
        titleView.append(CommonUtils.getKeyTitleStyle(keyword, newsModel.getTitle()));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        deleteListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View v, NewsModel newsModel, int position);
    }

}
