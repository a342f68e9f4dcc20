/*
 * Shows a video news item as a static cover beside the common texts, without a player. It binds
 * exactly like the one-image holder: the base binding first, then the first image into the cover.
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
 * 右边视频视图的ViewHolder
 */

public class RightVideoHolder extends BaseNewsViewHolder {

    public SimpleDraweeView cover; // 封面图

    public RightVideoHolder(Context context, View inflate) {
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
        // Nothing is loaded for a null or empty list, so a recycled cover keeps the previous
        // item's image.
        if (newsModel.getImgList() != null && newsModel.getImgList().size() > 0) {
            String url = newsModel.getImgList().get(0);
            // The formatted URL is converted to text, parsed into a Uri, and passed to
            // UiHelper.loadImage with fixed arguments.
            Uri uri = Uri.parse(String.valueOf(ImageLoader.formatImageUrl(url)));
            UiHelper.loadImage(context, uri, cover, 110, 82, 4);
        }
    }
}
