/*
 * Shows a list of equipment ids as icon-and-name items, each resolved to an EquipModel from the
 * list held by api.getInstance(). On each bind, applyQualityColor first colors the name, the icon
 * loads through UiHelper.loadImage into a SimpleDraweeView, and the name text is set. Tapping an
 * item opens an EquipDetailDialog for that equipment. LineUpDetailCoreChessAdapter creates one
 * instance per bound row from that piece's equipment ids.
 */
package com.rennotix.autochesstools.adapter.tools.lineup;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;
import utils.CommonUtils;
import b8.UiHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.EquipModel;

import java.util.List;

import n8.EquipDetailDialog;

import p7.api;

public class LineUpDetailCoreChessEquipAdapter extends RecyclerView.Adapter<LineUpDetailCoreChessEquipAdapter.EquipViewHolder> {

    /**
     * Ids of the equipment to show, in display order; a null list counts as empty in getItemCount.
     */
    public final List<String> equipIds;
    /**
     * Used both as a Context for inflating and resources and as the host for EquipDetailDialog.
     */
    public final FragmentActivity activity;

    public LineUpDetailCoreChessEquipAdapter(FragmentActivity context, List<String> equipIds) {
        this.activity = context;
        this.equipIds = equipIds;
    }

    /**
     * Creates and shows a new dialog on every tap; the view argument is not used.
     */
    private void showEquipDialog(EquipModel model, View view) {
        EquipDetailDialog equipDetailDialog = new EquipDetailDialog(activity, model);
        equipDetailDialog.show();
    }

    @Override
    public void onBindViewHolder(@NonNull EquipViewHolder holder, int position) {
        String equipId = equipIds.get(position);
        // 查询本地装备数据
        EquipModel equipModel = CommonUtils.getEquipById(api.getInstance().getEquipList(), equipId);
        // The text color is set before the text; both come from the same resolved EquipModel.
        applyQualityColor(holder.nameView, equipModel.getEquipmentQuality(), equipModel.getEquipQualityColor());
        UiHelper.loadImage(activity, Uri.parse(String.valueOf(ImageLoader.toImageUrl(equipModel.getEquipmentIcon()))), holder.equipIcon, 28, 28, 2);
        holder.nameView.setText(equipModel.getName());
        // The lambda captures the EquipModel resolved in this bind, so the dialog shows the
        // equipment at this position.
        holder.rootView.setOnClickListener(view -> showEquipDialog(equipModel, view));
    }

    @NonNull
    @Override
    public EquipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so the RecyclerView supplies the layout
        // params.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.heihe_item_lineup_detail_core_chess_equip, parent, false);
        return new EquipViewHolder(rootView);
    }

    public static class EquipViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public SimpleDraweeView equipIcon;
        public TextView nameView;

        public EquipViewHolder(View view) {
            super(view);
            rootView = view;
            equipIcon = view.findViewById(R.id.iv_equip);
            nameView = view.findViewById(R.id.tv_name);
        }
    }

    @Override
    public int getItemCount() {
        // Null ids yield zero items.
        return equipIds == null ? 0 : equipIds.size();
    }

    public List<String> getEquipIds() {
        return equipIds;
    }

    /**
     * Picks the name color. A non-empty colorString wins and is parsed directly: for example,
     * "#FF8800" is used as is, while an unparsable value such as "#GG0000" makes parseColor throw
     * and falls back to the default color. Otherwise the quality text chooses green, blue, purple
     * or orange, and anything else, including empty, gives the default.
     */
    public final void applyQualityColor(TextView nameView, String quality, String colorString) {
        if (!TextUtils.isEmpty(colorString)) {
            try {
                nameView.setTextColor(Color.parseColor(colorString));
            } catch (Exception e) {
                e.printStackTrace();
                nameView.setTextColor(activity.getResources().getColor(R.color.equip_image_bg_default));
            }
        } else {
            if (!TextUtils.isEmpty(quality)) {
                // Quality is matched against the app's string resources, so it must equal the
                // resource text exactly, including case.
                if (quality.equals(activity.getString(R.string.hh_equip_quality_green))) {
                    nameView.setTextColor(activity.getResources().getColor(R.color.equip_image_bg_green));
                } else if (quality.equals(activity.getString(R.string.hh_equip_quality_blue))) {
                    nameView.setTextColor(activity.getResources().getColor(R.color.equip_image_bg_blue));
                } else if (quality.equals(activity.getString(R.string.hh_equip_quality_purple))) {
                    nameView.setTextColor(activity.getResources().getColor(R.color.equip_image_bg_purple));
                } else if (quality.equals(activity.getString(R.string.hh_equip_quality_orange))) {
                    nameView.setTextColor(activity.getResources().getColor(R.color.equip_image_bg_orange));
                } else {
                    nameView.setTextColor(activity.getResources().getColor(R.color.equip_image_bg_default));
                }
            } else {
                // A null or empty quality with no color string also ends at the default color.
                nameView.setTextColor(activity.getResources().getColor(R.color.equip_image_bg_default));
            }
        }
    }
}
