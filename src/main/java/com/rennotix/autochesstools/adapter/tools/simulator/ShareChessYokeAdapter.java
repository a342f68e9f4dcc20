/*
 * Lists the relations for the share view, one row per relation with its count and name. The
 * count's colour shows whether the relation carries any effects.
 */
package com.rennotix.autochesstools.adapter.tools.simulator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.RelationModel;

import java.util.List;

public class ShareChessYokeAdapter extends RecyclerView.Adapter<ShareChessYokeAdapter.YokeHolder> {

    public final Context context;
    public final List<RelationModel> relationList;

    public ShareChessYokeAdapter(Context context, List<RelationModel> relationList) {
        this.context = context;
        this.relationList = relationList;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ShareChessYokeAdapter.YokeHolder holder, int position) {
        RelationModel item = relationList.get(position);
        // String.valueOf is needed because setText with an int would be read as a string resource
        // id.
        holder.numberView.setText(String.valueOf(item.getRealNumbers()));
        holder.nameView.setText(item.getName());
        // A non-null, non-empty effects list colours the count #FFFFB003, and anything else
        // colours it #FF4BA2FB. Both branches set the colour because recycled holders would
        // otherwise keep the previous colour.
        if (item.getEffects() != null && item.getEffects().size() > 0) {
            KLogger.log("我是职业");
            holder.numberView.setTextColor(Color.parseColor("#FFFFB003"));
        } else {
            KLogger.log("我是种族");
            holder.numberView.setTextColor(Color.parseColor("#FF4BA2FB"));
        }
    }

    @NonNull
    @Override
    public ShareChessYokeAdapter.YokeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_share_chess_yoke, parent, false);
        return new YokeHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return relationList == null ? 0 : relationList.size();
    }

    public static class YokeHolder extends RecyclerView.ViewHolder {
        public TextView numberView, nameView;

        public YokeHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tv_number);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
