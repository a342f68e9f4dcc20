/*
 * Lists plates as rows, each showing a name and a checked or unchecked icon taken from the
 * PlateModel's isChecked flag. A click reports only the row's position to the listener. The
 * adapter never changes isChecked itself, so for an icon to change the caller must update the
 * models and notify the adapter. The list is kept by reference, and null counts as empty.
 */
package com.rennotix.autochesstools.adapter.community;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.community.PlateModel;

import java.util.List;

public class CommunitySetPlateAdapter extends RecyclerView.Adapter<CommunitySetPlateAdapter.PlateHolder> {

    public final List<PlateModel> data;
    public final Context context;

    public OnItemClickListener listener;

    public CommunitySetPlateAdapter(Context context, List<PlateModel> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public PlateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_community_set_plate, parent, false);
        return new PlateHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull PlateHolder holder, final int position) {
        final PlateModel plateModel = data.get(position);
        holder.nameText.setText(plateModel.getName());
        // Both branches set an image so a recycled holder never keeps the previous plate's checked
        // state.
        if (plateModel.isChecked()) {
            holder.checkedIcon.setImageResource(R.mipmap.ly_icon_plate_select);
        } else {
            holder.checkedIcon.setImageResource(R.mipmap.ly_icon_plate_normal);
        }
        // The position is the one captured at this bind, so it matches the data only as of the
        // last bind of this row.
        holder.itemView.setOnClickListener(v -> handleClick(position, v));
    }

    private void handleClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public List<PlateModel> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class PlateHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView checkedIcon;

        public View itemView;

        public PlateHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            checkedIcon = itemView.findViewById(R.id.iv_checked);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }
}
