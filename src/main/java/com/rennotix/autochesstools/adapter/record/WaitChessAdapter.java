/*
 * Shows chess pieces as an icon above a row of small diamond markers, one marker per star.
 * onBindViewHolder clears the marker row and resets its layout params to wrap content. It then
 * loads the icon through ImageLoader.wrapUrl with Glide and appends `star` diamond images, each
 * 6dp square with a 1dp right margin. setData only swaps the list without notifying the adapter.
 */
package com.rennotix.autochesstools.adapter.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;
import utils.DisplayUtils;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.ChessModel;

import java.util.List;

public class WaitChessAdapter extends RecyclerView.Adapter<WaitChessAdapter.ChessHolder> {

    public List<ChessModel> dataList;

    public final Context context;

    public WaitChessAdapter(Context context, List<ChessModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ChessHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the item's root are not applied
        // and RecyclerView supplies its own layout params.
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.heihe_item_record_round_chess_start, null, false);
        return new ChessHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChessHolder holder, int position) {
        // Cleared first because holders are recycled; without this, markers from an earlier
        // binding would stack up.
        holder.starLayout.removeAllViews();
        ChessModel chessModel = dataList.get(position);
        // Overrides whatever size the layout file gave starLayout with wrap content in both
        // directions.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.starLayout.setLayoutParams(layoutParams);
        // A null model leaves the marker row empty and no icon load starts.
        if (chessModel != null) {
            // Glide is given the application context, so the image request follows the
            // application's lifecycle rather than a screen's.
            Glide.with(HeiHeApplication.getContext()
                                      .getApplicationContext())
                 .load(ImageLoader.wrapUrl(chessModel.getIcon()))
                 .into(holder.chessImage);

            int star = chessModel.getStar();
            // Example: a star value of 3 adds three diamonds, 3 × 6dp plus 3 × 1dp of margin, so
            // 21dp wide. A value of 0 or less adds none.
            for (int i = 0; i < star; i++) {
                ImageView starImage = new ImageView(this.context);
                starImage.setImageResource(R.mipmap.iy_icon_diamond);
                LinearLayout.LayoutParams layoutParamsSmall = new LinearLayout.LayoutParams(DisplayUtils.dp2px(this.context,
                        6.0f),
                        DisplayUtils.dp2px(this.context, 6.0f));
                layoutParamsSmall.setMargins(0, 0, DisplayUtils.dp2px(this.context, 1.0f), 0);
                holder.starLayout.addView(starImage, layoutParamsSmall);
            }
        }
    }

    /**
     * Does not notify; the caller must notify the adapter for the rows to redraw.
     */
    public void setData(List<ChessModel> data) {
        this.dataList = data;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    public static class ChessHolder extends RecyclerView.ViewHolder {

        public ImageView chessImage;
        public LinearLayout starLayout;

        public ChessHolder(View itemView) {
            super(itemView);
            chessImage = itemView.findViewById(R.id.lineup_image);
            starLayout = itemView.findViewById(R.id.lineup_layout);
        }
    }

}
