/*
 * Recycler adapter for the black-list screen. Each row shows a user's nickname, avatar and an
 * optional avatar frame, and its remove button reports the row to one optional listener. The list
 * is held by reference: setUsers swaps it and redraws every row, and getItemCount treats a null
 * list as empty.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.BlackUserModel;

import java.util.List;

/**
 * 黑名单适配器
 */
public class BlackListAdapter extends RecyclerView.Adapter<BlackListAdapter.SearchResultHolder> {
    public List<BlackUserModel> users;
    public final Context context;
    public OnItemClickListener itemClickListener;

    public BlackListAdapter(Context context, List<BlackUserModel> users) {
        this.context = context;
        this.users = users;
    }

    /**
     * Hands the listener the row's root view and the position from the latest bind, not the remove
     * button that was tapped.
     */
    private void notifyItemClick(@NonNull SearchResultHolder holder, int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.rootView, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultHolder holder, int position) {
        BlackUserModel model = users.get(position);
        holder.tvNickname.setText(model.getNickName());
        // The frame shows only when a frame object exists with a non-empty URL. Otherwise it is
        // hidden, so a recycled row does not keep another user's frame.
        if (model.getFrame()!=null&&!TextUtils.isEmpty(model.getFrame().getUrl())){
            holder.civAvatarFrame.setVisibility(View.VISIBLE);
            holder.civAvatarFrame.setImageURI(String.valueOf(ImageLoader.toUri(model.getFrame().getUrl())));
        }else {
            holder.civAvatarFrame.setVisibility(View.GONE);
        }

        ImageLoader.load(holder.ivHeader,model.getAvatar());
        // The lambda captures this bind's position, so the reported index is the one the row had
        // when it was last bound.
        holder.tvRemove.setOnClickListener(v -> {
            notifyItemClick(holder,position,v);
        });
    }

    @NonNull
    @Override
    public SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_blacklist, parent, false);
        return new SearchResultHolder(view);
    }

    /**
     * Stores the given list itself rather than a copy, then redraws all rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setUsers(List<BlackUserModel> data) {
        this.users = data;
        notifyDataSetChanged();
    }

    public List<BlackUserModel> getUsers() {
        return users;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached for it.
        return users == null ? 0 : users.size();
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView civAvatarFrame;
        public ImageView ivHeader;
        public TextView tvNickname, tvRemove;

        public SearchResultHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            civAvatarFrame = itemView.findViewById(R.id.civ_item_avatar_frame);
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvRemove = itemView.findViewById(R.id.tv_remove);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
