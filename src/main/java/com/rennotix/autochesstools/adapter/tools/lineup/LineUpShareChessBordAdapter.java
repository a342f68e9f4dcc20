/*
 * Renders a shared lineup as a grid of board cells, one per PostLineUpChessModel in the list. A
 * non-null entry shows the piece's icon and a row of star images, and a null entry leaves an empty
 * cell. The icon is found by resolving the entry's chess id against the chess list held by
 * api.getInstance(), then loaded with Glide. Each cell is sized to a fixed 39dp square when its
 * holder is created, and on every bind its background follows a checkerboard pattern computed from
 * the position with eight cells to a row.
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

import androidx.recyclerview.widget.RecyclerView;

import p7.api;

import utils.CommonUtils;
import utils.DisplayUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;
import com.rennotix.autochesstools.view.CircleImageView;

import androidx.annotation.NonNull;

import java.util.List;

public class LineUpShareChessBordAdapter extends RecyclerView.Adapter<LineUpShareChessBordAdapter.ItemHolder> {

    public final Context context;
    public final List<PostLineUpChessModel> chessModels;

    public LineUpShareChessBordAdapter(Context context, List<PostLineUpChessModel> chessModels) {
        this.context = context;
        this.chessModels = chessModels;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // Null entries are allowed and stand for empty squares.
        PostLineUpChessModel chessModel = chessModels.get(position);
        if (chessModel != null) {
            // The entry stores only an id, so the full ChessModel that carries the icon comes from
            // the shared chess list.
            ChessModel query = CommonUtils.getChessById(api.getInstance().getChessModels(), chessModel.getChessId());
            Glide.with(context.getApplicationContext()).load(ImageLoader.toUrl(query.getIcon())).into(holder.icon);

            // Holders are recycled, so stars from an earlier binding are removed before one star
            // is added per level: level 3 gives three 10dp stars and level 0 gives none.
            holder.starLayout.removeAllViews();
            for (int start = 0; start < chessModel.getLevel(); start++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams starLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 10.0F), DisplayUtils.dpToPx(context, 10.0F));
                imageView.setImageResource(R.mipmap.ly_chess_detail_star);
                holder.starLayout.addView(imageView, starLayoutParams);
            }

            // Visibility is restored here because a recycled holder may have been hidden while it
            // showed a null entry.
            holder.icon.setVisibility(View.VISIBLE);
            holder.starLayout.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.starLayout.setVisibility(View.GONE);
        }

        // Runs after both branches, so every cell gets its background whether it is filled or
        // empty.
        applyRowStripe(holder.boardBg, position);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent the root takes no layout params from the XML, and the holder then
        // sets explicit params on the cell background view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.heihe_item_share_simulator_bord, null, false);
        return new ItemHolder(inflate);
    }

    /**
     * Rows are eight cells wide, so position 10 falls in row 1 and position 7 in row 0.
     */
    public final int getRow(int position) {
        return position / 8;
    }

    @Override
    public int getItemCount() {
        return chessModels.size();
    }

    public final void setBoardSize(View cellView) {
        // Converts 39dp to pixels for the current display density; the new params replace any
        // width and height the layout gave the view.
        int size = DisplayUtils.dpToPx(context, 39.0F);
        cellView.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
    }

    public final void applyRowStripe(View cellView, int position) {
        // Colours alternate by position parity, and the choice flips on odd rows. Because a row
        // holds an even eight cells, position 8 would otherwise match position 0 and produce
        // vertical stripes. With the flip, position 0 gets #FFFBFBFA, position 1 gets #F2F2F2 and
        // position 8 gets #F2F2F2.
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

    /**
     * Declared as a non-static inner class so its constructor can call the adapter's setBoardSize,
     * which needs the adapter's context.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout boardBg;
        public CircleImageView icon;
        public LinearLayout starLayout;

        public ItemHolder(View itemView) {
            super(itemView);
            boardBg = itemView.findViewById(R.id.rl_item_board_bg);
            icon = itemView.findViewById(R.id.iv_sim_icon);
            starLayout = itemView.findViewById(R.id.ll_type);
            // Sizing happens once per holder, not on each bind, because the size does not depend
            // on position.
            setBoardSize(boardBg);
        }
    }
}
