/*
 * Shows a confirmation dialog for gifting a list of goods to another player, with the total fee
 * and the user's balance. When the view is created, the goods from the arguments are paired with
 * fee entries, and two requests run: one for the balance and one for the fees. Both requests post
 * messages to a shared Handler, which updates the text views. The first confirm click checks the
 * balance and submits the gift. When the submit answers, every row shows a success or fail icon,
 * and the next confirm click closes the dialog and notifies the CompleteListener.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.KLogger;
import utils.NumberUtils;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.auction.AuctionGoodsGiveFeeModel;
import com.rennotix.autochesstools.model.auction.AuctionGoodsModel;
import com.rennotix.autochesstools.model.mine.MineDragonestModel;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewHolder;


import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class GiveGoodsComfirmDialogFragment extends DialogFragment {

    /**
     * Message codes handled by the Handler below; the network callbacks send them instead of
     * touching views directly.
     */
    public static final int MSG_UPDATE_COST = 1;
    public static final int MSG_UPDATE_DRAGONEST = 2;
    public static final int MSG_REQUEST_DONE = 3;

    /**
     * Rows shown in the dialog; the adapter holds this same list, so the gift status written on
     * each item shows on the next notify.
     */
    private List<AuctionGoodsModel> goodsList;
    private GoodsAdapter goodsAdapter;

    private TextView costText;
    /**
     * Sum of the fees in feeModels, recomputed on each MSG_UPDATE_COST; onConfirmClick compares it
     * to balance.
     */
    private double totalCost;

    private TextView dragonestText;
    private double balance;
    private TextView confirmButton;
    /**
     * False until the submit request ends, with either outcome; after that the confirm button
     * dismisses instead of submitting.
     */
    private boolean finished;

    private String otherGameId;
    private String myGameId;
    private String userName;
    private String userId;
    private String gameName;

    /**
     * Starts as one entry per goods item holding only its ids. Each successful server reply
     * replaces it, and the server list then supplies the fee and isFlag values.
     */
    private List<AuctionGoodsGiveFeeModel> feeModels;

    /**
     * All view updates from the network callbacks go through this handler, which runs the switch
     * below for each posted message code.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_COST:
                    // Reset first so repeated fee replies are not added twice; with fees "1.5" and
                    // "2" the total becomes 3.5.
                    totalCost = 0;
                    if (feeModels != null && feeModels.size() > 0) {
                        for (AuctionGoodsGiveFeeModel feeModel : feeModels) {
                            totalCost = NumberUtils.add(totalCost, NumberUtils.parseAmount(feeModel.getFee()));
                        }
                    }
                    // The context check keeps getString from running when the fragment is not
                    // attached.
                    if (getContext() != null) {
                        costText.setText(getString(R.string.hh_mine_property_dragonest_exchange_number, NumberUtils.formatMoney(totalCost)));
                    }
                    break;
                case MSG_UPDATE_DRAGONEST:
                    dragonestText.setText(getString(R.string.hh_mine_property_dragonest_exchange_number, NumberUtils.formatMoney(balance)));
                    break;
                case MSG_REQUEST_DONE:
                    // Set on both success and failure, so the user can always close the dialog
                    // after a submit.
                    finished = true;
                    UiHelper.hideLoading();
                    updateConfirmState();
                    break;
            }
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.heihe_game_property_give_dialog, container);
        // Without arguments, goodsList and feeModels stay null; the adapter then reports zero
        // rows, and getGiftStatus returns 0.
        if (getArguments() != null) {
            goodsList = (List<AuctionGoodsModel>) getArguments().getSerializable("datas");
            if (goodsList != null) {
                feeModels = new ArrayList<>();
                for (AuctionGoodsModel goods : goodsList) {
                    // -1 hides the status icon until the submit result arrives.
                    goods.setGiftStatus(-1);
                    AuctionGoodsGiveFeeModel feeModel = new AuctionGoodsGiveFeeModel();
                    feeModel.setItemId(goods.getItemId());
                    feeModel.setItemKeyId(goods.getItemKeyId());
                    feeModels.add(feeModel);
                }
            }
            userName = getArguments().getString("userName", "");
            userId = getArguments().getString("userId", "");
            myGameId = getArguments().getString("myGameId", "");
            gameName = getArguments().getString("gameName", "");
            otherGameId = getArguments().getString("otherGameId", "");
        }
        initViews(rootView);
        // Runs after initViews, because the update messages write to costText and dragonestText,
        // which initViews assigns.
        fetchDragonest();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending update messages, so no message reaches the views after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YokeDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getActivity() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Fixed width of 301dp with wrap-content height; the transparent window background
            // leaves only the layout's own background visible.
            layoutParams.width = DisplayUtils.dpToPx(getActivity(), 301.0F);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void fetchDragonest() {
        // Fetches the balance. If errno is not 200, or on failure, MSG_UPDATE_DRAGONEST is never
        // sent, so the balance text keeps its initial "0" and balance stays 0.
        api.fetchTradeAmount(new api.Callback() {
            @Override
            public void onSuccess(Object context, String body) {
                KLogger.log("doGetDragonest:" + body);
                RequestModel requestModel = JSON.parseObject(body, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    MineDragonestModel dragonestModel = JSON.parseObject(requestModel.getData(), MineDragonestModel.class);
                    if (dragonestModel != null) {
                        balance = NumberUtils.parseAmount(dragonestModel.getMoney());
                    }
                    handler.sendEmptyMessage(MSG_UPDATE_DRAGONEST);
                } else {
                    ErrorHandler.showErrorModel(getActivity(), requestModel);
                }
            }

            @Override
            public void onFailure(Object context, Exception e) {
                ErrorHandler.showError(getActivity(), e);
            }
        });
        // Sends the id-only fee entries and takes the server's priced list as the new feeModels.
        // MSG_UPDATE_COST is sent on every outcome, so the cost text is refreshed from whatever
        // list is current.
        api.giftFee(feeModels, new api.Callback() {
            @Override
            public void onSuccess(Object context, String body) {
                KLogger.log("doGetDragonest:" + body);
                RequestModel requestModel = JSON.parseObject(body, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    feeModels = JSON.parseArray(requestModel.getData(), AuctionGoodsGiveFeeModel.class);
                } else {
                    ErrorHandler.showErrorModel(getActivity(), requestModel);
                }
                handler.sendEmptyMessage(MSG_UPDATE_COST);
            }

            @Override
            public void onFailure(Object context, Exception e) {
                ErrorHandler.showError(getActivity(), e);
                handler.sendEmptyMessage(MSG_UPDATE_COST);
            }
        });
    }

    private void initViews(View rootView) {
        rootView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);

        TextView contentText = rootView.findViewById(R.id.tv_content);
        String contentString = getString(R.string.hh_give_goods_give_centent, userName, gameName);
        SpannableStringBuilder contentStyleString = new SpannableStringBuilder(contentString);
        // Colors userName and gameName in the content string at fixed start offsets that differ
        // between zh_CN and other languages. For zh_CN with a 4-char name and a 5-char game name,
        // the spans are 3–7 and 14–19.
        if ("zh_CN".equals(api.getInstance().getLanguage())) {
            contentStyleString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FFFFB003")),
                    3, 3 + userName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentStyleString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FFFFB003")),
                    10 + userName.length(), 10 + userName.length() + gameName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Same coloring for other languages; with a 4-char name the spans start at 13 and 31.
            contentStyleString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FFFFB003")),
                    13, 13 + userName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentStyleString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FFFFB003")),
                    27 + userName.length(), 27 + userName.length() + gameName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentText.setText(contentStyleString);

        RecyclerView itemsList = rootView.findViewById(R.id.rv_goods);
        // The adapter is built on goodsList itself, so updateConfirmState can change items through
        // getData().
        goodsAdapter = new GoodsAdapter(getContext(), goodsList);
        itemsList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemsList.setAdapter(goodsAdapter);

        costText = rootView.findViewById(R.id.tv_cost);
        // Both amounts show "0" until the handler messages replace them.
        costText.setText(getString(R.string.hh_mine_property_dragonest_exchange_number, "0"));
        dragonestText = rootView.findViewById(R.id.tv_dragonest);
        dragonestText.setText(getString(R.string.hh_mine_property_dragonest_exchange_number, "0"));

        confirmButton = rootView.findViewById(R.id.tv_comfirm);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Called once the submit ends. It restores the button's enabled look with the confirm text,
     * then sets each row's status from the matching fee entry and redraws the list.
     */
    private void updateConfirmState() {
        confirmButton.setEnabled(true);
        confirmButton.setText(getString(R.string.hh_login_confirm));
        confirmButton.setBackgroundResource(R.drawable.bg_auction_screen_item_select);
        confirmButton.setTextColor(Color.parseColor("#FF303033"));

        for (AuctionGoodsModel goods : goodsAdapter.getData()) {
            goods.setGiftStatus(getGiftStatus(goods));
        }
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * -1 default 0 fail 1 success
     */
    private int getGiftStatus(AuctionGoodsModel goods) {
        if (feeModels != null && feeModels.size() > 0) {
            for (AuctionGoodsGiveFeeModel feeModel : feeModels) {
                // Matches on itemId only, and the first match wins. An item with no match, or an
                // empty or null list, falls through to 0 and shows the fail icon.
                if (feeModel.getItemId().equals(goods.getItemId())) {
                    return feeModel.getIsFlag();
                }
            }
        }
        return 0;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        if (finished) {
            dismiss();
            if (completeListener != null) {
                completeListener.onComplete();
            }
        } else {
            // Blocks the submit when the fees exceed the balance; for example, a balance of 10
            // against a cost of 12.5 shows the toast and sends nothing.
            if (balance < totalCost) {
                Toast.makeText(getContext(), getString(R.string.hh_auction_buy_detail_balance_tips), Toast.LENGTH_LONG).show();
                return;
            }
            // Disables the button and shows the loading text, so no second submit can start before
            // the reply arrives.
            confirmButton.setEnabled(false);
            confirmButton.setText(getString(R.string.hh_give_goods_give_loading));
            confirmButton.setBackgroundResource(R.drawable.bg_otheruser_title_followed);
            confirmButton.setTextColor(Color.parseColor("#FF8A8A8A"));
            submitGiveGoods();
        }
    }

    private void submitGiveGoods() {
        // The loading indicator shown here is hidden in the MSG_REQUEST_DONE branch, which both
        // callbacks reach.
        UiHelper.showLoading(getContext());
        api.giftItems(myGameId, feeModels, otherGameId, userId, new api.Callback() {
            @Override
            public void onSuccess(Object context, String body) {
                KLogger.log("doGetGiveGoods:" + body);
                RequestModel requestModel = JSON.parseObject(body, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    // A successful reply replaces feeModels with the server's per-item result,
                    // whose isFlag gives each row's gift status.
                    feeModels = JSON.parseArray(requestModel.getData(), AuctionGoodsGiveFeeModel.class);
                } else {
                    ErrorHandler.showErrorModel(getActivity(), requestModel);
                }
                handler.sendEmptyMessage(MSG_REQUEST_DONE);
            }

            @Override
            public void onFailure(Object context, Exception e) {
                handler.sendEmptyMessage(MSG_REQUEST_DONE);
                ErrorHandler.showError(getActivity(), e);
            }
        });
    }

    /**
     * Shows each item's name, count and gift status. The list is held by reference, not copied.
     */
    public static class GoodsAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

        private final Context context;
        private final List<AuctionGoodsModel> goods;

        public GoodsAdapter(Context context, List<AuctionGoodsModel> goods) {
            this.context = context;
            this.goods = goods;
        }

        @NonNull
        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.heihe_game_property_give_item, parent, false);
            return new BaseRecyclerViewHolder(itemView, R.layout.heihe_game_property_give_item);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
            AuctionGoodsModel goodsModel = goods.get(position);

            TextView nameView = (TextView) holder.getView(R.id.tv_goods_name);
            TextView numberView = (TextView) holder.getView(R.id.tv_goods_number);
            ImageView statusView = (ImageView) holder.getView(R.id.iv_status);
            numberView.setText(context.getString(R.string.hh_give_goods_give_goods_number, goodsModel.getCount()));
            UiHelper.setGoodsNameView(nameView, goodsModel.getName(), goodsModel.getQualityCode());

            // -1 hides the icon, 1 shows the success icon, and any other value shows the fail
            // icon.
            if (goodsModel.getGiftStatus() == -1) {
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.VISIBLE);
                if (goodsModel.getGiftStatus() == 1) {
                    statusView.setImageResource(R.mipmap.ly_icon_give_success);
                } else {
                    statusView.setImageResource(R.mipmap.ly_icon_give_fail);
                }
            }
        }

        public List<AuctionGoodsModel> getData() {
            return goods;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the dialog can open without goods.
            return goods == null ? 0 : goods.size();
        }
    }

    public interface CompleteListener {
        void onComplete();
    }

    /**
     * Notified only from the post-submit confirm click, after dismiss; the close icon dismisses
     * without notifying.
     */
    private CompleteListener completeListener;

    public void setCompleteListener(CompleteListener listener) {
        completeListener = listener;
    }

}
