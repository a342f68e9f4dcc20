/*
 * Binds a list of ChessModel entries into rows of heihe_item_chess. Each row shows the name
 * colored by card quality, an icon loaded through Glide with a rounded-corner transform, and the
 * ll_lower layer, which is shown only for a status of "0". The list is held by reference and
 * swapped with setData, which redraws every row, and getItemCount treats a null list as empty. Row
 * clicks pass through dispatchClick to an optional OnItemClickListener, which gets the row's root
 * view and the model bound to that row.
 */
package com.rennotix.autochesstools.adapter.tools.gameinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class ChessAdapter extends RecyclerView.Adapter<ChessAdapter.ChessViewHolder> {

    public final Context context;
    /**
     * Held by reference, not copied; setData replaces it as a whole.
     */
    public List<ChessModel> models;
    /**
     * Optional; while it is null, row clicks do nothing.
     */
    public OnItemClickListener onItemClickListener;

    public ChessAdapter(Context context, List<ChessModel> models) {
        this.context = context;
        this.models = models;
    }

    @NonNull
    @Override
    public ChessAdapter.ChessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.heihe_item_chess, parent, false);
        return new ChessViewHolder(rootView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ChessAdapter.ChessViewHolder holder, int position) {
        final ChessModel model = models.get(position);
        // Positions 0 to 4 show the line view and every later position hides it; both branches set
        // visibility because a reused holder keeps its previous state.
        if (position < 5) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null to setText.
        holder.nameView.setText(model.getName() + "");
        setQualityColor(holder.nameView, model.getCardQuality());
        // A new transform and options object is built on each bind; the radius comes from
        // DisplayUtils.dp with 7, and setCorners picks which corners get rounded.
        RoundedCornerTransform transform = new RoundedCornerTransform(context, DisplayUtils.dp(context, 7.0F));
        transform.setCorners(true, false, false, true);
        RequestOptions options = new RequestOptions().transform(transform);
        // Loads are issued against the application context, so they follow the app's lifecycle
        // rather than that of the screen holding this list.
        Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                .asBitmap()
                .load(ImageLoader.toUrl(model.getIcon()))
                .apply(options).into(holder.imageView);
        // Calling equals on the literal means a null status needs no check and simply hides
        // bgLayout, like any value other than "0".
        if ("0".equals(model.getStatus())) {
            holder.bgLayout.setVisibility(View.VISIBLE);
        } else {
            holder.bgLayout.setVisibility(View.GONE);
        }
        // The lambda captures the model of this bind, so each rebind of a reused row replaces the
        // listener and reports the current item.
        holder.rootView.setOnClickListener((view)->{
            dispatchClick(holder, model, view);
        });
    }

    private void dispatchClick(ChessViewHolder holder, ChessModel model, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder.rootView, model);
        }
    }

    public static class ChessViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public View lineView;
        public TextView nameView;
        public ImageView imageView;
        public LinearLayout bgLayout;
        public LinearLayout lowerLayout;

        public ChessViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            lineView = itemView.findViewById(R.id.line_vv);
            nameView = (TextView) itemView.findViewById(R.id.chess_name);
            imageView = (ImageView) itemView.findViewById(R.id.chess_image);
            // bgLayout holds the view with id ll_lower and lowerLayout the one with id
            // chess_bg_layout; onBindViewHolder changes only bgLayout.
            bgLayout = (LinearLayout) itemView.findViewById(R.id.ll_lower);
            lowerLayout = (LinearLayout) itemView.findViewById(R.id.chess_bg_layout);
        }
    }

    // 设置稀有度颜色
    public final void setQualityColor(TextView view, String quality) {

        // A null or empty quality leaves the text color unchanged, so a reused row keeps the color
        // of the item it showed before.
        if (!TextUtils.isEmpty(quality)) {
            // 稀有
            if (quality.equals(context.getString(R.string.hh_chess_quality_rare))) {
                view.setTextColor(context.getResources().getColor(R.color.chess_image_bg_green));
            } else if (quality.equals(context.getString(R.string.hh_chess_quality_superior))) {
                // 优秀
                view.setTextColor(context.getResources().getColor(R.color.chess_image_bg_blue));
            } else if (quality.equals(context.getString(R.string.hh_chess_quality_epic))) {
                // 史诗
                view.setTextColor(context.getResources().getColor(R.color.chess_image_bg_purple));
            } else if (quality.equals(context.getString(R.string.hh_chess_quality_legend))) {
                // 传说
                view.setTextColor(context.getResources().getColor(R.color.chess_image_bg_orange));
            } else {
                // Any quality that matches none of the four localized names gets the default
                // color.
                view.setTextColor(context.getResources().getColor(R.color.chess_image_bg_default));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ChessModel chessInfo);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<ChessModel> models) {
        this.models = models;
        // Redraws every row, since nothing tells which items changed.
        notifyDataSetChanged();
    }

    public List<ChessModel> getData() {
        return models;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before any data is set.
        return models == null ? 0 : models.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
