/*
 * Shows a list of equipment id strings as slots. An empty entry shows an add placeholder. A filled
 * entry is resolved against the equipment list from `api.getInstance()` and shown with its name, a
 * quality-based text color and an icon. Add and delete taps both go to one
 * `OnEquipActionListener`, with a flag and the bound position. The list is held by reference, and
 * `setEquipList` replaces it and redraws every row.
 */
package com.rennotix.autochesstools.adapter.tools.simulator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import b8.UiHelper;
import utils.CommonUtils;
import utils.DisplayUtils;
import utils.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.EquipModel;

import java.util.ArrayList;
import java.util.List;

import p7.api;

public class YokeSimulatorCoreChessEquipAdapter extends RecyclerView.Adapter<YokeSimulatorCoreChessEquipAdapter.EquipHolder> {

    public final Context context;
    /**
     * Entries are equipment ids, and a null or "" entry marks an open slot. `getDataList` hands
     * out this same list object, so outside edits only show after a redraw.
     */
    public List<String> equipNames;
    public OnEquipActionListener listener;

    public YokeSimulatorCoreChessEquipAdapter(Context context, List<String> names) {
        this.context = context;
        this.equipNames = names;
    }

    @NonNull
    @Override
    public EquipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_simulator_core_chess_equip, parent, false);
        return new EquipHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EquipHolder holder, int position) {
        String name = equipNames.get(position);
        // An open slot clears the name text too, because a recycled holder would otherwise keep
        // the text from its previous item.
        if (TextUtils.isEmpty(name)) {
            holder.rlEquip.setVisibility(View.GONE);
            holder.flAdd.setVisibility(View.VISIBLE);
            holder.tvName.setText("");
        } else {
            holder.rlEquip.setVisibility(View.VISIBLE);
            holder.flAdd.setVisibility(View.GONE);
            // The lookup runs on every bind against the shared equipment list. The id is expected
            // to match an entry there, since its model is read straight away.
            List<EquipModel> equipModelList = api.getInstance().getEquips();
            EquipModel equipModel = CommonUtils.getEquipById(equipModelList, name);
            holder.tvName.setText(equipModel.getName());
            setQualityColor(holder.tvName, equipModel.getEquipmentQuality(), equipModel.getEquipQualityColor());
            // The icon is requested at 36 by 36 to match the 36dp width set in `setEquipItemSize`.
            UiHelper.loadImage(context, Uri.parse(String.valueOf(ImageLoader.toImageUrl(equipModel.getEquipmentIcon()))), holder.ivEquip, 36, 36, 4);
        }
        // Both listeners are set on every bind, even on the hidden view. They capture the position
        // as of this bind, so the listener gets the index the row had when last bound.
        holder.flAdd.setOnClickListener(v -> onAddClick(position, v));
        holder.ivDel.setOnClickListener(v -> onDeleteClick(position, v));
    }

    public class EquipHolder extends RecyclerView.ViewHolder {
        public View root;
        public RelativeLayout rlEquip;
        public SimpleDraweeView ivEquip;
        public ImageView ivDel;
        public FrameLayout flAdd;
        public TextView tvName;

        public EquipHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            rlEquip = itemView.findViewById(R.id.rl_equip);
            ivEquip = itemView.findViewById(R.id.iv_equip);
            ivDel = itemView.findViewById(R.id.iv_del);
            flAdd = itemView.findViewById(R.id.fl_add);
            tvName = itemView.findViewById(R.id.tv_name);
            setEquipItemSize(itemView.findViewById(R.id.ll_item));
        }
    }

    private void onAddClick(int position, View v) {
        if (listener != null) {
            listener.onEquipAction(true, position);
        }
    }

    private void onDeleteClick(int position, View v) {
        if (listener != null) {
            listener.onEquipAction(false, position);
        }
    }

    /**
     * Fixes every item at 36dp wide, converted to pixels for this context, with height following
     * its content.
     */
    public final void setEquipItemSize(View itemView) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 36.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * 装备品级颜色
     */
    public final void setQualityColor(TextView textView, String quality, String color) {
        // An explicit color string wins over the quality name. For example "#FF8800" is parsed and
        // applied directly, while a string that `Color.parseColor` rejects falls back to the
        // default color. Without a color, the quality text is compared with the localized green,
        // blue, purple and orange names. An unmatched or empty quality also gets the default.
        if (!TextUtils.isEmpty(color)) {
            try {
                int appColor = Color.parseColor(color);
                textView.setTextColor(appColor);
            } catch (Exception e) {
                e.printStackTrace();
                textView.setTextColor(context.getResources().getColor(R.color.equip_image_bg_default));
            }
        } else if (!TextUtils.isEmpty(quality)) {
            if (quality.equals(context.getString(R.string.hh_equip_quality_green))) {
                textView.setTextColor(context.getResources().getColor(R.color.equip_image_bg_green));
            } else if (quality.equals(context.getString(R.string.hh_equip_quality_blue))) {
                textView.setTextColor(context.getResources().getColor(R.color.equip_image_bg_blue));
            } else if (quality.equals(context.getString(R.string.hh_equip_quality_purple))) {
                textView.setTextColor(context.getResources().getColor(R.color.equip_image_bg_purple));
            } else if (quality.equals(context.getString(R.string.hh_equip_quality_orange))) {
                textView.setTextColor(context.getResources().getColor(R.color.equip_image_bg_orange));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.equip_image_bg_default));
            }
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.equip_image_bg_default));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setEquipList(List<String> equipList) {
        // A null argument becomes an empty list so binding never reads from null. `getItemCount`
        // still checks for null because the constructor stores its argument as given.
        this.equipNames = equipList != null ? equipList : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<String> getDataList() {
        return equipNames;
    }

    @Override
    public int getItemCount() {
        return equipNames == null ? 0 : equipNames.size();
    }

    public void setOnItemClickListener(OnEquipActionListener listener) {
        this.listener = listener;
    }

    /**
     * `isAdd` is true for a tap on the add placeholder and false for a tap on the delete icon.
     * `position` is the adapter index captured at bind time.
     */
    public interface OnEquipActionListener {
        void onEquipAction(boolean isAdd, int position);
    }
}
