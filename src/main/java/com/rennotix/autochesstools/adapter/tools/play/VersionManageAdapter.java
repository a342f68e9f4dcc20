package com.rennotix.autochesstools.adapter.tools.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.play.PlayVersionModel;

import java.util.List;

/**
 * Shows each version's name, version text and an on/off icon taken from isOnline. Taps on the test
 * text or the icon only report the row position to the single OnVersionActionListener. The adapter
 * never changes a model itself, so the icon changes only after the data changes and the row is
 * bound again.
 */
public class VersionManageAdapter extends RecyclerView.Adapter<VersionManageAdapter.VersionViewHolder> {
    /**
     * Must not be null: getItemCount and addVersions use it directly.
     */
    public List<PlayVersionModel> versions;
    public final Context context;

    public OnVersionActionListener listener;

    public VersionManageAdapter(Context context, List<PlayVersionModel> versions){
        this.context = context;
        this.versions = versions;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setVersions(List<PlayVersionModel> versions){
        this.versions = versions;
        // Replaces the list reference and redraws every row, since no finer change is reported.
        notifyDataSetChanged();
    }

    public List<PlayVersionModel> getVersions() {
        return versions;
    }

    @Override
    public int getItemCount() {
        return versions.size();
    }

    @NonNull
    @Override
    public VersionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_contribute_version, viewGroup, false);
        return new VersionViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addVersions(List<PlayVersionModel> list){
        // Appends to whichever list was last given, so a caller still holding that list sees it
        // grow. The full redraw rebinds every row, which refreshes the positions captured by the
        // click handlers.
        versions.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VersionViewHolder versionViewHolder, final int position) {
        PlayVersionModel model = versions.get(position);
        versionViewHolder.nameText.setText(model.getName());
        versionViewHolder.versionText.setText(model.getVersion());
        // The icon reflects only the model's current isOnline value.
        if(model.isOnline()){
            versionViewHolder.onlineIcon.setImageResource(R.mipmap.ly_icon_play_open);
        }else{
            versionViewHolder.onlineIcon.setImageResource(R.mipmap.ly_icon_play_off);
        }

        //测试
        versionViewHolder.testText.setOnClickListener((View v) -> onTestClick(position, v));
        //开关
        versionViewHolder.onlineIcon.setOnClickListener((View v) -> onOnlineClick(position, v));
    }

    /**
     * Clicks are ignored while no listener is set. The position is the one captured at the last
     * bind.
     */
    private void onTestClick(int position, View v) {
        if(listener != null){
            listener.onTest(position);
        }
    }

    private void onOnlineClick(int position, View v) {
        if(listener != null){
            listener.onToggleOnline(position);
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    public void setOnItemClickListener(OnVersionActionListener listener){
        this.listener = listener;
    }

    public static class VersionViewHolder extends RecyclerView.ViewHolder{
        public View itemView;
        public TextView nameText;
        public TextView versionText;
        public TextView testText;
        public ImageView onlineIcon;

        public VersionViewHolder(@NonNull View view) {
            super(view);
            itemView = view;
            nameText = view.findViewById(R.id.tv_name);
            versionText = itemView.findViewById(R.id.tv_version);
            testText = itemView.findViewById(R.id.tv_test);
            onlineIcon = itemView.findViewById(R.id.iv_online);
        }
    }

    //item点击相关事件操作
    public interface OnVersionActionListener {
        void onTest(int position);
        void onToggleOnline(int position);
    }
}
