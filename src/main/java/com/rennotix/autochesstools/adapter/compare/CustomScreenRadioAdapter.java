/*
 * Lists map filter options as a row of radio-style text buttons, each drawn selected or unselected
 * from its model's checked flag. A click only reports the item index to an optional listener. The
 * adapter never changes checked state itself, so the look changes only after the caller updates
 * the models and calls setItems or updateItems. Both of those replace the list and redraw every
 * item.
 */
package com.rennotix.autochesstools.adapter.compare;

import android.content.Context;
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
import com.rennotix.autochesstools.model.compare.CustomMapTipsModel;

import java.util.List;

public class CustomScreenRadioAdapter extends RecyclerView.Adapter<CustomScreenRadioAdapter.RadioViewHolder> {

    public final Context context;
    public List<CustomMapTipsModel> items;
    public OnItemClickListener onItemClickListener;

    public CustomScreenRadioAdapter(Context context, List<CustomMapTipsModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RadioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_custom_screen_radio, parent, false);
        return new CustomScreenRadioAdapter.RadioViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RadioViewHolder holder, int position) {
        // Copied to a final local so the click lambda captures the index of this bind.
        final int index = position;
        final CustomMapTipsModel model = items.get(index);
        holder.typeText.setText(model.getName());
        // Text colour and background are both set in each branch, so a recycled view never keeps
        // the other state's look.
        if (model.isChecked()) {
            holder.typeText.setTextColor(Color.parseColor("#FFFFFFFF"));
            holder.typeText.setBackgroundResource(R.drawable.ly_custom_screen_radio_select);
        } else {
            holder.typeText.setTextColor(Color.parseColor("#FF8A8884"));
            holder.typeText.setBackgroundResource(R.drawable.ly_custom_screen_radio_normal);
        }
        holder.rootView.setOnClickListener(v -> onItemClick(index, v));
    }

    public void setItems(List<CustomMapTipsModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void updateItems(List<CustomMapTipsModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<CustomMapTipsModel> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A click with no listener set is dropped.
     */
    private void onItemClick(int position, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    public class RadioViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView typeText;

        public RadioViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.typeText = rootView.findViewById(R.id.tv_type);
            // four items share the screen width minus the margins
            int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 74);
            // The cast needs tv_type's parent in the item layout to be a LinearLayout; on a 1080px
            // screen at density 3 the width is (1080 - 222) / 4 = 214px, integer division dropping
            // the half pixel, and the 30dp height is 90px.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.typeText.getLayoutParams();
            params.height = DisplayUtils.dpToPx(context, 30);
            params.width = width / 4;
            this.typeText.setLayoutParams(params);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
