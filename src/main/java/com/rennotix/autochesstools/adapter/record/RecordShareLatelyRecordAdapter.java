/*
 * Fills a grid of small square cells, each showing one RecordData rank as "#n" in a color chosen
 * by whether the rank is in the top three. Cell size is fixed in the holder from 225dp split ten
 * ways. Taps go to the optional row listener with the cell's position. Records can be replaced
 * with setRecords or extended with addRecords.
 */
package com.rennotix.autochesstools.adapter.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.record.RecordData;

import java.util.List;

public class RecordShareLatelyRecordAdapter extends RecyclerView.Adapter<RecordShareLatelyRecordAdapter.ShareViewHolder> {
    public final Activity activity;
    public List<RecordData> records;
    public OnItemClickListener onItemClickListener;

    public RecordShareLatelyRecordAdapter(Activity activity, List<RecordData> records) {
        this.activity = activity;
        this.records = records;
    }

    public class ShareViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView  rank;

        public ShareViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            rank = itemView.findViewById(R.id.tv_rank);
            // The cast needs the inflated root to carry GridLayoutManager params, which holds only
            // when the parent list uses a GridLayoutManager; otherwise it throws
            // ClassCastException. Width and height use the same value, so cells are square: if
            // dpToPx returns 675 for 225dp, integer division gives 67 px per side.
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) rootView.getLayoutParams();
            params.width = (DisplayUtils.dpToPx(activity, 225.0F) / 10);
            params.height = (DisplayUtils.dpToPx(activity, 225.0F) / 10);
            rootView.setLayoutParams(params);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }





    @Override
    @NonNull
    public RecordShareLatelyRecordAdapter.ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.heihe_item_frag_latelyrecord, parent, false);
        return new ShareViewHolder(view);
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecordShareLatelyRecordAdapter.ShareViewHolder holder, int position) {
        RecordData data = records.get(position);

        setRankColor(data.getRank(), holder.rank);
        holder.rank.setText("#"+data.getRank());

        holder.rootView.setOnClickListener(v -> {
            onRowClick(holder,position,v);
        });

    }

    private void onRowClick(RecordShareLatelyRecordAdapter.ShareViewHolder holder, int position, View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder.rootView, position);
        }
    }

    /**
     * Adds into the current list, which must be non-null and mutable, and then rebinds all cells.
     */
    public void addRecords(List<RecordData> list){
        this.records.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Colors come from color resources rather than fixed values. The rank must be an integer
     * string: "3" takes the top-three color and "10" takes the other, while a non-numeric rank
     * throws NumberFormatException.
     */
    public final void setRankColor(String rank,TextView text){
        int colorId;
        if (Integer.parseInt(rank) <= 3){
            colorId = activity.getResources().getColor(R.color.record_rank_color_top3);
        }else {
            colorId = activity.getResources().getColor(R.color.record_rank_color_than3);
        }
        text.setTextColor(colorId);
    }


    public void setRecords( List<RecordData> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public List<RecordData> getRecords() {
        return records;
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
