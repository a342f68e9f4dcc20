/*
 * Shows a list of config models as rows labelled with each model's data name, and passes the model
 * of a tapped row to an optional listener. It is built like the event chooser: same item layout,
 * same holder shape, and the list is kept by reference and read on each bind. A null list counts
 * as zero rows.
 */
package com.rennotix.autochesstools.adapter.tools.play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.play.PlayComponentConfigModel;

import java.util.List;

/**
 * 参数选择
 */
public class PlayParamsChooseAdapter extends RecyclerView.Adapter<PlayParamsChooseAdapter.UserRoleHolder> {

    public final Context context;
    public final List<PlayComponentConfigModel> models;

    public OnItemClickListener listener;

    public PlayParamsChooseAdapter(Context context, List<PlayComponentConfigModel> models) {
        this.context = context;
        this.models = models;
    }

    /**
     * 点击
     */
    private void handleClick(PlayComponentConfigModel model, View view) {
        // With no listener set, taps are ignored.
        if (listener != null) {
            listener.onItemClick(model);
        }
    }

    /***
     * 绑定Item操作
     */
    @Override
    public void onBindViewHolder(@NonNull UserRoleHolder holder, int position) {
        PlayComponentConfigModel model = models.get(position);
        // The data name is set as plain text, while the event chooser renders its description as
        // HTML.
        holder.tvName.setText(model.getDataName());
        // Each bind replaces the click listener, so a recycled row reports the model that is bound
        // to it now.
        holder.root.setOnClickListener(v -> handleClick(model, v));
    }

    @NonNull
    @Override
    public UserRoleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.heihe_item_play_parmas_choose, parent, false);
        return new UserRoleHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a call to size() on null.
        return models == null ? 0 : models.size();
    }

    //-----------------点击事件------------------------
    //点击
    public interface OnItemClickListener {
        void onItemClick(PlayComponentConfigModel model);
    }

    public static class UserRoleHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView tvName;

        public UserRoleHolder(@NonNull View v) {
            super(v);
            this.root = v;
            tvName = v.findViewById(R.id.tv_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
