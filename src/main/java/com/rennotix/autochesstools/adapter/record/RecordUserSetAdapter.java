/*
 * Shows the user's bound game accounts as rows with nickname, avatar, game id and a rank label and
 * icon, plus one action view that is either a "set default" button or, in edit mode, a delete
 * icon. onBindViewHolder fills each row from dataList and sends clicks on those two views to
 * listeners the owner registers through the setters, passing the row's root view and its position.
 * The row at position 0 is always styled as the default account and is pushed to
 * api.getInstance().setDefaultUser each time it is bound. So which account shows as default
 * depends only on list order. setData and setEditing change state and redraw every row.
 */
package com.rennotix.autochesstools.adapter.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;
import utils.SpHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.BindUserModel;

import i8.CommunityHelper;

import java.util.List;

import p7.api;

/**
 * Holders carry no state of their own, so every style set in one branch of onBindViewHolder is
 * undone in the other branch.
 */
public class RecordUserSetAdapter extends RecyclerView.Adapter<RecordUserSetAdapter.SearchResultHolder> {
    /**
     * Held by reference, so changes the caller makes to this list appear only after a notify call
     * such as setData.
     */
    public List<BindUserModel> dataList;

    public final Context context;

    public OnItemDeleteClickListener  deleteClickListener;
    public OnItemDefaultClickListener defaultClickListener;
    public OnItemLongClickListener    longClickListener;

    public RecordUserSetAdapter(Context context, List<BindUserModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                                  .inflate(R.layout.heihe_item_act_record_userset, parent, false);
        return new SearchResultHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultHolder holder, int position) {
        // dataList is non-null here, because getItemCount reports zero rows for a null list and so
        // no bind happens.
        BindUserModel itemModel = dataList.get(position);
        holder.nicknameView.setText(itemModel.getNickName());
        ImageLoader.loadAvatar(holder.avatarView, itemModel.getAvatar());
        holder.gameIdView.setText(itemModel.getGameId());

        // A null or empty grade falls back to the default rank text and the pawn icon; any other
        // grade is handed to CommunityHelper, which sets both the label and the icon.
        if (TextUtils.isEmpty(itemModel.getGrade())) {
            holder.levelView.setText(context.getString(R.string.hh_record_rank_default));
            holder.levelIcon.setImageResource(R.mipmap.ly_level_pawn_big1);
        } else {
            CommunityHelper.bindCupLevelBig(context, holder.levelView, holder.levelIcon, itemModel.getGrade());
        }

        String gameType = (String) SpHelper.get(context.getApplicationContext(), "gameType", "1001");
        // Position, not the model's isDefault flag, picks the default row. Binding row 0 again,
        // for example after scrolling back to the top, sets the same default user again.
        if (position==0){
            api.getInstance().setDefaultUser(dataList.get(position));
            holder.defaultView.setText(context.getString(R.string.hh_record_game_user_default));
            holder.defaultView.setTextColor(Color.parseColor("#FFBDBBB7"));
            holder.defaultView.setBackgroundResource(R.drawable.bg_record_game_user_default_set);
            holder.defaultView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The default row's button is disabled, so its click listener never fires.
            holder.defaultView.setEnabled(false);
        }else{
            holder.defaultView.setText(context.getString(R.string.hh_record_game_user_default_set));
            holder.defaultView.setTextColor(Color.parseColor("#FFFFB003"));
            holder.defaultView.setBackgroundResource(R.drawable.bg_record_game_user_default);
            holder.defaultView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Set explicitly because holders are recycled: a holder last bound at position 0 would
            // otherwise stay bold, grey and disabled in a later row.
            holder.defaultView.setEnabled(true);
        }
        // In edit mode every row swaps its default button for the delete icon; the click listeners
        // below are attached in both modes.
        if (isEditing) {
            holder.defaultView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.defaultView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.GONE);
        }

        // The position is captured at bind time, and listeners get the row's root view rather than
        // the view that was tapped.
        holder.defaultView.setOnClickListener(view -> onDefaultClick(itemModel, holder, position, view));

        holder.deleteView.setOnClickListener(view -> onDeleteClick(holder, position, view));
    }

    private void onDefaultClick(BindUserModel itemModel, SearchResultHolder holder, int position, View view) {
        // A click is forwarded only when the model is not flagged as default, so a flagged row
        // ignores taps even when it is not at position 0.
        if (!itemModel.isDefault()){
            if (defaultClickListener != null) {
                defaultClickListener.onItemClick(holder.rootView, position);
            }
        }

    }

    private void onDeleteClick(SearchResultHolder holder, int position, View view) {
        if (deleteClickListener != null) {
            deleteClickListener.onItemClick(holder.rootView, position);
        }
    }

    /**
     * Replaces the list reference and redraws all rows, which also runs the position-0 default
     * logic again.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<BindUserModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Read during binding; change it through setEditing so that the visible rows redraw.
     */
    public boolean isEditing;

    public void setEditing(boolean isEditing) {
        this.isEditing = isEditing;
        notifyDataSetChanged();
    }

    public List<BindUserModel> getDataList() {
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

    public void setOnItemDefaultClickListener(OnItemDefaultClickListener clickListener) {
        this.defaultClickListener = clickListener;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener clickListener) {
        this.deleteClickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longListener) {
        this.longClickListener = longListener;
    }

    /**
     * Caches the row's child views once per inflated view; rootView is the item view itself and is
     * what the listeners receive.
     */
    public static class SearchResultHolder extends RecyclerView.ViewHolder {

        public View      rootView;
        public ImageView avatarView;
        public TextView  nicknameView;
        public TextView  gameIdView;
        public ImageView levelIcon;
        public TextView levelView;
        public TextView defaultView;
        public ImageView deleteView;

        public SearchResultHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = itemView.findViewById(R.id.iv_header);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            gameIdView = itemView.findViewById(R.id.tv_gameid);

            levelIcon = itemView.findViewById(R.id.iv_level);
            levelView = itemView.findViewById(R.id.tv_level);

            defaultView = itemView.findViewById(R.id.tv_default);
            deleteView = rootView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Each callback gets the row's root view and its adapter position at bind time.
     */
    public interface OnItemDeleteClickListener {
        void onItemClick(View view, int index);
    }

    public interface OnItemDefaultClickListener {
        void onItemClick(View view, int index);
    }

    public interface OnItemLongClickListener {
        void onItemClick(View view, int index);
    }
}
