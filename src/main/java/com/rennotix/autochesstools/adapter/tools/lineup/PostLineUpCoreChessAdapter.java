/*
 * Binds ChessModel items into rows that show the chess icon with a horizontal nested list of that
 * chess's equipment, handled by PostLineUpCoreChessEquipAdapter. Every bind builds a fresh nested
 * adapter and LinearLayoutManager for the holder's recycler, so a recycled row never keeps the
 * previous item's equipment. Tapping the chess area starts GameChessDetailActivity with the chess
 * id in the "chessId" extra, and there is no listener hook. setChessList swaps the list and
 * redraws all rows, and a null list counts as empty.
 */
package com.rennotix.autochesstools.adapter.tools.lineup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessDetailActivity;
import com.rennotix.autochesstools.model.tools.ChessModel;

import java.util.List;

public class PostLineUpCoreChessAdapter extends RecyclerView.Adapter<PostLineUpCoreChessAdapter.CoreChessViewHolder> {
    public final FragmentActivity activity;
    public List<ChessModel> chessList;

    /**
     * Needs the FragmentActivity held by the adapter because startActivity is called on it
     * directly; the view argument is unused.
     */
    private void showChessDetail(ChessModel chessModel, View view) {
        Intent intent = new Intent(activity, GameChessDetailActivity.class);
        intent.putExtra("chessId", chessModel.getChessId());
        activity.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(@NonNull PostLineUpCoreChessAdapter.CoreChessViewHolder holder, int i) {
        ChessModel chessModel = chessList.get(i);
        // Glide.with(activity) ties the load to the activity's lifecycle, so pending loads stop
        // when the activity is destroyed.
        Glide.with(activity).load(ImageLoader.toUrl(chessModel.getIcon())).into(holder.chessImage);
        // getEquipId() supplies this chess's list of equipment ids; the nested adapter uses its
        // size as the item count and treats null as no equipment.
        PostLineUpCoreChessEquipAdapter adapter = new PostLineUpCoreChessEquipAdapter(activity, chessModel.getEquipId());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.equipRecycler.setLayoutManager(layoutManager);
        holder.equipRecycler.setAdapter(adapter);
        // The listener is on rl_chess rather than the whole row; equipment icons handle their own
        // taps in the nested adapter.
        holder.chessLayout.setOnClickListener(v -> showChessDetail(chessModel, v));
    }

    @NonNull
    @Override
    public PostLineUpCoreChessAdapter.CoreChessViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_post_lineup_core_chess, viewGroup, false);
        return new CoreChessViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setChessList(List<ChessModel> chessList) {
        this.chessList = chessList;
        notifyDataSetChanged();
    }

    public List<ChessModel> getChessList() {
        return chessList;
    }

    @Override
    public int getItemCount() {
        return chessList == null ? 0 : chessList.size();
    }

    /**
     * Static because it needs nothing from the adapter; it only caches the views found by id.
     */
    public static class CoreChessViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView chessImage;
        public RecyclerView equipRecycler;
        public RelativeLayout chessLayout;

        public CoreChessViewHolder(View view) {
            super(view);
            rootView = view;
            chessImage = view.findViewById(R.id.iv_chess);
            equipRecycler = view.findViewById(R.id.rv_equip);
            chessLayout = view.findViewById(R.id.rl_chess);
        }
    }

    public PostLineUpCoreChessAdapter(FragmentActivity activity, List<ChessModel> chessList) {
        this.activity = activity;
        this.chessList = chessList;
    }
}
