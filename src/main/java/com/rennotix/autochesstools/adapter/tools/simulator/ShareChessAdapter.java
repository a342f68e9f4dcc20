/*
 * Binds a list of chess pieces to share-view items, each showing the piece's icon and up to three
 * race or career icons. The piece icon is loaded through Glide with a rounded-corner transform.
 * The race and career ids on each piece are matched against the lists held by api.getInstance() to
 * collect the small icons. Each ChessHolder looks up its views once, and every bind then writes
 * into those reused views.
 */
package com.rennotix.autochesstools.adapter.tools.simulator;

import android.annotation.SuppressLint;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.RaceModel;

import j8.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.List;

import p7.api;

public class ShareChessAdapter extends RecyclerView.Adapter<ShareChessAdapter.ChessHolder> {

    public final Context context;
    public final List<ChessModel> chessList;

    public ShareChessAdapter(Context context, List<ChessModel> chessList) {
        this.context = context;
        this.chessList = chessList;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ShareChessAdapter.ChessHolder holder, int position) {
        ChessModel chessBean = chessList.get(position);
        // A new transform is built on every bind with a radius of 4 dp converted by DisplayUtils.
        // What the four false flags passed to setCorners do is decided inside
        // RoundedCornerTransform.
        RoundedCornerTransform roundedTransform = new RoundedCornerTransform(context, DisplayUtils.dp(context, 4.0F));
        roundedTransform.setCorners(false, false, false, false);
        RequestOptions options = new RequestOptions()
                .transform(roundedTransform);

        // Loading through the application context ties the Glide request to the application
        // lifecycle rather than to the hosting screen.
        Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                .asBitmap()
                .load(ImageLoader.getUrl(chessBean.getIcon()))
                .apply(options)
                .into(holder.chessImage);

        // Icons are collected in order: every race match first, then every career match. For
        // example, races r1, r2 and career c1 give [r1, r2, c1]. A repeated id, or a repeated
        // entry in the looked-up list, adds the same icon more than once.
        List<String> yokeIcons = new ArrayList<>();
        String[] listRaceId = chessBean.getListRaceId();
        // A null array is skipped. An empty array adds nothing.
        if (listRaceId != null) {
            int length = listRaceId.length;
            if (length > 0) {
                for (String raceId : listRaceId) {
                    for (RaceModel raceBean : api.getInstance().getRaceList()) {
                        // Every id in the array must be non-null, because equals is called on it.
                        if (raceId.equals(raceBean.getId())) {
                            yokeIcons.add(raceBean.getIcon_96());
                        }
                    }
                }
            }
        }
        String[] listCareerId = chessBean.getListCareerId();
        if (listCareerId != null) {
            int length = listCareerId.length;
            if (length > 0) {
                for (String careerId : listCareerId) {
                    for (CareerModel careerBean : api.getInstance().getCareerList()) {
                        if (careerId.equals(careerBean.getId())) {
                            // Career icons come after race icons, so a piece with three or more
                            // races shows no career icon.
                            yokeIcons.add(careerBean.getIcon_96());
                        }
                    }
                }
            }
        }
        // Only the first three collected icons are shown and any extra ones are ignored. With
        // none, the whole icon row is hidden.
        if (yokeIcons.size() > 0) {
            holder.yokeLayout.setVisibility(View.VISIBLE);
            Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                    .asBitmap()
                    .load(ImageLoader.getUrl(yokeIcons.get(0)))
                    .into(holder.yokeIcon1);
            // Visibility is set on both branches because holders are recycled. A holder that last
            // showed three icons would otherwise keep a stale second or third icon.
            if (yokeIcons.size() == 1) {
                holder.yokeIcon2.setVisibility(View.GONE);
                holder.yokeIcon3.setVisibility(View.GONE);
            } else {
                holder.yokeIcon2.setVisibility(View.VISIBLE);
                Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                        .asBitmap()
                        .load(ImageLoader.getUrl(yokeIcons.get(1)))
                        .into(holder.yokeIcon2);
                if (yokeIcons.size() == 2) {
                    holder.yokeIcon3.setVisibility(View.GONE);
                } else {
                    holder.yokeIcon3.setVisibility(View.VISIBLE);
                    Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                            .asBitmap()
                            .load(ImageLoader.getUrl(yokeIcons.get(2)))
                            .into(holder.yokeIcon3);
                }
            }
        } else {
            holder.yokeLayout.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ShareChessAdapter.ChessHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_share_chess, parent, false);
        return new ChessHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return chessList == null ? 0 : chessList.size();
    }

    public static class ChessHolder extends RecyclerView.ViewHolder {
        public ImageView chessImage;
        public LinearLayout yokeLayout;
        public ImageView yokeIcon1;
        public ImageView yokeIcon2;
        public ImageView yokeIcon3;

        public ChessHolder(@NonNull View view) {
            super(view);
            chessImage = view.findViewById(R.id.chess_image);
            yokeLayout = view.findViewById(R.id.ll_yoke);
            yokeIcon1 = view.findViewById(R.id.iv_yoke1);
            yokeIcon2 = view.findViewById(R.id.iv_yoke2);
            yokeIcon3 = view.findViewById(R.id.iv_yoke3);
        }
    }
}
