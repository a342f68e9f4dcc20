/*
 * Shows sign-in tasks, each with an icon, its name (plus a progress fraction for tasks needing
 * more than one step), an experience explanation and a finish button. The model's isRecv flag
 * drives both the button's look and whether a tap is passed on. Only tasks not yet received reach
 * the OnTaskClickListener. The adapter never changes isRecv itself, so the caller must update the
 * data and call setData for the button to change.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.SignTaskModel;

import java.util.List;

public class MineSignTaskAdapter extends RecyclerView.Adapter<MineSignTaskAdapter.SearchResultHolder> {
    public final Context context;
    public List<SignTaskModel> data;
    public OnTaskClickListener listener;

    public MineSignTaskAdapter(Context context, List<SignTaskModel> result) {
        this.context = context;
        data = result;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SearchResultHolder holder, final int position) {
        final SignTaskModel model = data.get(position);
        Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(ImageLoader.buildUrl(model.getImgSrc())).into(holder.ivTask);
        // The fraction appears only when more than one step is required. For example, progress 2
        // with required 5 gives "Name (2/5)", while required 1 or less shows the bare name.
        if (model.getRequired() > 1) {
            holder.tvTaskName.setText(model.getName() + " (" + model.getProgress() + "/" + model.getRequired() + ")");
        } else {
            holder.tvTaskName.setText(model.getName());
        }
        // getExp is formatted as text into the string resource's placeholder.
        holder.tvTaskExplain.setText(context.getString(R.string.hh_mine_sign_daily_explain, String.valueOf(model.getExp())));
        // Both branches set typeface, text, colour and background, so a recycled holder never
        // keeps the previous task's style: received tasks are normal weight, and the rest are
        // bold.
        if (model.isRecv()) {
            holder.tvFinish.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tvFinish.setText(context.getString(R.string.hh_mine_sign_task_finish));
            holder.tvFinish.setTextColor(Color.parseColor("#FFBDBBB7"));
            holder.tvFinish.setBackgroundResource(R.mipmap.ly_icon_mine_sign_normal);
        } else {
            holder.tvFinish.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tvFinish.setText(context.getString(R.string.hh_mine_sign_task_not_finish));
            holder.tvFinish.setTextColor(Color.parseColor("#FF303033"));
            holder.tvFinish.setBackgroundResource(R.mipmap.ly_icon_mine_sign_select);
        }
        // Only the finish button is clickable, not the whole row.
        holder.tvFinish.setOnClickListener(v -> handleClick(model, v));
    }

    /**
     * Taps on received tasks and taps with no listener set are ignored, so an already-received
     * task is never reported again.
     */
    private void handleClick(SignTaskModel model, View v) {
        if (listener != null && !model.isRecv()) {
            listener.onTaskClick(model);
        }
    }

    @NonNull
    @Override
    public SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_sign_task, parent, false);
        return new SearchResultHolder(inflate);
    }

    /**
     * Accepts null, which makes getItemCount report 0 rows instead of failing.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<SignTaskModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<SignTaskModel> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setOnClickListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    public interface OnTaskClickListener {
        void onTaskClick(SignTaskModel model);
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView ivTask;
        public TextView tvTaskName;
        public TextView tvTaskExplain;
        public TextView tvFinish;

        public SearchResultHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            ivTask = itemView.findViewById(R.id.iv_task);
            tvTaskName = rootView.findViewById(R.id.tv_task_name);
            tvTaskExplain = itemView.findViewById(R.id.tv_task_explain);
            tvFinish = itemView.findViewById(R.id.tv_finish);
        }
    }
}
