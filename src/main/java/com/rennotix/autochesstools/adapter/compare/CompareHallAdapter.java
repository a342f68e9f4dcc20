/*
 * Shows the rooms of the compare hall as cards in a RecyclerView, one card per CompareRoomModel.
 * Binding a card fills in its title, battle state and reward badge. It also builds two nested
 * grids, seats through CompareHallUserAdapter and labels through CompareLabelAdapter. Rooms whose
 * custom-room value is 3 show the map name, cover and ticket cost instead of the labels. A tap on
 * the card's join area is passed to the OnItemAddListener. The room list is shared with the
 * caller, and setRooms swaps it and redraws every card.
 */
package com.rennotix.autochesstools.adapter.compare;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import utils.DisplayUtils;
import utils.ImageLoader;
import utils.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.compare.CompareHallUserModel;
import com.rennotix.autochesstools.model.compare.CompareRoomModel;
import com.rennotix.autochesstools.model.compare.CustomMapSubschemeModel;

import j8.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompareHallAdapter extends RecyclerView.Adapter<CompareHallAdapter.ViewHolder> {

    public final Activity activity;

    /**
     * Not copied: the adapter reads the caller's list directly, and sortUsers reorders each room's
     * user list in place when a card is bound.
     */
    public List<CompareRoomModel> rooms;

    /**
     * May stay null; handleAddClick then ignores taps.
     */
    public OnItemAddListener listener;

    public CompareHallAdapter(Activity activity, List<CompareRoomModel> rooms) {
        this.activity = activity;
        this.rooms = rooms;
    }

    /**
     * Caches the card's child views once per inflated item so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public RelativeLayout customLayout;
        public ImageView customImage;
        public ImageView rewardImage;
        public TextView titleText;
        public TextView nameText;
        public RecyclerView userList;
        public RecyclerView labelList;
        public LinearLayout addLayout;
        public ImageView battleImage;
        public TextView addText;
        public LinearLayout ticketLayout;
        public ImageView ticketImage;
        public TextView ticketText;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            customLayout = (RelativeLayout) view.findViewById(R.id.rl_custom);
            customImage = (ImageView) view.findViewById(R.id.iv_custom);
            rewardImage = (ImageView) view.findViewById(R.id.iv_reward);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            userList = (RecyclerView) view.findViewById(R.id.rv_user);
            labelList = (RecyclerView) view.findViewById(R.id.rv_label);
            addLayout = (LinearLayout) view.findViewById(R.id.ll_add);
            battleImage = (ImageView) view.findViewById(R.id.iv_battle);
            addText = (TextView) view.findViewById(R.id.tv_add);
            ticketLayout = (LinearLayout) view.findViewById(R.id.ll_ticket);
            ticketImage = (ImageView) view.findViewById(R.id.iv_ticket);
            ticketText = (TextView) view.findViewById(R.id.tv_ticket);
        }
    }

    /**
     * Replaces the whole list and rebinds every visible card rather than computing item-level
     * changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setRooms(List<CompareRoomModel> rooms) {
        this.rooms = rooms;
        notifyDataSetChanged();
    }

    public List<CompareRoomModel> getRooms() {
        return rooms;
    }

    @NonNull
    @Override
    public CompareHallAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_act_compare_hall, parent, false);
        CompareHallAdapter.ViewHolder holder = new CompareHallAdapter.ViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CompareHallAdapter.ViewHolder holder, int position) {
        // Holders are recycled, so every branch below sets each visibility, background and text
        // explicitly; otherwise a card would keep the state of the room it showed before.
        CompareRoomModel room = rooms.get(position);
        holder.titleText.setText(room.getName());

        // Custom-map rooms show the map cover and ticket cost instead of the label row
        if (room.getCustomRoom() == 3) {
            holder.labelList.setVisibility(View.GONE);
            // The name row is shown only when map data exists and its name is non-empty.
            if (room.getMapData() != null && !TextUtils.isEmpty(room.getMapData().getName())) {
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(CommonUtils.getValue(room.getMapData().getName()));
            } else {
                holder.nameText.setVisibility(View.GONE);
            }

            if (room.getMapData() != null && !TextUtils.isEmpty(room.getMapData().getCoverUrl())) {
                // Rounds only the two top corners, by 6dp, so the cover fits the top edge of the
                // card.
                RoundedCornerTransform transform = new RoundedCornerTransform(activity, DisplayUtils.dp2px(activity, 6));
                transform.setCorners(true, true, false, false);
                RequestOptions options = new RequestOptions().transform(transform);
                // Loaded through the application context, so the request is tied to the
                // application rather than to this activity.
                Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                        .asBitmap()
                        .load(ImageLoader.toImageUri(room.getMapData().getCoverUrl()))
                        .apply(options)
                        .into(holder.customImage);
            }

            if (room.getMapData() != null && room.getMapData().getSubList() != null && room.getMapData().getSubList().size() > 0) {
                // The room's sub-scheme id is looked up among the map's sub-schemes, and that
                // scheme decides the ticket. If nothing matches, or the sub-list is null or empty,
                // the ticket row is hidden.
                CustomMapSubschemeModel map = findSubScheme(room.getMapData().getSubList(), room.getMapSubId());
                if (map != null) {
                    // A ticket type of 0 means free entry. Type 1 shows the candy icon and any
                    // other type the doughnut icon, with the count as text, for example 5 gives
                    // "X5".
                    if (map.getTicketType() == 0) {
                        holder.ticketLayout.setVisibility(View.GONE);
                    } else {
                        holder.ticketLayout.setVisibility(View.VISIBLE);
                        holder.ticketText.setText("X" + map.getTicketNum());
                        if (1 == map.getTicketType()) {
                            holder.ticketImage.setImageResource(R.mipmap.ly_icon_candy_ticket);
                        } else {
                            holder.ticketImage.setImageResource(R.mipmap.ly_icon_doughnut_ticket);
                        }
                    }
                } else {
                    holder.ticketLayout.setVisibility(View.GONE);
                }
            } else {
                holder.ticketLayout.setVisibility(View.GONE);
            }

        } else {
            holder.nameText.setVisibility(View.GONE);
            holder.labelList.setVisibility(View.VISIBLE);
            holder.ticketLayout.setVisibility(View.GONE);
        }

        // A status of 1 marks a room already in battle and switches the join area to the battle
        // background and text. Any other status shows the add state.
        if (room.getStatus() == 1) {
            holder.battleImage.setVisibility(View.VISIBLE);
            holder.addLayout.setBackgroundResource(R.drawable.bg_compare_hall_room_battle);
            holder.addText.setText(activity.getString(R.string.hh_tools_compare_hall_status_battle));
        } else {
            holder.battleImage.setVisibility(View.GONE);
            holder.addLayout.setBackgroundResource(R.drawable.bg_compare_hall_room_add);
            holder.addText.setText(activity.getString(R.string.hh_tools_compare_add));
        }

        if (room.isMoneyReward()) {
            holder.rewardImage.setVisibility(View.VISIBLE);
        } else {
            holder.rewardImage.setVisibility(View.GONE);
        }

        // Pad with empty seats up to the room size
        List<CompareHallUserModel> users = null;
        // Pads the sorted users with nulls so each seat gets a cell; a null is drawn as an empty
        // seat. For num 4 with 1 user, the loop adds 4 - 1 = 3 nulls, giving 4 cells. The bound
        // re-reads the unchanged original list, so it stays fixed while nulls are added to the
        // copy.
        if (room.getUsers().size() < room.getNum()) {
            users = new ArrayList<>(sortUsers(room.getUsers()));
            for (int i = 0; i < room.getNum() - room.getUsers().size(); i++) {
                users.add(null);
            }
        } else {
            // A full room (or one over its size) uses the sorted list as is, without copying.
            users = sortUsers(room.getUsers());
        }
        // The room size is passed as the span count so the seat adapter can size each cell to fit
        // the row.
        final CompareHallUserAdapter userAdapter = new CompareHallUserAdapter(activity, users, room.getNum());

        // Two labels a row: the three don't fit one row of a card on a phone.
        holder.labelList.setLayoutManager(new GridLayoutManager(activity, 2));
        List<String> labels = new ArrayList<>();
        // Three labels, in this order: mode text, level name, and the fee-type name looked up from
        // the fee type as a string.
        labels.add(CommonUtils.getCustomText(activity, room.getMode()));
        labels.add(room.getLevelName());
        labels.add(CommonUtils.getRoomPayName(activity, String.valueOf(room.getRoomFeeType())));
        CompareLabelAdapter labelAdapter = new CompareLabelAdapter(activity, labels);
        holder.labelList.setAdapter(labelAdapter);

        // The seat grid has one column per seat for 2- or 3-seat rooms, with 4dp side padding. Any
        // other size uses 4 columns with the padding reset to zero, which a recycled holder needs
        // after showing a smaller room.
        if (room.getNum() == 2) {
            GridLayoutManager gridManager = new GridLayoutManager(activity, 2);
            holder.userList.setPadding(DisplayUtils.dp2px(activity, 4), 0, DisplayUtils.dp2px(activity, 4), 0);
            holder.userList.setLayoutManager(gridManager);
            holder.userList.setAdapter(userAdapter);
        } else if (room.getNum() == 3) {
            GridLayoutManager gridManager = new GridLayoutManager(activity, 3);
            holder.userList.setPadding(DisplayUtils.dp2px(activity, 4), 0, DisplayUtils.dp2px(activity, 4), 0);
            holder.userList.setLayoutManager(gridManager);
            holder.userList.setAdapter(userAdapter);
        } else {
            GridLayoutManager gridManager = new GridLayoutManager(activity, 4);
            holder.userList.setPadding(0, 0, 0, 0);
            holder.userList.setLayoutManager(gridManager);
            holder.userList.setAdapter(userAdapter);
        }

        // Set again on each bind so a recycled card's listener points at the room it now shows.
        holder.addLayout.setOnClickListener(v -> {
            handleAddClick(room, v);
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return rooms == null ? 0 : rooms.size();
    }

    private void handleAddClick(CompareRoomModel room, View view) {
        if (listener != null) {
            listener.onItemAdd(room);
        }
    }

    public interface OnItemAddListener {
        void onItemAdd(CompareRoomModel room);
    }

    public void setOnItemAddListener(OnItemAddListener listener) {
        this.listener = listener;
    }

    /**
     * Sorts the given list in place by ascending join time and returns that same list; null or
     * empty lists are returned untouched.
     */
    public final List<CompareHallUserModel> sortUsers(List<CompareHallUserModel> users) {
        if (users != null && users.size() > 0) {
            Collections.sort(users, (u1, u2) -> compareJoinTime(u1, u2));
        }
        return users;
    }

    /**
     * Orders users by join time ascending, so the earliest joiner comes first; Double.compare
     * keeps the order consistent for equal times.
     */
    public static int compareJoinTime(CompareHallUserModel u1, CompareHallUserModel u2) {
        return Double.compare(u1.getJoinTime(), u2.getJoinTime());
    }

    /**
     * Parses mapId as an integer and returns the first sub-scheme with that id, for example "12"
     * matches the entry whose id is 12. An empty id, a non-numeric id (the NumberFormatException
     * is caught) or no match returns null.
     */
    public final CustomMapSubschemeModel findSubScheme(List<CustomMapSubschemeModel> subList, String mapId) {
        CustomMapSubschemeModel subScheme = null;
        try {
            if (!TextUtils.isEmpty(mapId)) {
                int scheme = Integer.parseInt(mapId);
                for (CustomMapSubschemeModel model : subList) {
                    if (model.getId() == scheme) {
                        subScheme = model;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            subScheme = null;
        }
        return subScheme;
    }
}
