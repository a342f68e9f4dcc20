/*
 * Shows custom maps for the establish screen, each with a cover, a name, a popularity tag and a
 * selection overlay. The tag comes from the model's popular value and the overlay from its checked
 * flag, and both are reapplied on every bind. The caller owns the list: it can replace it with
 * updateItems, which redraws, or with setItems, which does not. Taps reach it through
 * OnItemClickListener as the bound position only.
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

public class CompareEstablishCustomAdapter extends RecyclerView.Adapter<CompareEstablishCustomAdapter.EstablishViewHolder> {

    public final Activity activity;
    /**
     * The same reference the caller passed or set. getItems exposes it directly, so edits made
     * through it show on the next bind.
     */
    public List<CustomMapModel> items;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public OnItemClickListener itemClickListener;

    public CompareEstablishCustomAdapter(Activity activity, List<CustomMapModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public CompareEstablishCustomAdapter.EstablishViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.heihe_item_act_compare_establish_custom, parent, false);
        return new CompareEstablishCustomAdapter.EstablishViewHolder(itemView);
    }

    /**
     * Replaces the list and redraws every row in one step.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateItems(List<CustomMapModel> newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }

    public List<CustomMapModel> getItems() {
        return items;
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView. A notify call must follow
     * before the new list is drawn, although getItemCount already reports the new size.
     */
    public void setItems(List<CustomMapModel> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull CompareEstablishCustomAdapter.EstablishViewHolder holder, int position1) {
        final int position = position1;

        // Not null here because a null list makes getItemCount return 0.
        CustomMapModel model = items.get(position);

        UiHelper.loadImage(activity, Uri.parse(String.valueOf(ImageLoader.normalizeUrl(model.getCoverUrl()))),
                holder.cover, 192, 108, 4);

        holder.tvName.setText(CommonUtils.getValue(model.getName()));

        // A popular value of 2 shows the hot label and background, 3 shows the recommend label and
        // background, and any other value hides the tag. Every branch sets visibility, so a
        // recycled row from a tagged map does not keep its tag.
        if (model.getPopular() == 2) {
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvType.setText(activity.getString(R.string.hh_compare_map_hot));
            holder.tvType.setBackgroundResource(R.mipmap.ly_icon_map_hot);
        } else if (model.getPopular() == 3) {
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvType.setText(activity.getString(R.string.hh_compare_map_recommend));
            holder.tvType.setBackgroundResource(R.mipmap.ly_icon_map_recomment);
        } else {
            holder.tvType.setVisibility(View.GONE);
        }

        // Both branches are needed for the same recycling reason: a row reused from a checked map
        // would otherwise keep its overlay.
        if (model.isChecked()) {
            holder.selectLayer.setVisibility(View.VISIBLE);
        } else {
            holder.selectLayer.setVisibility(View.GONE);
        }


        // The tap reports the position captured at this bind.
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

    public static class EstablishViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public SimpleDraweeView cover;
        public RelativeLayout selectLayer;

        public TextView tvName;
        public TextView tvType;


        public EstablishViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            cover = itemView.findViewById(R.id.iv_cover);
            selectLayer = itemView.findViewById(R.id.rl_select);
            tvName = itemView.findViewById(R.id.tv_name);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
