/*
 * Draws a fixed board of twelve cells from chessList, each showing a piece's round icon with up to
 * three race and career badges, and reports taps on the icon to one listener. onBindViewHolder
 * treats a null entry as an empty cell. Otherwise bind looks up the piece's race and career ids in
 * the lists from api.getInstance(), and showTypes displays the matching images. Every cell is
 * resized to a square one sixth of the screen width less 62dp. chessList must hold at least twelve
 * entries, since every position from 0 to 11 is read.
 */
package com.rennotix.autochesstools.adapter.tools.simulator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import p7.api;

import utils.DisplayUtils;
import utils.ImageLoader;
import utils.KLogger;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.RaceModel;
import com.rennotix.autochesstools.view.CircleImageView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ChessBordAdapter extends RecyclerView.Adapter<ChessBordAdapter.ItemHolder> {
    /**
     * Held by reference, so edits to the caller's list appear once the adapter is notified; null
     * entries are empty cells.
     */
    public final List<ChessModel> chessList;

    /**
     * An inner class so bind and the holder's views can use the adapter's context and getEmpty.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public CircleImageView icon;
        public RelativeLayout boardBg;
        public SimpleDraweeView typeImage1;
        public SimpleDraweeView typeImage2;
        public SimpleDraweeView typeImage3;
        public View line1;
        public View line2;
        public LinearLayout typeLayout;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_sim_icon);
            boardBg = itemView.findViewById(R.id.rl_item_board_bg);
            typeLayout = itemView.findViewById(R.id.ll_type);
            typeImage1 = itemView.findViewById(R.id.iv_simulator_1);
            typeImage2 = itemView.findViewById(R.id.iv_simulator_2);
            typeImage3 = itemView.findViewById(R.id.iv_simulator_3);
            line1 = itemView.findViewById(R.id.view_line_1);
            line2 = itemView.findViewById(R.id.view_line_2);
        }


        /**
         * Collects badge image URLs in order, all race matches first and then all career matches.
         * Each id adds one image per matching model, so an id missing from the api lists adds
         * nothing.
         */
        public final void bind(ChessModel model) {
            if (model != null) {
                Glide
                        .with(context.getApplicationContext())
                        .load(ImageLoader.fixUrl(model.getIcon()))
                        .into(icon);
                // Shows the badge row again, since a recycled holder may have hidden it for an
                // empty cell.
                typeLayout.setVisibility(View.VISIBLE);
                List<String> tempList = new ArrayList<>();
                if (model.getListRaceId() != null && model.getListRaceId().length > 0) {
                    for (String raceId : model.getListRaceId()) {
                        for (RaceModel raceModel : api.getInstance().getRaces()) {
                            if (raceId.equals(raceModel.getId())) {
                                // Ids equal to getEmpty() take the selected image; all others take
                                // the normal image.
                                if (raceId.equals(getEmpty())) {
                                    tempList.add(raceModel.getSelectedImg());
                                } else {
                                    tempList.add(raceModel.getNormalImg());
                                }

                            }
                        }
                    }
                }
                if (model.getListCareerId() != null && model.getListCareerId().length > 0) {
                    for (String careerId : model.getListCareerId()) {
                        for (CareerModel careerModel : api.getInstance().getCareers()) {
                            if (careerId.equals(careerModel.getId())) {
                                if (careerId.equals(getEmpty())) {
                                    tempList.add(careerModel.getSelectedImg());
                                } else {
                                    tempList.add(careerModel.getNormalImg());
                                }
                            }
                        }
                    }
                }
                showTypes(tempList);
            }

        }

        /**
         * Shows at most three badges. Index 0 hides badges 2 and 3 and both separators, then each
         * later index reveals its badge and the separator before it; entries past the third are
         * ignored. With two URLs, badges 1 and 2 and line1 show. An empty list changes nothing, so
         * the badges keep what the holder showed last.
         */
        public final void showTypes(List<String> tempList) {
            for (int i = 0; i < tempList.size(); i++) {
                Uri uri = Uri.parse(tempList.get(i));
                if (i == 0) {
                    typeImage1.setVisibility(View.VISIBLE);
                    typeImage2.setVisibility(View.GONE);
                    typeImage3.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    typeImage1.setImageURI(uri);
                } else if (i == 1) {
                    typeImage2.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                    typeImage2.setImageURI(uri);
                } else if (i == 2) {
                    typeImage3.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    typeImage3.setImageURI(uri);
                }
            }
        }
    }

    public String getEmpty() {
        return empty;
    }

    public OnItemClickListener listener;
    public final String empty = "";
    public final Context context;

    public ChessBordAdapter(Context context, List<ChessModel> chessList) {
        this.context = context;
        this.chessList = chessList;
    }


    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint({"InflateParams", "LocalSuppress"})
        View root = LayoutInflater.from(context).inflate(R.layout.heihe_item_simulator_bord, null, false);
        return new ItemHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        KLogger.d("bgList==" + chessList.size());
        // A null entry is an empty cell: it clears the icon and hides the badge row.
        if (chessList.get(position) != null) {
            holder.bind(chessList.get(position));
        } else {
            // Cancels any pending Glide load, so an image requested by an earlier bind cannot land
            // in this empty cell.
            Glide.with(context.getApplicationContext()).clear(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.typeLayout.setVisibility(View.GONE);
        }
        // Runs for empty cells too, so every cell keeps the same square size.
        setSquareSize(holder.boardBg);
        // Only the icon takes taps, and the listener gets the icon view and the bound position,
        // empty cells included.
        holder.icon.setOnClickListener(v -> onItemClick(holder, position, v));
    }

    /**
     * The side is (screen width - 62dp) / 6 with integer division: on a 1080px screen at density
     * 3, (1080 - 186) / 6 = 149px. The view's parent must be a LinearLayout, because its params
     * are cast to LinearLayout.LayoutParams.
     */
    public final void setSquareSize(View itemView) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        layoutParams.height = (DisplayUtils.screenWidth(context) - DisplayUtils.dp2px(context, 62)) / 6;
        layoutParams.width = (DisplayUtils.screenWidth(context) - DisplayUtils.dp2px(context, 62)) / 6;
        itemView.setLayoutParams(layoutParams);
    }

    private void onItemClick(ItemHolder itemHolder, int position, View v) {
        if (listener != null) {
            listener.onItemClick(itemHolder.icon, position);
        }
    }

    @Override
    public int getItemCount() {
        // Always twelve cells, whatever the size of chessList.
        return 12;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


}
