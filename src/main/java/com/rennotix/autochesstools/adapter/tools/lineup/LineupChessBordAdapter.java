/*
 * Lists ChessModel entries as square images with rounded corners for a lineup, and reports taps as
 * the tapped piece's chess id. Each holder sizes its image from the screen width when it is
 * created, so that five images plus 135dp of other space fit across the screen. Binding sets the
 * corner rounding and the image URI on a Fresco SimpleDraweeView. The click listener is optional
 * and is read at tap time.
 */
package com.rennotix.autochesstools.adapter.tools.lineup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.ChessModel;

import java.util.List;

public class LineupChessBordAdapter extends RecyclerView.Adapter<LineupChessBordAdapter.ChessViewHolder> {

    public final Context context;
    public final List<ChessModel> chessModels;

    public OnItemClickListener onItemClickListener;

    public LineupChessBordAdapter(Context context, List<ChessModel> chessModels) {
        this.context = context;
        this.chessModels = chessModels;
    }

    @NonNull
    @Override
    public ChessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent; the holder then overwrites the image's width and height
        // itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.heihe_item_recoment_lineup_chess, null, false);
        return new ChessViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ChessViewHolder holder, int position) {
        ChessModel chessModel = chessModels.get(position);
        // The 4dp radius is converted to pixels and applied on every bind, so each recycled image
        // keeps the same rounding.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(DisplayUtils.dpToPx(context, 4.0F));
        holder.chessImage.getHierarchy().setRoundingParams(roundingParams);
        // The result of toUrl is turned into a String to match the setImageURI(String) overload
        // that Fresco uses here.
        holder.chessImage.setImageURI(String.valueOf(ImageLoader.toUrl(chessModel.getIcon())));

        holder.rootView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Looks the entry up again at click time using the position captured at bind, and
                // passes that entry's chess id rather than the position.
                onItemClickListener.onItemClick(holder.rootView, chessModels.get(position).getChessId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never reached with it.
        return chessModels == null ? 0 : chessModels.size();
    }

    public List<ChessModel> getChessModels() {
        return chessModels;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public final int getItemSize() {
        int screenWidth = DisplayUtils.getScreenWidth(context);

        // Five columns share the screen width left after 135dp. On a 1080px screen at density 3
        // that is (1080 - 405) / 5 = 135px per image, and integer division drops any remainder.
        int itemWidth = (screenWidth - DisplayUtils.dpToPx(context, 135.0F)) / 5;
        return itemWidth;
    }

    public class ChessViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView chessImage;
        public View rootView;

        public ChessViewHolder(View inflate) {
            super(inflate);
            rootView = inflate;
            chessImage = inflate.findViewById(R.id.chess_image);
            // The cast requires the image's parent in the item layout to be a LinearLayout, and
            // giving both sides the same value keeps the image square.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chessImage.getLayoutParams();
            layoutParams.height = getItemSize();
            layoutParams.width = getItemSize();
            chessImage.setLayoutParams(layoutParams);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String chessId);
    }
}
