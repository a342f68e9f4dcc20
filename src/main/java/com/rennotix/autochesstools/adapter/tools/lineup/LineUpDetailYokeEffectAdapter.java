/*
 * Creates one row per RelationModel in the given list. Each row is inflated from the yoke-effect
 * layout and wrapped in an ItemHolder that looks up an icon ImageView and an effect LinearLayout.
 * The list size alone decides how many rows the RecyclerView asks for.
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

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.RelationModel;


import java.util.List;

public class LineUpDetailYokeEffectAdapter extends RecyclerView.Adapter<LineUpDetailYokeEffectAdapter.ItemHolder> {

    public final Context context;
    public final List<RelationModel> relationModels;

    public LineUpDetailYokeEffectAdapter(Context context, List<RelationModel> relationModels) {
        this.context = context;
        this.relationModels = relationModels;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the layout's own width and
        // height params take effect, while the RecyclerView still does the attaching.
        View inflate = LayoutInflater.from(context).inflate(R.layout.heihe_item_lineup_detail_yoke_effect, parent,
                false);
        return new ItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The row count follows the list directly, so the list must be non-null because size() is
        // called on it without a check.
        return relationModels.size();
    }

    /**
     * Looks up the two child views once for each inflated row, so later binding does not have to
     * repeat findViewById.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public LinearLayout effectLayout;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_yoke_icon);
            effectLayout = itemView.findViewById(R.id.effect_layout);
        }
    }
}
