/*
 * Shows role icons, one SimpleDraweeView per UserRoleModel, using one of two item layouts chosen
 * by the type given at construction. Clicks go to an optional listener along with the row's root
 * view and its bound position.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.UserRoleModel;

import java.util.List;

public class UserRoleAdapter extends RecyclerView.Adapter<UserRoleAdapter.UserRoleHolder> {
    public final Context context;
    public final List<UserRoleModel> roles;
    /**
     * Fixed for the adapter's lifetime: 0 picks heihe_item_user_role and any other value picks
     * heihe_item_rank_user_role. The holder looks up iv_role in whichever layout is inflated, so
     * both layouts need that id.
     */
    public final int type;

    public UserRoleAdapter(Context context, List<UserRoleModel> roles, int type) {
        this.context = context;
        this.roles = roles;
        this.type = type;
    }

    @NonNull
    @Override
    public UserRoleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (type == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.heihe_item_user_role, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.heihe_item_rank_user_role, parent, false);
        }
        return new UserRoleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserRoleHolder holder, int position) {
        UserRoleModel roleModel = roles.get(position);
        // The icon comes from getNoWordUrl, converted to a URI by ImageLoader and passed to the
        // view in string form.
        holder.roleIcon.setImageURI(String.valueOf(ImageLoader.toUri(roleModel.getNoWordUrl())));
        int adapterPosition = position;
        // The listener gets holder.rootView, the same view as v here, together with the position
        // captured at this bind.
        holder.rootView.setOnClickListener(v -> onItemClicked(holder, adapterPosition, v));
    }

    @Override
    public int getItemCount() {
        return roles == null ? 0 : roles.size();
    }

    public static class UserRoleHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView roleIcon;

        public UserRoleHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            roleIcon = itemView.findViewById(R.id.iv_role);
        }
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void onItemClicked(UserRoleHolder holder, int position, View v) {
        if (null != onItemClickListener) {
            onItemClickListener.onItemClick(holder.rootView, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
