/*
 * Shows a list of event models as rows whose text is each event's description rendered as HTML,
 * and passes the event of a tapped row to an optional listener. The list given to the constructor
 * is kept by reference and read again on every bind, and a null list counts as zero rows. Rows use
 * the same item layout as the parameter chooser.
 */
package com.rennotix.autochesstools.adapter.tools.play;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.play.PlayComponentEventModel;

import java.util.List;

/**
 * 事件选择
 */
public class PlayEventChooseAdapter extends RecyclerView.Adapter<PlayEventChooseAdapter.UserRoleHolder> {

    public final Context context;
    public final List<PlayComponentEventModel> models;

    public OnItemClickListener listener;

    public PlayEventChooseAdapter(Context context, List<PlayComponentEventModel> models) {
        this.context = context;
        this.models = models;
    }

    /**
     * 点击
     */
    private void handleClick(PlayComponentEventModel model, View view) {
        // Until setOnItemClickListener has been called, taps are ignored.
        if (listener != null) {
            listener.onItemClick(model);
        }
    }

    /***
     * 绑定Item操作
     */
    @Override
    public void onBindViewHolder(@NonNull UserRoleHolder holder, int position) {
        PlayComponentEventModel model = models.get(position);
        // TextUtils.isEmpty also covers null, so a missing or empty description skips setText and
        // the view keeps whatever text it already had.
        if (!TextUtils.isEmpty(model.getDesc())) {
            holder.tvName.setText(Html.fromHtml(model.getDesc()));
        }
        // The lambda captures the model bound to this row, so a tap reports that event without
        // looking it up by position later.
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
        void onItemClick(PlayComponentEventModel model);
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
