/*
 * Shows text options styled as radio choices, sized so that four fit across the screen width less
 * 56dp. Each model's checked flag picks the option's text color and background. Sizing happens
 * once when a holder is created; each bind only sets the text and the styling. Taps reach
 * OnItemClickListener as the bound position, and changing which option is checked, then passing
 * the list again through updateItems or refreshItems, is the caller's job.
 */
package com.rennotix.autochesstools.adapter.compare;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.compare.CompareEstablishRadioModel;

import java.util.List;

public class CompareEstablishRadioAdapter extends RecyclerView.Adapter<CompareEstablishRadioAdapter.RadioViewHolder> {

    public final Activity activity;
    public List<CompareEstablishRadioModel> items;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public OnItemClickListener itemClickListener;

    public CompareEstablishRadioAdapter(Activity activity, List<CompareEstablishRadioModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public CompareEstablishRadioAdapter.RadioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.heihe_item_act_compare_establish_radio, parent, false);
        return new CompareEstablishRadioAdapter.RadioViewHolder(itemView);
    }

    /**
     * Replaces the list reference and redraws all rows; refreshItems does exactly the same.
     */
    public void updateItems(List<CompareEstablishRadioModel> newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }

    public void refreshItems(List<CompareEstablishRadioModel> newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }

    public List<CompareEstablishRadioModel> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull RadioViewHolder holder, int position1) {
        final int position = position1;

        CompareEstablishRadioModel model = items.get(position);

        holder.tvType.setText(model.getName());

        // Checked options get opaque white text on the select drawable, and others get opaque dark
        // text on the normal drawable. Both branches run, so a recycled holder never keeps the
        // previous item's style.
        if (model.isChecked()) {
            holder.tvType.setTextColor(Color.parseColor("#FFFFFFFF"));
            holder.tvType.setBackgroundResource(R.drawable.ly_compare_establish_radio_select);
        } else {
            holder.tvType.setTextColor(Color.parseColor("#FF4A4845"));
            holder.tvType.setBackgroundResource(R.drawable.ly_compare_establish_radio_normal);
        }

        holder.itemView.setOnClickListener(view -> notifyItemClick(position, view));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void notifyItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * Inner rather than static, so the constructor can reach the enclosing adapter through
     * CompareEstablishRadioAdapter.this.
     */
    public class RadioViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView tvType;

        public RadioViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvType = itemView.findViewById(R.id.tv_type);

            // four items per row across the screen width minus 56dp
            int w = DisplayUtils.getScreenWidth(getActivity(CompareEstablishRadioAdapter.this)) - DisplayUtils.dpToPx(getActivity(CompareEstablishRadioAdapter.this), 56.0F);
            // The cast requires tv_type's parent in the item layout to be a LinearLayout; any
            // other parent type throws ClassCastException here.
            LinearLayout.LayoutParams svLp = (LinearLayout.LayoutParams) tvType.getLayoutParams();
            svLp.height = DisplayUtils.dpToPx(getActivity(CompareEstablishRadioAdapter.this), 38.0F);
            // For example, a 1080 px wide screen where 56dp converts to 168 px leaves 912 px, so
            // each option is 228 px wide. Its height is 38dp converted to pixels.
            svLp.width = w / 4;
            tvType.setLayoutParams(svLp);
        }
    }

    /**
     * A static accessor that takes the adapter explicitly; the holder uses it to get the activity
     * for its screen and dp measurements.
     */
    public static Activity getActivity(CompareEstablishRadioAdapter a) {
        return a.activity;
    }
}
