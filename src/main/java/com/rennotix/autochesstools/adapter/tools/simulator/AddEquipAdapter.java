package com.rennotix.autochesstools.adapter.tools.simulator;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * Shows each piece of equipment's name and icon. The name color comes from an explicit color
 * string, or else from matching the quality name against localized string resources. The icon is
 * loaded with Glide using a transform set up with a 4 dp value. setEquips and refreshEquips both
 * swap the whole list and redraw. A tap reports the row view and position to the single
 * OnEquipClickListener.
 */
public class AddEquipAdapter extends RecyclerView.Adapter<AddEquipAdapter.EquipViewHolder> {

    /**
     * May be null, which shows as an empty list.
     */
    public List<EquipModel> equips;

    public OnEquipClickListener listener;
    public final Context context;
    public AddEquipAdapter(Context context, List<EquipModel> equips){
        this.context = context;
        this.equips = equips;
    }

    public List<EquipModel> getEquips() {
        return equips;
    }

    public void setEquips(List<EquipModel> equips){
        this.equips = equips;
        notifyDataSetChanged();
    }

    /**
     * Does exactly what setEquips does.
     */
    public void refreshEquips(List<EquipModel> equips){
        this.equips = equips;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return equips == null ? 0 : equips.size();
    }

    @NonNull
    @Override
    public EquipViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_add_equip, viewGroup, false);
        return new EquipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EquipViewHolder equipViewHolder, final int position) {
        EquipModel model = equips.get(position);
        equipViewHolder.nameText.setText(model.getName());
        setQualityColor(equipViewHolder.nameText,
                model.getEquipmentQuality(), model.getEquipQualityColor());
        // A new transform and options object are built on every bind.
        RoundedCornerTransform transformation = new RoundedCornerTransform(context,DisplayUtils.dp2px(context, 4.0F));
        transformation.setCorners(false,false,false,false);
        RequestOptions options = new RequestOptions()
                .transform(transformation);
        // Glide is given the application context, so the request follows the application lifecycle
        // rather than the screen's. Loading into the recycled ImageView replaces any earlier
        // request for it.
        Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                .asBitmap()
                .load(ImageLoader.toUrl(model.getEquipmentIcon()))
                .apply(options)
                .into(equipViewHolder.imageView);

        equipViewHolder.itemView.setOnClickListener((View v) -> onItemClick(equipViewHolder, position, v));
    }

    /**
     * Reports the row's root view together with the position captured at bind time. Nothing
     * happens while no listener is set.
     */
    private void onItemClick(EquipViewHolder equipViewHolder, int position, View v) {
        if(listener != null){
            listener.onEquipClick(equipViewHolder.itemView, position);
        }
    }

    /**
     * 设置装备名称的颜色
     */
    public final void setQualityColor(TextView textView, String equipmentQuality,
                                 String equipQualityColor){
        // An explicit color string takes priority over the quality name. "#FF8800" is used as is,
        // while text that Color.parseColor rejects falls back to the default color through the
        // catch.
        if(!TextUtils.isEmpty(equipQualityColor)){
            try{
                textView.setTextColor(Color.parseColor(equipQualityColor));
            }catch (Exception e){
                e.printStackTrace();
                textView.setTextColor(context.getResources()
                        .getColor(R.color.equip_image_bg_default));
            }
        }else{
            if(!TextUtils.isEmpty(equipmentQuality)){
                // The quality is matched against localized strings, so it must be in the same
                // language as the app's resources. Any unmatched or empty quality gets the default
                // color.
                if(equipmentQuality.equals(context.getString(R.string.hh_equip_quality_green))){
                    textView.setTextColor(context.getResources()
                            .getColor(R.color.equip_image_bg_green));
                }else if(equipmentQuality.equals(context.getString(R.string.hh_equip_quality_blue))){
                    textView.setTextColor(context.getResources()
                            .getColor(R.color.equip_image_bg_blue));
                }else if(equipmentQuality.equals(context.getString(R.string.hh_equip_quality_purple))){
                    textView.setTextColor(context.getResources()
                            .getColor(R.color.equip_image_bg_purple));
                }else if(equipmentQuality.equals(context.getString(R.string.hh_equip_quality_orange))){
                    textView.setTextColor(context.getResources()
                            .getColor(R.color.equip_image_bg_orange));
                }else{
                    textView.setTextColor(context.getResources()
                            .getColor(R.color.equip_image_bg_default));
                }

            }else{
                textView.setTextColor(context.getResources()
                        .getColor(R.color.equip_image_bg_default));
            }
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    public void setOnItemClickListener(OnEquipClickListener listener){
        this.listener = listener;
    }

    public interface OnEquipClickListener{
        void onEquipClick(View view, int position);
    }


    public static class EquipViewHolder extends RecyclerView.ViewHolder{
        public View itemView;
        public TextView nameText;
        public ImageView imageView;

        public EquipViewHolder(@NonNull View view) {
            super(view);
            itemView = view;
            nameText = itemView.findViewById(R.id.equip_name);
            imageView = itemView.findViewById(R.id.equip_image);
        }
    }
}
