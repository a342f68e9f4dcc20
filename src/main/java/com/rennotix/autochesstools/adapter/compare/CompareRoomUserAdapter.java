/*
 * Shows the seats of a comparison room in a grid, one cell per entry of the user list. Each cell
 * takes one of three looks: a locked cell for positions at or past maxCount, an open cell for a
 * null entry, and a filled cell for a robot or a human player. onBindViewHolder picks the look and
 * wires two click targets, the avatar area and the cancel area. These forward the bound position
 * to the optional look and delete listeners. The list is swapped by reference through setUsers or
 * updateUsers, each forcing a full rebind, and UserViewHolder sizes every cell from the screen
 * width so four fit across a row.
 */
package com.rennotix.autochesstools.adapter.compare;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.SpHelper;
import utils.DisplayUtils;
import utils.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.compare.CompareHallUserModel;
import com.rennotix.autochesstools.view.CircleImageView;

import i8.CommunityHelper;

import java.util.List;

public class CompareRoomUserAdapter extends RecyclerView.Adapter<CompareRoomUserAdapter.UserViewHolder> {

    /**
     * Number of usable seats; any position at or beyond it is drawn as locked, whatever the list
     * holds there.
     */
    public final int maxCount;
    /**
     * Only decides whether robot cells show the cancel area; human cells always hide it.
     */
    public final boolean showDelete;
    public final Activity activity;
    /**
     * Held by reference, not copied, so changes made by the caller appear only after a notify or
     * rebind; entries may be null, which draws an open seat.
     */
    public List<CompareHallUserModel> users;
    /**
     * Both listeners are optional; a click with no listener set is dropped.
     */
    public OnItemDeleteListener onItemDeleteListener;
    public OnItemLookListener onItemLookListener;

