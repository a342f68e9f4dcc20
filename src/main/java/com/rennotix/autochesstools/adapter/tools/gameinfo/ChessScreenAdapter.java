/*
 * Renders filter entries as rows of heihe_item_chess_screen, reading the shared items list as
 * RaceModel when type is 1 and as CareerModel for any other type. In both modes position 0 gets
 * the local ly_icon_all image, while later positions load their 96 icon through Glide. Clicks pass
 * the row position to an optional OnItemClickListener.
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
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.RaceModel;

import java.util.List;

public class ChessScreenAdapter extends RecyclerView.Adapter<ChessScreenAdapter.ScreenViewHolder> {

    public final Context context;
    /**
     * Fixed at construction; decides how every element of items is cast in onBindViewHolder.
     */
    public final int type; // 1: 种族 其他: 职业
    /**
     * Untyped so one adapter can hold either model class; an element of the other class makes the
     * cast throw ClassCastException.
     */
    public final List<?> items;

    public OnItemClickListener onItemClickListener;

    public ChessScreenAdapter(Context context, List<?> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @NonNull
    @Override
    public ChessScreenAdapter.ScreenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.heihe_item_chess_screen, parent, false);
        return new ScreenViewHolder(rootView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ChessScreenAdapter.ScreenViewHolder holder, int position) {
        if (type == 1) {
            RaceModel raceInfo = (RaceModel) items.get(position);
            holder.nameView.setText(raceInfo.getName() + "");
            // Position 0 still takes its name from element 0 but shows the local image instead of
            // a loaded one, so that element works as the entry for all.
            if (position != 0) {
                Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                        .load(ImageLoader.toUrl(raceInfo.getIcon_96()))
                        .into(holder.imageView);
            } else {
                holder.imageView.setImageResource(R.mipmap.ly_icon_all);
            }
        } else {
            CareerModel careerInfo = (CareerModel) items.get(position);
            holder.nameView.setText(careerInfo.getName() + "");
            if (position != 0) {
                // Same rule as the race branch: only positions after 0 start a Glide load.
                Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                        .load(ImageLoader.toUrl(careerInfo.getIcon_96()))
                        .into(holder.imageView);
            } else {
                holder.imageView.setImageResource(R.mipmap.ly_icon_all);
            }
        }

        // Captures the position given to this bind, and that value is what the listener receives.
        holder.rootView.setOnClickListener((view)->{
            dispatchClick(holder, position, view);
        });
    }

    private void dispatchClick(ScreenViewHolder holder, int position, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder.rootView, position);
        }
    }

    public static class ScreenViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameView;
        public ImageView imageView;
        public ScreenViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.screen_name);
            imageView = (ImageView) itemView.findViewById(R.id.screen_image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public List<?> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        // Counts the elements of items directly, so the list must be non-null.
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
