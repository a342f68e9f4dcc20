/*
 * Holds a row for an item that was added to the blacklist, with only the base views looked up.
 */
package com.rennotix.autochesstools.adapter.holder.news;

import android.content.Context;
import android.view.View;

import com.rennotix.autochesstools.model.news.NewsModel;

/**
 * 加入黑名单后的ViewHolder
 */

public class InBlackNewsHolder extends BaseNewsViewHolder {
    public InBlackNewsHolder(Context context, View inflate) {
        super(context, inflate);
    }

    @Override
    public void bindViews(View itemView) {
        super.bindViews(itemView);
    }

    /**
     * This override binds nothing and skips super, so texts, flags, listeners, newsModel and the
     * -1 position are all left unset.
     */
    @Override
    public void bind(NewsModel newsModel, int position) {
    }
}
