/*
 * Draws the seats of one compare-hall room as a grid of avatars. A non-null entry is an occupied
 * seat showing avatar, optional frame and an owner badge; a null entry is an empty seat. Each cell
 * is sized as a square from the screen width and the seat count, so that count's cells fill one
 * row of a room card. Taps on occupied seats pass the user id to the OnUserClickListener.
 */
package com.rennotix.autochesstools.adapter.compare;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.compare.CompareHallUserModel;
import com.rennotix.autochesstools.view.CircleImageView;

import java.util.List;

public class CompareHallUserAdapter extends RecyclerView.Adapter<CompareHallUserAdapter.UserViewHolder> {

    public final Activity activity;

    /**
     * Null entries are intentional and stand for empty seats.
     */
    public List<CompareHallUserModel> users;

    public OnUserClickListener listener;

    /**
     * Seat count of the room, used only to size cells; any value other than 2 or 3 uses the
     * four-per-row size.
     */
    public final int spanCount;

    public CompareHallUserAdapter(Activity activity, List<CompareHallUserModel> users, int spanCount) {
        this.activity = activity;
        this.users = users;
        this.spanCount = spanCount;
    }

    /**
     * Not static, because sizing a cell reads the adapter's activity and spanCount.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public FrameLayout flUser;
        public RelativeLayout avatarLayout;
        public CircleImageView headerImage;
        public SimpleDraweeView frameImage;
        public ImageView emptyImage;
        public ImageView houseImage;

        public UserViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            flUser = (FrameLayout) view.findViewById(R.id.fl_user);
            emptyImage = (ImageView) view.findViewById(R.id.iv_empty);
            avatarLayout = (RelativeLayout) view.findViewById(R.id.rl_avatar);
            headerImage = (CircleImageView) view.findViewById(R.id.iv_header);
            frameImage = (SimpleDraweeView) view.findViewById(R.id.iv_frame);
            houseImage = (ImageView) view.findViewById(R.id.iv_house);
            // Size each square seat cell from the screen width and the number of seats per row
            if (spanCount == 2) {
                int size = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 42)) / 2 - DisplayUtils.dp2px(activity, 18);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flUser.getLayoutParams();
                layoutParams.width = size / 2;
                layoutParams.height = size / 2;
                flUser.setLayoutParams(layoutParams);
            } else if (spanCount == 3) {
                int size = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 42)) / 2 - DisplayUtils.dp2px(activity, 18);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flUser.getLayoutParams();
                layoutParams.width = size / 3;
                layoutParams.height = size / 3;
                flUser.setLayoutParams(layoutParams);
            } else {
                int size = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 42)) / 2 - DisplayUtils.dp2px(activity, 10);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flUser.getLayoutParams();
                layoutParams.width = size / 4;
                layoutParams.height = size / 4;
                flUser.setLayoutParams(layoutParams);
            }
        }
    }

    public List<CompareHallUserModel> getUsers() {
        return users;
    }

    public void setUsers(List<CompareHallUserModel> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * Behaves exactly like setUsers: swaps the list and redraws all cells.
     */
    public void refreshUsers(List<CompareHallUserModel> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_act_compare_hall_user, parent, false);
        UserViewHolder holder = new UserViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        // Frame, avatar and owner views are set only on occupied seats. Empty seats just hide the
        // avatar block, which covers all of them.
        if (users.get(position) != null) {
            CompareHallUserModel user = users.get(position);
            holder.avatarLayout.setVisibility(View.VISIBLE);
            holder.emptyImage.setVisibility(View.GONE);
            if (user.getFrame() != null && !TextUtils.isEmpty(user.getFrame().getUrl())) {
                holder.frameImage.setVisibility(View.VISIBLE);
                // Fresco's setImageURI takes the URI's string form here.
                holder.frameImage.setImageURI(String.valueOf(ImageLoader.toImageUri(user.getFrame().getUrl())));
            } else {
                holder.frameImage.setVisibility(View.GONE);
            }
            ImageLoader.loadAvatar(holder.headerImage, user.getAvatar());
            if (user.isOwner()) {
                holder.houseImage.setVisibility(View.VISIBLE);
            } else {
                holder.houseImage.setVisibility(View.GONE);
            }

            holder.flUser.setOnClickListener(v -> {
                handleUserClick(user, v);
            });

        } else {
            holder.avatarLayout.setVisibility(View.GONE);
            holder.emptyImage.setVisibility(View.VISIBLE);
            // Cleared so a recycled cell that showed a user does not report that user when it is
            // an empty seat.
            holder.flUser.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public interface OnUserClickListener {
        void onUserClick(String userId);
    }

    public void setOnItemClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reports only the user id; taps are dropped while no listener is set.
     */
    private void handleUserClick(CompareHallUserModel user, View view) {
        if (listener != null) {
            listener.onUserClick(user.getUserId());
        }
    }
}
