/*
 * Shows each relation as a row with a round icon and a strip of level segments, and reports taps
 * on a row to one listener. onCreateViewHolder inflates a row; onBindViewHolder takes the model at
 * its position and passes it to bindIcon, which sizes and loads the icon, and to bindLevel, which
 * rebuilds the segments by comparing how many effects or skills are active with how many exist.
 * The static height is shared by every instance and sets the icon size, so it needs the row height
 * before rows bind. setData and updateData each replace the list and redraw all rows.
 */
package com.rennotix.autochesstools.adapter.tools.simulator;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.RelationModel;
import com.rennotix.autochesstools.view.CircleImageView;

import java.util.List;

public class BattleYokeAdapter extends RecyclerView.Adapter<BattleYokeAdapter.YokeHolder> {
    public final Context context;
    public List<RelationModel> items;//羁绊数据
    /**
     * Row height in pixels, static so every adapter reads the same value; bindIcon compares it
     * with 30dp and derives the icon side from it, and nothing in this class assigns it.
     */
    public static int height;
    /**
     * Receives row taps; while it is null, taps do nothing.
     */
    public OnItemClickListener listener;

    public static class YokeHolder extends RecyclerView.ViewHolder {
        public CircleImageView icon;
        public LinearLayout levelLayout;
        public View root;

