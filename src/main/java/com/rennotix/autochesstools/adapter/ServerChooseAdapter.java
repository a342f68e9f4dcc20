/*
 * Lists server regions in a RecyclerView, one row per ServerModel showing its label. A click on a
 * row hands that model's URL string to the listener set through setOnItemClickListener. When no
 * listener is set, clicks do nothing. The adapter keeps the caller's list by reference, so the
 * caller must follow any change to that list with a notify call.
 */
package com.rennotix.autochesstools.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.ServerModel;

import java.util.List;

/**
 * desc:服务区
 */
public class ServerChooseAdapter extends RecyclerView.Adapter<ServerChooseAdapter.ServerHolder> {
    public final List<ServerModel> data;

    public final Activity activity;
    public OnItemClickListener listener;

    public ServerChooseAdapter(Activity activity, List<ServerModel> list) {
        this.activity = activity;
        this.data = list;
    }

    @NonNull
    @Override
    public ServerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row layout params from the
        // RecyclerView, which attaches the view itself later.
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_choose_server, parent, false);
        return new ServerHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ServerHolder holder, final int position) {
        final ServerModel serverModel = data.get(position);
        holder.nameText.setText(serverModel.getLabel());
        // The listener is replaced on every bind, so a recycled row always reports the model it
        // now shows.
        holder.itemView.setOnClickListener(v -> handleClick(serverModel, v));
    }

    private void handleClick(ServerModel serverModel, View v) {
        if (listener != null) {
            listener.onItemClick(serverModel.getUrl());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String location);
    }

    public List<ServerModel> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ServerHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        /**
         * Holds the same view as the base class's itemView.
         */
        public View itemView;

        public ServerHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.tv_server_name);
        }
    }
}
