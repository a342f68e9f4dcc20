/*
 * Lists users who can be invited to answer, each row showing nickname, avatar, an optional avatar
 * frame, a horizontal strip of actors and either an invite button or an invited label. Taps are
 * split: the button goes to OnInviteClickListener with the whole user model, and the rest of the
 * row goes to OnUserClickListener with just the user id. The list can be replaced with setUsers or
 * extended with addUsers, and both rebind every row.
 */
package com.rennotix.autochesstools.adapter.community;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;
import b8.UiHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.BlackUserModel;

import java.util.ArrayList;
import java.util.List;

public class InviteAnswerAdapter extends RecyclerView.Adapter<InviteAnswerAdapter.SearchResultHolder> {
    public final Context context;
    public OnUserClickListener clickListener;
    public OnInviteClickListener inviteListener;
    public List<BlackUserModel> users;

    public interface OnInviteClickListener {
        void onInviteClick(BlackUserModel blackUserModel);
    }

    public interface OnUserClickListener {
        void onUserClick(String userId);
    }

    public InviteAnswerAdapter(Context context, List<BlackUserModel> users) {
        this.context = context;
        this.users = users;
    }

    private void onInviteClicked(BlackUserModel user, View view) {
        // No-op when no invite listener is set.
        if (this.inviteListener != null) {
            this.inviteListener.onInviteClick(user);
        }
    }

    private void onUserClicked(BlackUserModel user, View view) {
        // Only the user id is passed on, not the model; no-op without a listener.
        if (this.clickListener != null) {
            this.clickListener.onUserClick(user.getUserId());
        }
    }

    /**
     * Appends to the current list, creating it first if it is null; a null argument is ignored and
     * triggers no rebind. The list given to the constructor or setUsers must be mutable for addAll
     * to work.
     */
    public void addUsers(List<BlackUserModel> users) {
        if (users != null) {
            if (this.users == null) {
                this.users = new ArrayList<>();
            }
            this.users.addAll(users);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultHolder holder, int position) {
        BlackUserModel user = this.users.get(position);
        holder.nicknameText.setText(user.getNickName());
        // The frame is hidden when the user has none or its URL is null or empty, and shown
        // otherwise, so a recycled row doesn't keep another user's frame.
        if (user.getFrame() == null || TextUtils.isEmpty(user.getFrame().getUrl())) {
            holder.avatarFrame.setVisibility(8);
        } else {
            holder.avatarFrame.setVisibility(0);
            holder.avatarFrame.setImageURI(String.valueOf(ImageLoader.parseUri(user.getFrame().getUrl())));
        }
        ImageLoader.loadAvatar(holder.avatarImage, user.getAvatar());
        // The actor strip gets a new adapter and a horizontal (0), non-reversed
        // LinearLayoutManager on each bind.
        holder.actorsList.setAdapter(UiHelper.createActorAdapter(this.context, holder.actorsList, user.getActors()));
        holder.actorsList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        // isInvite decides which of the two controls is visible; exactly one is shown per row.
        if (user.isInvite()) {
            holder.inviteButton.setVisibility(8);
            holder.invitedText.setVisibility(0);
        } else {
            holder.inviteButton.setVisibility(0);
            holder.invitedText.setVisibility(8);
        }
        // Both listeners are set per bind so they report the user now in this row.
        holder.inviteButton.setOnClickListener(view -> onInviteClicked(user, view));
        holder.itemView.setOnClickListener(view -> onUserClicked(user, view));
    }

    @Override
    @NonNull
    public SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchResultHolder(LayoutInflater.from(this.context).inflate(R.layout.heihe_item_act_invite, parent, false));
    }

    public void setUsers(List<BlackUserModel> users) {
        // null becomes an empty list, so later addUsers calls append to it instead of creating
        // one.
        if (users == null) {
            users = new ArrayList<>();
        }
        this.users = users;
        notifyDataSetChanged();
    }

    public List<BlackUserModel> getUsers() {
        return this.users;
    }

    @Override
    public int getItemCount() {
        return this.users == null ? 0 : this.users.size();
    }

    /**
     * Only one user listener is kept; a later call replaces it.
     */
    public void setOnClickListener(OnUserClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnInviteListener(OnInviteClickListener listener) {
        this.inviteListener = listener;
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder {
        public RecyclerView actorsList;
        public RelativeLayout avatarLayout;
        public SimpleDraweeView avatarFrame;
        public ImageView avatarImage;
        public TextView inviteButton;
        public TextView invitedText;
        public View itemView;
        public TextView nicknameText;

        public SearchResultHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.avatarLayout = (RelativeLayout) itemView.findViewById(R.id.rl_avatar);
            this.avatarFrame = (SimpleDraweeView) this.itemView.findViewById(R.id.civ_item_avatar_frame);
            this.avatarImage = (ImageView) itemView.findViewById(R.id.iv_header);
            this.nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            this.actorsList = (RecyclerView) itemView.findViewById(R.id.rv_role);
            this.inviteButton = (TextView) itemView.findViewById(R.id.tv_invite);
            this.invitedText = (TextView) itemView.findViewById(R.id.tv_invited);
        }
    }
}
