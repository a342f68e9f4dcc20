/*
 * Binds a list of ChessModel items into small tiles of fixed size. Each tile shows the chess icon
 * loaded with Glide, a core marker when getCore() is 1, and a row of star icons. The list comes
 * from the constructor or from setChessList, which replaces it and redraws everything; a null list
 * yields zero items. Tapping a tile passes only the chess id to the ItemClickListener given to
 * setOnItemClickListener, and taps are dropped while no listener is set.
 */
package com.rennotix.autochesstools.adapter.tools.lineup;

import android.annotation.SuppressLint;
import android.content.Context;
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

import java.util.List;

public class PostLineUpChessAdapter extends RecyclerView.Adapter<PostLineUpChessAdapter.ChessViewHolder> {
    public final Context context;
    public List<ChessModel> chessList;
    public ItemClickListener listener;

    /**
     * The view argument is unused, and a null listener makes the tap do nothing.
     */
    private void onChessClick(ChessModel chessModel, View view) {
        if (listener != null) {
            listener.onItemClick(chessModel.getChessId());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PostLineUpChessAdapter.ChessViewHolder holder, int i) {
        ChessModel chessModel = chessList.get(i);
        // Only a value of exactly 1 shows the marker; any other value hides it with GONE, which
        // also frees its space. Both branches are needed because holders are recycled.
        if (chessModel.getCore() == 1) {
            holder.coreIcon.setVisibility(View.VISIBLE);
        } else {
            holder.coreIcon.setVisibility(View.GONE);
        }
        // Loading through the application context ties the request to the app's lifetime rather
        // than to an activity's.
        Glide.with(context.getApplicationContext()).load(ImageLoader.toUrl(chessModel.getIcon())).into(holder.chessImage);
        // A recycled holder still carries the stars of its previous item, so they are cleared
        // before the new ones are added.
        holder.starLayout.removeAllViews();
        // Draws getStar() + 1 icons, so a star value of 0 shows one star and a value of 2 shows
        // three; each star gets 8 by 8 layout params from DisplayUtils.dp.
        for (int j = 0; j < (chessModel.getStar()+1); j++) {
            ImageView star = new ImageView(context);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DisplayUtils.dp(context, 8), DisplayUtils.dp(context, 8));
            star.setImageResource(R.mipmap.ly_chess_detail_star);
            holder.starLayout.addView(star, layoutParams2);
        }
        holder.rootView.setOnClickListener(v -> onChessClick(chessModel, v));
    }

    @NonNull
    @Override
    public PostLineUpChessAdapter.ChessViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_post_lineup_chess, null, false);
        return new ChessViewHolder(view);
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

    public PostLineUpChessAdapter(Context context, List<ChessModel> chessList) {
        this.context = context;
        this.chessList = chessList;
    }

    /**
     * Non-static so that its constructor can call the adapter's setItemSize, which reads the
     * adapter's context.
     */
    public class ChessViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView chessImage;
        public ImageView coreIcon;
        public LinearLayout starLayout;

        public ChessViewHolder(View view) {
            super(view);
            rootView = view;
            chessImage = view.findViewById(R.id.iv_chess);
            starLayout = view.findViewById(R.id.ll_star);
            coreIcon = view.findViewById(R.id.iv_core);
            setItemSize(view.findViewById(R.id.rl_item));
        }
    }

    /**
     * Replaces the view's layout params with RelativeLayout params of 32 by 32 via
     * DisplayUtils.dp, which assumes the view sits inside a RelativeLayout; each holder passes its
     * rl_item child.
     */
    public final void setItemSize(View itemView) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dp(context, 32), DisplayUtils.dp(context, 32));
        itemView.setLayoutParams(layoutParams);
    }

    public interface ItemClickListener {
        void onItemClick(String chessId);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
