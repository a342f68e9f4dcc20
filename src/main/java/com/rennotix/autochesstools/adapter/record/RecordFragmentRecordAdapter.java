/*
 * Binds a list of RecordData entries to rows that each show a rank label, a cup-level segment, a
 * three-column grid of yokes and a five-column grid of heroes. Each bind builds fresh inner
 * adapters from that record's own lists. Row, lineup and yoke taps are all reported through the
 * two optional listeners, using the outer row's view and position. The list can be swapped with
 * setRecords or grown with appendRecords, and both redraw every row with notifyDataSetChanged.
 */
package com.rennotix.autochesstools.adapter.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.record.RecordData;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import i8.CommunityHelper;

import java.util.List;

public class RecordFragmentRecordAdapter extends RecyclerView.Adapter<RecordFragmentRecordAdapter.RecordViewHolder> {
    public final Activity activity;
    /**
     * The constructor keeps the caller's list reference without copying it, so appendRecords adds
     * into that same object and getRecords hands it back.
     */
    public List<RecordData> records;
    public OnItemClickListener onItemClickListener;
    public OnItemYokeClickListener onItemYokeClickListener;


    public RecordFragmentRecordAdapter( Activity activity, List<RecordData> records) {
        this.activity = activity;
        this.records = records;

    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView  rank, segment;
        public RecyclerView lineupList;
        public RecyclerView yokeList;

        public RecordViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            segment = itemView.findViewById(R.id.tv_item_segment);
            rank = itemView.findViewById(R.id.rank_value);
            lineupList = itemView.findViewById(R.id.rv_item_lineup);
            yokeList = itemView.findViewById(R.id.rv_item_yoke);

            // Decorations and layout managers are set once, when the holder is created, because
            // adding a decoration on every bind would stack more spacing each time the holder is
            // reused. Nested scrolling is off so the outer list keeps the scroll gesture.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);

            yokeList.addItemDecoration(new SpaceItemDecoration(activity,  0,4,3,0));
            yokeList.setNestedScrollingEnabled(false);
            yokeList.setLayoutManager(layoutManager);

            GridLayoutManager lineupManager = new GridLayoutManager(activity, 5);
            lineupList.addItemDecoration(new SpaceItemDecoration(activity,  0,4,3,0));
            lineupList.setNestedScrollingEnabled(false);
            lineupList.setLayoutManager(lineupManager);


        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemYokeClickListener {
        void onItemClick(View view, int position);
    }





    @Override
    @NonNull
    public RecordFragmentRecordAdapter.RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.heihe_item_frag_record_record, parent, false);
        return new RecordViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull RecordFragmentRecordAdapter.RecordViewHolder holder, int position) {
        // The rank is a string that setRankColor parses, so a non-integer rank throws
        // NumberFormatException here. A rank of "3" becomes the label "#3" in the first color, and
        // "4" becomes "#4" in the second.
        RecordData data = records.get(position);

        setRankColor(data.getRank(), holder.rank);
        holder.rank.setText("#"+data.getRank());
        CommunityHelper.bindCupLevelBackground(activity,holder.segment,data.getCup());
        // A new yoke adapter is built on every bind and replaces the one left from the holder's
        // previous record. A yoke tap is reported as a tap on the whole row, passing the outer
        // position rather than the yoke index.
        ItemYokeAdapter yokeAdapter = new ItemYokeAdapter(activity, data.getYokeList() );
        yokeAdapter.setOnItemClickListener((view, position1) ->onYokeClick(holder,position,view,position1));
        holder.yokeList.setAdapter(yokeAdapter);

        ItemHeroAdapter lineupAdapter = new ItemHeroAdapter(activity, data.getChessList() );
        holder.lineupList.setAdapter(lineupAdapter);
        holder.rootView.setOnClickListener(v -> {
            onRowClick(holder,position,v);
        });
        // Touches on the hero grid are handed to the row view, so a tap on the lineup runs the row
        // click listener instead of being consumed by the inner list.
        holder.lineupList.setOnTouchListener((v, event) -> {
            return holder.rootView.onTouchEvent(event);
        });

    }

    private void onYokeClick(RecordFragmentRecordAdapter.RecordViewHolder holder, int position, View view, int i) {
        if (onItemYokeClickListener != null) {
            onItemYokeClickListener.onItemClick(holder.rootView, position);

        }
    }

    private void onRowClick(RecordFragmentRecordAdapter.RecordViewHolder holder, int position, View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder.rootView, position);
        }
    }

    /**
     * Ranks up to 3, including zero and negatives, take the first color, and anything above 3
     * takes the second.
     */
    public final void setRankColor(String rank,TextView text){
        int colorId;
        if (Integer.parseInt(rank) <= 3){
            colorId = Color.parseColor("#FFFFB003");
        }else {
            colorId = Color.parseColor("#FFBDB7AA");
        }
        text.setTextColor(colorId);
    }


    public void setRecords( List<RecordData> records) {
        this.records = records;
        notifyDataSetChanged();
    }
    /**
     * Adds into the existing list, so the list must be non-null and mutable, and then every row is
     * rebound.
     */
    public void appendRecords(List<RecordData> list){
        this.records.addAll(list);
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

    public void setOnItemYokeClickListener(OnItemYokeClickListener listener) {
        this.onItemYokeClickListener = listener;
    }
}
