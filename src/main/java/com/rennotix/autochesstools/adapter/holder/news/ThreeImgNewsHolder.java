/*
 * Shows a news item with three cover images. bindViews adds three cover lookups to the base views,
 * and bind loads the first three list entries into them in order after the common binding.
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
 * 三图新闻视图的ViewHolder
 */

public class ThreeImgNewsHolder extends BaseNewsViewHolder {

    public SimpleDraweeView cover1; // 第一张图
    public SimpleDraweeView cover2; // 第二张图
    public SimpleDraweeView cover3; // 第三张图

    public ThreeImgNewsHolder(Context context, View inflate) {
        super(context, inflate);
    }

    @Override
    public void bindViews(View itemView) {
        super.bindViews(itemView);
        this.rootView = itemView;
        cover1 = itemView.findViewById(R.id.iv_cover1);
        cover2 = itemView.findViewById(R.id.iv_cover2);
        cover3 = itemView.findViewById(R.id.iv_cover3);
    }

    @Override
    public void bind(NewsModel newsModel, int position) {
        super.bind(newsModel, position);
        // All three loads happen only when the list has at least three entries; with two, for
        // example, none run and all covers keep their old images.
        if (newsModel.getImgList() != null && newsModel.getImgList().size() > 2) {
            String url = newsModel.getImgList().get(0);
            Uri uri = Uri.parse(String.valueOf(ImageLoader.formatImageUrl(url)));
            UiHelper.loadImage(context, uri, cover1, 110, 82, 4);

            // Index 1 goes to the second cover and index 2 to the third, each with the same
            // conversion and load arguments as the first; entries after the third are ignored.
            url = newsModel.getImgList().get(1);
            uri = Uri.parse(String.valueOf(ImageLoader.formatImageUrl(url)));
            UiHelper.loadImage(context, uri, cover2, 110, 82, 4);

            url = newsModel.getImgList().get(2);
            uri = Uri.parse(String.valueOf(ImageLoader.formatImageUrl(url)));
            UiHelper.loadImage(context, uri, cover3, 110, 82, 4);
        }
    }
}
