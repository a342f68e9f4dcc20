/*
 * Shows custom maps as a list of rows, each with a cover image, a name and a selection overlay
 * driven by the model's checked flag. The hosting screen supplies the list, can replace it with
 * updateItems and reads it back with getItems; the adapter keeps that same list reference. A tap
 * is only forwarded as the row's bound position to the registered OnItemClickListener, so toggling
 * the checked flag and refreshing rows is left to the caller.
 */
package com.rennotix.autochesstools.adapter.compare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

public class CompareCustomAdapter extends RecyclerView.Adapter<CompareCustomAdapter.MapViewHolder> {

    public final Activity activity;
    public List<CustomMapModel> items;

    /**
     * Receives the adapter position that was captured when the tapped row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Stays null until setOnItemClickListener is called; while it is null, taps are ignored.
     */
    public OnItemClickListener itemClickListener;

    public CompareCustomAdapter(Activity activity, List<CustomMapModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public CompareCustomAdapter.MapViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.heihe_item_act_compare_custom, parent, false);
        return new CompareCustomAdapter.MapViewHolder(itemView);
    }

    /**
     * Swaps in the new list reference and redraws every row, because no per-item change
     * information is available.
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
    public void onBindViewHolder(@NonNull CompareCustomAdapter.MapViewHolder holder, int position1) {
        final int position = position1;

        // items is not null here because getItemCount returns 0 for a null list, so no row gets
        // bound.
        CustomMapModel model = items.get(position);

        // The cover URL is normalized, turned into a string and parsed into a Uri before it is
        // handed to the loader with the target view.
        UiHelper.loadImage(activity, Uri.parse(String.valueOf(ImageLoader.normalizeUrl(model.getCoverUrl()))),
                holder.cover, 167, 94, 4);

        holder.tvName.setText(CommonUtils.getValue(model.getName()));


        // Both branches set visibility because holders are recycled: without the GONE branch, a
        // row reused from a checked item would keep showing the overlay.
        if (model.isChecked()) {
            holder.selectLayer.setVisibility(View.VISIBLE);
        } else {
            holder.selectLayer.setVisibility(View.GONE);
        }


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

    public static class MapViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public SimpleDraweeView cover;
        public RelativeLayout selectLayer;

        public TextView tvName;


        public MapViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            cover = itemView.findViewById(R.id.iv_cover);
            selectLayer = itemView.findViewById(R.id.rl_select);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
