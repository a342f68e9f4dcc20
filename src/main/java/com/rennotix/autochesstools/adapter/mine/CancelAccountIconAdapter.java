/*
 * Recycler adapter that shows a list of image URLs as small icons. onCreateViewHolder builds each
 * item in code as a bare ImageView of 24dp by 24dp, with no layout file. onBindViewHolder converts
 * the URL at that position with ImageLoader.toUri and loads it into the view through Glide.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;

import java.util.List;

public class CancelAccountIconAdapter extends RecyclerView.Adapter<CancelAccountIconAdapter.IconHolder> {
    public final List<String> icons;
    public final Context context;

    public CancelAccountIconAdapter(Context context, List<String> imgUrlList) {
        this.context = context;
        this.icons = imgUrlList;
    }

    @NonNull
    @Override
    public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(context);
        int size = DisplayUtils.dp2px(context, 24);
        iv.setLayoutParams(new LinearLayout.LayoutParams(size,size));
        return new IconHolder(iv);
    }

    @Override
    public void onBindViewHolder(@NonNull IconHolder holder, int position) {
        Glide.with(context).load(ImageLoader.toUri(icons.get(position))).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items. The list is kept by reference, so the caller must notify
        // the adapter after changing it.
        return icons ==null?0:icons.size();
    }

    public static class IconHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public IconHolder(@NonNull ImageView itemView) {
            super(itemView);
            this.icon = itemView;
        }
    }
}
