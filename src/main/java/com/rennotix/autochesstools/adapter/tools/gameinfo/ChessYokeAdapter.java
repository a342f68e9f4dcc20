/*
 * Shows a unit's bonds as rows of heihe_item_chess_detail_race, each with a name and an image
 * loaded through Glide. Text and image are set only when the model has a non-empty value for them.
 * Clicks pass the row position to an optional OnItemClickListener.
 */
package com.rennotix.autochesstools.adapter.tools.gameinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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
import com.rennotix.autochesstools.model.tools.ChessDetailYokeModel;

import java.util.List;

public class ChessYokeAdapter extends RecyclerView.Adapter<ChessYokeAdapter.YokeViewHolder> {

    public final Context context;
    public final List<ChessDetailYokeModel> models;

    public OnItemClickListener onItemClickListener;

    public ChessYokeAdapter(Context context, List<ChessDetailYokeModel> models) {
        this.context = context;
        this.models = models;
    }

    @NonNull
    @Override
    public ChessYokeAdapter.YokeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.heihe_item_chess_detail_race, parent, false);
        return new YokeViewHolder(rootView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ChessYokeAdapter.YokeViewHolder holder, int position) {
        final ChessDetailYokeModel model = models.get(position);
        // A null or empty name leaves the TextView untouched, so a reused holder keeps the text of
        // its earlier item.
        if (!TextUtils.isEmpty(model.getName())) {
            holder.nameView.setText(model.getName() + "");
        }
        // Likewise, no image URL means no load starts, and the ImageView keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(model.getImageurl())) {
            Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                    .load(ImageLoader.toUrl(model.getImageurl()))
                    .into(holder.imageView);
        }
        // The position captured here is fixed at bind time and is the value the listener receives.
        holder.rootView.setOnClickListener((view)->{
            dispatchClick(holder, position, view);
        });
    }

    private void dispatchClick(YokeViewHolder holder, int position, View view) {
        // Without a listener the click is ignored.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder.rootView, position);
        }
    }

    public static class YokeViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameView;
        public ImageView imageView;

        public YokeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.name);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public List<ChessDetailYokeModel> getData() {
        return models;
    }

    @Override
    public int getItemCount() {
        // Size of the final constructor list, which is never replaced.
        return models.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
