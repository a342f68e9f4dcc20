/*
 * Shows each relation of a lineup as an icon with a row of level bars beneath it. onBindViewHolder
 * loads the icon with Glide and hands the relation to applyLevelBars, which rebuilds the bar
 * container from scratch. The current and maximum levels come from the active and total effect
 * lists when any effects are active, else from the active and total skill lists. When neither list
 * has entries, the current level is 1 and the maximum is getMaxNumbers. setRelations and
 * updateRelations both swap the list and refresh the whole list through notifyDataSetChanged.
 */
package com.rennotix.autochesstools.adapter.tools.lineup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.RelationModel;

import java.util.List;

public class LineUpDetailYokeAdapter extends RecyclerView.Adapter<LineUpDetailYokeAdapter.YokeViewHolder> {

    public final Activity activity;
    /**
     * Not final, because setRelations and updateRelations replace it; a null list shows no items.
     */
    public List<RelationModel> relations;

    public LineUpDetailYokeAdapter(Activity activity, List<RelationModel> relations) {
        this.activity = activity;
        this.relations = relations;
    }

    /**
     * Draws one bar per level, up to four, lighting the bars up to the current level. For example,
     * with 2 of 3 effects active, currentLevel is 2 and maxLevel is 3. The result is the level1
     * bar, a selected level2 bar and an unselected level3 bar.
     */
    public final void applyLevelBars(RelationModel model, LinearLayout barContainer) {
        // Clears bars from the holder's previous bind so they do not pile up on recycling.
        barContainer.removeAllViews();
        // Default used when the relation has neither active effects nor active skills; the maximum
        // then comes from getMaxNumbers.
        int currentLevel = 1;
        int maxLevel = model.getMaxNumbers();
        // Effects take priority over skills; skills are read only when the effect list is null or
        // empty.
        if (model.getEffects() != null && model.getEffects().size() > 0) {
            // 联动
            currentLevel = model.getEffects().size();
            // 联动最大等级
            maxLevel = model.getAllEffects().size();
        } else if (model.getSkills() != null && model.getSkills().size() > 0) {
            // 技能联动
            currentLevel = model.getSkills().size();
            // 技能联动最大等级
            maxLevel = model.getAllSkills().size();
        }
        // A single level draws one full-width bar with the base drawable, whatever the current
        // level.
        if (maxLevel == 1) { // 只有一个等级

            View barView = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            barView.setBackgroundResource(R.drawable.ly_record_yoke_bg_level);
            barContainer.addView(barView, params);

        } else if (maxLevel == 2) { // 有两个等级，当前等级为2时，是全亮，当前等级是1时，是左边亮右边灰

            // The first bar always uses the level1 drawable, with no lit or unlit variant.
            View barView = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            barView.setBackgroundResource(R.drawable.ly_record_yoke_bg_level1);
            barContainer.addView(barView, params);

            View barView2 = new View(activity);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // A 1dp left margin on every bar after the first draws the gaps between bars.
            params2.setMargins(DisplayUtils.toPx(activity, 1), 0, 0, 0);
            // With two levels, the second bar is lit only when currentLevel reaches 2.
            if (currentLevel < maxLevel) {
                barView2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_nomal);
            } else {
                barView2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_select);
            }
            barContainer.addView(barView2, params2);

        } else if (maxLevel == 3) { // 有三个等级

            // Three levels draw a base bar, a level2-style middle bar and a level3-style last bar.
            View barView = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            barView.setBackgroundResource(R.drawable.ly_record_yoke_bg_level1);
            barContainer.addView(barView, params);

            View barView2 = new View(activity);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params2.setMargins(DisplayUtils.toPx(activity, 1), 0, 0, 0);
            // The middle bar lights up from level 2 on.
            if (currentLevel < 2) { // 未解锁
                barView2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_nomal);
            } else { // 已解锁
                barView2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_select);
            }
            barContainer.addView(barView2, params2);

            View barView3 = new View(activity);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params3.setMargins(DisplayUtils.toPx(activity, 1), 0, 0, 0);
            // The last bar lights up only at level 3 or more.
            if (currentLevel < 3) { // 未解锁
                barView3.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_nomal);
            } else { // 已解锁
                barView3.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_select);
            }
            barContainer.addView(barView3, params3);

        } else { // 其他情况按四个等级显示

            // Any maxLevel other than 1, 2 or 3, including 0, negative values or more than 4,
            // draws four bars. For example, with maxLevel 6 and currentLevel 5, all four bars are
            // lit because 5 is at least 4.
            View barView = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            barView.setBackgroundResource(R.drawable.ly_record_yoke_bg_level1);
            barContainer.addView(barView, params);

            View barView2 = new View(activity);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params2.setMargins(DisplayUtils.toPx(activity, 1), 0, 0, 0);
            if (currentLevel < 2) { // 未解锁
                barView2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_nomal);
            } else { // 已解锁
                barView2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_select);
            }
            barContainer.addView(barView2, params2);

            View barView3 = new View(activity);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params3.setMargins(DisplayUtils.toPx(activity, 1), 0, 0, 0);
            // The third of four bars reuses the level2 drawables; only the fourth uses the level3
            // ones.
            if (currentLevel < 3) { // 未解锁
                barView3.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_nomal);
            } else { // 已解锁
                barView3.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_select);
            }
            barContainer.addView(barView3, params3);

            View barView4 = new View(activity);
            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params4.setMargins(DisplayUtils.toPx(activity, 1), 0, 0, 0);
            // The fourth bar lights up from level 4 on, so levels above 4 look the same as 4.
            if (currentLevel < 4) { // 未解锁
                barView4.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_nomal);
            } else { // 已解锁
                barView4.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_select);
            }
            barContainer.addView(barView4, params4);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull YokeViewHolder holder, int position) {

        RelationModel mRelation = relations.get(position);
        // Null entries are skipped, leaving the holder's views as they were.
        if (mRelation == null) {
            return;
        }
        Glide.with(activity).load(ImageLoader.toImageUrl(mRelation.getIconUrl())).into(holder.yokeImage);
        applyLevelBars(mRelation, holder.yokeLevel);
    }

    @NonNull
    @Override
    public YokeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with the parent's context and without attaching, so the RecyclerView supplies
        // the layout params.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.heihe_item_lineup_detail_yoke, parent, false);
        return new YokeViewHolder(rootView);
    }

    /**
     * Replaces the list and redraws every item; it does not compute which items changed.
     */
    public void setRelations(List<RelationModel> relations) {
        this.relations = relations;
        notifyDataSetChanged();
    }

    /**
     * Does the same as setRelations: replaces the list and refreshes all items.
     */
    public void updateRelations(List<RelationModel> relations) {
        this.relations = relations;
        notifyDataSetChanged();
    }

    public List<RelationModel> getRelations() {
        return relations;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return relations == null ? 0 : relations.size();
    }

    /**
     * Static, because it holds only view references and needs nothing from the adapter.
     */
    public static class YokeViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView yokeImage;
        public LinearLayout yokeLevel;

        public YokeViewHolder(View view) {
            super(view);
            rootView = view;
            yokeImage = view.findViewById(R.id.yoke_image);
            yokeLevel = view.findViewById(R.id.yoke_level);
        }
    }
}
