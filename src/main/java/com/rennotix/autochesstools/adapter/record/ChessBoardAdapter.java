/*
 * Draws a board of exactly 32 square cells, four rows of eight, from a list of ChessModel in which
 * a null entry is an empty cell. An occupied cell shows the piece icon loaded with Glide, plus one
 * small star image per star level. Every cell, empty or not, gets a square size computed from the
 * screen width and a checkerboard background. Holders are marked not recyclable, and each cell's
 * board index is stored as a tag on its icon view.
 */
package com.rennotix.autochesstools.adapter.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.view.CircleImageView;

import java.util.List;

/**
 * 棋子棋盘
 */
public class ChessBoardAdapter extends RecyclerView.Adapter<ChessBoardAdapter.ItemHolder> {
    public final Context context;
    public List<ChessModel> chessModels;

    public ChessBoardAdapter(Context context, List<ChessModel> chessModels) {
        this.context = context;
        this.chessModels = chessModels;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        // 头像
        public CircleImageView iconView;
        // 大小布局
        public RelativeLayout boardLayout;
        // 星级、类型布局
        public LinearLayout typeLayout;
        // 选择框
        public  View selectView;

        public ItemHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.iv_sim_icon);
            boardLayout = itemView.findViewById(R.id.rl_item_board_bg);
            typeLayout = itemView.findViewById(R.id.ll_type);
            selectView=itemView.findViewById(R.id.view_select);
        }

        /**
         * Ignores null. Otherwise it loads the icon with the application context, so the load is
         * not tied to an activity's lifecycle. It then rebuilds the star row: existing stars are
         * removed first so rebinding cannot pile them up, and a piece with star level 3 gets three
         * 8dp star images. The row is hidden while it is being rebuilt and shown again afterwards.
         */
        public final void bindChess(ChessModel chess) {
            if (chess != null) {
                // 设置头像
                Glide.with(getContext(ChessBoardAdapter.this).getApplicationContext()).load(ImageLoader.toUri(chess.getIcon())).into(iconView);

                typeLayout.setVisibility(View.GONE);
                typeLayout.removeAllViews();
                for (int k = 0; k < chess.getStar(); k++) {
                    ImageView starImageView = new ImageView(getContext(ChessBoardAdapter.this));
                    LinearLayout.LayoutParams starLayout = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(getContext(ChessBoardAdapter.this), 8), DisplayUtils.dpToPx(getContext(ChessBoardAdapter.this), 8));
                    starImageView.setImageResource(R.mipmap.ly_chess_detail_star);
                    typeLayout.addView(starImageView, starLayout);
                }
                typeLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Static helper that simply delegates to bindChess on the given holder.
         */
        public static void bindItem(ItemHolder holder, ChessModel model) {
            holder.bindChess(model);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

        // Positions 0 to 31 are all read from chessModels, so the list needs at least 32 entries.
        // A null entry only hides the star row; the icon is left as it was inflated.
        if (chessModels.get(position) != null) {
            ItemHolder.bindItem(holder, chessModels.get(position));
        } else {
            holder.typeLayout.setVisibility(View.GONE);
        }

        // Size and background are applied on every bind, for empty and occupied cells alike.
        applyItemSize(holder.boardLayout);
        applyItemBackground(holder.boardLayout, position);
        holder.iconView.setTag(R.id.ly_simulator_chess_tag, position);
    }


    @NonNull
    @Override
    public ChessBoardAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_ parameters on the XML root are ignored; applyItemSize
        // sets the cell size afterwards.
        View chessView = LayoutInflater.from(context).inflate(R.layout.heihe_item_record_detail_bord, null, false);
        ItemHolder holder = new ItemHolder(chessView);
        // Keeps RecyclerView from reusing these holders for other positions.
        holder.setIsRecyclable(false);
        return holder;
    }

    public final void applyItemSize(View view) {
        // Computes the width of one cell. The screen width, minus 38dp of horizontal space, is
        // split over 8 columns with integer division. For example, a 1080px screen at density 3
        // gives (1080 - 114) / 8 = 120px, dropping the 0.75 remainder. Height equals width, so
        // cells are square.
        int contentItemAllWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 26 + 12);
        int contentItemItemWidth = (contentItemAllWidth) / 8;
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(contentItemItemWidth, contentItemItemWidth);
        view.setLayoutParams(params);
    }

    /**
     * Alternates the two colors so neighbouring cells differ. Eight columns is an even number, so
     * position parity equals column parity, and the pattern flips on odd rows. For example,
     * position 9 is row 1, column 1: odd row, odd position, so it gets #FFFBFBFA. Position 8 is
     * row 1, column 0, so it gets #F2F2F0.
     */
    public final void applyItemBackground(View view, int position) {
        if (getRow(position) % 2 == 1) {
            if (position % 2 == 1) {
                view.setBackgroundColor(Color.parseColor("#FFFBFBFA"));
            } else {
                view.setBackgroundColor(Color.parseColor("#F2F2F0"));
            }
        } else {
            if (position % 2 == 1) {
                view.setBackgroundColor(Color.parseColor("#F2F2F0"));
            } else {
                view.setBackgroundColor(Color.parseColor("#FFFBFBFA"));
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setChessModels(List<ChessModel> chessModels) {
        this.chessModels = chessModels;
        notifyDataSetChanged();
    }

    /**
     * Row index for eight columns; position 17 is in row 2.
     */
    public final int getRow(int position) {

        return position / 8;
    }

    public static Context getContext(ChessBoardAdapter adapter){
        return adapter.context;
    }

    public List<ChessModel> getDataList() {
        return chessModels;
    }

    @Override
    public int getItemCount() {
        // The board size is fixed at 32 cells, regardless of the list size.
        return 32;
    }


}
