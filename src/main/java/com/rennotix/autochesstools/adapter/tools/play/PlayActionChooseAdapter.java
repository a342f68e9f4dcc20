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
import com.rennotix.autochesstools.model.tools.play.PlayComponentActionModel;

import java.util.List;

/**
 * The type Play action choose adapter.
 */
public class PlayActionChooseAdapter extends RecyclerView.Adapter<PlayActionChooseAdapter.UserRoleHolder> {
    public final Context context;
    /**
     * May be null, in which case getItemCount reports no rows and nothing is bound.
     */
    public final List<PlayComponentActionModel> data;
    public OnActionClickListener listener;

    /**
     * Instantiates a new Play action choose adapter.
     *
     * @param context the context
     * @param data    the data
     */
    public PlayActionChooseAdapter(Context context, List<PlayComponentActionModel> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public UserRoleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as the condition chooser, so both lists share one look.
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_play_parmas_choose, parent, false);
        return new UserRoleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserRoleHolder holder, int i) {
        PlayComponentActionModel item = data.get(i);
        // The desc is rendered as HTML markup. setText is called only when the desc is non-null
        // and non-empty.
        if (!TextUtils.isEmpty(item.getDesc())) {
            holder.nameText.setText(Html.fromHtml(item.getDesc()));
        }
        holder.itemView.setOnClickListener(v -> onRowClick(item, v));
    }

    /**
     * The listener is looked up when the tap happens. If none is set, the tap does nothing.
     */
    private void onRowClick(PlayComponentActionModel model, View view) {
        if (listener != null) {
            listener.onActionClick(model);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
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
     * The interface On action click listener.
     */
    public interface OnActionClickListener {
        /**
         * On action click.
         *
         * @param model the model
         */
        void onActionClick(PlayComponentActionModel model);
    }

    /**
     * Sets on item click listener.
     *
     * @param listener the listener
     */
    public void setOnItemClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

}
