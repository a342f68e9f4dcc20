/*
 * For each ChessHurt, shows the matching piece icon, its total damage scaled down by one million,
 * and a progress bar giving its percentage share of the summed damage of all entries. The piece is
 * found by dividing the hurt's chess id by 1000 and looking that id up, as a string, in the piece
 * list returned by api.getInstance().getChessModels(). getHurtProgress sums the whole list on
 * every bind, so binding n rows walks the list n times.
 */
package com.rennotix.autochesstools.adapter.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import p7.api;

import utils.CommonUtils;
import utils.ImageLoader;
import utils.KLogger;
import utils.NumberUtils;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.record.round.ChessHurt;
import com.rennotix.autochesstools.model.tools.ChessModel;

import java.util.List;

public class ChessHurtAdapter extends RecyclerView.Adapter<ChessHurtAdapter.ChessHurtViewHolder> {
    public final Context context;
    public List<ChessHurt> hurts;

    public ChessHurtAdapter(Context context, List<ChessHurt> hurts) {
        this.context = context;
        this.hurts = hurts;
    }

    /**
     * Sums getTotalDamage over all entries, scales both this value and the total by one million,
     * and divides them through NumberUtils.divide called with 2. The result times 100, truncated
     * by the int cast, becomes the progress, so a ratio of 0.25 gives 25. Both values are scaled
     * by the same factor, so the scaling does not change the ratio. If either value is zero or
     * negative, progress stays 0.
     */
    public final int getHurtProgress(long myHurt) {
        int progress = 0;

        long tempHurt = 0;
        for (int i = 0; i < hurts.size(); i++) {
            tempHurt += hurts.get(i).getTotalDamage();
        }

        double hurtA = ((double) myHurt) / 1000000;
        // The logged values are the scaled ones, not raw damage.
        KLogger.log("myHurt ==" + hurtA);
        double hurtB = ((double) tempHurt) / 1000000;
        KLogger.log("total ==" + hurtB);

        if (tempHurt > 0 && myHurt > 0) {
            float res = NumberUtils.divide(hurtA, hurtB, 2);
            progress = (int) (res * 100);
        }
        return progress;
    }

    @Override
    public void onBindViewHolder(@NonNull ChessHurtViewHolder holder, int position) {

        // 阵容对应棋子
        ChessHurt hurt = hurts.get(position);

        // Null entries are skipped, so a reused holder keeps the icon and numbers of its previous
        // row.
        if (hurt != null) {
            // 通过棋子Id查找本地
            ChessModel model = CommonUtils.getChessById(api.getInstance().getChessModels(), String.valueOf(hurt.getChessId() / 1000));

            // 设置棋子头像
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(ImageLoader.toUri(model.getIcon())).into(holder.chessImage);

            // 设置棋子伤害数字
            holder.hurtText.setText(String.valueOf(hurt.getTotalDamage() / 1000000));

            // 伤害比例进度
            holder.hurtProgress.setProgress(getHurtProgress(hurt.getTotalDamage()));
        }

    }


    @NonNull
    @Override
    public ChessHurtAdapter.ChessHurtViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View chessHurtView = LayoutInflater.from(context).inflate(R.layout.heihe_item_round_chesshurt, parent, false);
        return new ChessHurtAdapter.ChessHurtViewHolder(chessHurtView);
    }

    public List<ChessHurt> getHurts() {
        return hurts;
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter for rows and progress
     * values to refresh.
     */
    public void setHurts(List<ChessHurt> hurts) {
        this.hurts = hurts;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (hurts == null) {
            return 0;
        }
        return hurts.size();
    }

    public static class ChessHurtViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        // 棋子头像
        public ImageView chessImage;
        // 伤害
        public TextView hurtText;
        // 进度条
        public ProgressBar hurtProgress;

        public ChessHurtViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            chessImage = itemView.findViewById(R.id.chess_image);

            hurtText = itemView.findViewById(R.id.tv_hurt);
            hurtProgress = itemView.findViewById(R.id.pb_hurt);
        }
    }
}
