/*
 * Shows one owned game item in a fixed-size dialog: a star row, its large image, a background
 * coloured by quality code, and trade or gift details. onCreateView reads the item, a type flag
 * and a game id from the arguments, finds the views in initViews, then fills them in bindData. The
 * type flag chooses what the bottom section shows: trade info for 1, gift info for other values,
 * and nothing for 3. The share button passes the item's image URL, saved during binding, to
 * ShareDialogFragment as a big-image share. onStart then sizes the window and makes its background
 * transparent.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import utils.DisplayUtils;
import utils.ImageLoader;
import utils.TimeUtils;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.fragment.dialog.ShareDialogFragment;
import com.rennotix.autochesstools.model.auction.AuctionGoodsModel;

import p7.api;

public class MineGameItemsDialogFragment extends DialogFragment {
    /**
     * Read from ARG_TYPE, defaulting to 1. 1 shows trade details, 3 hides the trade section, and
     * any other value shows gift details.
     */
    public int type;
    public LinearLayout starLayout;
    public LinearLayout backgroundLayout;
    public ImageView bottomImage;
    public ImageView playerImage;
    public LinearLayout tradeLayout;
    public TextView numberText;
    public RelativeLayout saleLayout;
    public TextView saleText;
    public TextView saleTimeText;

    public static final String ARG_DATA = "data";
    public static final String ARG_GAME_ID = "gameId";
    public static final String ARG_TYPE = "type";

    public AuctionGoodsModel goods;
    public String gameId;

    /**
     * Set in bindData to the first large icon URL. It stays empty if the item has no icons, and
     * share sends whatever it holds.
     */
    public String imgUrl = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YokeDialog);
    }

    private void onShareClick(View view) {
        share();
    }

    public final void share() {
        // Logs the image URL at error level before sharing.
        Log.e("TAG","imgUrl=="+imgUrl);
        JSONObject jsonObject = new JSONObject();
        // Title and description are always sent as empty strings. Only the target link and image
        // path carry content.
        jsonObject.put("title", "");
        jsonObject.put("desc", "");
        if (api.getInstance().getConfig() != null) {
            // The target link is added only when the app config has been loaded. Otherwise the
            // share JSON has no target key.
            jsonObject.put("target", api.getInstance().getConfig().getLpUrl());
        }
        jsonObject.put("imgPath", imgUrl);
        //分享
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putString("ShareInfo", jsonObject.toJSONString());
        args.putBoolean("ShowShare", true);
        args.putBoolean("ShareBigImage", true);
        fragment.setArguments(args);
        // Uses the child fragment manager, so the share dialog sits inside this dialog's fragment
        // scope.
        fragment.show(getChildFragmentManager(), ShareDialogFragment.class.getSimpleName());

    }

    public final void initViews(View view) {
        starLayout = view.findViewById(R.id.ll_star);
        backgroundLayout = view.findViewById(R.id.ll_bg);
        bottomImage = view.findViewById(R.id.iv_bottom);
        playerImage = view.findViewById(R.id.iv_plyer);
        tradeLayout = view.findViewById(R.id.ll_trade);
        numberText = view.findViewById(R.id.tv_number);
        saleLayout = view.findViewById(R.id.rl_sale);
        saleText = view.findViewById(R.id.tv_sale);
        saleTimeText = view.findViewById(R.id.tv_sale_time);
        view.findViewById(R.id.ll_share).setOnClickListener(this::onShareClick);
    }

    /**
     * Every step runs inside one try block. Any exception, such as a non-numeric star value, is
     * printed, and the steps after it are skipped.
     */
    public final void bindData() {
        try {
            if (goods != null) {
                //设置星级
                if (!TextUtils.isEmpty(goods.getStarIcon()) &&
                        Integer.parseInt(goods.getStarIcon()) > 0) {
                    int count = Integer.parseInt(goods.getStarIcon());
                    // Clears earlier stars so that binding again does not pile up duplicates.
                    starLayout.removeAllViews();

                    for (int i = 0; i < count; i++) {
                        ImageView image = new ImageView(getContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(getContext(), 17),
                                DisplayUtils.dp2px(getContext(), 17));
                        image.setImageResource(R.mipmap.ly_auction_goods_star);
                        starLayout.addView(image, params);
                    }
                    starLayout.setVisibility(View.VISIBLE);
                } else {
                    starLayout.setVisibility(View.GONE);
                }
                //头像
                if(goods.getIconBigUrlList()!=null && goods.getIconBigUrlList().size()>0){
                    imgUrl = goods.getIconBigUrlList().get(0);
                    // Glide is given the application context, so the image load is not tied to
                    // this fragment's lifecycle.
                    Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                            .load(ImageLoader.getUrl(imgUrl)).into(playerImage);
                }
                //背景
                setBackground(backgroundLayout, bottomImage, goods.getQualityCode());
                // Type 3 shows only the star row, the image and the background, and the trade
                // section is hidden.
                if (type == 3) {
                    tradeLayout.setVisibility(View.GONE);
                    return;
                }
                // The trade or gift section appears only when the config exists and has trading
                // enabled. Otherwise it is hidden.
                if (api.getInstance().getConfig() != null && api.getInstance().getConfig().isTradeEnabled()) {
                    if (type == 1) {
                        if (goods.getCanTrade() == 0) {
                            // A canTrade value of 0 hides only the sale label. The count and time
                            // range are still shown.
                            saleText.setVisibility(View.GONE);
                        }
                        // A negative remaining count hides the count text, while zero or more is
                        // shown in the string.
                        if (goods.getTradeNumLeft() < 0) {
                            numberText.setVisibility(View.GONE);
                        } else {
                            numberText.setText(getString(R.string.hh_auction_goods_trade_number, goods.getTradeNumLeft()));
                        }
                        // Start and end times are stored in seconds. The long literal 1000L makes
                        // the millisecond product a long, so a value like 1,700,000,000 seconds
                        // does not overflow int.
                        saleTimeText.setText(getString(R.string.hh_mine_property_goods_sale_time,
                                TimeUtils.formatDate(getContext(), goods.getSellStartTime() * 1000L),
                                TimeUtils.formatDate(getContext(), goods.getSellEndTime() * 1000L)));
                    } else {
                        // Gift mode hides the sale row and shows the gift count and gift time
                        // range instead.
                        saleLayout.setVisibility(View.GONE);

                        if (goods.getGiftNumLeft() < 0) {
                            numberText.setVisibility(View.GONE);
                        } else {
                            numberText.setText(getString(R.string.hh_auction_goods_give_number, goods.getGiftNumLeft()));
                        }

                        saleTimeText.setText(getString(R.string.hh_mine_property_goods_give_time,
                                TimeUtils.formatDate(getContext(), goods.getGiftStartTime() * 1000L),
                                TimeUtils.formatDate(getContext(), goods.getGiftEndTime() * 1000L)));
                    }
                } else {
                    tradeLayout.setVisibility(View.GONE);
                }

            } else {
                // With no item in the arguments, only the trade section is hidden, and the other
                // views keep their layout defaults.
                tradeLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a rounded, top-to-bottom two-colour gradient for the card and picks the matching
     * bottom image from the quality code.
     */
    public final void setBackground(LinearLayout backgroundLayout, ImageView bottomImage, int qualityCode) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        // The corner radius needs a context to convert dp to pixels, so without one the rectangle
        // keeps square corners.
        if (getContext() != null) {
            // 设置圆角半径
            bg.setCornerRadius(DisplayUtils.dp2px(getContext(), 12));
        }

        // 设置渐变色
        bg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bg.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM); // 设置渐变方向为从上到下

        //设置背景
        if (qualityCode == 3) {
            bottomImage.setImageResource(R.mipmap.ly_chess_plyer_bottom3);
            bg.setColors(new int[]{Color.parseColor("#FF9EDBFF"), Color.parseColor("#FF74A1F8")});
        } else if (qualityCode == 4) {
            bottomImage.setImageResource(R.mipmap.ly_chess_plyer_bottom4);
            bg.setColors(new int[]{Color.parseColor("#FFEDB7FF"), Color.parseColor("#FFD77AFF")});
        } else if (qualityCode == 5) {
            bottomImage.setImageResource(R.mipmap.ly_chess_plyer_bottom5);
            bg.setColors(new int[]{Color.parseColor("#FFFFD5BA"), Color.parseColor("#FFFFA16C")});
        } else if (qualityCode == 6) {
            bottomImage.setImageResource(R.mipmap.ly_chess_plyer_bottom6);
            bg.setColors(new int[]{Color.parseColor("#FFFFB5B5"), Color.parseColor("#FFFF6E6E")});
        } else {
            //qualityCode==1||qualityCode==2级别背景一样
            bottomImage.setImageResource(R.mipmap.ly_chess_plyer_bottom1);
            bg.setColors(new int[]{Color.parseColor("#FFCADBE3"), Color.parseColor("#FF98ADC5")});
        }

        // Apply the GradientDrawable as the background
        backgroundLayout.setBackground(bg);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The item is read from the arguments before binding, so bindData sees it. Without
        // arguments goods stays null and the trade section is hidden.
        View view = inflater.inflate(R.layout.heihe_dialog_property_game_items, container);
        if (getArguments() != null) {
            goods = (AuctionGoodsModel) getArguments().getSerializable(ARG_DATA);
            gameId = getArguments().getString(ARG_GAME_ID);
            // A missing type falls back to 1, the trade view.
            type = getArguments().getInt(ARG_TYPE,1);
        }
        initViews(view);
        bindData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog or activity there is no window to size and no context for the dp
        // conversion, so the method returns.
        if (getDialog() == null || getActivity() == null) {
            return;
        }

        Window window = getDialog().getWindow();
        //去除dialog周围的空白
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixes the dialog at 315 by 497 dp whatever the content size.
        params.width = DisplayUtils.dp2px(getActivity(), 315);
        params.height = DisplayUtils.dp2px(getActivity(), 497);
        window.setAttributes(params);
        // A transparent window background lets the card's rounded corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
