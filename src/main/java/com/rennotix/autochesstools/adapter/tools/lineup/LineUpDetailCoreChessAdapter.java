/*
 * Binds core chess pieces of a lineup, each row showing the piece icon, its stars and a nested
 * horizontal list of its equipment. On each bind it resolves the ChessModel by id from
 * api.getInstance() and loads the icon with Glide tied to the activity. It rebuilds the star row
 * and gives the row's rv_equip a new LineUpDetailCoreChessEquipAdapter built from the model's
 * equipment ids. Taps on the rl_chess area are forwarded by chess id to the optional
 * OnItemClickListener.
 */
package com.rennotix.autochesstools.adapter.tools.lineup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class LineUpDetailCoreChessAdapter extends RecyclerView.Adapter<LineUpDetailCoreChessAdapter.CoreChessViewHolder> {

    /**
     * A FragmentActivity rather than a plain Context, because it is handed to the nested equipment
     * adapter, which opens its dialogs with it, and it scopes Glide loads to this activity.
     */
    public final FragmentActivity activity;
    public final List<PostLineUpChessModel> models;
    public OnItemClickListener listener;

    public LineUpDetailCoreChessAdapter(FragmentActivity context, List<PostLineUpChessModel> models) {
        this.activity = context;
        this.models = models;
    }

    private void dispatchClick(PostLineUpChessModel model, View view) {
        // Taps are dropped while no listener has been set.
        if (listener != null) {
            listener.onChessClick(model.getChessId());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CoreChessViewHolder holder, int position) {

        PostLineUpChessModel model = models.get(position);
        // Null entries are skipped without binding anything.
        if (model == null) {
            return;
        }
        // 查询本地棋子数据
        ChessModel chessModel = CommonUtils.getChessById(api.getInstance().getChessModels(), model.getChessId());
        // Glide is bound to the activity here, unlike the other chess adapters, which use the
        // application context.
        Glide.with(activity).load(ImageLoader.toImageUrl(chessModel.getIcon())).into(holder.chessIcon);

        // 等级
        if (model.getLevel() > 0) {
            // Re-shown because a recycled holder may have been hidden by an earlier level-0 entry.
            holder.starLayout.setVisibility(View.VISIBLE);
            // Clears stars left from a previous bind before adding one 10dp star per level.
            holder.starLayout.removeAllViews();
            for (int i = 0; i < model.getLevel(); i ++) {
                ImageView imageView = new ImageView(activity);
                LinearLayout.LayoutParams sParams = new LinearLayout.LayoutParams(DisplayUtils.toPx(activity, 10f), DisplayUtils.toPx(activity, 10f));
                imageView.setImageResource(R.mipmap.ly_chess_detail_star);
                holder.starLayout.addView(imageView, sParams);
            }
        } else {
            // GONE collapses the star row, so rows without stars are shorter.
            holder.starLayout.setVisibility(View.GONE);
        }
        // 装备
        LineUpDetailCoreChessEquipAdapter adapter = new LineUpDetailCoreChessEquipAdapter(activity, model.getEquipIds());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // Equipment items run left to right in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.equipRecycler.setLayoutManager(linearLayoutManager);
        holder.equipRecycler.setAdapter(adapter);

        // The listener goes on rl_chess, not on the whole row, so the equipment list's own taps
        // are handled by the nested adapter.
        holder.chessLayout.setOnClickListener(v -> dispatchClick(model, v));
    }

    @NonNull
    @Override
    public CoreChessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated against the parent with attachToRoot false, so the item's layout params come
        // from the RecyclerView while the RecyclerView still decides when to attach it.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.heihe_item_lineup_detail_core_chess, parent, false);
        return new CoreChessViewHolder(rootView);
    }

    /**
     * Static, because it needs nothing from the adapter instance.
     */
    public static class CoreChessViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public RelativeLayout chessLayout;
        public ImageView chessIcon;
        public LinearLayout starLayout;
        public RecyclerView equipRecycler;

        public CoreChessViewHolder(View view) {
            super(view);
            rootView = view;
            chessLayout = view.findViewById(R.id.rl_chess);
            chessIcon = view.findViewById(R.id.iv_chess);
            starLayout = view.findViewById(R.id.ll_star);
            equipRecycler = view.findViewById(R.id.rv_equip);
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