    public CompareRoomUserAdapter(Activity activity, List<CompareHallUserModel> users, int maxCount, boolean showDelete) {
        this.activity = activity;
        this.users = users;
        this.maxCount = maxCount;
        this.showDelete = showDelete;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.heihe_item_act_compare_room_user, parent, false);
        return new CompareRoomUserAdapter.UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        // Checked before reading the list, so a locked cell never calls users.get; with maxCount 6
        // and eight entries, positions 6 and 7 show the none image and hide the name.
        if (position >= maxCount){
            holder.avatarLayout.setVisibility(View.GONE);
            holder.defaultBg.setVisibility(View.VISIBLE);
            holder.defaultImage.setVisibility(View.GONE);
            holder.noneImage.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the name row's space in the layout.
            holder.nameLayout.setVisibility(View.INVISIBLE);
            holder.readyImage.setVisibility(View.GONE);
            holder.selfBg.setVisibility(View.GONE);
        }else {
            CompareHallUserModel model = users.get(position);
            if (model != null) {
                holder.avatarLayout.setVisibility(View.VISIBLE);
                holder.defaultBg.setVisibility(View.GONE);
                holder.defaultImage.setVisibility(View.GONE);
                holder.noneImage.setVisibility(View.GONE);
                holder.nameLayout.setVisibility(View.VISIBLE);
                // Robot seats skip rank and frame, are always marked ready, and show the cancel
                // area only when showDelete is set; the avatar falls back to the bundled robot
                // picture when no URL is given.
                if (model.isRobot()){
                    holder.levelLayout.setVisibility(View.GONE);
                    if (showDelete){
                        holder.cancelLayout.setVisibility(View.VISIBLE);
                    }else {
                        holder.cancelLayout.setVisibility(View.GONE);
                    }
                    holder.frameImage.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(model.getAvatar())) {
                        ImageLoader.loadAvatar(holder.headerImage, model.getAvatar());
                    } else {
                        holder.headerImage.setImageResource(R.mipmap.ly_robot_header);
                    }
                    holder.readyImage.setImageResource(R.mipmap.ly_icon_compare_room_ready);
                    holder.readyImage.setVisibility(View.VISIBLE);
                    holder.nameText.setTextColor(Color.parseColor("#FF25D52E"));
                    holder.nameText.setText(model.getNickName());
                    holder.selfBg.setVisibility(View.GONE);
                }else {
                    holder.levelLayout.setVisibility(View.VISIBLE);
                    holder.cancelLayout.setVisibility(View.GONE);
                    holder.nameText.setTextColor(Color.parseColor("#FFFFFFFF"));
                    // The frame shows only when both the frame object and its URL are present; the
                    // URL goes through ImageLoader.toUri and back to a string for the drawee view.
                    if (model.getFrame() != null && !TextUtils.isEmpty(model.getFrame().getUrl())){
                        holder.frameImage.setVisibility(View.VISIBLE);
                        holder.frameImage.setImageURI(String.valueOf(ImageLoader.toUri(model.getFrame().getUrl())));
                    }else {
                        holder.frameImage.setVisibility(View.GONE);
                    }
                    ImageLoader.loadAvatar(holder.headerImage, model.getAvatar());
                    holder.nameText.setText(model.getNickName());
                    // With no grade, the default rank text and pawn icon are shown instead of
                    // calling CommunityHelper.
                    if (TextUtils.isEmpty(model.getGrade())) {
                        holder.levelText.setText(activity.getString(R.string.hh_record_rank_default));
                        holder.levelImage.setImageResource(R.mipmap.ly_level_pawn_big1);
                    } else {
                        CommunityHelper.bindCupLevelBig(activity, holder.levelText, holder.levelImage, model.getGrade());
                    }
                    // The owner marker replaces the ready marker in the same image view, so an
                    // owner is marked whatever isReady says; other players show the ready icon
                    // only when ready.
                    if (model.isOwner()){
                        holder.readyImage.setVisibility(View.VISIBLE);
                        holder.readyImage.setImageResource(R.mipmap.ly_compare_room_house);
                    }else {
                        holder.readyImage.setImageResource(R.mipmap.ly_icon_compare_room_ready);
                        if (model.isReady()){
                            holder.readyImage.setVisibility(View.VISIBLE);
                        }else {
                            holder.readyImage.setVisibility(View.GONE);
                        }
                    }
                    // Compares the user id kept in SpHelper under "userId", with "" as the
                    // fallback, to this seat's id; a match highlights the seat, using the house
                    // background when that user also owns the room.
                    if (((String) SpHelper.getValue(activity, "userId", "")).equals(model.getUserId())){
                        holder.selfBg.setVisibility(View.VISIBLE);
                        if (model.isOwner()){
                            holder.selfBg.setBackgroundResource(R.drawable.bg_compare_hall_room_my_house);
                        }else {
                            holder.selfBg.setBackgroundResource(R.drawable.bg_compare_hall_room_my);
                        }
                    }else {
                        holder.selfBg.setVisibility(View.GONE);
                    }
                }
            } else {
                // A null entry inside the seat limit is an open seat: the default image shows
                // instead of the locked none image.
                holder.avatarLayout.setVisibility(View.GONE);
                holder.defaultBg.setVisibility(View.VISIBLE);
                holder.defaultImage.setVisibility(View.VISIBLE);
                holder.noneImage.setVisibility(View.GONE);
                holder.nameLayout.setVisibility(View.INVISIBLE);
                holder.readyImage.setVisibility(View.GONE);
                holder.selfBg.setVisibility(View.GONE);
            }
        }
        // Listeners are attached on every bind for all three looks and capture this bind's
        // position, so clicks on locked or open cells still reach the listeners with that
        // position.
        holder.avatarLayout.setOnClickListener(v -> onLookClick(position, v));
        holder.cancelLayout.setOnClickListener(v -> onDeleteClick(position, v));
    }

    /**
     * Swaps in the new list reference and redraws every cell; updateUsers does the same.
     */
    public void setUsers(List<CompareHallUserModel> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public void updateUsers(List<CompareHallUserModel> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public List<CompareHallUserModel> getUsers() {
        return users;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells; maxCount neither limits nor pads this count, so locked
        // cells appear only when the list is longer than maxCount.
        return users == null ? 0 : users.size();
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public void setOnItemLookListener(OnItemLookListener onItemLookListener) {
        this.onItemLookListener = onItemLookListener;
    }

    private void onLookClick(int position, View view) {
        if (onItemLookListener != null) {
            onItemLookListener.onItemLook(position);
        }
    }

    private void onDeleteClick(int position, View view) {
        if (onItemDeleteListener != null) {
            onItemDeleteListener.onItemDelete(position);
        }
    }

    /**
     * Non-static so the constructor can read the adapter's activity for screen size and density.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public RelativeLayout avatarLayout;
        public CircleImageView headerImage;
        public SimpleDraweeView frameImage;
        public LinearLayout levelLayout;
        public ImageView levelImage;
        public TextView levelText;
        public LinearLayout nameLayout;
        public TextView nameText;
        public View defaultBg;
        public ImageView defaultImage;
        public ImageView noneImage;
        public RelativeLayout cancelLayout;
        public ImageView readyImage;
        public View selfBg;

        public UserViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.avatarLayout = rootView.findViewById(R.id.rl_avatar);
            this.headerImage = rootView.findViewById(R.id.iv_header);
            this.frameImage = rootView.findViewById(R.id.iv_frame);
            this.defaultBg = rootView.findViewById(R.id.bg_defaut);
            this.defaultImage = rootView.findViewById(R.id.iv_defaut);
            this.noneImage = rootView.findViewById(R.id.iv_none);
            this.nameLayout = rootView.findViewById(R.id.ll_name);
            this.nameText = rootView.findViewById(R.id.tv_name);
            this.cancelLayout = rootView.findViewById(R.id.rl_cancle);
            this.levelLayout = rootView.findViewById(R.id.ll_level);
            this.levelImage = rootView.findViewById(R.id.iv_level);
            this.levelText = rootView.findViewById(R.id.tv_level);
            this.selfBg = rootView.findViewById(R.id.v_bg);
            this.readyImage = rootView.findViewById(R.id.iv_ready);
            // The cast relies on the RecyclerView using a GridLayoutManager, whose generated
            // layout params the view got when inflated with its parent; another layout manager
            // would throw ClassCastException here.
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) this.rootView.getLayoutParams();
            params.height = DisplayUtils.dpToPx(activity, 131);
            // Four cells share the screen width minus 56dp; on a 1080px screen at density 3 that
            // is (1080 - 168) / 4 = 228px, with integer division dropping any remainder, and the
            // 131dp height is 393px.
            params.width = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 56)) / 4;
            this.rootView.setLayoutParams(params);
        }
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public interface OnItemLookListener {
        void onItemLook(int position);
    }
}
