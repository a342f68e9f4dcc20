/*
 * Shows a single fee summary row for a compare room. The constructor stores the rules from the
 * rule list and calls findRuleDetail to pick the rule whose level matches gameLevel, caching its
 * minimum players and room fee. Binding then derives the room fee and the total payable from the
 * pay type and whether the user is host. The two info icons open CommonTipDialog with titles and
 * texts from the rule list. rules must be assigned before findRuleDetail runs, since the search
 * reads it.
 */
package com.rennotix.autochesstools.adapter.compare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.compare.CompareRoomModel;
import com.rennotix.autochesstools.model.compare.CompareRuleDetailModel;
import com.rennotix.autochesstools.model.compare.CompareRuleListModel;

import java.util.List;

import n8.CommonTipDialog;

public class CompareRoomPayAdapter extends RecyclerView.Adapter<CompareRoomPayAdapter.ViewHolder> {
    public final List<CompareRuleDetailModel> rules;
    public final Context context;

    public CompareRoomPayAdapter(Context context, CompareRuleListModel ruleList,
                                 CompareRoomModel room, int gameLevel, int roomPayType, boolean isHost) {
        this.context = context;
        this.ruleList = ruleList;
        this.room = room;
        this.isHost = isHost;
        this.rules = ruleList.getRuleInfos();

        this.gameLevel = gameLevel;
        this.roomPayType = roomPayType;

        findRuleDetail();
    }

    public CompareRuleListModel ruleList;
    public CompareRuleDetailModel ruleDetail;
    public CompareRoomModel room;
    public boolean isHost;

    /**
     * These initializers run before the constructor body even though they appear after it, so the
     * values set in the constructor are kept.
     */
    public int gameLevel = 0;
    public int roomPayType = 0;

    public int ruleIndex = 0;
    public int minPlayers = 0;
    public double roomFee = 0;

    /**
     * Scans every rule rather than stopping at the first match, so with duplicate levels the last
     * one wins. With no match, ruleDetail stays null and minPlayers and roomFee stay 0;
     * onBindViewHolder dereferences ruleDetail, so it needs at least one match.
     */
    public final void findRuleDetail() {
        for (int i = 0; i < rules.size(); i++) {
            if (rules.get(i).getRedGameLevel() == gameLevel) {
                ruleIndex = i;
                ruleDetail = rules.get(i);
                minPlayers = ruleDetail.getMinPlayers();
                roomFee = ruleDetail.getRoomFee();
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_compare_bp_room_pay, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CompareRoomPayAdapter.ViewHolder holder, int position) {
        holder.playLevel.setText(ruleDetail.getName());
        holder.roomPayTip.setText(context.getString(R.string.hh_tools_compare_establish_house_pay_host_limit, CommonUtils.getRoomPayName(context, String.valueOf(roomPayType))));
        holder.roomPay.setText(String.valueOf(computeRoomPay(roomPayType, minPlayers, roomFee)));
        holder.deposit.setText(String.valueOf(ruleDetail.getDepositCoin()));
        // The total adds the deposit to the same room fee shown above, recomputed with the same
        // arguments.
        holder.amountPayable.setText(String.valueOf(computeDepositTotal(roomPayType, computeRoomPay(roomPayType, minPlayers, roomFee), ruleDetail.getDepositCoin())));
        holder.roomPayIcon.setOnClickListener(v -> showFeeDescription(v));
        holder.depositIcon.setOnClickListener(v -> showDepositDescription(v));
    }

    @Override
    public int getItemCount() {
        // Always one row, regardless of how many rules exist.
        return 1;
    }

    /**
     * Builds a new dialog on each tap, with the fee description title and text from the rule list.
     */
    private void showFeeDescription(View v) {
        new CommonTipDialog(context)
                .setTitle(ruleList.getFeeDescrTitle())
                .setContent(ruleList.getFeeDescr())
                .show();
    }

    private void showDepositDescription(View v) {
        new CommonTipDialog(context)
                .setTitle(ruleList.getDepositDescrTitle())
                .setContent(ruleList.getDepositDescr())
                .show();
    }

    /**
     * Type 1 charges the host room fee plus deposit but other users only the deposit; types 2 and
     * 3 charge both to any user; any other type returns 0. With room pay 50 and deposit 100, a
     * type-1 guest pays 100 and a host pays 150.
     */
    public final double computeDepositTotal(int type, double roomPay, double deposit) {
        double totalPay = 0;
        switch (type) {
            case 1:
                totalPay = isHost ? roomPay + deposit : deposit;
                break;
            case 2:
            case 3:
                totalPay = roomPay + deposit;
                break;
        }
        return totalPay;
    }

    /**
     * Type 1 charges the host fee times minPlayers and a guest nothing, type 2 charges the fee
     * once, type 3 charges fee times minPlayers, and any other type gives 0. With fee 10 and 5
     * minimum players, a type-1 host pays 50, a type-1 guest 0, type 2 gives 10 and type 3 gives
     * 50.
     */
    public final double computeRoomPay(int type, int minPlayers, double roomFee) {
        double totalFee = 0;
        switch (type) {
            case 1:
                if (isHost) {
                    totalFee = roomFee * minPlayers;
                }
                break;
            case 2:
                totalFee = roomFee;
                break;
            case 3:
                totalFee = roomFee * minPlayers;
                break;
        }
        return totalFee;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView roomType;
        public TextView playLevel;

        public TextView roomPayTip;
        public TextView roomPay;
        public ImageView roomPayIcon;

        public TextView deposit;
        public ImageView depositIcon;
        public TextView amountPayable;

        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            roomType = itemView.findViewById(R.id.tv_room_pay_room_type);
            playLevel = itemView.findViewById(R.id.tv_room_pay_play_level);

            roomPayTip = itemView.findViewById(R.id.tv_room_pay_room_pay_tip);
            roomPay = itemView.findViewById(R.id.tv_room_pay_room_pay);

            roomPayIcon = itemView.findViewById(R.id.iv_room_pay_room_pay);
            deposit = itemView.findViewById(R.id.tv_room_pay_deposit);

            depositIcon = itemView.findViewById(R.id.iv_room_pay_deposit);
            amountPayable = itemView.findViewById(R.id.tv_room_pay_amount_payable);
        }
    }
}
