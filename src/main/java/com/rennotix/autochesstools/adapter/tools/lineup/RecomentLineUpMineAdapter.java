/*
 * Lists recommended lineups. Each row shows an emoji-processed title, a six-column grid of the
 * lineup's chess, and a five-column grid of relationship icons derived from its chess ids. The
 * isMine flag, fixed at construction, chooses whether rows show a delete button or a cancel
 * button. Taps on the row, a chess tile or a relationship icon all reach the OnItemActionListener
 * as onItemClick with the row position, while the delete and cancel buttons call their own
 * callbacks. setItems replaces the data and redraws every row, addItems appends to it, and a null
 * list counts as empty.
 */
package com.rennotix.autochesstools.adapter.tools.lineup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;
import com.rennotix.autochesstools.model.tools.RecomentLineUpModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecomentLineUpMineAdapter extends RecyclerView.Adapter<RecomentLineUpMineAdapter.ItemViewHolder> {
    public final Context context;
    public List<RecomentLineUpModel> lineUpList;
    public OnItemActionListener listener;
    public final boolean isMine;

    /**
     * Non-static because it builds its layout managers from the adapter's context.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView chessRecycler;
        public RecyclerView yokeRecycler;
        public View rootView;
        public LinearLayout cancelLayout;
        public LinearLayout deleteLayout;

        public ItemViewHolder(View view) {
            super(view);
            rootView = view;
            titleView = view.findViewById(R.id.tv_item_title);
            chessRecycler = view.findViewById(R.id.rv_chess);
            // The layout managers and the spacing decoration are set once per holder here, not on
            // each bind. Each addItemDecoration call adds another decoration, so repeated binds of
            // a recycled holder would stack them.
            GridLayoutManager gridLayoutManager1 = new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false);
            chessRecycler.setLayoutManager(gridLayoutManager1);
            yokeRecycler = view.findViewById(R.id.rv_yoke);
            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
            yokeRecycler.setLayoutManager(gridLayoutManager2);
            yokeRecycler.addItemDecoration(new SpaceItemDecoration(context, 5, 0, 10, 0));
            cancelLayout = view.findViewById(R.id.ll_cancle);
            deleteLayout = view.findViewById(R.id.ll_delete);
        }
    }

    /**
     * A null or empty batch returns without notifying. Otherwise a missing list is created first,
     * and the inserted range starts at the old size: with 10 rows and 5 new ones, the range covers
     * positions 10 to 14.
     */
    public void addItems(List<RecomentLineUpModel> recomentLineUpModels) {
        if (recomentLineUpModels == null || recomentLineUpModels.size() == 0) return;
        if (lineUpList == null) {
            lineUpList = new ArrayList<>();
        }
        notifyItemRangeInserted(lineUpList.size(), recomentLineUpModels.size());
        lineUpList.addAll(recomentLineUpModels);
    }

    private void onItemClicked(ItemViewHolder holder, int position, View view) {
        if (listener != null) {
            listener.onItemClick(holder.rootView, position);
        }
    }

    private void onCancelClicked(int position, View view) {
        if (listener != null) {
            listener.onCancelClick(position);
        }
    }

    private void onDeleteClicked(int position, View view) {
        if (listener != null) {
            listener.onDeleteClick(position);
        }
    }

    /**
     * yokePosition and the view are not passed on, so a tap on a relationship icon is reported
     * like a tap on the whole row.
     */
    private void onYokeClick(ItemViewHolder holder, int position, View view, int yokePosition) {
        if (listener != null) {
            listener.onItemClick(holder.rootView, position);
        }
    }

    /**
     * The chess id is dropped, so the listener learns only which row was tapped.
     */
    private void onChessClick(ItemViewHolder holder, int position, String chessId) {
        if (listener != null) {
            listener.onItemClick(holder.rootView, position);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        RecomentLineUpModel recomentLineUpModel = lineUpList.get(position);
        holder.titleView.setText(CommonUtils.replaceEmoji(recomentLineUpModel.getTitle(), context));
        List<PostLineUpChessModel> chessInfoList = recomentLineUpModel.getChessInfos();
        // core chess first
        Collections.sort(chessInfoList, (o1, o2) -> Double.compare(o2.getIsCore(), o1.getIsCore()));
        LineUpChessAdapter lineUpChessAdapter = new LineUpChessAdapter(context, recomentLineUpModel.getChessInfos());
        lineUpChessAdapter.setOnItemClickListener(chessId -> onChessClick(holder, position, chessId));
        holder.chessRecycler.setAdapter(lineUpChessAdapter);
        // The relationship list is computed again from the lineup's chess ids on every bind.
        LineUpYokeIconAdapter adapter = new LineUpYokeIconAdapter(context, CommonUtils.getRelationShip(recomentLineUpModel.getChessIds()));
        adapter.setOnItemClickListener((itemView, itemPosition) ->
                onYokeClick(holder, position, itemView, itemPosition));
        holder.yokeRecycler.setAdapter(adapter);

        // isMine is fixed for the adapter, so every row gets the same choice, with exactly one of
        // the two buttons visible.
        if (isMine) {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.cancelLayout.setVisibility(View.GONE);
        } else {
            holder.cancelLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setVisibility(View.GONE);
        }
        // Both button listeners are set whatever isMine is, but only the visible button can be
        // tapped; all three closures capture the position at bind time.
        holder.cancelLayout.setOnClickListener(v -> onCancelClicked(position, v));
        holder.deleteLayout.setOnClickListener(v -> onDeleteClicked(position, v));
        holder.rootView.setOnClickListener(v -> onItemClicked(holder, position, v));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_recoment_lineup_mine, parent, false);
        return new ItemViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<RecomentLineUpModel> lineUpList) {
        this.lineUpList = lineUpList;
        notifyDataSetChanged();
    }

    public List<RecomentLineUpModel> getItems() {
        return lineUpList;
    }

    @Override
    public int getItemCount() {
        return lineUpList == null ? 0 : lineUpList.size();
    }

    public RecomentLineUpMineAdapter(Context context, List<RecomentLineUpModel> lineUpList, boolean isMine) {
        this.context = context;
        this.lineUpList = lineUpList;
        this.isMine = isMine;
    }

    public interface OnItemActionListener {
        void onItemClick(View itemView, int position);

        void onDeleteClick(int position);

        void onCancelClick(int position);
    }

    public void setOnItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }
}
