/*
 * Feeds a RecyclerView with picked image files plus an add slot, and reports taps on them to
 * caller-set listeners. getItemCount decides how many rows exist. onBindViewHolder uses one rule
 * to decide whether each row loads a file with Glide or shows the add layout: a row is an image
 * unless it sits at index images.size() while fewer than 9 files are held. The add listener gets
 * taps on the add slot, and also taps on images when mode is 1. The remove listener gets taps on
 * the close icon, after which every row is redrawn. The images list is held by reference and
 * replaced through setImages.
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

public class PostImgAdapter extends RecyclerView.Adapter<PostImgAdapter.ImgViewHolder> {

    public final Context context;
    public OnAddClickListener addListener;
    public List<File> images;
    /**
     * Any value other than 0 shows the video badge on image rows, and any value other than 1
     * counts an extra add slot; 1 also lets taps on image rows reach the add listener.
     */
    public int mode;
    public PostImgAdapter(Context context, List<File> images, int mode) {
        this.context = context;
        this.images = images;
        this.mode = mode;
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
        // Example: with 3 files getItemCount gives 4, so positions 0 to 2 load files and position
        // 3 (equal to size) becomes the add slot. With 9 files there is no add slot and every
        // position loads a file. A null list always falls to the add slot.
        if (images != null && (images.size() == 9 || position != images.size())) {
            // Glide is bound to the application context, so this load follows the application's
            // lifecycle rather than the hosting screen's.
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).applyDefaultRequestOptions(new RequestOptions().centerCrop()).load(images.get(position)).into(holder.imageView);
            holder.addLayout.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.closeView.setVisibility(View.VISIBLE);
            if (mode == 0) {
                holder.videoView.setVisibility(View.GONE);
            } else {
                holder.videoView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.addLayout.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.closeView.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.GONE);
        }

        // The position is captured at bind time; it stays current after a removal because
        // onRemoveClick redraws all rows.
        holder.addLayout.setOnClickListener(v -> onAddClick(position, v));

        holder.imageView.setOnClickListener(v -> onPhotoClick(position, v));

        holder.closeView.setOnClickListener(v -> onRemoveClick(holder, position, v));

    }

    private void onAddClick(int index, View v) {
        if (addListener != null) {
            addListener.onClick(v, index);
        }
    }

    /**
     * Image taps are forwarded only in mode 1, reusing the add listener, so the receiver gets the
     * tapped index the same way it does for the add slot.
     */
    private void onPhotoClick(int index, View v) {
        if (mode == 1) {
            if (addListener != null) {
                addListener.onClick(v, index);
            }
        }
    }

    public OnRemoveClickListener removeListener;
    /**
     * Reports the row's root view rather than the close icon, then redraws all rows so captured
     * positions and the add slot are rebound against the list as it now stands.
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

    @Override
    public int getItemCount() {
        // In mode 1 there is no add slot except when the list is null or empty; then the single
        // row is the add slot, because position 0 equals size 0.
        if (mode == 1) {
            return images == null ? 1 : (images.size() == 0 ? 1 : images.size());
        }
        // one extra slot for the add button while fewer than 9 images are picked
        return  images == null ? 1 : (images.size() == 0 ? 1 : (images.size() < 9 ? images.size() + 1 : images.size()));
    }

    public List<File> getImages() {
        return images;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Only stores the value; rows already bound keep their old layout until the adapter is
     * notified, for example through setImages.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnAddClickListener(OnAddClickListener addListener) {
        this.addListener = addListener;
    }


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

    public interface OnItemClickListener {
        void onClick(View v, int index);
    }

    public interface OnRemoveClickListener {
        void onClick(View v, int index);
    }


    public void setOnRemoveClickListener(OnRemoveClickListener removeListener) {
        this.removeListener = removeListener;
    }
}
