/*
 * Shows share targets in a RecyclerView, each row an icon and a name from a ShareTypeModel. A row
 * click passes the whole model to the listener registered with setOnItemClickListener, and clicks
 * are ignored while none is set. The list given to the constructor is kept by reference, and its
 * size drives getItemCount.
 */
package com.rennotix.autochesstools.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.ShareTypeModel;

import java.util.List;

/**
 * desc:分享的类型
 */
public class ShareTypeAdapter extends RecyclerView.Adapter<ShareTypeAdapter.ShareHolder> {
    public final List<ShareTypeModel> data;

    public final Activity activity;
    public OnItemClickListener listener;



    public ShareTypeAdapter(Activity activity, List<ShareTypeModel> list) {
        this.activity = activity;
        this.data = list;

    }



    @NonNull
    @Override
    public ShareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_share_type, parent, false);
        return new ShareHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ShareHolder holder, final int position) {
        final ShareTypeModel shareTypeModel = data.get(position);
        holder.nameText.setText(shareTypeModel.getName());
        // getImageUrl must return a drawable resource id, since its value goes to setImageResource
        // and not to an image loader.
        holder.iconImage.setImageResource(shareTypeModel.getImageUrl());
        // Rebinding replaces the click listener, so a recycled row reports the model it currently
        // shows.
        holder.itemView.setOnClickListener(v -> handleClick(shareTypeModel, v));
    }

    private void handleClick(ShareTypeModel hotArticleModel, View v) {
        if (listener != null) {
            listener.onItemClick(hotArticleModel);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(ShareTypeModel model);

    }

    public List<ShareTypeModel> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing on size().
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ShareHolder extends RecyclerView.ViewHolder {
        public ImageView iconImage;
        public TextView nameText;

        public View itemView;

        /**
         * The child views are looked up once per holder and then reused across every later bind.
         */
        public ShareHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconImage = itemView.findViewById(R.id.iv_share);
            nameText = itemView.findViewById(R.id.tv_share);
        }
    }
}
