/*
 * Renders a room's message feed. Each CompareRoomNewsModel becomes either a chat line with sender
 * name and emoji-processed text (type "1") or an action line built from the username and content.
 * Type "3" rows go through the action branch first; their text is then replaced by a room-settings
 * summary in a different color, with the background hidden. For action lines, measureAndSize
 * stretches a background view to the measured size of the text, and the Activity supplies the
 * inflater, resources and emoji conversion.
 */
package com.rennotix.autochesstools.adapter.compare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.compare.CompareRoomNewsModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class CompareRoomNewsAdapter extends RecyclerView.Adapter<CompareRoomNewsAdapter.ViewHolder> {
    public final Activity activity;
    public List<CompareRoomNewsModel> models;

    public CompareRoomNewsAdapter(Activity activity, List<CompareRoomNewsModel> models) {
        this.activity = activity;
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_act_compare_room_news, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // No null check here: a null entry, or one whose type is null, throws during bind.
        CompareRoomNewsModel model = models.get(position);
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");//设置日期格式
        // Long.valueOf accepts either a numeric string or a long, and the formatter reads the
        // result as epoch milliseconds in the default time zone, so 3723000 shows as 01:02:03 in
        // UTC.
        holder.time.setText(df.format(Long.valueOf(model.getTime())));
        // The text is set even when the view is hidden. Both branches set visibility so a recycled
        // holder does not carry over the previous row's state.
        if (model.isShowTime()) {
            holder.time.setVisibility(View.VISIBLE);
        } else {
            holder.time.setVisibility(View.GONE);
        }

        // Any type other than "1" is treated as an action, including "3", whose text is
        // overwritten below.
        if (model.getType().equals("1")) { //普通消息
            holder.actionLayout.setVisibility(View.GONE);
            holder.msgLayout.setVisibility(View.VISIBLE);
            holder.name.setText(model.getUsername() + "：");
            holder.msg.setText(CommonUtils.replaceEmoji(model.getContent(), activity));
        } else { //动作
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.msgLayout.setVisibility(View.GONE);
            holder.content.setText(model.getUsername() + " " + model.getContent());
            // Called after setText so the background is sized to the new text rather than the text
            // from the holder's previous binding.
            measureAndSize(holder.content, holder.bgView);
        }

        if (model.getType().equals("3")) { //房间设置
            // Keeps the action layout shown by the previous branch. The format takes the level
            // name, then the pay type name, in that order.
            String content = String.format(activity.getResources().getString(R.string.hh_tools_compare_room_info), model.getGameLevelName(), model.getRoomPayTypeName());
            holder.content.setText(content);
            holder.content.setTextColor(Color.parseColor("#FFD873"));
            holder.bgView.setVisibility(View.GONE);
        } else {
            // Resets the color and background that type "3" changes, since a recycled holder may
            // have last shown one.
            holder.content.setTextColor(Color.parseColor("#FFFFFFFF"));
            holder.bgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Measures the view with UNSPECIFIED in both directions, which gives the text's natural
     * unwrapped width and height, and copies them onto bgView. bgView's layout params must be
     * RelativeLayout.LayoutParams, so its parent must be a RelativeLayout, or the cast throws.
     */
    public final void measureAndSize(View targetView, View bgView) {
        targetView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = targetView.getMeasuredHeight();
        int width = targetView.getMeasuredWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        bgView.setLayoutParams(layoutParams);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateModels(List<CompareRoomNewsModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so edits by the caller change what later binds read
     * without notifying the adapter.
     */
    public List<CompareRoomNewsModel> getModels() {
        return models;
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView content;
        public TextView time;

        public RelativeLayout actionLayout;
        public LinearLayout msgLayout;
        public TextView msg;

        public View bgView;

        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            name = itemView.findViewById(R.id.tv_name);
            content = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);

            actionLayout = itemView.findViewById(R.id.rl_action);
            msgLayout = itemView.findViewById(R.id.ll_msg);

            msg = itemView.findViewById(R.id.tv_msg);
            bgView = itemView.findViewById(R.id.bg_view);
        }
    }
}
