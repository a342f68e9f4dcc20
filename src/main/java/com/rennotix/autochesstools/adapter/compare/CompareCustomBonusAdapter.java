/*
 * Fills a ranked list of bonus rows from a list of integers, one row per value, each with a rank
 * number, a percentage text and an optional icon. The icon is chosen once for the whole adapter by
 * bonusType, so every row shows the same icon or none.
 */
package com.rennotix.autochesstools.adapter.compare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;

import java.util.List;

public class CompareCustomBonusAdapter extends RecyclerView.Adapter<CompareCustomBonusAdapter.BonusViewHolder> {

    /**
     * Held as given, not copied; one row is created per element, in list order.
     */
    public final List<Integer> values;
    public final Context context;
    public final int bonusType;


    public CompareCustomBonusAdapter(Context context, List<Integer> values, int bonusType) {
        this.context = context;
        this.values = values;
        this.bonusType = bonusType;
    }

    @NonNull
    @Override
    public CompareCustomBonusAdapter.BonusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_compare_custom_bonus, parent, false);
        return new CompareCustomBonusAdapter.BonusViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CompareCustomBonusAdapter.BonusViewHolder holder, int position) {

        // Ranks are one-based, so position 0 shows "1".
        holder.tvRank.setText(String.valueOf(position + 1));
        // Positive values are shown with a percent sign, for example 15 becomes "15%"; zero or
        // negative values show a dash placeholder instead.
        if (values.get(position) > 0) {
            holder.tvBonus.setText(values.get(position) + "%");
        } else {
            holder.tvBonus.setText("——");
        }

        // 0 hides the icon, 1 shows candy, anything else shows doughnut
        if (bonusType == 0) {
            // INVISIBLE keeps the icon's space in the row layout, unlike GONE.
            holder.ivBonus.setVisibility(View.INVISIBLE);
        } else {
            holder.ivBonus.setVisibility(View.VISIBLE);
            if (bonusType == 1) {
                holder.ivBonus.setImageResource(R.mipmap.ly_icon_candy);
            } else {
                holder.ivBonus.setImageResource(R.mipmap.ly_icon_doughnut);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so no row is bound and values is never read through a null
        // reference.
        return values == null ? 0 : values.size();
    }


    public static class BonusViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView tvRank;
        public ImageView ivBonus;
        public TextView tvBonus;

        public BonusViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvRank = itemView.findViewById(R.id.tv_rank);
            ivBonus = itemView.findViewById(R.id.iv_bonus);
            tvBonus = itemView.findViewById(R.id.tv_bonus);
        }
    }
}
