/*
 * Shows a row of equipment icons, one per equipment id string in the list. Each bind looks the id
 * up in the equipment cache from api.getInstance(), passes that model's icon through
 * ImageLoader.toImageUrl and loads the result with Glide.
 */
package com.rennotix.autochesstools.adapter.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.ImageLoader;
import utils.KLogger;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.EquipModel;

import java.util.List;

import p7.api;

public class EquipAdapter extends RecyclerView.Adapter<EquipAdapter.EquipViewHolder> {
    public final Context context;
    public List<String> equips;

    public EquipAdapter(Context context, List<String> recordDataList) {
        this.context = context;
        this.equips = recordDataList;
    }

    @Override
    public void onBindViewHolder(@NonNull EquipViewHolder holder, int position) {
        // Logs the id on every bind, so scrolling back over a row logs it again.
        KLogger.log("Equip:==" + equips.get(position));
        EquipModel model = CommonUtils.getEquipById(api.getInstance().getEquipCache(), equips.get(position));
        // An id with no cached model skips the load, so a recycled holder's image view keeps
        // whatever it showed for its previous row.
        if (model != null) {
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(ImageLoader.toImageUrl(model.getEquipmentIcon())).into(holder.equipImage);
        }
    }

    @NonNull
    @Override
    public EquipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_round_equip, parent, false);
        EquipViewHolder holder = new EquipViewHolder(view);
        return holder;
    }

    public List<String> getEquips() {
        return equips;
    }

    public void setEquips(List<String> equips) {
        this.equips = equips;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null whenever the adapter asks for its size, including after
        // setEquips, because size() is called on it directly.
        return equips.size();
    }

    public static class EquipViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView equipImage;

        public EquipViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            equipImage = itemView.findViewById(R.id.equip_image);
        }
    }
}
