/*
 * Shows a news item without images, relying entirely on the base class for looking up and binding
 * its views, title, texts and click handlers.
 */
package com.rennotix.autochesstools.adapter.holder.news;

import android.content.Context;
import android.view.View;

import com.rennotix.autochesstools.model.news.NewsModel;

/**
 * 无图ViewHolder
 */

public class NoImgNewsHolder extends BaseNewsViewHolder {
    public NoImgNewsHolder(Context context, View inflate) {
        super(context, inflate);
    }

    @Override
    public void bindViews(View itemView) {
        super.bindViews(itemView);
    }

    @Override
    public void bind(NewsModel newsModel, int position) {
        super.bind(newsModel, position);
    }
}
