/*
 * Draws a fixed 32-cell lineup board of four rows with eight cells each, taking
 * PostLineUpChessModel entries by position, where a null entry is an empty cell. A filled cell
 * shows the piece icon, resolved through the chess list held by api.getInstance() and loaded with
 * Glide. It also shows one star per level when the level is positive, and a core marker when
 * isCore is 1. Cell size comes from the screen width when each holder is created, and the
 * checkerboard background comes from the position on every bind.
 */
package com.rennotix.autochesstools.adapter.tools.lineup;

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

import utils.CommonUtils;
import utils.DisplayUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;
import com.rennotix.autochesstools.view.CircleImageView;

import java.util.List;

import p7.api;

public class LineupDetailChessBordAdapter extends RecyclerView.Adapter<LineupDetailChessBordAdapter.ChessViewHolder> {

    public final Context context;
    public final List<PostLineUpChessModel> chessModels;

    public LineupDetailChessBordAdapter(Context context, List<PostLineUpChessModel> chessModels) {
        this.context = context;
        this.chessModels = chessModels;
    }

    @NonNull
    @Override
    public ChessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the holder's setBoardSize call supplies explicit params for the cell
        // background.
        View inflate = LayoutInflater.from(context).inflate(R.layout.heihe_item_lineup_detail_chess_bord, null, false);
        return new ChessViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ChessViewHolder holder, int position) {
        // Positions run from 0 to 31 regardless of the list, so the list must hold at least 32
        // entries, using nulls for empty squares, or get throws.
        PostLineUpChessModel chessModel = chessModels.get(position);
        if (chessModel != null) {
            // Only the value 1 marks a core piece, and any other value hides the marker.
            if (chessModel.getIsCore() == 1) {
                holder.coreIcon.setVisibility(View.VISIBLE);
            } else {
                holder.coreIcon.setVisibility(View.GONE);
            }
            // Made visible again because a recycled holder may last have shown an empty cell.
            holder.icon.setVisibility(View.VISIBLE);
            ChessModel query = CommonUtils.getChessById(api.getInstance().getChessModels(), chessModel.getChessId());
            Glide.with(context.getApplicationContext()).load(ImageLoader.toUrl(query.getIcon())).into(holder.icon);
            // Stars are rebuilt only for positive levels, so level 2 clears the old stars and adds
            // two 10dp ones. Level 0 hides the strip without clearing it, and the leftover stars
            // stay unseen while hidden.
            if (chessModel.getLevel() > 0) {
                holder.starLayout.setVisibility(View.VISIBLE);
                holder.starLayout.removeAllViews();
                for (int start = 0; start < chessModel.getLevel(); start++) {
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams starLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 10.0F),
                            DisplayUtils.dpToPx(context, 10.0F));
                    imageView.setImageResource(R.mipmap.ly_chess_detail_star);
                    holder.starLayout.addView(imageView, starLayoutParams);
                }
            } else {
                holder.starLayout.setVisibility(View.GONE);
            }
        } else {
            // For an empty square all three views are hidden, so only the cell background remains.
            holder.icon.setVisibility(View.GONE);
            holder.starLayout.setVisibility(View.GONE);
            holder.coreIcon.setVisibility(View.GONE);
        }

        // Applied to filled and empty cells alike.
        applyRowStripe(holder.boardBg, position);
    }

    public final int getRow(int position) {
        // Eight cells per row, so position 17 falls in row 2.
        return position / 8;
    }

    @Override
    public int getItemCount() {
        // Fixed at 32 cells, four rows of eight, instead of following the list size.
        return 32;
    }

    public List<PostLineUpChessModel> getChessModels() {
        return chessModels;
    }

    public class ChessViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout boardBg;
        public CircleImageView icon;
        public LinearLayout starLayout;

        public ImageView coreIcon;
        public View rootView;

        public ChessViewHolder(View inflate) {
            super(inflate);
            // itemView is the inflated view that was passed to super, so rootView refers to that
            // same view.
            rootView = itemView;
            coreIcon = itemView.findViewById(R.id.iv_core);
            boardBg = itemView.findViewById(R.id.rl_item_board_bg);
            icon = itemView.findViewById(R.id.iv_sim_icon);
            starLayout = itemView.findViewById(R.id.ll_type);
            setBoardSize(boardBg);
        }
    }

    public final void setBoardSize(View cellView) {
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // Eight cells share the screen width minus 40dp, so a 1080px screen at density 3 gives
        // (1080 - 120) / 8 = 120px square cells.
        int size = (screenWidth - DisplayUtils.dpToPx(context, 40.0F)) / 8;
        cellView.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
    }

    public final void applyRowStripe(View cellView, int position) {
        // Colours follow position parity and flip on odd rows, because a row holds an even eight
        // cells. Positions 0 and 9 get #FFFBFBFA, while positions 1 and 8 get #F2F2F2.
        boolean stripedRow = getRow(position) % 2 == 1;
        if (stripedRow) {
            if (position % 2 == 1) {
                cellView.setBackgroundColor(Color.parseColor("#FFFBFBFA"));
            } else {
                cellView.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }
        } else {
            if (position % 2 == 1) {
                cellView.setBackgroundColor(Color.parseColor("#F2F2F2"));
            } else {
                cellView.setBackgroundColor(Color.parseColor("#FFFBFBFA"));
            }
        }
    }
}
