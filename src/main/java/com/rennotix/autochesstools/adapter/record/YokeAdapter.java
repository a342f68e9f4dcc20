/*
 * Shows relations as an icon above a segmented level bar and forwards taps to a listener as the
 * row's root view and position. bindLevel takes two numbers from the model: `level` sets how many
 * segments to draw, and `match` sets how many of them count as reached. It rebuilds the bar as one
 * to four equally weighted views, each after the first with a 1dp left gap. Every segment after
 * the first uses its "select" drawable once match reaches that segment's index and its "nomal"
 * drawable otherwise. setData and updateData both replace the list and redraw every row.
 */
package com.rennotix.autochesstools.adapter.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;
import utils.DisplayUtils;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.RelationModel;

import java.util.List;

public class YokeAdapter extends RecyclerView.Adapter<YokeAdapter.YokeHolder> {
    public List<RelationModel> dataList;

    public final Context context;

    /**
     * May stay null; taps are then ignored.
     */
    public OnItemClickListener itemClickListener;

    public YokeAdapter(Context context, List<RelationModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public YokeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.heihe_item_round_img_and_level, parent, false);
        return new YokeHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull YokeHolder holder, int position) {
        RelationModel relationModel = dataList.get(position);
        // A null entry skips the icon and the bar, but the click listener below is still attached.
        if (relationModel != null) {
            Glide.with(context)
                 .load(ImageLoader.wrapUrl(relationModel.getIconUrl()))
                 .into(holder.iconView);
            bindLevel(relationModel, holder.levelLayout);
        }
        // The position is captured at bind time and passed to the listener unchanged.
        holder.rootView.setOnClickListener(v -> onItemClick(holder, position, v));
    }

    public final void bindLevel(RelationModel relationModel, LinearLayout levelLayout) {
        // Cleared first because holders are recycled; otherwise segments would pile up across
        // bindings.
        levelLayout.removeAllViews();
        // getMaxNumbers is kept as the segment count only when the model has neither effects nor
        // skills.
        int level = relationModel.getMaxNumbers();
        int match;

        // When getEffects is non-empty, getAllEffects must be non-null or size() throws. match
        // becomes the count of getEffects and level the count of getAllEffects; the skill branch
        // mirrors this with getSkills and getAllSkills.
        if (relationModel.getEffects() != null && relationModel.getEffects()
                                                               .size() > 0) {
            match = relationModel.getEffects()
                                 .size();
            level = relationModel.getAllEffects()
                                 .size();
        } else if (relationModel.getSkills() != null && relationModel.getSkills()
                                                                    .size() > 0) {
            match = relationModel.getSkills()
                                 .size();
            level = relationModel.getAllSkills()
                                 .size();
        } else {
            // With neither effects nor skills, match is 1, so only the always-drawn first segment
            // can look reached.
            match = 1;
        }


        // A single segment fills the whole bar with no weight, and match is not checked.
        if (level == 1) {
            View view = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT);
            view.setBackgroundResource(R.drawable.ly_record_yoke_bg_level);
            levelLayout.addView(view, layoutParams);
        } else if (level == 2) {
            View view = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                    1.0f);
            view.setBackgroundResource(R.drawable.ly_record_yoke_bg_level1);
            levelLayout.addView(view, layoutParams);
            View v2 = new View(context);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                    1.0f);
            lp2.setMargins(DisplayUtils.dp2px(context, 1.0f), 0, 0, 0);
            if (match < level) {
                v2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_nomal);
            } else {
                v2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_select);
            }
            levelLayout.addView(v2, lp2);

        } else if (level == 3) {
            View view = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                    1.0f);
            view.setBackgroundResource(R.drawable.ly_record_yoke_bg_level1);
            levelLayout.addView(view, layoutParams);

            View v2 = new View(context);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                    1.0f);
            lp2.setMargins(DisplayUtils.dp2px(context, 1.0f), 0, 0, 0);
            if (match < 2) {
                v2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_nomal);
            } else {
                v2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_select);
            }
            levelLayout.addView(v2, lp2);

            View v3 = new View(context);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                    1.0f);
            lp3.setMargins(DisplayUtils.dp2px(context, 1.0f), 0, 0, 0);
            if (match < 3) {
                v3.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_nomal);
            } else {
                v3.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_select);
            }
            levelLayout.addView(v3, lp3);
        } else {
            View view = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                    1.0f);
            view.setBackgroundResource(R.drawable.ly_record_yoke_bg_level1);
            levelLayout.addView(view, layoutParams);

            View v2 = new View(context);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                    1.0f);
            lp2.setMargins(DisplayUtils.dp2px(context, 1.0f), 0, 0, 0);
            if (match < 2) {
                v2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_nomal);
            } else {
                v2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_select);
            }
            levelLayout.addView(v2, lp2);

            View v3 = new View(context);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                    1.0f);
            lp3.setMargins(DisplayUtils.dp2px(context, 1.0f), 0, 0, 0);
            if (match < 3) {
                v3.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_nomal);
            } else {
                v3.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_select);
            }
            levelLayout.addView(v3, lp3);

            View v4 = new View(context);
            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                    1.0f);
            lp4.setMargins(DisplayUtils.dp2px(context, 1.0f), 0, 0, 0);
            if (match < 4) {
                v4.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_nomal);
            } else {
                v4.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_select);
            }
            levelLayout.addView(v4, lp4);
        }
    }


    private void onItemClick(YokeHolder holder, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.rootView, position);
        }
    }

    public void setData(List<RelationModel> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    /**
     * Identical to setData: swaps the list reference and redraws every row.
     */
    public void updateData(List<RelationModel> data){
        this.dataList = data;
        notifyDataSetChanged();
    }

    public List<RelationModel> getDataList() {
        return dataList;
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * Caches the icon and the bar container; rootView is the item view itself and is what the
     * listener receives.
     */
    public static class YokeHolder extends RecyclerView.ViewHolder {

        public View         rootView;
        public ImageView    iconView;
        public LinearLayout levelLayout;

        public YokeHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R.id.chess_image);
            levelLayout = itemView.findViewById(R.id.yoke_level);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }
}
