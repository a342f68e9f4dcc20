/*
 * Lists race or career filter choices as an icon and a name, and reports taps on a row to one
 * listener. The type value chooses the model: with 1 every item must be a RaceModel, with any
 * other value a CareerModel, and a mismatch fails the cast in onBindViewHolder. Position 0 shows a
 * fixed local icon instead of a remote one. The list is held by reference and cannot be replaced
 * after construction.
 */
package com.rennotix.autochesstools.adapter.tools.simulator;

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
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.RaceModel;

import java.util.List;

public class ChessScreenAdapter extends RecyclerView.Adapter<ChessScreenAdapter.ScreenHolder> {

    public final Context context;
    /**
     * A wildcard type, because the element class depends on type.
     */
    public final List<?> items;
    public final int type;
    public OnItemClickListener listener;

    public ChessScreenAdapter(Context context, List<?> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    public static class ScreenHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public View root;

        public ScreenHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            name = itemView.findViewById(R.id.screen_name);
            image = itemView.findViewById(R.id.screen_image);
        }
    }


    @NonNull
    @Override
    public ScreenHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint({"InflateParams", "LocalSuppress"})
        View root = LayoutInflater.from(context).inflate(R.layout.heihe_item_yoke_simulator_chess_screen, parent, false);
        return new ScreenHolder(root);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull ScreenHolder holder, int position) {
        if (type == 1) {
            RaceModel raceModel = (RaceModel) items.get(position);
            // Concatenating with "" makes the argument a String, so a null name shows as "null".
            holder.name.setText("" + raceModel.getName());

            // Position 0 always gets the bundled icon; every later position loads icon_96 through
            // fixUrl.
            if (position != 0) {
                String imageUrl = raceModel.getIcon_96();
                Glide
                        .with(HeiHeApplication.getInstance().getApplicationContext())
                        .load(ImageLoader.fixUrl(imageUrl))
                        .into(holder.image);
            } else {
                holder.image.setImageResource(R.mipmap.ly_icon_all);
            }

        } else {
            CareerModel careerModel = (CareerModel) items.get(position);
            holder.name.setText("" + careerModel.getName());
            if (position != 0) {
                String imageUrl = careerModel.getIcon_96();
                Glide
                        .with(HeiHeApplication.getInstance().getApplicationContext())
                        .load(ImageLoader.fixUrl(imageUrl))
                        .into(holder.image);
            } else {
                holder.image.setImageResource(R.mipmap.ly_icon_all);
            }
        }

        // The position is captured at bind time and passed to the listener with the row view.
        holder.root.setOnClickListener(v -> onItemClick(holder, position, v));
    }

    private void onItemClick(ScreenHolder holder, int position, View v) {
        if (listener != null) {
            listener.onItemClick(holder.root, position);
        }
    }


    public List<?> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // Requires items to be non-null.
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
