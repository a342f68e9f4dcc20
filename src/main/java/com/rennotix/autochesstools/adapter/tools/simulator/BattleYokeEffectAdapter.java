/*
 * Lists relations, each as an icon, a name and one text row per level giving that level's number
 * and effect, with the level currently reached drawn brighter. onBindViewHolder hands the model to
 * ItemHolder.bind, which inflates those level rows into effectLayout afresh on every bind. Levels
 * come from the effects lists when getEffects is non-null and from the skills lists otherwise.
 * setItems swaps the list without notifying the RecyclerView.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.RelationModel;

import java.util.List;

public class BattleYokeEffectAdapter extends RecyclerView.Adapter<BattleYokeEffectAdapter.ItemHolder> {

    public final Context context;
    public final int selectedPosition = -1;
    public List<RelationModel> items;

    public BattleYokeEffectAdapter(Context context, List<RelationModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * An inner class rather than static, so bind can use the adapter's context.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public LinearLayout effectLayout;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_sim_icon);
            name = itemView.findViewById(R.id.iv_sim_name);
            effectLayout = itemView.findViewById(R.id.effect_layout);
        }

        @SuppressLint("SetTextI18n")
        public final void bind(RelationModel relationModel) {
            // Loads the icon URL as given, through the application context, so the request is not
            // tied to an Activity's lifecycle.
            Glide
                    .with(context.getApplicationContext())
                    .load(relationModel.getIconUrl())
                    .into(icon);
            name.setText(relationModel.getName());
            // Recycled holders still carry the previous relation's rows, so they are removed
            // before new ones are added.
            effectLayout.removeAllViews();
            // A non-null effects list takes this path even when it is empty; the skills lists are
            // read only when effects is null.
            if (relationModel.getEffects() != null) {
                if (relationModel.getAllEffects() != null) {
                    // Elements of getAllEffects must be CareerModel.EffectsBean, and those of
                    // getAllSkills must be RaceModel.SkillsBean, or reading them throws.
                    for (int i = 0; i < relationModel.getAllEffects().size(); i++) {

                        @SuppressLint({"InflateParams", "LocalSuppress"})
                        View root = LayoutInflater.from(context).inflate(R.layout.heihe_item_battle_yoke_effect, null, false);
                        TextView text = root.findViewById(R.id.tv_pos);
                        text.setText(relationModel.getAllEffects().get(i).getNum());
                        TextView des = root.findViewById(R.id.tv_effect);
                        des.setText(relationModel.getAllEffects().get(i).getEffect());
                        // The row whose index is one less than the active count is bright and the
                        // rest are grey: with 2 active of 4, row 1 is bright; with 0 active the
                        // index is -1 and no row is bright.
                        if (i == relationModel.getEffects().size() - 1) {
                            des.setTextColor(Color.parseColor("#FFF2F2F0"));
                        } else {
                            des.setTextColor(Color.parseColor("#FF7D7D7A"));
                        }
                        effectLayout.addView(root);


                    }

                }

            } else if (relationModel.getSkills() != null) {
                if (relationModel.getAllSkills() != null) {
                    for (int i = 0; i < relationModel.getAllSkills().size(); i++) {
                        @SuppressLint({"InflateParams", "LocalSuppress"})
                        View root = LayoutInflater.from(context).inflate(R.layout.heihe_item_battle_yoke_effect, null, false);
                        TextView text = root.findViewById(R.id.tv_pos);
                        text.setText(relationModel.getAllSkills().get(i).getNum());
                        TextView des = root.findViewById(R.id.tv_effect);
                        des.setText(relationModel.getAllSkills().get(i).getSkill());
                        // Same highlight rule as for effects, counting active skills instead.
                        if (i == relationModel.getSkills().size() - 1) {
                            des.setTextColor(Color.parseColor("#FFF2F2F0"));
                        } else {
                            des.setTextColor(Color.parseColor("#FF7D7D7A"));
                        }
                        effectLayout.addView(root);

                    }

                }
            }
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint({"InflateParams", "LocalSuppress"})
        View root = LayoutInflater.from(context).inflate(R.layout.heihe_item_battle_simulator_effect, parent, false);
        return new ItemHolder(root);
    }


    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        RelationModel relationModel = items.get(position);
        holder.bind(relationModel);
    }

    /**
     * Stores the list without any notify call, so the rows on screen change only after the caller
     * notifies the adapter.
     */
    public void setItems(List<RelationModel> items) {
        this.items = items;
    }

    public List<RelationModel> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // Requires items to be non-null.
        return items.size();
    }

}
