/*
 * Shows one icon per RelationModel with a strip of level segments beneath it, and reports taps
 * through an optional listener. Binding loads the icon with Glide and calls drawLevels, which
 * rebuilds the strip from the model. The active count and the total come from the effects lists
 * when present, otherwise from the skills lists, otherwise from getMaxNumbers with one level
 * active. The strip has one to four equal-weight segments whose drawables mark which tiers are
 * reached. Each click passes its bound position to whatever listener setOnItemClickListener last
 * stored.
 */
package com.rennotix.autochesstools.adapter.tools.lineup;

import android.content.Context;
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

public class LineUpYokeIconAdapter extends RecyclerView.Adapter<LineUpYokeIconAdapter.YokeViewHolder> {

    public final Context context;
    public final List<RelationModel> relationModels;
    /**
     * Stays null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    public OnItemClickListener onItemClickListener;

    public LineUpYokeIconAdapter(Context context, List<RelationModel> relationModels) {
        this.context = context;
        this.relationModels = relationModels;
    }

    @NonNull
    @Override
    public YokeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.heihe_item_lineup_yoke_icon, parent, false);
        return new YokeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull YokeViewHolder holder, int position) {
        RelationModel relationModel = relationModels.get(position);
        // A null entry skips both the image load and the strip drawing, so the holder's views keep
        // whatever they showed before; the click listener is still attached.
        if (relationModel != null) {
            Glide.with(context).load(ImageLoader.toUrl(relationModel.getIconUrl())).into(holder.yokeIcon);

            drawLevels(relationModel, holder.levelLayout);
        }

        // The listener field is read when the click happens, so a listener set after binding still
        // gets clicks; the position passed is the one captured at bind time.
        holder.rootView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.rootView, position);
            }
        });
    }

    /**
     * Rebuilds the segment strip: maxNumbers chooses how many segments are drawn, and
     * currentNumber chooses which of them use a select drawable instead of a nomal one.
     */
    public final void drawLevels(RelationModel relationModel, LinearLayout layout) {
        // The strip belongs to a recycled holder and would pile up segments from earlier bindings
        // if it were not cleared first.
        layout.removeAllViews();
        int maxNumbers = relationModel.getMaxNumbers();
        int currentNumber = 1;
        // Effects take precedence over skills. The current count is the size of the active list
        // and the total is the size of the full list, so 2 active out of 3 effects gives
        // currentNumber 2 and maxNumbers 3. With neither list present, the total stays
        // getMaxNumbers() and currentNumber stays 1.
        if (relationModel.getEffects() != null && relationModel.getEffects().size() > 0) {
            currentNumber = relationModel.getEffects().size();
            maxNumbers = relationModel.getAllEffects().size();
        } else if (relationModel.getSkills() != null && relationModel.getSkills().size() > 0) {
            currentNumber = relationModel.getSkills().size();
            maxNumbers = relationModel.getAllSkills().size();
        }
        // A single-level relation fills the whole strip with one background that has no active or
        // inactive state.
        if (maxNumbers == 1) {
            View view = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.setBackgroundResource(R.drawable.ly_record_yoke_bg_level);
            layout.addView(view, layoutParams);
        } else if (maxNumbers == 2) {
            View view = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            view.setBackgroundResource(R.drawable.ly_record_yoke_bg_level1);
            layout.addView(view, layoutParams);

            View view2 = new View(context);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // A 1dp left margin on each segment after the first leaves a visible gap between
            // equal-weight segments.
            layoutParams2.setMargins(DisplayUtils.dpToPx(context, 1.0F), 0, 0, 0);
            if (currentNumber < maxNumbers) {
                view2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_nomal);
            } else {
                view2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_select);
            }
            layout.addView(view2, layoutParams2);
        } else if (maxNumbers == 3) {
            View view = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            view.setBackgroundResource(R.drawable.ly_record_yoke_bg_level1);
            layout.addView(view, layoutParams);

            View view2 = new View(context);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams2.setMargins(DisplayUtils.dpToPx(context, 1.0F), 0, 0, 0);
            if (currentNumber < 2) {
                view2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_nomal);
            } else {
                view2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_select);
            }
            layout.addView(view2, layoutParams2);

            View view3 = new View(context);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams3.setMargins(DisplayUtils.dpToPx(context, 1.0F), 0, 0, 0);
            if (currentNumber < 3) {
                view3.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_nomal);
            } else {
                view3.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_select);
            }
            layout.addView(view3, layoutParams3);
        } else {
            View view = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            view.setBackgroundResource(R.drawable.ly_record_yoke_bg_level1);
            layout.addView(view, layoutParams);

            View view2 = new View(context);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams2.setMargins(DisplayUtils.dpToPx(context, 1.0F), 0, 0, 0);
            if (currentNumber < 2) {
                view2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_nomal);
            } else {
                view2.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_select);
            }
            layout.addView(view2, layoutParams2);

            View view3 = new View(context);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams3.setMargins(DisplayUtils.dpToPx(context, 1.0F), 0, 0, 0);
            if (currentNumber < 3) {
                view3.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_nomal);
            } else {
                view3.setBackgroundResource(R.drawable.ly_record_yoke_bg_level2_select);
            }
            layout.addView(view3, layoutParams3);

            View view4 = new View(context);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams4.setMargins(DisplayUtils.dpToPx(context, 1.0F), 0, 0, 0);
            if (currentNumber < 4) {
                view4.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_nomal);
            } else {
                view4.setBackgroundResource(R.drawable.ly_record_yoke_bg_level3_select);
            }
            layout.addView(view4, layoutParams4);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding is never asked for a position.
        return relationModels == null ? 0 : relationModels.size();
    }

    /**
     * Returns the same list the adapter reads from, so changes made through it show up only after
     * a RecyclerView notify call.
     */
    public List<RelationModel> getRelationModels() {
        return relationModels;
    }

    /**
     * 设置Item点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Item点击回调接口
     */
    public interface OnItemClickListener {
        /**
         * Item点击事件
         *
         * @param view     点击的View
         * @param position Item位置
         */
        void onItemClick(View view, int position);
    }

    /**
     * The inflated root is kept as rootView so binding can put the click listener on the whole
     * row.
     */
    public static class YokeViewHolder extends RecyclerView.ViewHolder {

        public ImageView yokeIcon;
        public LinearLayout levelLayout;
        public View rootView;

        public YokeViewHolder(View inflate) {
            super(inflate);
            rootView = inflate;
            yokeIcon = inflate.findViewById(R.id.iv_yoke);
            levelLayout = inflate.findViewById(R.id.ll_level);
        }
    }
}
