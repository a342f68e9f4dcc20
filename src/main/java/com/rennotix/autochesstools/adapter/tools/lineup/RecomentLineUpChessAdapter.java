/*
 * Shows chess portraits for a list of chess ids, eight to a screen width. At bind time each id is
 * matched through CommonUtils.getChessById to a ChessModel from the chess list of
 * api.getInstance(). Each SimpleDraweeView gets rounded corners and its icon URL, and its size is
 * set once per holder from getItemSize. A tap reports the item view and the chess id to the
 * OnChessClickListener, and is ignored while none is set.
 */
package com.rennotix.autochesstools.adapter.tools.lineup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import p7.api;

import utils.CommonUtils;
import utils.DisplayUtils;
import utils.ImageLoader;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.ChessModel;

import java.util.List;

public class RecomentLineUpChessAdapter extends RecyclerView.Adapter<RecomentLineUpChessAdapter.ChessViewHolder> {
    public final Context context;
    public final List<String> chessIds;
    public OnChessClickListener listener;

    /**
     * Reads the id at the position captured when the row was bound, not the holder's current
     * adapter position.
     */
    private void onItemClicked(ChessViewHolder holder, int position, View view) {
        if (listener != null) {
            listener.onChessClick(holder.rootView, chessIds.get(position));
        }
    }

    // eight items share the screen width minus the fixed margins
    public final int getItemSize() {
        // Integer division drops the remainder: with a screen width of 1080 and dp(context, 74)
        // returning 222, each item gets (1080 - 222) / 8 = 107.
        return (DisplayUtils.screenWidth(context) - DisplayUtils.dp(context, 74)) / 8;
    }

    @Override
    public void onBindViewHolder(@NonNull ChessViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ChessModel chessModel = CommonUtils.getChessById(api.getInstance().getChessModels(), chessIds.get(position));
        // Rounding is reapplied on every bind with a corner radius from DisplayUtils.dp(context,
        // 2), so every recycled view gets the same corners.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(DisplayUtils.dp(context, 2));
        holder.chessImage.getHierarchy().setRoundingParams(roundingParams);
        holder.chessImage.setImageURI(String.valueOf(ImageLoader.toUrl(chessModel.getIcon())));
        holder.rootView.setOnClickListener(v -> onItemClicked(holder, position, v));
    }

    @NonNull
    @Override
    public ChessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_recoment_lineup_chess, null, false);
        return new ChessViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return chessIds == null ? 0 : chessIds.size();
    }

    public RecomentLineUpChessAdapter(Context context, List<String> chessIds) {
        this.context = context;
        this.chessIds = chessIds;
    }

    public interface OnChessClickListener {
        void onChessClick(View itemView, String otherChessId);
    }

    public void setOnItemClickListener(OnChessClickListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static so it can call getItemSize. The cast requires chess_image's parent in the layout
     * to be a LinearLayout, otherwise the constructor throws ClassCastException.
     */
    public class ChessViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView chessImage;

        public ChessViewHolder(View view) {
            super(view);
            rootView = view;
            chessImage = view.findViewById(R.id.chess_image);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chessImage.getLayoutParams();
            layoutParams.height = getItemSize();
            layoutParams.width = getItemSize();
            chessImage.setLayoutParams(layoutParams);
        }
    }

    public List<String> getChessIds() {
        return chessIds;
    }
}
