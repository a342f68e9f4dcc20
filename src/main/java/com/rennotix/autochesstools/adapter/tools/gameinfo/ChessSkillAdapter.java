/*
 * Lists a unit's skills in rows of heihe_item_chess_detail_skill: a Fresco icon with rounded
 * corners, the name, a cooldown or passive label, and a description. Only the last row hides its
 * divider. The adapter has no click handling and reads from a fixed list given at construction.
 */
package com.rennotix.autochesstools.adapter.tools.gameinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.ChessSkillModel;

import java.util.List;

public class ChessSkillAdapter extends RecyclerView.Adapter<ChessSkillAdapter.SkillViewHolder> {

    public final Context context;
    /**
     * Filled from the constructor argument named equips and never replaced.
     */
    public final List<ChessSkillModel> skills;

    public ChessSkillAdapter(Context context, List<ChessSkillModel> equips) {
        this.context = context;
        this.skills = equips;
    }

    @NonNull
    @Override
    public ChessSkillAdapter.SkillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.heihe_item_chess_detail_skill, parent, false);
        return new SkillViewHolder(rootView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ChessSkillAdapter.SkillViewHolder holder, int position) {
        final ChessSkillModel model = skills.get(position);
        // The drawee view is given the converted URL as a string, while preload is passed the raw
        // icon value.
        holder.iconView.setImageURI(String.valueOf(ImageLoader.toUrl(model.getIcon())));
        ImageLoader.preload(model.getIcon());
        // Rounding is built again on each bind with a radius from DisplayUtils.dp with 4, then set
        // on the drawee hierarchy.
        RoundingParams fromCornersRadius = RoundingParams.fromCornersRadius(DisplayUtils.dp(context, 4.0F));
        holder.iconView.getHierarchy().setRoundingParams(fromCornersRadius);
        holder.nameView.setText(model.getName());
        // Only a type of exactly "1" shows a cooldown: the hh_chess_skill_coldTime text, then
        // getWaitTime, then "s", so a wait time of 8 ends in "8s". A null, empty or other type
        // shows the passive label.
        if (!TextUtils.isEmpty(model.getType()) && model.getType().equals("1")) {
            holder.waitTimeView.setText(context.getString(R.string.hh_chess_skill_coldTime) + model.getWaitTime() + "s");
        } else {
            holder.waitTimeView.setText(context.getString(R.string.hh_chess_skill_passive));
        }
        // Set on every bind, so a reused holder never keeps an earlier skill's text.
        holder.describeView.setText(model.getDescribe());

        // Compares with the last index, so with three skills only position 2 hides its line; both
        // branches run because holders are reused.
        if (position == skills.size()-1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    public static class SkillViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView iconView;
        public TextView nameView;
        public TextView describeView;
        public TextView waitTimeView;
        public View lineView;

        public SkillViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.item_skill_image);
            nameView = (TextView) itemView.findViewById(R.id.item_skill_name);
            describeView = (TextView) itemView.findViewById(R.id.item_skill_explain);
            waitTimeView = (TextView) itemView.findViewById(R.id.item_skill_waitingtime);
            lineView = itemView.findViewById(R.id.item_line);
        }
    }

    public List<ChessSkillModel> getData() {
        return skills;
    }

    @Override
    public int getItemCount() {
        // Size of the final list from the constructor; the list must be non-null.
        return skills.size();
    }
}
