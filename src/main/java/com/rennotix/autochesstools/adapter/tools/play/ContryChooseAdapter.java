package com.rennotix.autochesstools.adapter.tools.play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import b8.CountryUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.play.PlayCountryModel;

import java.util.List;

/**
 * The type Contry choose adapter.
 */
public class ContryChooseAdapter extends RecyclerView.Adapter<ContryChooseAdapter.UserRoleHolder> {
    /**
     * The list is kept as given. A null list is allowed and shows as empty.
     */
    public final Context context;
    public final List<PlayCountryModel> data;
    public OnCountryClickListener listener;

    /**
     * Instantiates a new Contry choose adapter.
     *
     * @param context the context
     * @param data    the data
     */
    public ContryChooseAdapter(Context context, List<PlayCountryModel> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public UserRoleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_contry_choose, parent, false);
        return new UserRoleHolder(view);
    }

    /**
     * Shows the name CountryNames gives for the model. A tap hands the same model object back to
     * the listener.
     */
    @Override
    public void onBindViewHolder(@NonNull UserRoleHolder holder, int i) {
        PlayCountryModel model = data.get(i);
        holder.nameText.setText(CountryUtils.getDisplayName(model));
        holder.itemView.setOnClickListener(v -> onRowClick(model, v));
    }

    /**
     * The listener is read at click time, so one set after binding still gets the click. With no
     * listener set, the tap is ignored.
     */
    private void onRowClick(PlayCountryModel model, View view) {
        if (listener != null) {
            listener.onCountryClick(model);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind is attempted.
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
     * The interface On country click listener.
     */
    public interface OnCountryClickListener {
        /**
         * On country click.
         *
         * @param model the model
         */
        void onCountryClick(PlayCountryModel model);
    }

    /**
     * Sets on item click listener.
     *
     * @param listener the listener
     */
    public void setOnItemClickListener(OnCountryClickListener listener) {
        this.listener = listener;
    }

}
