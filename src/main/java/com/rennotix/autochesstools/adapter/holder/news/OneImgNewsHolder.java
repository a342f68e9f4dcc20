/*
 * Shows a news item with one cover image next to the common texts. bindViews adds the cover
 * lookup, and bind loads the first image after the base binding.
 */
package com.rennotix.autochesstools.adapter.holder.news;

import utils.ImageLoader;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import b8.UiHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.news.NewsModel;

/**
 * 单图新闻视图的ViewHolder
 */

public class OneImgNewsHolder extends BaseNewsViewHolder {
    public SimpleDraweeView cover; // 封面图

    public OneImgNewsHolder(Context context, View inflate) {
        super(context, inflate);
    }

    @Override
    public void bindViews(View itemView) {
        super.bindViews(itemView);
        cover = itemView.findViewById(R.id.iv_item_news_cover);
    }

    @Override
    public void bind(NewsModel newsModel, int position) {
        super.bind(newsModel, position);
        // With a null or empty image list no load is issued, so a recycled cover keeps its
        // previous picture.
        if (newsModel.getImgList() != null && newsModel.getImgList().size() > 0) {
            String url = newsModel.getImgList().get(0);
            // String.valueOf turns whatever formatImageUrl returns into text before parsing it as
            // a Uri.
            Uri uri = Uri.parse(String.valueOf(ImageLoader.formatImageUrl(url)));
            UiHelper.loadImage(context, uri, cover, 110, 82, 4);
        }
    }
}
