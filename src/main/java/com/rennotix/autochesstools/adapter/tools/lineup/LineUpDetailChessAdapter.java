/*
 * Binds PostLineUpChessModel entries to square chess tiles whose side comes from
 * calculateItemWidth, so that six tiles fit in a row. On each bind it resolves the ChessModel by
 * id from api.getInstance() and loads the icon with Glide. It draws one 10dp star per level, or
 * hides the star row with INVISIBLE when the level is 0 or below. Null entries are left undrawn
 * but still get a click listener; dispatchClick ignores them. The isDetailPage flag passed to the
 * constructor picks between a fixed total width and one derived from the screen width.
 */
package com.rennotix.autochesstools.adapter.tools.lineup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;
import utils.CommonUtils;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;

import java.util.List;

import p7.api;

public class LineUpDetailChessAdapter extends RecyclerView.Adapter<LineUpDetailChessAdapter.ChessViewHolder> {

    public final Context context;
    public final List<PostLineUpChessModel> models;
    /**
     * Chooses the width rule in calculateItemWidth; it is fixed at construction.
     */
    public final boolean isDetailPage;
    public OnItemClickListener listener;

    public LineUpDetailChessAdapter(Context context, List<PostLineUpChessModel> models, boolean isDetailPage) {
        this.context = context;
        this.models = models;
        this.isDetailPage = isDetailPage;
    }

    /**
     * Also checks the model, because onBindViewHolder attaches the listener even for null entries.
     */
    private void dispatchClick(PostLineUpChessModel model, View view) {
        if (listener != null && model != null) {
            listener.onChessClick(model.getChessId());
        }
    }
    
    /**
     * Returns the pixel side of one tile as a sixth of the row width. On a detail page at density
     * 2, 247dp is 494px, giving 82px. Otherwise, with a 1080px screen at density 3, 1080 minus
     * 360px leaves 720px, giving 120px.
     */
    public final int calculateItemWidth() {
        int chessWidth;
        // 详情页使用固定宽度，否则按屏幕宽度减去边距计算，每行6个
        if (isDetailPage) {
            chessWidth = DisplayUtils.toPx(context, 247);
        } else {
            chessWidth = DisplayUtils.screenWidth(context) - DisplayUtils.toPx(context, 120);
        }
        // Integer division drops the remainder, so six tiles may leave a few pixels unused.
        return  chessWidth / 6;
    }

    @Override
    public void onBindViewHolder(@NonNull ChessViewHolder holder, int position) {
        
        PostLineUpChessModel model = models.get(position);
        // A null entry skips the icon and stars entirely, leaving the holder's views as they were.
        if (model != null) {
            // 查询本地棋子数据
            ChessModel chessModel = CommonUtils.getChessById(api.getInstance().getChessModels(), model.getChessId());
            Glide.with(context.getApplicationContext()).load(ImageLoader.toImageUrl(chessModel.getIcon())).into(holder.chessIcon);

            // 等级为0不显示
            if (model.getLevel() > 0) {
                // The star row is made visible again here because a recycled holder may have been
                // set INVISIBLE by a level-0 entry.
                holder.starLayout.setVisibility(View.VISIBLE);
                // Clears stars from a previous bind of this recycled holder before adding the new
                // count.
                holder.starLayout.removeAllViews();
                for (int i = 0; i < model.getLevel(); i ++) {
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams sParams = new LinearLayout.LayoutParams(DisplayUtils.toPx(context, 10f), DisplayUtils.toPx(context, 10f));
                    imageView.setImageResource(R.mipmap.ly_chess_detail_star);
                    holder.starLayout.addView(imageView, sParams);
                }
            } else {
                // INVISIBLE keeps the row's space, so tiles with and without stars keep the same
                // height.
                holder.starLayout.setVisibility(View.INVISIBLE);
            }
        }

        // Set for every position, including null entries, whose taps dispatchClick then ignores.
        holder.rootView.setOnClickListener(v -> dispatchClick(model, v));
    }

    @NonNull
    @Override
    public ChessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(context).inflate(R.layout.heihe_item_lineup_detail_chess, null, false);
        return new ChessViewHolder(rootView);
    }

    /**
     * Not static, because the constructor calls the outer calculateItemWidth, which needs the
     * context and isDetailPage.
     */
    public class ChessViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public LinearLayout chessLayout;
        public ImageView chessIcon;
        public LinearLayout starLayout;

        public ChessViewHolder(View view) {
            super(view);
            rootView = view;
            chessLayout = view.findViewById(R.id.ll_chess);
            chessIcon = view.findViewById(R.id.iv_chess);
            starLayout = view.findViewById(R.id.ll_star);
            // The cast requires ll_chess to sit directly inside a LinearLayout in the item layout;
            // other params types would throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chessLayout.getLayoutParams();
            // Height and width get the same value, making the tile square; the size is computed
            // once per holder.
            params.height = calculateItemWidth();
            params.width = calculateItemWidth();
            chessLayout.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public List<PostLineUpChessModel> getModels() {
        return models;
    }

    public interface OnItemClickListener {
        void onChessClick(String id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
