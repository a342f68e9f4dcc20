/*
 * Binds a list of MessageModel items into notification rows. The type fixed at construction picks
 * how each row's name and avatar are drawn: 1 shows official messages as system notices, 2 shows a
 * thumb icon for "topic" messages, and any other value always shows the sender's avatar and frame.
 * Message text, time and the unread dot are set the same way for every type. Once updateMessages
 * has been called, official, read, parentless messages longer than 40 characters may show up to 20
 * lines. Row clicks are passed to the optional listener with the row's bound position.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;
import utils.KLogger;
import utils.CommonUtils;
import utils.TimeUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.MessageModel;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    /**
     * Set once by the constructor; the values 1, 2 and anything else each select a different
     * header branch in onBindViewHolder.
     */
    public final int type;
    public final Context context;
    public List<MessageModel> messages;
    public OnItemClickListener listener;
    /**
     * Starts false and is set only by updateMessages; nothing resets it, so after the first call
     * every later bind can use the expanded line limit.
     */
    public boolean expandContent;

    public NotificationAdapter(Context context, List<MessageModel> messages, int type) {
        this.type = type;
        this.context = context;
        this.messages = messages;
    }

    @NonNull
    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the layout params from the XML take effect.
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.ViewHolder holder, int position) {
        MessageModel model = messages.get(position);
        KLogger.d("model:" + model);
        //未读标识
        if (model.isHasRead()) {
            holder.unreadDot.setVisibility(View.GONE);
        } else {
            holder.unreadDot.setVisibility(View.VISIBLE);
        }

        if (type == 1) {
            // Official messages get the system notice title and a fixed icon, and the frame is
            // hidden so a frame left over from a recycled row cannot show.
            if (model.getOfficial() == 1) {
                holder.username.setText(context.getString(R.string.hh_notify_notice_system));
                holder.avatarFrame.setVisibility(View.GONE);
                holder.avatar.setImageResource(R.mipmap.ly_icon_news_notice);
            } else {
                holder.username.setText(model.getUsername());
                ImageLoader.loadAvatar(holder.avatar, model.getAvatar());
                if (!TextUtils.isEmpty(model.getFrameUrl())) {
                    holder.avatarFrame.setVisibility(View.VISIBLE);
                    holder.avatarFrame.setImageURI(String.valueOf(ImageLoader.parseUri(model.getFrameUrl())));
                } else {
                    holder.avatarFrame.setVisibility(View.GONE);
                }
            }
        } else if (type == 2) {
            holder.username.setText(model.getUsername());
            // A "topic" message shows the thumb icon with no frame. If getContinueThumbsNunber is
            // 3, the title comes from the formatted string with the username and 3; at 1 or 0 only
            // the username is shown.
            if (model.getType().equals("topic")) {
                //连续点赞时，标题显示点赞次数
                if (model.getContinueThumbsNunber() > 1) {
                    String username = context.getString(R.string.hh_notify_continue_thumb_title, model.getUsername(), model.getContinueThumbsNunber());
                    holder.username.setText(username);
                } else {
                    holder.username.setText(model.getUsername());
                }
                holder.avatarFrame.setVisibility(View.GONE);
                holder.avatar.setImageResource(R.mipmap.ly_icon_news_thumb);
            } else {
                holder.username.setText(model.getUsername());
                ImageLoader.loadAvatar(holder.avatar, model.getAvatar());
                if (!TextUtils.isEmpty(model.getFrameUrl())) {
                    holder.avatarFrame.setVisibility(View.VISIBLE);
                    holder.avatarFrame.setImageURI(String.valueOf(ImageLoader.parseUri(model.getFrameUrl())));
                } else {
                    holder.avatarFrame.setVisibility(View.GONE);
                }
            }
        } else {
            holder.username.setText(model.getUsername());
            ImageLoader.loadAvatar(holder.avatar, model.getAvatar());
            if (!TextUtils.isEmpty(model.getFrameUrl())) {
                holder.avatarFrame.setVisibility(View.VISIBLE);
                holder.avatarFrame.setImageURI(String.valueOf(ImageLoader.parseUri(model.getFrameUrl())));
            } else {
                holder.avatarFrame.setVisibility(View.GONE);
            }
        }

        // The text is built by CommonUtils.getNotifyText from the whole model, then its emoji are
        // replaced. The resulting length is what the 40-character test below measures.
        SpannableString spannableString = CommonUtils.replaceEmoji(CommonUtils.getNotifyText(context, model), context);

        holder.content.setText(spannableString);
        if (expandContent) {
            // All four conditions must hold: official, read, parentType null or empty, and more
            // than 40 characters. For example, a read official message of 41 characters gets 20
            // lines, while one of exactly 40 gets 2. Every other case resets the limit to 2, which
            // clears any value a recycled holder still has.
            if (model.getOfficial() == 1 && model.isHasRead() &&
                    (model.getParentType() == null || model.getParentType().isEmpty()) && spannableString.length() > 40) {
                holder.content.setMaxLines(20);
            } else {
                holder.content.setMaxLines(2);
            }
        } else {
            holder.content.setMaxLines(2);
        }

        holder.time.setText(TimeUtils.formatTime(context, model.getCreateTime()));
        // The lambda keeps the position this row was bound with and hands it to dispatchItemClick.
        holder.rootView.setOnClickListener(v -> dispatchItemClick(position, v));
    }

    private void dispatchItemClick(int position, View v) {
        // Clicks are dropped until setOnItemClickListener has supplied a listener.
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }

    /**
     * Keeps the caller's list reference itself and redraws every row.
     */
    public void setMessages(List<MessageModel> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Turns on expandContent and redraws only the given row; other rows use the flag the next time
     * they are bound.
     */
    public void updateMessages(List<MessageModel> messages, int position) {
        this.messages = messages;
        this.expandContent = true;
        notifyItemChanged(position);
    }

    public List<MessageModel> getMessages() {
        return messages;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than failing.
        return messages == null ? 0 : messages.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's child views once per inflated layout so that binds reuse the cached
     * references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView content, time, username, unreadDot;
        public SimpleDraweeView avatarFrame;
        public ImageView avatar;
        public View line;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarFrame = itemView.findViewById(R.id.civ_item_avatar_frame);
            avatar = itemView.findViewById(R.id.civ_item_avatar);
            content = itemView.findViewById(R.id.tv_item_content);
            time = itemView.findViewById(R.id.tv_item_time);
            username = itemView.findViewById(R.id.tv_item_username);
            unreadDot = itemView.findViewById(R.id.tv_read);
            line = itemView.findViewById(R.id.vv_line);
        }
    }

    /**
     * Receives the clicked root view and the position the row was bound with.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
