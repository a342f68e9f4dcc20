/*
 * Binds PostLineUpChessModel entries to small chess tiles in a RecyclerView. On each bind,
 * onBindViewHolder looks up the full ChessModel by chess id in the list from api.getInstance() and
 * loads its icon with Glide. It shows the core marker when isCore is 1 and rebuilds one 8dp star
 * per level. Every holder forces its rl_item view to a 32dp square at construction through
 * setChessSize. A tap goes through dispatchClick to the optional OnItemClickListener, which
 * receives only the chess id.
 */
package com.rennotix.autochesstools.adapter.tools.lineup;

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
import utils.CommonUtils;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;

import java.util.List;

import p7.api;

public class LineUpChessAdapter extends RecyclerView.Adapter<LineUpChessAdapter.ChessViewHolder> {

    public final Context context;
    public final List<PostLineUpChessModel> models;
    /**
     * Optional callback; until setOnItemClickListener is called, taps are ignored.
     */
    public OnItemClickListener listener;

    public LineUpChessAdapter(Context context, List<PostLineUpChessModel> models) {
        this.context = context;
        this.models = models;
    }

    /**
     * Forwards only the chess id of the tapped entry; the view argument is not used.
     */
    private void dispatchClick(PostLineUpChessModel model, View view) {
        if (listener != null) {
            listener.onChessClick(model.getChessId());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChessViewHolder holder, int position) {
        PostLineUpChessModel model = models.get(position);
        // Only the exact value 1 shows the core marker; any other value hides it with GONE, so it
        // takes no space.
        if (model.getIsCore() == 1) {
            holder.coreIcon.setVisibility(View.VISIBLE);
        } else {
            holder.coreIcon.setVisibility(View.GONE);
        }

        // 查询本地棋子数据
        ChessModel chessModel = CommonUtils.getChessById(api.getInstance().getChessModels(), model.getChessId());
        Glide.with(context.getApplicationContext()).load(ImageLoader.toImageUrl(chessModel.getIcon())).into(holder.chessIcon);

        // Holders are recycled, so stars from a previous bind must be cleared first; otherwise a
        // level-2 entry bound after a level-3 one would show five stars.
        holder.starLayout.removeAllViews();
        for (int i = 0; i < model.getLevel(); i ++) {
            ImageView imageView = new ImageView(context);
            // Each star is an 8dp by 8dp square, converted to pixels for the current screen
            // density.
            LinearLayout.LayoutParams sParams = new LinearLayout.LayoutParams(DisplayUtils.toPx(context, 8f), DisplayUtils.toPx(context, 8f));
            imageView.setImageResource(R.mipmap.ly_chess_detail_star);
            holder.starLayout.addView(imageView, sParams);
        }

        // The listener is set again on each bind so the lambda captures the model for this
        // position, not one from an earlier bind of the recycled holder.
        holder.rootView.setOnClickListener(v -> dispatchClick(model, v));
    }

    @NonNull
    @Override
    public ChessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.heihe_item_post_lineup_chess, null, false);
        return new ChessViewHolder(rootView);
    }

    /**
     * Not static, because the constructor calls the outer setChessSize, which needs the adapter's
     * context.
     */
    public class ChessViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView chessIcon;
        public LinearLayout starLayout;
        public ImageView coreIcon;

        public ChessViewHolder(View view) {
            super(view);
            rootView = view;
            chessIcon = view.findViewById(R.id.iv_chess);
            starLayout = view.findViewById(R.id.ll_star);
            coreIcon = view.findViewById(R.id.iv_core);
            // The resize happens once per holder, not per bind, since the size does not depend on
            // the data.
            setChessSize(view.findViewById(R.id.rl_item));
        }
    }

    /**
     * Replaces the view's layout params with new RelativeLayout params of 32dp by 32dp, so any
     * size or rules the layout XML gave that view no longer apply.
     */
    public final void setChessSize(View rootView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.toPx(context, 32f), DisplayUtils.toPx(context, 32f));
        rootView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows nothing instead of failing.
        return models == null ? 0 : models.size();
    }

    public List<PostLineUpChessModel> getModels() {
        return models;
    }

    /**
     * Implemented by the screen hosting the list to react to a tapped chess piece by its id.
     */
    public interface OnItemClickListener {
        void onChessClick(String id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
