/*
 * Lists custom maps as rows with a cover image and a name. It has no selection overlay, so the
 * models' checked flags are not shown. The screen supplies the list, may replace it with
 * updateItems, and learns of taps through OnItemClickListener, which gets only the row's bound
 * position.
 */
package com.rennotix.autochesstools.adapter.compare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import b8.UiHelper;
import utils.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.compare.CustomMapModel;

import java.util.List;

public class CompareCustomRecomentAdapter extends RecyclerView.Adapter<CompareCustomRecomentAdapter.RecommentViewHolder> {

    public final Activity activity;
    /**
     * This is the list the caller passed in, not a copy; getItems returns this same reference.
     */
    public List<CustomMapModel> items;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Null until set; while it is null, taps do nothing.
     */
    public OnItemClickListener itemClickListener;

    public CompareCustomRecomentAdapter(Activity activity, List<CustomMapModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public CompareCustomRecomentAdapter.RecommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.heihe_item_act_compare_custom_recomment, parent, false);
        return new CompareCustomRecomentAdapter.RecommentViewHolder(itemView);
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateItems(List<CustomMapModel> newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }

    public List<CustomMapModel> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull CompareCustomRecomentAdapter.RecommentViewHolder holder, int position1) {
        final int position = position1;

        // items is not null here because getItemCount returns 0 for a null list, so the framework
        // binds no row.
        CustomMapModel model = items.get(position);

        // The cover URL is normalized and parsed into a Uri before it is loaded into the cover
        // view.
        UiHelper.loadImage(activity, Uri.parse(String.valueOf(ImageLoader.normalizeUrl(model.getCoverUrl()))),
                holder.cover, 110, 60, 4);

        holder.tvName.setText(CommonUtils.getValue(model.getName()));

        // The lambda captures the position at bind time, so a tap reports the index the row had
        // when it was last bound.
        holder.itemView.setOnClickListener(view -> notifyItemClick(position, view));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void notifyItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public static class RecommentViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public SimpleDraweeView cover;

        public TextView tvName;


        public RecommentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            cover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
