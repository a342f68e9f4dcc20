/*
 * Shows a ranked list of official lineups. Each row has a rank marker, usage count, win rate, a
 * chess grid and a yoke icon grid derived from that lineup's piece ids. The top three positions
 * get medal images and the rest a number, so rank follows list order rather than any model field.
 * Data arrives through the constructor or setData and is kept by reference. Every tap anywhere in
 * a row reports only onItemClick with the row's root view and position.
 */
package com.rennotix.autochesstools.adapter.tools.lineup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import b8.UiHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.OfficialLineUpModel;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RecomentLineUpOfficialAdapter extends RecyclerView.Adapter<RecomentLineUpOfficialAdapter.ItemViewHolder> {
    public final Context context;
    /**
     * Kept by reference. Its order alone decides the rank each row displays.
     */
    public List<OfficialLineUpModel> items;
    public RecomentLineUpOfficialAdapter.OnItemActionListener listener;

    public RecomentLineUpOfficialAdapter(Context context, List<OfficialLineUpModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.heihe_item_recoment_lineup_official, parent, false);
        return new ItemViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        OfficialLineUpModel news = items.get(position);

        // Positions 0 to 2 show one of three medal images and hide the number. From position 3 on,
        // the number is position + 1, so position 3 shows "4". Both views get their visibility set
        // either way, so a recycled row cannot keep a stale marker.
        if (position < 3) {
            holder.rankImage.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.GONE);
            if (position == 0) {
                holder.rankImage.setImageResource(R.mipmap.ly_icon_recoment_one);
            } else if (position == 1) {
                holder.rankImage.setImageResource(R.mipmap.ly_icon_recoment_two);
            } else {
                holder.rankImage.setImageResource(R.mipmap.ly_icon_recoment_three);
            }
        } else {
            holder.rankImage.setVisibility(View.GONE);
            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankText.setText(position + 1 + "");
        }

        // These text and font styles are applied again on every bind rather than once in the
        // holder.
        UiHelper.applyTextStyle(context,holder.rankText);
        UiHelper.applyFontStyle(context,holder.usageCountText);
        UiHelper.applyFontStyle(context,holder.winRateText);
        holder.usageCountText.setText(news.getRaceCount());
        // The win rate is shown with a literal percent sign appended, so 52.5 becomes "52.5%".
        holder.winRateText.setText(news.getWinRate() + "%");

        LineUpChessAdapter lineUpChessAdapter = new LineUpChessAdapter(context, news.getChessInfos());
        holder.chessList.setAdapter(lineUpChessAdapter);
        // Collects piece ids in list order for CommonUtils.getRelationShip. A null chess list
        // gives an empty id list, and the yoke grid is still bound.
        List<String> heroIds = new ArrayList<>();
        if (news.getChessInfos() != null) {
            for (PostLineUpChessModel chess : news.getChessInfos()) {
                heroIds.add(chess.getChessId());
            }
        }
        // A chess tap drops the chess id and reports the row, the same as a tap on the row itself.
        lineUpChessAdapter.setOnItemClickListener(chessId -> onChessClick(holder, position, chessId));
        LineUpYokeIconAdapter lineUpYokeIconAdapter = new LineUpYokeIconAdapter(context, CommonUtils.getRelationShip(heroIds));
        lineUpYokeIconAdapter.setOnItemClickListener((v, pos) -> onYokeClick(holder, position, v, pos));
        holder.yokeList.setAdapter(lineUpYokeIconAdapter);

        holder.rootView.setOnClickListener(view -> onRootClick(holder, position, view));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<OfficialLineUpModel> list) {
        // The new list replaces the old one by reference, and every row is redrawn.
        items = list;
        notifyDataSetChanged();
    }

    public List<OfficialLineUpModel> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the listener. Passing null stops all row tap callbacks.
     */
    public void setOnItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static so the constructor can use the adapter's context for the grid layout managers.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView rankImage;
        public TextView rankText;
        public TextView winRateText;
        public TextView usageCountText;
        public RecyclerView chessList;
        public RecyclerView yokeList;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            rankImage = itemView.findViewById(R.id.iv_item_rank);
            rankText = itemView.findViewById(R.id.tv_item_rank);
            winRateText = itemView.findViewById(R.id.tv_win_rate);
            usageCountText = itemView.findViewById(R.id.tv_usage_count);
            chessList = itemView.findViewById(R.id.rv_chess);
            // Six columns for pieces and five for yoke icons. They are set once per inflated row,
            // so the spacing decoration is never added again on rebind.
            chessList.setLayoutManager(new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false));
            yokeList = itemView.findViewById(R.id.rv_yoke);
            yokeList.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));
            yokeList.addItemDecoration(new SpaceItemDecoration(context, 5, 0, 10, 0));
        }
    }



    private void onChessClick(RecomentLineUpOfficialAdapter.ItemViewHolder holder, int position, String chessId) {
        if (listener != null) {
            listener.onItemClick(holder.rootView, position);
        }
    }

    /**
     * The tapped icon view and its index are ignored; only the row is reported.
     */
    private void onYokeClick(RecomentLineUpOfficialAdapter.ItemViewHolder holder, int position, View v, int pos) {
        if (listener != null) {
            listener.onItemClick(holder.rootView, position);
        }
    }

    private void onRootClick(RecomentLineUpOfficialAdapter.ItemViewHolder holder, int position, View view) {
        if (listener != null) {
            listener.onItemClick(holder.rootView, position);
        }
    }

    /**
     * 操作接口
     */
    public interface OnItemActionListener {

        /**
         * The only callback. Row, chess and yoke taps all arrive here with the row's root view.
         */
        void onItemClick(View view, int position);

    }
}
