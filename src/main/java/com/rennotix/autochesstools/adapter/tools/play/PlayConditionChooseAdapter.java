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
import com.rennotix.autochesstools.model.tools.play.PlayComponentConditionModel;

import java.util.List;

/**
 * The type Play condition choose adapter.
 */
public class PlayConditionChooseAdapter extends RecyclerView.Adapter<PlayConditionChooseAdapter.UserRoleHolder> {
    public final Context context;
    /**
     * Allowed to be null. getItemCount then returns zero and onBindViewHolder is never called.
     */
    public final List<PlayComponentConditionModel> data;
    public OnConditionClickListener listener;

    /**
     * Instantiates a new Play condition choose adapter.
     *
     * @param context the context
     * @param data    the data
     */
    public PlayConditionChooseAdapter(Context context, List<PlayComponentConditionModel> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public UserRoleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row layout that the action chooser also uses.
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_play_parmas_choose, parent, false);
        return new UserRoleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserRoleHolder holder, int i) {
        PlayComponentConditionModel item = data.get(i);
        // HTML in the desc is rendered. An empty or null desc skips setText entirely.
        if (!TextUtils.isEmpty(item.getDesc())) {
            holder.nameText.setText(Html.fromHtml(item.getDesc()));
        }
        holder.itemView.setOnClickListener(v -> onRowClick(item, v));
    }

    private void onRowClick(PlayComponentConditionModel model, View view) {
        // The listener is checked at tap time, so it may be set at any point after the rows are
        // bound.
        if (listener != null) {
            listener.onConditionClick(model);
        }
    }

    @Override
    public int getItemCount() {
        // Null data is treated as an empty list.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    /**
     * The type User role holder.
     */
    public static class UserRoleHolder extends RecyclerView.ViewHolder {

        /**
         * The Item view.
         */
        public View itemView;
        /**
         * The Name text.
         */
        public TextView nameText;

        /**
         * Instantiates a new User role holder.
         *
         * @param itemView the item view
         */
        public UserRoleHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.nameText = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * The interface On condition click listener.
     */
    public interface OnConditionClickListener {
        /**
         * On condition click.
         *
         * @param model the model
         */
        void onConditionClick(PlayComponentConditionModel model);
    }

    /**
     * Sets on item click listener.
     *
     * @param listener the listener
     */
    public void setOnItemClickListener(OnConditionClickListener listener) {
        this.listener = listener;
    }

}
