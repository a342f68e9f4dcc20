/*
 * Shows the same picked-image rows as PostImgAdapter, but without a mode: the image files plus one
 * add slot while fewer than 9 are held. getItemCount and onBindViewHolder share that rule, so the
 * add slot appears at index images.size(). Image rows load their file with Glide and show a close
 * icon. The caller-set add and remove listeners receive the taps, and a remove tap redraws every
 * row.
 */
package com.rennotix.autochesstools.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;

import java.io.File;
import java.util.List;

public class PostProblemImgAdapter extends RecyclerView.Adapter<PostProblemImgAdapter.ImgViewHolder> {

    public final Context context;
    public OnAddClickListener addListener;
    public List<File> images;
    public PostProblemImgAdapter(Context context, List<File> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public ImgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.heihe_item_post_img, parent, false);
        ImgViewHolder imgHolder = new ImgViewHolder(itemView);
        return imgHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ImgViewHolder holder, int position) {
        holder.imageView.setVisibility(View.VISIBLE);
        // The video badge has no use in this adapter; it is hidden on every bind so a recycled
        // holder never shows it.
        holder.videoView.setVisibility(View.GONE);
        // Example: 2 files give 3 rows; positions 0 and 1 load files, and position 2 equals size,
        // so it is the add slot. At 9 files the size check keeps all 9 rows as images.
        if (images != null && (images.size() == 9 || position != images.size())) {
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).applyDefaultRequestOptions(new RequestOptions().centerCrop()).load(images.get(position)).into(holder.imageView);
            holder.addLayout.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.closeView.setVisibility(View.VISIBLE);
        } else {
            holder.addLayout.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.closeView.setVisibility(View.GONE);
        }

        // Image rows get no tap handler here; only the add slot and the close icon report taps,
        // each with the position captured at this bind.
        holder.addLayout.setOnClickListener(v -> onAddClick(position, v));

        holder.closeView.setOnClickListener(v -> onRemoveClick(holder, position, v));

    }

    private void onAddClick(int index, View v) {
        if (addListener != null) {
            addListener.onClick(v, index);
        }
    }

    public OnRemoveClickListener removeListener;
    /**
     * Passes the row's root view and index to the listener, then redraws all rows so captured
     * positions and the add slot match the list again.
     */
    private void onRemoveClick(ImgViewHolder holder, int index, View v) {
        if (removeListener != null) {
            removeListener.onClick(holder.itemView, index);
        }
        notifyDataSetChanged();
    }

    public void setImages(List<File> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list gives 1 row, which is the add slot alone; 1 to 8 files give size + 1; 9
     * files give 9.
     */
    @Override
    public int getItemCount() {
        // one extra slot for the add button while fewer than 9 images are picked
        return  images == null ? 1 : (images.size() == 0 ? 1 : (images.size() < 9 ? images.size() + 1 : images.size()));
    }

    public List<File> getImages() {
        return images;
    }

    public void setOnAddClickListener(OnAddClickListener addListener) {
        this.addListener = addListener;
    }


    /**
     * Holds the children of heihe_item_post_img that binding toggles; the video badge view is
     * looked up but only ever hidden.
     */
    public static class ImgViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView imageView;
        public ImageView closeView;
        public ImageView videoView;
        public LinearLayout addLayout;

        public ImgViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            addLayout = itemView.findViewById(R.id.ll_add);
            imageView = itemView.findViewById(R.id.iv_item_img);
            closeView = itemView.findViewById(R.id.iv_item_close);
            videoView = itemView.findViewById(R.id.iv_item_video);
        }
    }

    public interface OnAddClickListener {
        void onClick(View v, int index);
    }

    public interface OnRemoveClickListener {
        void onClick(View v, int index);
    }


    public void setOnRemoveClickListener(OnRemoveClickListener removeListener) {
        this.removeListener = removeListener;
    }
}
