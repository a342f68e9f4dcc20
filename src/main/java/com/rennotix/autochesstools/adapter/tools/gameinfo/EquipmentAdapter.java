/*
 * Binds EquipModel entries into rows of heihe_item_equipment_equip, each with a name, a Glide icon
 * with a rounded-corner transform, and a divider line shown for the first five positions.
 * setQualityColor sets the name color, preferring the model's hex color string and otherwise
 * matching the quality name against localized strings. Row clicks send the root view and the
 * position to an optional OnItemClickListener.
 */
package com.rennotix.autochesstools.adapter.tools.gameinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.EquipModel;

import j8.RoundedCornerTransform;

import java.util.List;

public class EquipmentAdapter extends RecyclerView.Adapter<EquipmentAdapter.EquipViewHolder> {

    public final Context context;
    /**
     * Final and held by reference; the adapter never replaces it.
     */
    public final List<EquipModel> models;
    public OnItemClickListener onItemClickListener;

    public EquipmentAdapter(Context context, List<EquipModel> equips) {
        this.context = context;
        this.models = equips;
    }

    @NonNull
    @Override
    public EquipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.heihe_item_equipment_equip, parent, false);
        return new EquipViewHolder(rootView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull EquipmentAdapter.EquipViewHolder holder, int position) {
        final EquipModel model = models.get(position);
        // Positions 0 to 4 show the line and later ones hide it; both branches are needed because
        // holders are reused.
        if (position < 5) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }
        // Appending an empty string shows a null name as the text "null".
        holder.nameView.setText(model.getName() + "");
        setQualityColor(holder.nameView, model.getEquipmentQuality(), model.getEquipQualityColor());
        // The transform and options are built again on each bind with a radius from
        // DisplayUtils.dp with 7; setCorners selects which corners get rounded.
        RoundedCornerTransform transform = new RoundedCornerTransform(context, DisplayUtils.dp(context, 7.0F));
        transform.setCorners(true, false, false, true);
        RequestOptions options = new RequestOptions().transform(transform);
        // Issued against the application context, so the load follows the app's lifecycle rather
        // than the screen's.
        Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                .asBitmap()
                .load(ImageLoader.toUrl(model.getEquipmentIcon()))
                .apply(options).into(holder.imageView);

        // Captures this bind's position, which is the value passed to the listener.
        holder.rootView.setOnClickListener((view)->{
            dispatchClick(holder, position, view);
        });
    }

    private void dispatchClick(EquipViewHolder holder, int position, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder.rootView, position);
        }
    }

    public static class EquipViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public View lineView;
        public TextView nameView;
        public ImageView imageView;
        public LinearLayout bgLayout;

        public EquipViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            lineView = itemView.findViewById(R.id.line_vv);
            nameView = (TextView) itemView.findViewById(R.id.equip_name);
            imageView = (ImageView) itemView.findViewById(R.id.equip_image);
            bgLayout = (LinearLayout) itemView.findViewById(R.id.equip_bg_layout);
        }
    }

    // 设置稀有度颜色
    public final void setQualityColor(TextView view, String quality, String hexColorStr) {
        // A non-empty hex string overrides the quality name entirely: "#33AA55" becomes that
        // color, while a value parseColor cannot read, such as "#12345", throws
        // IllegalArgumentException and falls back to the default color.
        if (!TextUtils.isEmpty(hexColorStr)) {
            try {
                view.setTextColor(Color.parseColor(hexColorStr));
            } catch (Exception e) {
                e.printStackTrace();
                view.setTextColor(context.getResources().getColor(R.color.equip_image_bg_default));
            }
        } else {
            // With no hex string, the quality is compared with four localized names. An unmatched,
            // null or empty quality sets the default color, so every path here sets a color.
            if (!TextUtils.isEmpty(quality)) {
                if (quality.equals(context.getString(R.string.hh_equip_quality_green))) {
                    view.setTextColor(context.getResources().getColor(R.color.equip_image_bg_green));
                } else if (quality.equals(context.getString(R.string.hh_equip_quality_blue))) {
                    view.setTextColor(context.getResources().getColor(R.color.equip_image_bg_blue));
                } else if (quality.equals(context.getString(R.string.hh_equip_quality_purple))) {
                    view.setTextColor(context.getResources().getColor(R.color.equip_image_bg_purple));
                } else if (quality.equals(context.getString(R.string.hh_equip_quality_orange))) {
                    view.setTextColor(context.getResources().getColor(R.color.equip_image_bg_orange));
                } else {
                    view.setTextColor(context.getResources().getColor(R.color.equip_image_bg_default));
                }
            } else {
                view.setTextColor(context.getResources().getColor(R.color.equip_image_bg_default));
            }
        }


    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public List<EquipModel> getData() {
        return models;
    }

    @Override
    public int getItemCount() {
        // Size of the final constructor list; the list must be non-null.
        return models.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
