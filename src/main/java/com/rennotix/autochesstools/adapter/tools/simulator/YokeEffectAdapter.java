/*
 * Lists relation entries, each shown as an icon above a column of tier lines. Every tier line
 * shows the entry's real count over the tier's required count, followed by the tier's text. The
 * lines come from the effect tiers when getEffects() is non-null and otherwise from the skill
 * tiers. At most one tier line is drawn dark and the rest are grey. A divider view shows on the
 * first row only, unless the adapter was built with hidden set to true.
 */
package com.rennotix.autochesstools.adapter.tools.simulator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.RelationModel;

import androidx.annotation.NonNull;

import java.util.List;

public class YokeEffectAdapter extends RecyclerView.Adapter<YokeEffectAdapter.ItemHolder> {

    public List<RelationModel> dataList;
    public final Context context;
    /**
     * When true, no row shows its divider line.
     */
    public boolean allLinesHidden = false;

    public YokeEffectAdapter(Context context,List<RelationModel> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    public YokeEffectAdapter(Context context,List<RelationModel> dataList,boolean hidden){
        this.allLinesHidden = hidden;
        this.context = context;
        this.dataList = dataList;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
        RelationModel data = dataList.get(position);

        // Every branch sets the visibility, because a recycled holder may still show the line from
        // an earlier position.
        if (allLinesHidden) {
            holder.line.setVisibility(View.GONE);
        }else if (position == 0) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }

        Glide.with(context.getApplicationContext()).load(data.getIconUrl()).into(holder.icon);
        // Effects take priority, and skills are used only when getEffects() is null. The row shows
        // no tiers when both are null or when the chosen full list is null.
        if (data.getEffects() == null && data.getSkills() == null) {
            holder.effectLayout.setVisibility(View.GONE);
        } else if (data.getEffects() != null) {
            if (data.getAllEffects() != null) {
                holder.effectLayout.setVisibility(View.VISIBLE);
                // Old tier lines of a recycled holder are removed before new ones are inflated.
                holder.effectLayout.removeAllViews();
                for (int i = 0; i < data.getAllEffects().size(); i++) {
                    View relationChild = LayoutInflater.from(context).inflate(R.layout.heihe_item_record_yoke_effect, null, false);
                    TextView number = relationChild.findViewById(R.id.tv_number);
                    number.setText(data.getRealNumbers() + "/" + data.getAllEffects().get(i).getNum());
                    TextView relation = relationChild.findViewById(R.id.iv_yoke_effect);
                    relation.setText(data.getAllEffects().get(i).getEffect());
                    // Only the line whose index is getEffects().size() - 1 is dark. For example,
                    // with two entries in getEffects() the second line is dark, and with none, no
                    // line is.
                    if (i == data.getEffects().size() - 1) {
                        relation.setTextColor(Color.parseColor("#FF303033"));
                        number.setTextColor(Color.parseColor("#FF4D4A4A"));
                    } else {
                        relation.setTextColor(Color.parseColor("#FFBDBDBD"));
                        number.setTextColor(Color.parseColor("#FFBDBDBD"));
                    }
                    holder.effectLayout.addView(relationChild);
                }
            } else {
                holder.effectLayout.setVisibility(View.GONE);
            }
        } else {
            if (data.getAllSkills() != null) {
                holder.effectLayout.setVisibility(View.VISIBLE);
                holder.effectLayout.removeAllViews();
                for (int i = 0; i < data.getAllSkills().size(); i++) {
                    View relationChild = LayoutInflater.from(context).inflate(R.layout.heihe_item_record_yoke_effect, null, false);
                    TextView number = relationChild.findViewById(R.id.tv_number);
                    number.setText(data.getRealNumbers() + "/" + data.getAllSkills().get(i).getNum());
                    TextView relation = relationChild.findViewById(R.id.iv_yoke_effect);
                    relation.setText(data.getAllSkills().get(i).getSkill());
                    // The same rule applies to skills, with the index getSkills().size() - 1.
                    if (i == data.getSkills().size() - 1) {
                        relation.setTextColor(Color.parseColor("#FF303033"));
                        number.setTextColor(Color.parseColor("#FF4D4A4A"));
                    } else {
                        relation.setTextColor(Color.parseColor("#FFBDBDBD"));
                        number.setTextColor(Color.parseColor("#FFBDBDBD"));
                    }
                    holder.effectLayout.addView(relationChild);
                }
            } else {
                holder.effectLayout.setVisibility(View.GONE);
            }
        }

    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.heihe_item_simulator_effect, parent, false);
        return new ItemHolder(itemView);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public LinearLayout effectLayout;
        public View line;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_yoke_icon);
            effectLayout = itemView.findViewById(R.id.effect_layout);
            line = itemView.findViewById(R.id.vv_line);
        }
    }

    public List<RelationModel> getDataList() {
        return dataList;
    }

    /**
     * Does not notify the adapter, so the caller has to trigger a refresh itself.
     */
    public void setDataList(List<RelationModel> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
