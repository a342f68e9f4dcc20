/*
 * Builds a bottom payment popup for a compare room: it picks the rule that matches the game level,
 * lists room pay details, and reports which of three actions the user tapped. The constructor
 * stores its inputs and runs findRule to fill rule, ruleIndex, minPlayers and roomFee. Then
 * initView inflates the layout, wires the click handlers and binds the adapter before the view
 * becomes the content. Clicks and dismissal go out through the RoomPayListener, and the coin
 * balance text is pushed in later through setCoinBalance.
 */
package p8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.adapter.compare.CompareRoomPayAdapter;
import com.rennotix.autochesstools.model.compare.CompareRoomModel;
import com.rennotix.autochesstools.model.compare.CompareRuleDetailModel;
import com.rennotix.autochesstools.model.compare.CompareRuleListModel;
import com.rennotix.autochesstools.R;

public class RoomPayPopup extends PopupWindow {
    public TextView playDescView;
    public TextView rechargeView;
    public TextView coinBalanceView;
    public TextView payNowView;
    public ImageView closeIcon;
    public View contentView;
    public final LayoutInflater inflater;
    public CompareRuleListModel ruleList;
    public CompareRoomModel room;
    public CompareRuleDetailModel rule;
    public final Context context;
    public RecyclerView recyclerView;
    /**
     * Position in the rule list of the rule that matches gameLevel; it stays 0 when no rule
     * matches.
     */
    public int ruleIndex = 0;
    public int minPlayers=0;
    public double roomFee=0;
    public int gameLevel;
    public RoomPayListener listener;
    public int rank;
    public boolean flag;
    /**
     * Coin balance given to the constructor; setCoinBalance changes only the text view, not this
     * value.
     */
    public double balance;

    public RoomPayPopup(Context context, CompareRuleListModel ruleList, CompareRoomModel room, double coinBalance, int gameLevel, int rank, boolean flag) {
        this.ruleList = ruleList;
        this.room = room;
        this.context = context;
        this.gameLevel = gameLevel;
        this.rank = rank;
        this.flag = flag;
        this.balance = coinBalance;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        findRule();
        initView();
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DisplayUtils.dp2px(context, 520.0F));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public final void findRule(){
        // The scan runs over every rule without stopping, so when several rules share the game
        // level the last one wins. With no match, rule stays null and minPlayers and roomFee keep
        // 0. ruleList and its rule list must be non-null here.
        for (int i=0; i<ruleList.getRuleInfos().size();i++){
            if (ruleList.getRuleInfos().get(i).getRedGameLevel() ==  this.gameLevel){
                ruleIndex = i;
                this.rule = ruleList.getRuleInfos().get(i);
                this.minPlayers = this.rule.getMinPlayers();
                this.roomFee = this.rule.getRoomFee();
            }
        }
    }

    @SuppressLint("InflateParams")
    public final void initView() {
        contentView = inflater.inflate(com.rennotix.autochesstools.R.layout.heihe_popuwindow_bottom_room_pay, null);
        closeIcon = contentView.findViewById(R.id.iv_close);
        recyclerView = contentView.findViewById(com.rennotix.autochesstools.R.id.rv_room_pay_detail);
        playDescView = contentView.findViewById(com.rennotix.autochesstools.R.id.tv_bottom_play_description);
        rechargeView = contentView.findViewById(com.rennotix.autochesstools.R.id.tv_bottom_recharge);
        coinBalanceView = contentView.findViewById(com.rennotix.autochesstools.R.id.tv_bottom_coin_balance_value);
        payNowView = contentView.findViewById(com.rennotix.autochesstools.R.id.tv_bottom_immediate_payment);

        // Paint.setFlags replaces the whole flag set with the underline flag alone, rather than
        // adding to it.
        playDescView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Each of the three text views reports a fixed code: 1 for the play description, 2 for
        // recharge and 3 for pay now. These handlers call the listener directly, so setListener
        // must be called before any tap.
        playDescView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPaySelected(1);
            }
        });

        rechargeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPaySelected(2);
            }
        });

        payNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPaySelected(3);
            }
        });
        bindAdapter();
    }

    public final void bindAdapter(){
        // The adapter gets the whole rule list and the game level, not the single rule chosen by
        // findRule.
        CompareRoomPayAdapter adapter = new CompareRoomPayAdapter(context, this.ruleList, this.room, this.gameLevel, this.rank, this.flag);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void dismiss() {
        // The listener hears about every dismissal, whether from the close icon or a touch outside
        // the popup, but only if one is set.
        super.dismiss();
        if (listener != null){
            listener.onDismiss();
        }
    }

    /**
     * Types 1 and 3 both give people times fee, type 2 gives the fee alone, and any other type
     * gives 0. Example: type 1 with 4 people and fee 2.5 returns 10.0, while type 2 with the same
     * inputs returns 2.5.
     */
    public final double calcFee(int type, int people, double fee){
        switch (type){
            case 1:
                return people * fee;
            case 2:
                return fee;
            case 3:
                return fee * people;
            default:
                return 0;
        }
    }

    /**
     * Type 1 returns the balance unchanged, types 2 and 3 add the fee to it, and other types
     * return 0. For example, balance 10 and fee 5 give 10 for type 1 and 15 for type 3.
     */
    public final double calcAddedFee(int type, double fee, double balance){
        switch (type){
            case 1:
                return balance;
            case 2:
            case 3:
                return balance + fee;
        }
        return 0;
    }

    public void setListener(RoomPayListener listener) {
        this.listener = listener;
    }

    public interface RoomPayListener {
        void onDismiss();
        void onPaySelected(int type);
    }

    public void setCoinBalance(String balance){
        coinBalanceView.setText(balance);
    }
}
