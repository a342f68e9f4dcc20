/*
 * Draws a shared simulator board as a grid of square cells, one per list entry, where a null entry
 * is an empty cell. An occupied cell shows the piece's round icon and a row of star images. Every
 * cell, occupied or not, gets a checkerboard background from its position, with eight cells
 * counted per row. Each ItemHolder fixes its background view at 39 dp square when it is created.
 */
package com.rennotix.autochesstools.adapter.tools.simulator;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.view.CircleImageView;

import androidx.annotation.NonNull;

import java.util.List;

public class ShareChessBordAdapter extends RecyclerView.Adapter<ShareChessBordAdapter.ItemHolder> {

    public final Context context;
    public final List<ChessModel> chessList;

    public ShareChessBordAdapter(Context context, List<ChessModel> chessList) {
        this.context = context;
        this.chessList = chessList;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ChessModel chessBean = chessList.get(position);
        // Null entries are allowed and leave the cell blank, but its background is still painted
        // below.
        if (chessBean != null) {
            Glide.with(context.getApplicationContext()).load(ImageLoader.getUrl(chessBean.getIcon())).into(holder.icon);
            // The star row is cleared first because the holder may be reused. Without this, stars
            // from an earlier bind would pile up.
            holder.typeLayout.removeAllViews();
            // The loop draws getStar() + 1 stars, each 10 dp square. A star value of 0 draws one
            // star, and a value of 2 draws three.
            for (int i = 0; i < chessBean.getStar() + 1; i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp(context, 10.0F), DisplayUtils.dp(context, 10.0F));
                imageView.setImageResource(R.mipmap.ly_chess_detail_star);
                holder.typeLayout.addView(imageView, params);
            }
            holder.icon.setVisibility(View.VISIBLE);
            holder.typeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.typeLayout.setVisibility(View.GONE);
        }
        setItemBackground(holder.boardBg, position);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout_ attributes. The cell size comes
        // from setItemSize instead.
        View itemView = LayoutInflater.from(context).inflate(R.layout.heihe_item_share_simulator_bord, null, false);
        return new ItemHolder(itemView);
    }

    public final void setItemSize(View itemView) {
        int size = DisplayUtils.dp(context, 39.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        itemView.setLayoutParams(params);
    }

    /**
     * The colour depends on the parity of the row and the parity of the position, so colours
     * alternate within a row and flip on the next row. For example, position 0 (row 0, even) gets
     * #FFFBFBFA, position 8 (row 1, even) gets #F2F2F2, and position 9 (row 1, odd) gets
     * #FFFBFBFA.
     */
    public final void setItemBackground(View view, int position) {
        int row = getRow(position);
        if (row % 2 == 1) {
            if (position % 2 == 1) {
                view.setBackgroundColor(Color.parseColor("#FFFBFBFA"));
            } else {
                view.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }
        } else {
            if (position % 2 == 1) {
                view.setBackgroundColor(Color.parseColor("#F2F2F2"));
            } else {
                view.setBackgroundColor(Color.parseColor("#FFFBFBFA"));
            }
        }
    }

    public final int getRow(int position) {
        // Integer division by eight, so position 17 is in row 2.
        return position / 8;
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, this does not check for null, so the list must not be null.
        return chessList.size();
    }

    /**
     * This is an inner class because its constructor calls the adapter's setItemSize, which needs
     * the adapter's context.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout boardBg;
        public CircleImageView icon;
        public LinearLayout typeLayout;

        public ItemHolder(View itemView) {
            super(itemView);
            boardBg = itemView.findViewById(R.id.rl_item_board_bg);
            icon = itemView.findViewById(R.id.iv_sim_icon);
            typeLayout = itemView.findViewById(R.id.ll_type);
            setItemSize(boardBg);
        }
    }
}
