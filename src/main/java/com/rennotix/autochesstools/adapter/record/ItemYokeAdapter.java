/*
 * Shows bond relations as icons, each above a horizontal bar split into segments that mark how
 * many tiers of the bond are active. bindYokeLevel rebuilds that bar from a RelationModel. The
 * active count comes from its effects list, or failing that its skills list. The tier total comes
 * from the matching all-effects or all-skills list, with getMaxNumbers as the fallback. The list
 * can be swapped through setRelations or updateRelations, and a tap reports the row position to an
 * OnYokeClickListener.
 */
package com.rennotix.autochesstools.adapter.record;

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

public class ItemYokeAdapter extends RecyclerView.Adapter<ItemYokeAdapter.YokeViewHolder> {
    public OnYokeClickListener listener;
    public List<RelationModel> relations;
    public final Activity activity;

    public ItemYokeAdapter(Activity context, List<RelationModel> recordDataList) {
        this.activity = context;
        this.relations = recordDataList;
    }

    /**
     * Clears the layout first because holders are recycled and segments are added fresh on every
     * bind. In multi-segment bars each segment has zero width and weight 1, so all split the bar
     * evenly, and every segment after the first gets a 1 dp left margin as a gap. The first
     * segment always uses the level1 drawable, and a later segment n is drawn selected once the
     * active count reaches n. With a total of 3 and two active effects, segment 2 is selected and
     * segment 3 is normal.
     */
    public final void bindYokeLevel(RelationModel hero,LinearLayout linearLayout){
        linearLayout.removeAllViews();
        int allSize = hero.getMaxNumbers();
        int relationSize;
        if (hero.getEffects() != null && hero.getEffects().size() > 0) {
            relationSize = hero.getEffects().size();
            allSize = hero.getAllEffects().size();
        } else if(hero.getSkills() != null && hero.getSkills().size() > 0) {
            relationSize = hero.getSkills().size();
            allSize = hero.getAllSkills().size();
        } else {
            relationSize = 1;
        }
        // A single-tier bond gets one full-size segment with its own drawable and no selected or
        // normal state.
        if (allSize == 1) {
            View view = new View(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setBackgroundResource(R.drawable.ly_record_yoke_bg_level);
            linearLayout.addView(view, layoutParams);
        } else if (allSize == 2) {
            View view1 = new View(activity);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            view1.setBackgroundResource(R.drawable.ly_record_yoke_bg_level1);
            linearLayout.addView(view1, layoutParams1);

            View view2 = new View(activity);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams2.setMargins(DisplayUtils.dpToPx(activity, 1.0F), 0, 0, 0);
            // With two tiers the second segment takes the level3 drawables, so in every
            // multi-segment bar the last segment has the level3 look.
            if (relationSize < allSize) {
                view2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_nomal);
            } else {
                view2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_select);
            }
            linearLayout.addView(view2, layoutParams2);

        } else if (allSize == 3) {
            View view1 = new View(activity);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            view1.setBackgroundResource(R.drawable.ly_record_yoke_bg_level1);
            linearLayout.addView(view1, layoutParams1);

            View view2 = new View(activity);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams2.setMargins(DisplayUtils.dpToPx(activity, 1.0F), 0, 0, 0);
            if (relationSize < 2) {
                view2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_nomal);
            } else {
                view2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_select);
            }
            linearLayout.addView(view2, layoutParams2);

            View view3 = new View(activity);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams3.setMargins(DisplayUtils.dpToPx(activity, 1.0F), 0, 0, 0);

            if (relationSize < 3) {
                view3.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_nomal);
            } else {
                view3.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_select);
            }
            linearLayout.addView(view3, layoutParams3);
        } else {
            View view1 = new View(activity);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            view1.setBackgroundResource(R.drawable.ly_record_yoke_bg_level1);
            linearLayout.addView(view1, layoutParams1);

            View view2 = new View(activity);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams2.setMargins(DisplayUtils.dpToPx(activity, 1.0F), 0, 0, 0);
            if (relationSize < 2) {
                view2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_nomal);
            } else {
                view2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_select);
            }
            linearLayout.addView(view2, layoutParams2);

            View view3 = new View(activity);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams3.setMargins(DisplayUtils.dpToPx(activity, 1.0F), 0, 0, 0);
            if (relationSize < 3) {
                view3.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_nomal);
            } else {
                view3.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_select);
            }
            linearLayout.addView(view3, layoutParams3);

            View view4 = new View(activity);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams4.setMargins(DisplayUtils.dpToPx(activity, 1.0F), 0, 0, 0);
            if (relationSize < 4) {
                view4.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_nomal);
            } else {
                view4.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_select);
            }
            linearLayout.addView(view4, layoutParams4);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull YokeViewHolder holder, int position) {

        RelationModel hero = relations.get(position);
        if (hero != null) {
            // Uses the activity as Glide's context, so the load follows the activity's lifecycle.
            Glide.with(activity).load(ImageLoader.toImageUrl(hero.getIconUrl())).into(holder.chessImage);
            bindYokeLevel(hero,holder.yokeLevel);
        }
        // Attached even for a null entry; the listener receives the position captured at bind time
        // as its id.
        holder.rootView.setOnClickListener(v -> onYokeClicked(holder, position, v));
    }

    private void onYokeClicked(YokeViewHolder holder, int id, View view) {
        if (listener != null) {
            listener.onClick(holder.rootView, id);
        }
    }

    @NonNull
    @Override
    public YokeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_img_and_level, parent, false);
        YokeViewHolder holder = new YokeViewHolder(view);
        return holder;
    }

    public void setRelations(List<RelationModel> relations) {
        this.relations = relations;
        notifyDataSetChanged();
    }

    /**
     * Has the same effect as setRelations: replaces the reference and redraws every row.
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
        return relations == null ? 0 : relations.size();
    }

    public void setOnItemClickListener(OnYokeClickListener listener) {
        this.listener = listener;
    }

    public static class YokeViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView chessImage;
        public LinearLayout yokeLevel;


        public YokeViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            chessImage = itemView.findViewById(R.id.chess_image);
            yokeLevel = itemView.findViewById(R.id.yoke_level);
        }
    }

    public interface OnYokeClickListener {
        void onClick(View view, int id);
    }
}
