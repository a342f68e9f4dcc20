/*
 * Lists private message conversations in a RecyclerView, one row per PrivateMessageModel. Each row
 * shows the avatar, an optional frame, the sender name, preview text, a formatted time and an
 * unread badge. setMessages swaps in a new list and redraws every row. Clicks are forwarded with
 * the clicked view and the position captured at bind time.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;
import utils.CommonUtils;
import utils.TimeUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.PrivateMessageModel;
import com.rennotix.autochesstools.view.CircleImageView;

import java.util.List;

public class UserNotificationAdapter extends RecyclerView.Adapter<UserNotificationAdapter.ViewHolder> {
    public final Context context;
    /**
     * Can be null, including after setMessages(null), and getItemCount then returns 0.
     */
    public List<PrivateMessageModel> messages;

    public UserNotificationAdapter(Context context, List<PrivateMessageModel> messages) {
        this.context = context;
        this.messages = messages;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_user_notification, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PrivateMessageModel messageModel = messages.get(position);
        ImageLoader.loadAvatar(holder.avatar, messageModel.getAvatar());
        if (messageModel.getFrame() != null && !TextUtils.isEmpty(messageModel.getFrame().getUrl())) {
            holder.avatarFrame.setVisibility(View.VISIBLE);
            holder.avatarFrame.setImageURI(String.valueOf(ImageLoader.toUri(messageModel.getFrame().getUrl())));
        } else {
            // The frame is hidden when it is missing or its URL is empty, and shown otherwise.
            // Setting it both ways keeps a recycled row from showing an old frame.
            holder.avatarFrame.setVisibility(View.GONE);
        }
        holder.name.setText(messageModel.getUsername());
        // Message type 2 always shows a fixed string resource instead of the content. Other types
        // show the content after CommonUtils.replaceEmoji, or an empty string, which also clears
        // text left over from a recycled row.
        if (messageModel.getMsgType() == 2) {
            holder.content.setText(context.getString(R.string.hh_message_chat_iamge));
        } else if (!TextUtils.isEmpty(messageModel.getContent())) {
            holder.content.setText(CommonUtils.replaceEmoji(messageModel.getContent(), context));
        } else {
            holder.content.setText("");
        }
        holder.time.setText(TimeUtils.formatTime(context, messageModel.getTime()));
        // A count of 0 or less hides the badge, 1 to 99 show the number, and anything above 99 is
        // capped. For example, 150 shows "99+" while 99 shows "99".
        if (messageModel.getNumber() > 0) {
            holder.number.setVisibility(View.VISIBLE);
            if (messageModel.getNumber() > 99) {
                holder.number.setText("99+");
            } else {
                holder.number.setText(String.valueOf(messageModel.getNumber()));
            }
        } else {
            holder.number.setVisibility(View.GONE);
        }
        // The listener receives the position this row had at its last bind.
        int adapterPosition = position;
        holder.rootView.setOnClickListener(v -> onItemClicked(adapterPosition, v));
    }

    /**
     * Stores the list as given, null included, and redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setMessages(List<PrivateMessageModel> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public List<PrivateMessageModel> getMessages() {
        return messages;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView avatarFrame;
        public CircleImageView avatar;
        public TextView name;
        public TextView time;
        public TextView content;
        public TextView number;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarFrame = itemView.findViewById(R.id.civ_avatar_frame);
            avatar = itemView.findViewById(R.id.civ_avatar);
            name = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_time);
            content = itemView.findViewById(R.id.tv_content);
            number = itemView.findViewById(R.id.tv_number);
        }
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The click is ignored when no listener is set.
     */
    private void onItemClicked(int position, View v) {
        if (null != onItemClickListener) {
            onItemClickListener.onItemClick(v, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
