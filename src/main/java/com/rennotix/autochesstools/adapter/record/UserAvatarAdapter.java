/*
 * Shows a strip of round participants as circular avatars. A selected user is drawn at full
 * opacity with a color marker tinted to that user's color; an unselected one is dimmed to half
 * opacity with its marker hidden. Taps are forwarded to a listener registered with
 * setOnItemClickListener as the row's root view and position. The adapter never changes isSelect
 * itself, so a new selection shows only after the caller updates the models and calls setData.
 */
package com.rennotix.autochesstools.adapter.record;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.record.round.RoundUserInfo;
import com.rennotix.autochesstools.view.CircleImageView;

import java.util.List;

public class UserAvatarAdapter extends RecyclerView.Adapter<UserAvatarAdapter.AvatarHolder> {
    public List<RoundUserInfo> dataList;

    public final Context context;

    /**
     * May stay null; taps are then ignored.
     */
    public OnItemClickListener itemClickListener;

    public UserAvatarAdapter(Context context, List<RoundUserInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                                  .inflate(R.layout.heihe_item_battle_statistics_avatar, parent, false);
        AvatarHolder viewHolder = new AvatarHolder(view);
        // Marks the holder as not recyclable, so RecyclerView discards it when it leaves the
        // screen instead of reusing it for another position.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, int position) {
        // colorView's background must be a GradientDrawable or the cast throws ClassCastException.
        // mutate() gives this view its own drawable state, so setColor does not tint other views
        // that share the same drawable resource.
        Glide.with(context)
             .load(dataList.get(position)
                           .getUserAvatar())
             .into(holder.avatarView);
        ((GradientDrawable) holder.colorView.getBackground().mutate())
                                           .setColor(dataList.get(position)
                                                             .getUserColor());

        // Alpha and visibility are set in both branches, so the row's look depends only on the
        // current isSelect value.
        if (!dataList.get(position)
                     .isSelect()) {
            holder.avatarView.setAlpha(0.5f);
            holder.colorView.setVisibility(View.GONE);
        } else {
            holder.avatarView.setAlpha(1.0f);
            holder.colorView.setVisibility(View.VISIBLE);
        }

        // The position is captured at bind time and passed on unchanged.
        holder.rootView.setOnClickListener(view -> onItemClick(holder, position, view));
    }

    private void onItemClick(AvatarHolder holder, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.rootView, position);
        }
    }

    /**
     * Replaces the list reference and redraws every avatar.
     */
    public void setData(List<RoundUserInfo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<RoundUserInfo> getDataList() {
        return dataList;
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public static class AvatarHolder extends RecyclerView.ViewHolder {

        public View               rootView;
        public CircleImageView    avatarView;
        public View               colorView;

        public AvatarHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = itemView.findViewById(R.id.civ_avatar);
            colorView = itemView.findViewById(R.id.view_color);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }
}
