/*
 * Lists the sub-schemes of a custom map as plain name rows. The tapped row's model object, not its
 * position, goes to an optional OnSubschemeClickListener registered through
 * setOnItemClickListener. The list reference is fixed at construction, so rows change only when
 * that same list is edited and the adapter is notified.
 */
package com.rennotix.autochesstools.adapter.compare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.compare.CustomMapSubschemeModel;

import java.util.List;

/**
 * 案子选择
 */
public class CustomSubschemeChooseAdapter extends RecyclerView.Adapter<CustomSubschemeChooseAdapter.UserRoleHolder> {

    public final Context context;
    public final List<CustomMapSubschemeModel> models;
    public OnSubschemeClickListener onSubschemeClickListener;

    public CustomSubschemeChooseAdapter(Context context, List<CustomMapSubschemeModel> models) {
        this.context = context;
        this.models = models;
    }

    @NonNull
    @Override
    public UserRoleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.heihe_item_custom_subscheme_choose, parent, false);
        return new UserRoleHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UserRoleHolder holder, int position) {
        // Entries must be non-null, since getName is called on them without a check.
        final CustomMapSubschemeModel model = models.get(position);
        // The name passes through CommonUtils.getValue before it is shown.
        holder.nameText.setText(CommonUtils.getValue(model.getName()));
        // The lambda captures this bind's model object, so the listener receives that object even
        // if the list is later edited without a rebind.
        holder.rootView.setOnClickListener(v -> onItemClick(model, v));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return models == null ? 0 : models.size();
    }

    public void setOnItemClickListener(OnSubschemeClickListener onSubschemeClickListener) {
        this.onSubschemeClickListener = onSubschemeClickListener;
    }

    private void onItemClick(CustomMapSubschemeModel model, View view) {
        if (onSubschemeClickListener != null) {
            onSubschemeClickListener.onSubschemeClick(model);
        }
    }

    /**
     * Static because it reads nothing from the adapter, so rows keep the size they are inflated
     * with.
     */
    public static class UserRoleHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;

        public UserRoleHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.nameText = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnSubschemeClickListener {
        void onSubschemeClick(CustomMapSubschemeModel model);
    }

}
