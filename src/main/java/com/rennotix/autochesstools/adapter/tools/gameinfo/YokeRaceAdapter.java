/*
 * Shows RaceModel entries as rows with a name and a Glide-loaded icon, using the same item layout
 * and view ids as YokeCareeAdapter. onBindViewHolder fills the row and sets a click handler that
 * passes the bound position to an optional OnItemClickListener. getModels returns the list that
 * the position can be resolved against. A null list is treated as empty by getItemCount, so no row
 * is bound.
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
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.RaceModel;

import java.util.List;

public class YokeRaceAdapter extends RecyclerView.Adapter<YokeRaceAdapter.RaceViewHolder> {

    public final Context context;

    /**
     * May be null; only getItemCount guards against it, and with null it returns 0 so bind is
     * never reached.
     */
    public final List<RaceModel> models;

    public YokeRaceAdapter(Context context, List<RaceModel> models) {
        this.context = context;
        this.models = models;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RaceViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        RaceModel raceModel = models.get(position);
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null to setText. SetTextI18n is suppressed for this concatenation.
        viewHolder.nameText.setText("" + raceModel.getName());
        // Loading through the application context means this request is not tied to any screen's
        // lifecycle. The icon path goes through ImageLoader.toUrl first.
        Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                .load(ImageLoader.toUrl(raceModel.getIcon_96())).into(viewHolder.iconView);
        // A click reports the position captured in this bind, and each rebind replaces the
        // handler.
        viewHolder.view.setOnClickListener(v -> notifyItemClick(viewHolder, position, v));
    }


    /**
     * Drops the click while no listener is set.
     */
    private void notifyItemClick(RaceViewHolder viewHolder, int position, View v) {
        if (listener != null) {
            listener.onItemClick(viewHolder.view, position);
        }
    }

    @NonNull
    @Override
    public RaceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Uses the row layout shared with YokeCareeAdapter, and attachToRoot is false so that
        // RecyclerView adds the row.
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_yoke, viewGroup, false);
        return new RaceViewHolder(view);
    }

    public List<RaceModel> getModels() {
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
     * Finds the icon and name views once per inflated row, using the same ids as CareerViewHolder.
     */
    public static class RaceViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public ImageView iconView;
        public TextView nameText;

        public RaceViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            iconView = itemView.findViewById(R.id.iv_item_raceIcon);
            nameText = itemView.findViewById(R.id.tv_item_raceName);
        }
    }
}
