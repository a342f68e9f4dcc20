/*
 * Shows only the icons of the core pieces for the share view. Each icon is loaded with the same 4
 * dp rounded-corner transform and the application-context Glide request that ShareChessAdapter
 * uses for its main icon. Unlike that adapter, no race or career icons are looked up here, so each
 * holder holds a single image view.
 */
package com.rennotix.autochesstools.adapter.tools.simulator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.ChessModel;

import j8.RoundedCornerTransform;

import java.util.List;

public class ShareCoreChessAdapter extends RecyclerView.Adapter<ShareCoreChessAdapter.ChessHolder> {

    public final Context context;
    public final List<ChessModel> chessList;

    public ShareCoreChessAdapter(Context context, List<ChessModel> chessList) {
        this.context = context;
        this.chessList = chessList;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ShareCoreChessAdapter.ChessHolder holder, int position) {
        ChessModel chessBean = chessList.get(position);
        // The transform and its request options are rebuilt on every bind. The four false flags
        // given to setCorners take their meaning from RoundedCornerTransform.
        RoundedCornerTransform roundedTransform = new RoundedCornerTransform(context, DisplayUtils.dp(context, 4.0F));
        roundedTransform.setCorners(false, false, false, false);
        RequestOptions options = new RequestOptions()
                .transform(roundedTransform);

        // Glide replaces any earlier request on the same ImageView, so a recycled holder does not
        // end up showing a late image from a previous position.
        Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                .asBitmap()
                .load(ImageLoader.getUrl(chessBean.getIcon()))
                .apply(options)
                .into(holder.chessImage);
    }

    @NonNull
    @Override
    public ShareCoreChessAdapter.ChessHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_share_core_chess, parent, false);
        return new ChessHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return chessList == null ? 0 : chessList.size();
    }

    /**
     * Holds only the piece image. It is static because it uses no adapter state.
     */
    public static class ChessHolder extends RecyclerView.ViewHolder {
        public ImageView chessImage;

        public ChessHolder(@NonNull View view) {
            super(view);
            chessImage = view.findViewById(R.id.chess_image);
        }
    }
}
