/*
 * Lists rows of a num value and a text for either a career's effects or a race's skills, whichever
 * list the constructor receives non-null. When effects is non-null it takes priority:
 * onBindViewHolder and getItemCount both read only effects, and they fall back to skills only when
 * effects is null. Each row shows the num value in one TextView and the effect or skill text in
 * the other. No click handler is set on any row.
 */
package com.rennotix.autochesstools.adapter.tools.gameinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.RaceModel;

import java.util.List;

public class ToolYokeEffectAdapter extends RecyclerView.Adapter<ToolYokeEffectAdapter.EffectViewHolder> {

    public final Context context;

    /**
     * Only one of these two lists is expected to drive the rows, and effects is checked first
     * wherever both are read.
     */
    public final List<CareerModel.EffectsBean> effects;
    public final List<RaceModel.SkillsBean> skills;

    public ToolYokeEffectAdapter(Context context, List<CareerModel.EffectsBean> effects, List<RaceModel.SkillsBean> skills) {
        this.context = context;
        this.effects = effects;
        this.skills = skills;
    }

    @Override
    public void onBindViewHolder(@NonNull EffectViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // This null order must match the one in getItemCount, or the count and the bound items
        // could come from different lists.
        if (effects != null) {
            CareerModel.EffectsBean effectsBean = effects.get(position);
            viewHolder.posText.setText(effectsBean.getNum());
            viewHolder.effectText.setText(effectsBean.getEffect());
        } else if (skills != null) {
            RaceModel.SkillsBean skill = skills.get(position);
            viewHolder.posText.setText(skill.getNum());
            viewHolder.effectText.setText(skill.getSkill());
        }
    }

    @NonNull
    @Override
    public EffectViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_yoke_chess_effect, viewGroup, false);
        return new EffectViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // With both lists null the count is 0, so onBindViewHolder is never called for this
        // adapter.
        if (effects != null) return effects.size();
        else if (skills != null) return skills.size();
        else return 0;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the two TextViews found once per inflated row.
     */
    public static class EffectViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView posText;
        public TextView effectText;

        public EffectViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            posText = itemView.findViewById(R.id.tv_pos);
            effectText = itemView.findViewById(R.id.tv_effect);
        }
    }
}
