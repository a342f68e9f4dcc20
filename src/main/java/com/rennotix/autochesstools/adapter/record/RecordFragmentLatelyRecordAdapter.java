/*
 * Lists recent records as square rank badges showing "#" plus the rank, with one colour for rank 3
 * and better and another for the rest. Each badge is sized from the screen width so that ten
 * badges fit across the width minus 80 dp. Tapping a badge passes its RecordData to an
 * OnRecordClickListener.
 */
package com.rennotix.autochesstools.adapter.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.record.RecordData;

import java.util.ArrayList;
import java.util.List;

public class RecordFragmentLatelyRecordAdapter extends RecyclerView.Adapter<RecordFragmentLatelyRecordAdapter.LatelyViewHolder> {
    public OnRecordClickListener listener;
    public List<RecordData> records;
    public final Activity activity;

    public RecordFragmentLatelyRecordAdapter(Activity context, List<RecordData> recordDataList) {
        this.activity = context;
        this.records = recordDataList;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull LatelyViewHolder holder, int position) {
        RecordData recordData = records.get(position);
        // Runs on every bind, so a recycled holder always gets its size and colour reset for the
        // new rank.
        setRankStyle(recordData.getRank(), holder.rankText);
        holder.rankText.setText("#" + recordData.getRank());
        holder.rootView.setOnClickListener(v -> onRecordClicked(holder, recordData, v));
    }

    private void onRecordClicked(LatelyViewHolder holder, RecordData data, View view) {
        if (listener != null) {
            listener.onClick(holder.rootView, data);
        }
    }

    @NonNull
    @Override
    public LatelyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.heihe_item_frag_latelyrecord, parent, false);
        LatelyViewHolder holder = new LatelyViewHolder(view);
        return holder;
    }

    public final void setRankStyle(String rank, TextView textView) {
        // The cast requires the badge's parent to be a LinearLayout. The existing params object is
        // edited and then set back so the new size takes effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Uses integer division: if the screen is 1080 px wide and 80 dp converts to 240 px, both
        // width and height become (1080 - 240) / 10 = 84 px.
        layoutParams.width = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 80.0F)) / 10;
        layoutParams.height = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 80.0F)) / 10;
        textView.setLayoutParams(layoutParams);

        // The rank must be a decimal integer string; null or any other text makes parseInt throw
        // out of the bind. Ranks 1 to 3, and anything lower such as 0, get the top-three colour:
        // "3" does, "4" does not.
        int rankNumber = Integer.parseInt(rank);
        if (rankNumber <= 3) {
            textView.setTextColor(activity.getResources().getColor(R.color.record_rank_color_top3));
        } else {
            textView.setTextColor(activity.getResources().getColor(R.color.record_rank_color_than3));
        }
    }

    public void setRecords(List<RecordData> records) {
        // A null argument becomes an empty list, so binding code never sees null after this call.
        this.records = records == null ? new ArrayList<>() : records;
        notifyDataSetChanged();
    }

    public List<RecordData> getRecords() {
        return records;
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    public void setOnItemClickListener(OnRecordClickListener listener) {
        this.listener = listener;
    }

    public static class LatelyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView rankText;

        public LatelyViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            rankText = itemView.findViewById(R.id.tv_rank);
        }
    }

    public interface OnRecordClickListener {
        void onClick(View view, RecordData data);
    }
}
