/*
 * A video holder that adds nothing of its own: both overrides only call the base class, so it
 * finds its views and binds exactly like BaseNewsVideoHolder.
 */
package com.rennotix.autochesstools.adapter.holder.video;

import android.content.Context;
import android.view.View;

import com.rennotix.autochesstools.model.news.NewsModel;

public class TwoVideoHolder extends BaseNewsVideoHolder {

    public TwoVideoHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initViews(View itemView) {
        super.initViews(itemView);


    }

    @Override
    public void bind(NewsModel newsModel, int position) {
        super.bind(newsModel, position);
    }

}
