/*
 * Feeds a RecyclerView with CompareRecordModel entries, one row per record. onCreateViewHolder
 * inflates the row layout, and the ViewHolder looks up its views once. onBindViewHolder then fills
 * them from the entry at that position: it turns second timestamps into minute-resolution dates,
 * picks the time labels by whether the user was room master, and hides the rank-dependent rows
 * when rank is zero. The list reference is shared with the caller and is swapped only through
 * updateModels, which redraws every row.
 */
package com.rennotix.autochesstools.adapter.compare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.compare.CompareRecordModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Binds one finished room record per row: its room type, time range, level, rank limit and coin
 * settlement. All text comes from the record.
 */
public class CompareRecordDetailAdapter extends RecyclerView.Adapter<CompareRecordDetailAdapter.ViewHolder> {

    public final Context context;
    /**
     * Held by reference, not copied, and may be null, which getItemCount reports as an empty list.
     */
    public List<CompareRecordModel> models;
    public final int roomMode;

    public CompareRecordDetailAdapter(Context context, List<CompareRecordModel> models, int roomMode) {
        this.context = context;
        this.models = models;
        this.roomMode = roomMode;
    }

    @NonNull
    @Override
    public CompareRecordDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_compare_bp_record_detail, parent, false);
        return new CompareRecordDetailAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CompareRecordDetailAdapter.ViewHolder holder, int position) {
        CompareRecordModel model = models.get(position);
        // A null entry returns early, so the recycled holder keeps whatever text and visibility it
        // was last bound with.
        if (model == null) return;
        // Built on each bind with the device's default locale and time zone, so the same record
        // shows different clock times in different zones.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The timestamps are in seconds. The 1000L forces long arithmetic, so 1700000000 seconds
        // becomes 1700000000000 ms instead of wrapping as an int product would.
        String startTime = df.format(new Date(model.getStartTime() * 1000L));
        String endTime = df.format(new Date(model.getUpdateTime() * 1000L));
        // Only an isMaster of exactly 0 gets the join and exit labels. Any other value, including
        // negatives, gets the create and dissolve labels for the same two timestamps.
        if (model.getIsMaster() == 0) {
            holder.startTimeName.setText(context.getString(R.string.hh_record_list_join_room));
            holder.endTimeName.setText(context.getString(R.string.hh_record_list_exit_room));
        } else {
            holder.startTimeName.setText(context.getString(R.string.hh_record_list_create_time));
            holder.endTimeName.setText(context.getString(R.string.hh_record_list_dissolve_room));
        }
        holder.startTime.setText(startTime);
        holder.endTime.setText(endTime);

        // The numeric mode is turned into a string and mapped to display text by
        // CommonUtils.getCustomText.
        holder.roomType.setText(CommonUtils.getCustomText(context, String.valueOf(model.getMode())));

        holder.playLevel.setText(model.getLevelName());
        holder.ranking.setText(context.getString(R.string.hh_record_list_hh_record_list_ranking_limit, String.valueOf(model.getRank())));
        // The fee type goes through CommonUtils.getRoomPayName as a string before it is placed
        // into the pay-host format resource.
        holder.roomPayTip.setText(context.getString(R.string.hh_record_list_pay_host_limit, CommonUtils.getRoomPayName(context, String.valueOf(model.getRoomFeeType()))));
        // Coin amounts are shown with plain String.valueOf, with no grouping or rounding applied
        // here.
        holder.matchmakingSettlement.setText(String.valueOf(model.getBetCoin()));
        holder.roomPay.setText(String.valueOf(model.getFinalRoomFee()));
        holder.deposit.setText(String.valueOf(model.getPrePayFeeCoin()));
        holder.payReturn.setText(String.valueOf(model.getFinalRefundFeeCoin()));
        holder.totalEarn.setText(String.valueOf(model.getFinalIncomeCoin()));

        // hide
        if (model.getRank() == 0) {
            holder.rlRanking.setVisibility(View.GONE);
            holder.rlMatchmakingSettlement.setVisibility(View.GONE);
            holder.rlRoomPay.setVisibility(View.GONE);
            holder.rlTotalEarn.setVisibility(View.GONE);
        } else {
            holder.rlRanking.setVisibility(View.VISIBLE);
            holder.rlMatchmakingSettlement.setVisibility(View.VISIBLE);
            holder.rlRoomPay.setVisibility(View.VISIBLE);
            holder.rlTotalEarn.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateModels(List<CompareRecordModel> models) {
        // Replaces the reference wholesale and rebinds every visible row; passing null shows an
        // empty list.
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * Resolves each view once per holder. An ID missing from the inflated layout leaves its field
     * null, and binding a field that onBindViewHolder uses then throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView startTimeName;
        public TextView startTime;
        public TextView endTimeName;
        public TextView endTime;
        public TextView roomType;
        public TextView playLevel;
        public TextView ranking;
        public TextView roomPayTip;
        public TextView roomPay;
        public TextView deposit;
        public TextView matchmakingSettlement;
        public TextView payReturn;
        public TextView totalEarn;

        public RelativeLayout rlEndTime;
        public RelativeLayout rlRanking;
        public RelativeLayout rlMatchmakingSettlement;
        public RelativeLayout rlRoomPay;
        public RelativeLayout rlTotalEarn;

        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            startTimeName = itemView.findViewById(R.id.tv_record_start_time_name);
            startTime = itemView.findViewById(R.id.tv_record_start_time);
            endTimeName = itemView.findViewById(R.id.tv_record_end_time_name);
            endTime = itemView.findViewById(R.id.tv_record_end_time);

            roomType = itemView.findViewById(R.id.tv_record_room_type);
            playLevel = itemView.findViewById(R.id.tv_record_play_level);

            ranking = itemView.findViewById(R.id.tv_record_ranking);

            roomPayTip = itemView.findViewById(R.id.tv_record_room_pay_tip);
            roomPay = itemView.findViewById(R.id.tv_record_room_pay);

            deposit = itemView.findViewById(R.id.tv_record_deposit);
            matchmakingSettlement = itemView.findViewById(R.id.tv_record_matchmaking_settlement);
            payReturn = itemView.findViewById(R.id.tv_record_pay_return);
            totalEarn = itemView.findViewById(R.id.tv_record_total_earn);

            rlEndTime = itemView.findViewById(R.id.rl_record_end_time);
            rlRanking = itemView.findViewById(R.id.rl_record_ranking);
            rlMatchmakingSettlement = itemView.findViewById(R.id.rl_record_matchmaking_settlement);
            rlRoomPay = itemView.findViewById(R.id.rl_record_room_pay);
            rlTotalEarn = itemView.findViewById(R.id.rl_record_total_earn);
        }
    }
}
