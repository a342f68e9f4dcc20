/*
 * Recycler adapter listing the accounts bound to the user, each row with an avatar and a nickname.
 * Tapping a row sends only that account's game id to an optional listener; with no listener set,
 * the tap is ignored. The list is final and read by reference, and a null list shows no rows.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.BindUserModel;
import com.rennotix.autochesstools.view.CircleImageView;

import java.util.List;

/**
 * 用户绑定的账号
 */
public class ChooseBindUserAdapter extends RecyclerView.Adapter<ChooseBindUserAdapter.UserRoleHolder> {
    public final List<BindUserModel> bindUsers;
    public final Context context;
    public OnItemClickListener itemClickListener;

    public ChooseBindUserAdapter(Context context, List<BindUserModel> bindUsers) {
        this.context = context;
        this.bindUsers = bindUsers;
    }

    /**
     * Only the game id leaves the adapter; neither the clicked view nor the position is passed on.
     */
    private void notifyItemClick(BindUserModel model, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(model.getGameId());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull UserRoleHolder holder, int position) {
        BindUserModel model = bindUsers.get(position);
        ImageLoader.load(holder.ivHeader,model.getAvatar());
        holder.tvNickname.setText(model.getNickName());
        // The lambda captures the model bound now, so a tap reports the account currently shown in
        // that row.
        holder.rootView.setOnClickListener(v -> notifyItemClick(model,v));
    }

    @NonNull
    @Override
    public UserRoleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_choose_bind_user, parent, false);
        return new UserRoleHolder(view);
    }

    @Override
    public int getItemCount() {
        return bindUsers == null ? 0 : bindUsers.size();
    }

    /**
     * Holds the row root, the circular avatar view and the nickname text, each looked up once when
     * the row is inflated.
     */
    public static class UserRoleHolder extends RecyclerView.ViewHolder {
        public CircleImageView ivHeader;
        public TextView tvNickname;
        public View rootView;

        public UserRoleHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String gameId);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
