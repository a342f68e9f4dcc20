/*
 * Turns a list of auction goods into grid tiles, each showing name, count, a row of stars, the
 * first icon URL and a two-colour background chosen by quality code. A tile's selection marker
 * depends on two modes: giftMode is fixed at construction and checked first, and tradeMode is
 * checked only when giftMode is false. In either mode, an item whose canGift or canTrade value
 * equals 1 shows the check image for its checked state, and other items show the not-check image.
 * Clicks go to one of two listener interfaces with the row view and the bound position. The
 * adapter never changes the checked flag itself, so a listener must update the model and refresh
 * the adapter.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;
import b8.UiHelper;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.auction.AuctionGoodsModel;

import java.util.ArrayList;
import java.util.List;

public class MineGameItemsAdapter extends RecyclerView.Adapter<MineGameItemsAdapter.CountryHolder> {
    public final Context context;
    /**
     * Held by reference: the constructor and setData store the caller's list, and addData appends
     * into that same list, so the caller's list grows too. Only the constructor can leave it null,
     * and getItemCount then reports 0.
     */
    public List<AuctionGoodsModel> data;
    public OnItemClickListener itemClickListener;
    public OnItemCheckListener itemCheckListener;
    /**
     * Read only while binding, and ignored whenever giftMode is true.
     */
    public boolean tradeMode;
    public final boolean giftMode;

    public MineGameItemsAdapter(Context context, List<AuctionGoodsModel> result, boolean giftMode) {
        this.context = context;
        data = result;
        this.giftMode = giftMode;
    }

    /**
     * A null or empty batch returns before any notify. Otherwise the batch is appended, creating
     * the list first if the constructor stored null, and every row is rebound.
     */
    public void addData(List<AuctionGoodsModel> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CountryHolder holder, final int position) {
        final AuctionGoodsModel model = data.get(position);
        try {
            // The first three positions show the top spacer, matching the three tiles per row
            // sized in CountryHolder, so only the first row gets it.
            if (position < 3) {
                holder.vvTop.setVisibility(View.VISIBLE);
            } else {
                holder.vvTop.setVisibility(View.GONE);
            }
            // In gift mode only canGift decides whether the marker is shown, and canTrade is
            // ignored. The check image shows the selected or normal icon from isChecked.
            if(giftMode){
                if(model.getCanGift()==1){
                    holder.ivGameCheck.setVisibility(View.VISIBLE);
                    holder.ivGameNotCheck.setVisibility(View.GONE);
                    if (model.isChecked()) {
                        holder.ivGameCheck.setImageResource(R.mipmap.ly_icon_pay_select);
                    } else {
                        holder.ivGameCheck.setImageResource(R.drawable.bg_give_goods_normal);

                    }
                }else{
                    holder.ivGameCheck.setVisibility(View.GONE);
                    holder.ivGameNotCheck.setVisibility(View.VISIBLE);
                }
            }else if (tradeMode) {
                if (model.getCanTrade() == 1) {
                    holder.ivGameCheck.setVisibility(View.VISIBLE);
                    holder.ivGameNotCheck.setVisibility(View.GONE);
                    if (model.isChecked()) {
                        holder.ivGameCheck.setImageResource(R.mipmap.ly_icon_pay_select);
                    } else {
                        holder.ivGameCheck.setImageResource(R.drawable.bg_give_goods_normal);

                    }
                } else {
                    holder.ivGameCheck.setVisibility(View.GONE);
                    holder.ivGameNotCheck.setVisibility(View.VISIBLE);

                }
            } else {
                // Outside both modes, both markers are hidden, so ivGameCheck cannot be tapped.
                holder.ivGameCheck.setVisibility(View.GONE);
                holder.ivGameNotCheck.setVisibility(View.GONE);
            }
            // starIcon is a numeric string. For example, "3" builds three 12dp star views, while
            // empty, "0" or negative hides the row. A non-numeric value throws here, and the catch
            // below skips the rest of the binding.
            if (!TextUtils.isEmpty(model.getStarIcon()) && Integer.parseInt(model.getStarIcon()) > 0) {
                int starCount = Integer.parseInt(model.getStarIcon());
                // Recycled holders keep the stars from their last item, so they are cleared before
                // adding. Without this, stars would pile up across rebinds.
                holder.llStar.removeAllViews();
                for (int i = 0; i < starCount; i++) {
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp(context, 12.0F), DisplayUtils.dp(context, 12.0F));
                    imageView.setImageResource(R.mipmap.ly_auction_goods_star);
                    holder.llStar.addView(imageView, layoutParams);
                }
                holder.llStar.setVisibility(View.VISIBLE);
            } else {
                holder.llStar.setVisibility(View.GONE);
            }
            holder.tvName.setText(model.getName());
            holder.tvNumber.setText(String.valueOf(model.getCount()));
            // Only the first URL of the list is loaded, through ImageLoader.buildUrl, with the
            // application context rather than the adapter's context.
            if (model.getIconMiddleUrlList() != null && model.getIconMiddleUrlList().size() > 0) {
                holder.ivImage.setVisibility(View.VISIBLE);
                Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(ImageLoader.buildUrl(model.getIconMiddleUrlList().get(0))).into(holder.ivImage);
            } else {
                holder.ivImage.setVisibility(View.GONE);
            }

            setQualityBackground(holder.rlBg, model.getQualityCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listeners are attached outside the try, so a tile whose binding failed still
        // responds to taps. The position passed on is the one captured at bind time.
        holder.rootView.setOnClickListener(v -> handleItemClick(model, holder, position, v));
        holder.ivGameCheck.setOnClickListener(v -> handleGiftClick(holder, position, v));
    }

    /**
     * Routes a row tap. In gift mode it always goes to itemClickListener. In trade mode it goes to
     * itemCheckListener, and only for tradable items. Otherwise it goes to itemClickListener. A
     * missing listener makes the tap do nothing.
     */
    private void handleItemClick(AuctionGoodsModel model, CountryHolder holder, int position, View v) {
        if (giftMode) {
            if (itemClickListener != null) {
                itemClickListener.onItem(holder.rootView, position);
            }
            return;
        }
        if (tradeMode) {
            if (itemCheckListener != null && model.getCanTrade() == 1) {
                itemCheckListener.onItem(holder.rootView, position);
            }
        } else {
            if (itemClickListener != null) {
                itemClickListener.onItem(holder.rootView, position);
            }
        }
    }

    /**
     * Tapping the marker always reports to itemCheckListener, whatever the mode. The marker can
     * only be tapped where binding made it visible.
     */
    private void handleGiftClick(CountryHolder holder, int position, View v){
        if (itemCheckListener != null) {
            itemCheckListener.onItem(holder.rootView, position);
        }
    }
    @NonNull
    @Override
    public CountryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_game_property_items, parent, false);
        return new CountryHolder(inflate);
    }

    /**
     * 设置显示背景图
     */
    public final void setQualityBackground(RelativeLayout rlBg, int qualityCode) {
        // The drawable is rebuilt for every bind with 6dp corners and a top-to-bottom linear
        // gradient. Codes 3 to 6 each pick their own colour pair, and any other code, including 0
        // or negative, falls back to the last pair.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DisplayUtils.dp(context, 6.0F));
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        if (qualityCode == 3) {
            gradientDrawable.setColors(new int[]{Color.parseColor("#FF5281DA"), Color.parseColor("#FF7DC6F0")});
        } else if (qualityCode == 4) {
            gradientDrawable.setColors(new int[]{Color.parseColor("#FFBA5BF5"), Color.parseColor("#FFE08EFB")});
        } else if (qualityCode == 5) {
            gradientDrawable.setColors(new int[]{Color.parseColor("#FFFF9458"), Color.parseColor("#FFE9AD87")});
        } else if (qualityCode == 6) {
            gradientDrawable.setColors(new int[]{Color.parseColor("#FFF17575"), Color.parseColor("#FFF88D8D")});
        } else {
            gradientDrawable.setColors(new int[]{Color.parseColor("#FF7D96B2"), Color.parseColor("#FF9BB5C2")});
        }
        rlBg.setBackground(gradientDrawable);

    }

    /**
     * Unlike the constructor, this replaces null with an empty list, so data stays non-null
     * afterward.
     */
    public void setData(List<AuctionGoodsModel> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        this.data = data;
        notifyDataSetChanged();
    }

    public List<AuctionGoodsModel> getData() {
        return data;
    }

    /**
     * Does not notify, so the caller must refresh the adapter for visible tiles to change their
     * markers.
     */
    public void setTradeMode(boolean tradeMode) {
        this.tradeMode = tradeMode;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setOnItemCheckListener(OnItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemCheckListener {
        void onItem(View v, int position);
    }

    public interface OnItemClickListener {
        void onItem(View v, int position);
    }

    public class CountryHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public View vvTop;
        public RelativeLayout rlBg;
        public ImageView ivImage;
        public ImageView ivNumber;
        public TextView tvRide;
        public ImageView ivGameCheck;
        public ImageView ivGameNotCheck;
        public TextView tvNumber;
        public TextView tvName;
        public LinearLayout llStar;

        public CountryHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            vvTop = rootView.findViewById(R.id.vv_top);
            rlBg = rootView.findViewById(R.id.rl_bg);
            ivImage = rootView.findViewById(R.id.iv_image);
            ivNumber = rootView.findViewById(R.id.iv_number);
            tvRide = rootView.findViewById(R.id.tv_ride);
            ivGameCheck = rootView.findViewById(R.id.iv_game_check);
            ivGameNotCheck = rootView.findViewById(R.id.iv_game_not_check);
            UiHelper.applyTypeface(context, tvRide);
            tvNumber = rootView.findViewById(R.id.tv_number);
            UiHelper.applyTypeface(context, tvNumber);
            tvName = rootView.findViewById(R.id.tv_name);
            // The cast requires rl_bg's parent in the item layout to be a LinearLayout. Otherwise
            // it throws ClassCastException when the holder is created.
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) rlBg.getLayoutParams();
            // Fits three tiles across after a 52dp margin. For example, if screenWidth gives 1080
            // and dp(52) gives 156, each tile is (1080 - 156) / 3 = 308 wide, with integer
            // division dropping any remainder.
            int screenWidth = DisplayUtils.screenWidth(context) - DisplayUtils.dp(context, 52.0F);
            int itemWith = screenWidth / 3;
            layoutParams.height = DisplayUtils.dp(context, itemHeight);
            layoutParams.width = itemWith;
            rlBg.setLayoutParams(layoutParams);
            llStar = rootView.findViewById(R.id.ll_star);
        }
    }

    /**
     * Tile background height in dp, applied in CountryHolder through DisplayUtils.dp.
     */
    private final float itemHeight = 136.0F;
}
