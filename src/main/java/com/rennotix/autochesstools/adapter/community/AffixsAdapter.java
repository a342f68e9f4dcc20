/*
 * Renders a read-only list of goods affixes, each row a name plus an optional icon loaded with
 * Glide. Rows have no click handling. The adapter only maps GoodsAffixsModel entries to views and
 * reports the list size, treating a null list as empty.
 */
package com.rennotix.autochesstools.adapter.community;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.auction.GoodsAffixsModel;

import java.util.List;

public class AffixsAdapter extends RecyclerView.Adapter<AffixsAdapter.AffixHolder> {
    public final List<GoodsAffixsModel> data;

    public AffixsAdapter(List<GoodsAffixsModel> list) {
        this.data = list;
    }


    @NonNull
    @Override
    public AffixHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null root ignores the row root's own layout params, so RecyclerView
        // supplies default params for the row.
        View view = View.inflate(parent.getContext(), R.layout.heihe_item_forward_order_affixs, null);
        return new AffixHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AffixHolder holder, final int position) {
        final GoodsAffixsModel goodsRankListModel = data.get(position);
        holder.nameText.setText(goodsRankListModel.getName());
        // Visibility is set in both branches because holders are recycled, and a row without an
        // icon must hide an image left over from an earlier bind.
        if (!TextUtils.isEmpty(goodsRankListModel.getIcon())) {
            holder.iconImage.setVisibility(View.VISIBLE);
            // Glide is given the application context, so the load is not tied to any activity's
            // lifecycle.
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(goodsRankListModel.getIcon()).into(holder.iconImage);
        } else {
            holder.iconImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public List<GoodsAffixsModel> getData() {
        return data;
    }

    public static class AffixHolder extends RecyclerView.ViewHolder {
        public ImageView iconImage;
        public TextView nameText;
        public View itemView;

        public AffixHolder(View view) {
            super(view);
            this.itemView = view;
            iconImage = view.findViewById(R.id.iv_affixs);
            nameText = view.findViewById(R.id.tv_affixs_name);
        }
    }
}
