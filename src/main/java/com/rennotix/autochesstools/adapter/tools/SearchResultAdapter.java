/*
 * Lists player search results and forwards taps to an optional listener. Each row shows a
 * nickname, a bracketed game id, a cup-level icon with its name, and an avatar. Rows are inflated
 * from a search-result layout with the constructor's Context and filled by onBindViewHolder. Each
 * row gets a click handler that calls dispatchItemClick with the bound position. setItems swaps
 * the list and turns null into an empty one.
 */
package com.rennotix.autochesstools.adapter.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.record.MineGameInfoModel;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果适配器
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultHolder> {
    public final Context context;
    public List<MineGameInfoModel> items;
    public OnItemClickListener listener;

    public SearchResultAdapter(Context context, List<MineGameInfoModel> items) {
        this.context = context;
        this.items = items;
    }

    // 点击事件分发
    private void dispatchItemClick(SearchResultHolder holder, int position, View clickedView) {
        // Does nothing until setOnItemClickListener has supplied a listener. The listener gets the
        // row's root view and the position captured at bind time.
        if (listener != null) {
            listener.onItemClick(holder.view, position);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SearchResultHolder holder, int position) {
        // 获取数据
        MineGameInfoModel minGameInfo = items.get(position);
        // 填充数据
        holder.nickname.setText(minGameInfo.getUsername());
        // The id is wrapped in full-width parentheses, so 12345 becomes （12345）.
        holder.gameId.setText("（" + minGameInfo.getGameId() + "）");
        // A single helper call sets both the level name text and its icon from the cup value.
        CommunityHelper.bindCupLevelIcon(
                context,
                holder.leaveName,
                holder.leaveIcon,
                minGameInfo.getCup(),
                false
        );
        // The third argument is 4 dp converted to pixels for the current screen density.
        ImageLoader.loadAvatar(holder.header, minGameInfo.getAvatar(), DisplayUtils.dpToPx(context, 4.0F));
        // 点击事件：使用辅助方法分发
        holder.view.setOnClickListener(v -> dispatchItemClick(holder, position, v));
    }

    @NonNull
    @Override
    public SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 绑定界面
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_act_search_result, parent, false);
        // 返回
        return new SearchResultHolder(view);
    }

    /**
     * 更新数据
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<MineGameInfoModel> items) {
        // Null becomes an empty list, so later count and bind calls see a real list.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 暴露方法让外部设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder {
        public View view;
        public ImageView header;
        public TextView nickname;
        public TextView gameId;
        public ImageView leaveIcon;
        public TextView leaveName;

        public SearchResultHolder(@NonNull View itemView) {
            // Static holder that caches the row's views, looked up once per inflated row.
            super(itemView);
            this.view = itemView;
            header = (ImageView) itemView.findViewById(R.id.iv_header);
            nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            gameId = (TextView) itemView.findViewById(R.id.tv_gameid);
            leaveIcon = (ImageView) itemView.findViewById(R.id.iv_leave);
            leaveName = (TextView) itemView.findViewById(R.id.tv_leavename);
        }
    }

    /**
     * 点击回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
