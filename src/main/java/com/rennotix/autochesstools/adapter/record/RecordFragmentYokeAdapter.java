/*
 * Shows one row per RecordYokeData with the match count, pick rate, win rate and average rank of a
 * yoke combination, plus a grid of its yokes. A row whose isshow flag is false shows only the list
 * that YokeUtils.limitRelations returns. Tapping a yoke in such a row, when it has more than six
 * yokes, sets the flag on the data item and loads the full list into the same inner adapter.
 * Because the flag lives on the data, later rebinds of that item keep the full list.
 */
package com.rennotix.autochesstools.adapter.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.NumberUtils;
import util.YokeUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.record.RecordYokeData;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import java.util.List;

public class RecordFragmentYokeAdapter extends RecyclerView.Adapter<RecordFragmentYokeAdapter.YokeViewHolder> {
    public final Activity activity;
    public List<RecordYokeData> records;
    public OnItemClickListener onItemClickListener;
    public RecordFragmentYokeAdapter( Activity activity, List<RecordYokeData> records) {
        this.activity = activity;
        this.records = records;
    }

    public class YokeViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RecyclerView yokeList;
        public TextView totalCountText;
        public TextView selectivityText;
        public TextView mvpChanceText;
        public TextView averageRankText;
        public YokeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            yokeList = itemView.findViewById(R.id.rv_item_yoke);
            totalCountText = itemView.findViewById(R.id.chess_totalcount);
            selectivityText = itemView.findViewById(R.id.chess_selectivity);
            mvpChanceText = itemView.findViewById(R.id.chess_mvpchance);
            averageRankText = itemView.findViewById(R.id.chess_averagerank);
            // Grid spacing is added once per holder, because adding it in onBindViewHolder would
            // add another decoration each time the holder is reused.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            yokeList.addItemDecoration(new SpaceItemDecoration(activity,  0,6,5,0));
            yokeList.setLayoutManager(layoutManager);

        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    @NonNull
    public YokeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.heihe_item_frag_record_yoke,  parent, false);
        return new YokeViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecordFragmentYokeAdapter.YokeViewHolder holder, int position) {
        RecordYokeData data = records.get(position);
        // The race count arrives as a string. If it is not an integer, the error is printed and
        // the count text is not set, while the rest of the row still binds.
        try{
            int count = Integer.parseInt(data.getRaceCount());
            holder.totalCountText.setText(NumberUtils.formatRaceCount(count));
        }catch (Exception e){
            e.printStackTrace();
        }

        // Rates are shown as received with a "%" appended, so "12.5" becomes "12.5%", and no
        // rounding happens here.
        holder.selectivityText.setText(data.getSelectedRate()+"%");
        holder.mvpChanceText.setText(data.getWinRate()+"%");
        holder.averageRankText.setText(data.getAvgRank());

        int colorId;
        // An empty average rank takes the second color. A non-empty value must parse as a double:
        // "2.8" is at most 3 and takes the first color, while "3.1" takes the second. A
        // non-numeric value throws, because this parse is outside the try.
        if (!TextUtils.isEmpty(data.getAvgRank()) && Double.parseDouble(data.getAvgRank()) <= 3){
            colorId = Color.parseColor("#FFFFB003") ;
        }else {
            colorId = Color.parseColor("#FF6B6964");
        }
        holder.averageRankText.setTextColor(colorId);

        ItemYokeAdapter yokeAdapter;
        // The choice between the full and the limited list is made on every bind from the data
        // flag, so a recycled holder shows what its current item calls for.
        if (!data.isIsshow()) {
            yokeAdapter = new ItemYokeAdapter(activity, YokeUtils.limitRelations(data.getYokeList()));
        } else {
            yokeAdapter = new ItemYokeAdapter(activity, data.getYokeList());
        }
        holder.yokeList.setAdapter(yokeAdapter);
        holder.rootView.setOnClickListener(v -> {
            onRowClick(holder,position,v);
        });
        // The callback captures this row's data and its inner adapter, so an expansion updates
        // that adapter in place instead of rebinding the row.
        yokeAdapter.setOnItemClickListener((view, position1) ->onYokeItemClick(data,yokeAdapter,holder,position,view,position1));

    }
    // A collapsed list with more than 6 yokes is expanded first; otherwise the click goes to the row listener.
    private void onYokeItemClick(RecordYokeData mData,ItemYokeAdapter adapter,RecordFragmentYokeAdapter.YokeViewHolder holder, int position, View view, int i){
        if (mData.getYokeList().size() > 6 && !mData.isIsshow()) {
            mData.setIsshow(true);
            adapter.updateRelations(mData.getYokeList());
        } else if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder.rootView, position);
        }
    }
    private void onRowClick(RecordFragmentYokeAdapter.YokeViewHolder holder, int position, View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder.rootView, position);
        }
    }



    public void setRecords( List<RecordYokeData> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public List<RecordYokeData> getRecords() {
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
