/*
 * Shows a ranked list that turns each percentage value into an absolute share of a given total
 * before displaying it. Each row gets a rank, an amount and an icon. The icon depends only on
 * bonusType, which is fixed at construction.
 */
package com.rennotix.autochesstools.adapter.compare;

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

public class CompareCustomBonusAdapter2 extends RecyclerView.Adapter<CompareCustomBonusAdapter2.BonusViewHolder> {

    public final List<Integer> values;
    public final Context context;
    public final int bonusType;
    /**
     * The base amount each row's percentage is applied to. Because it is a long, the product in
     * onBindViewHolder is computed in 64-bit arithmetic.
     */
    public final long total;


    public CompareCustomBonusAdapter2(Context context, List<Integer> values, long total, int bonusType) {
        this.context = context;
        this.values = values;
        this.bonusType = bonusType;
        this.total = total;
    }

    @NonNull
    @Override
    public CompareCustomBonusAdapter2.BonusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_compare_custom_bonus2, parent, false);
        return new CompareCustomBonusAdapter2.BonusViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CompareCustomBonusAdapter2.BonusViewHolder holder, int position) {

        holder.tvRank.setText(String.valueOf(position + 1));
        // Only positive values are converted; zero or negative values show a dash. Integer
        // division truncates: with total 1050 and value 15, the row shows 15750 / 100 = 157.
        if (values.get(position) > 0) {
            // value is a percentage of the total
            holder.tvBonus.setText(String.valueOf(total * values.get(position) / 100));
        } else {
            holder.tvBonus.setText("——");
        }

        // Unlike CompareCustomBonusAdapter, only 1 and 2 show an icon here; 0 and any other value
        // hide it while keeping its space.
        if (bonusType == 1) {
            holder.ivBonus.setVisibility(View.VISIBLE);
            holder.ivBonus.setImageResource(R.mipmap.ly_icon_candy);
        }else if(bonusType == 2){
            holder.ivBonus.setVisibility(View.VISIBLE);
            holder.ivBonus.setImageResource(R.mipmap.ly_icon_doughnut);
        }else{
            holder.ivBonus.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so onBindViewHolder is never reached without a list.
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
