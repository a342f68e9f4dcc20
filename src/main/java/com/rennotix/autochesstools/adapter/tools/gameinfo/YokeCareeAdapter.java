/*
 * Shows CareerModel entries as rows with a name and an icon, which Glide loads from getIcon_96
 * after passing it through ImageLoader.toUrl. Rows use the same item layout and view ids as
 * YokeRaceAdapter. A click reports the row's bound position to an optional OnItemClickListener,
 * and getModels exposes the list that the position can be resolved against. A null list is treated
 * as empty.
 */
package com.rennotix.autochesstools.adapter.tools.gameinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.CareerModel;

import java.util.List;

public class YokeCareeAdapter extends RecyclerView.Adapter<YokeCareeAdapter.CareerViewHolder> {

    public final Context context;

    /**
     * May be null, in which case getItemCount returns 0 and no bind runs.
     */
    public final List<CareerModel> models;

    public YokeCareeAdapter(Context context, List<CareerModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public void onBindViewHolder(@NonNull CareerViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        CareerModel raceModel = models.get(position);
        viewHolder.nameText.setText(raceModel.getName());
        // Glide is bound to the adapter's context here, so when that is an Activity or Fragment
        // context the request follows its lifecycle.
        Glide.with(context).load(ImageLoader.toUrl(raceModel.getIcon_96())).into(viewHolder.iconView);
        // The lambda captures the position from this bind, and each rebind replaces the handler
        // with the new position.
        viewHolder.view.setOnClickListener(v -> notifyItemClick(viewHolder, position, v));
    }

    /**
     * Ignores the click while no listener is set.
     */
    private void notifyItemClick(CareerViewHolder viewHolder, int position, View v) {
        if (listener != null) {
            listener.onItemClick(viewHolder.view, position);
        }
    }

    @NonNull
    @Override
    public CareerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates the same row layout as YokeRaceAdapter, with attachToRoot false so that
        // RecyclerView adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_yoke, viewGroup, false);
        return new CareerViewHolder(view);
    }

    public List<CareerModel> getModels() {
        return models;
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the icon and name views once per inflated row, using the ids shared with
     * RaceViewHolder.
     */
    public static class CareerViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public ImageView iconView;
        public TextView nameText;

        public CareerViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            iconView = itemView.findViewById(R.id.iv_item_raceIcon);
            nameText = itemView.findViewById(R.id.tv_item_raceName);
        }
    }
}