        public YokeHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            icon = itemView.findViewById(R.id.yoke_image);
            levelLayout = itemView.findViewById(R.id.yoke_level);
        }
    }

    public BattleYokeAdapter(@NonNull Context context, List<RelationModel> items) {
        this.context = context;
        this.items = items;
    }


    @NonNull
    @Override
    public YokeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the root's layout attributes apply while
        // RecyclerView adds the view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.heihe_item_battle_simulator_yoke, parent, false);
        // Measures with unspecified specs (0 encodes UNSPECIFIED with size 0), so the view has a
        // measured size before the holder is built.
        root.measure(0, 0);
        return new YokeHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull YokeHolder holder, int position) {
        RelationModel model = items.get(position);
        bindIcon(model, holder.icon);
        bindLevel(model, holder.levelLayout);
        // The lambda captures the position at bind time, and the listener receives that index.
        holder.root.setOnClickListener((v)-> onItemClick(holder, position, v));
    }

    private void onItemClick(YokeHolder holder, int position, View v) {
        if (listener != null) {
            listener.onItemClick(holder.root, position);
        }
    }

    /**
     * Makes the icon square: 24dp when height is at least 30dp, otherwise 6dp less than height.
     * For example, at density 3 a height of 81px is below 90px, so the side is 81 - 18 = 63px. The
     * icon's parent must be a LinearLayout, because its params are cast to
     * LinearLayout.LayoutParams.
     */
    public final void bindIcon(RelationModel model, CircleImageView imageView) {
        Log.e("TAG", "height==" + height);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (height >= DisplayUtils.dp2px(context, 30)) {
            layoutParams.height = DisplayUtils.dp2px(context, 24);
            layoutParams.width = DisplayUtils.dp2px(context, 24);
        } else {
            layoutParams.height = height - DisplayUtils.dp2px(context, 6);
            layoutParams.width = height - DisplayUtils.dp2px(context, 6);
        }
        imageView.setLayoutParams(layoutParams);
        // String.valueOf turns the fixUrl result into text, and a null result becomes the text
        // "null".
        String iconUrl = String.valueOf(ImageLoader.fixUrl(model.getIconUrl()));
        Glide.with(context).load(iconUrl).into(imageView);
    }

    /**
     * Rebuilds the level strip: ssize is the number of levels currently active and asize the
     * number that exist. Both come from effects when that list is non-empty and from skills
     * otherwise. Every segment has weight 1 so all share the width equally, and each segment after
     * the first has a 2dp left margin.
     */
    public final void bindLevel(RelationModel model, LinearLayout layout) {
        // Recycled rows still hold the previous model's segments, so they are cleared before new
        // ones are added.
        layout.removeAllViews();
        int ssize;
        int asize;
        if (model.getEffects() != null && model.getEffects().size() > 0) {
            ssize = model.getEffects().size();
            asize = model.getAllEffects().size();
        } else {
            ssize = model.getSkills().size();
            asize = model.getAllSkills().size();
        }


        // A single level fills the whole strip with one background, whatever ssize is.
        if (asize == 1) {
            View view = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            view.setBackgroundResource(R.drawable.ly_tools_battle_yoke_bg_level);
            layout.addView(view, layoutParams);
        } else if (asize == 2) {
            View view1 = new View(context);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            view1.setBackgroundResource(R.drawable.ly_tools_battle_yoke_bg_level1);
            layout.addView(view1, layoutParams1);

            View view = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            layoutParams.setMargins(DisplayUtils.dp2px(context, 2), 0, 0, 0);
            if (ssize < asize)
                view.setBackgroundResource(R.drawable.ly_tools_battle_yoke_bg_level3_nomal);
            else
                view.setBackgroundResource(R.drawable.ly_tools_battle_yoke_bg_level3_select);
            layout.addView(view, layoutParams);


        } else if (asize == 3) {
            View view1 = new View(context);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            view1.setBackgroundResource(R.drawable.ly_tools_battle_yoke_bg_level1);
            layout.addView(view1, layoutParams1);

            View view = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            layoutParams.setMargins(DisplayUtils.dp2px(context, 2), 0, 0, 0);
            if (ssize < 2)
                view.setBackgroundResource(R.drawable.ly_tools_battle_yoke_bg_level2_nomal);
            else
                view.setBackgroundResource(R.drawable.ly_tools_battle_yoke_bg_level2_select);

            layout.addView(view, layoutParams);

            View view2 = new View(context);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            layoutParams2.setMargins(DisplayUtils.dp2px(context, 2), 0, 0, 0);
            if (ssize < 3)
                view2.setBackgroundResource(R.drawable.ly_tools_battle_yoke_bg_level3_nomal);
            else
                view2.setBackgroundResource(R.drawable.ly_tools_battle_yoke_bg_level3_select);

            layout.addView(view2, layoutParams2);

        } else {

            View view1 = new View(context);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            view1.setBackgroundResource(R.drawable.ly_tools_battle_yoke_bg_level1);
            layout.addView(view1, layoutParams1);

            View view = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            layoutParams.setMargins(DisplayUtils.dp2px(context, 2), 0, 0, 0);
            if (ssize < 2)
                view.setBackgroundResource(R.drawable.ly_tools_battle_yoke_bg_level2_nomal);
            else
                view.setBackgroundResource(R.drawable.ly_tools_battle_yoke_bg_level2_select);

            layout.addView(view, layoutParams);

            View view2 = new View(context);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            layoutParams2.setMargins(DisplayUtils.dp2px(context, 2), 0, 0, 0);
            if (ssize < 3)
                view2.setBackgroundResource(R.drawable.ly_tools_battle_yoke_bg_level2_nomal);
            else
                view2.setBackgroundResource(R.drawable.ly_tools_battle_yoke_bg_level2_select);

            layout.addView(view2, layoutParams2);

            View view3 = new View(context);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            layoutParams3.setMargins(DisplayUtils.dp2px(context, 2), 0, 0, 0);
            if (ssize < 4)
                view3.setBackgroundResource(R.drawable.ly_tools_battle_yoke_bg_level3_nomal);
            else
                view3.setBackgroundResource(R.drawable.ly_tools_battle_yoke_bg_level3_select);

            layout.addView(view3, layoutParams3);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Stores the given list itself rather than a copy, then redraws every row; updateData does the
     * same.
     */
    public void setData(List<RelationModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void updateData(List<RelationModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<RelationModel> getData() {
        return items;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
