/*
 * Binds a list of HeroPickData rows into a grid of hero cards. Each card shows a chess icon and
 * name, looked up by id in the chess cache from api.getInstance(), plus the pick's race count,
 * selection rate, win rate and average rank. The rank text also takes its colour and background
 * from its numeric value. Callers supply the list through the constructor or setHeroes and
 * register an OnHeroClickListener. A tap on a card hands that listener the card view and the
 * looked-up chess id, while the activity serves as the inflater's context.
 */
package com.rennotix.autochesstools.adapter.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.NumberUtils;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.record.HeroPickData;
import com.rennotix.autochesstools.model.tools.ChessModel;

import java.util.List;

import p7.api;

public class CommonHeroGridViewAdapter extends RecyclerView.Adapter<CommonHeroGridViewAdapter.HeroViewHolder> {
    /**
     * Read at click time rather than at bind time, so a listener set after rows are bound still
     * receives their taps; while it is null, taps do nothing.
     */
    public OnHeroClickListener listener;
    public List<HeroPickData> heroes;
    public final Activity activity;

    public CommonHeroGridViewAdapter(Activity context, List<HeroPickData> recordDataList) {
        this.activity = context;
        this.heroes = recordDataList;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull HeroViewHolder holder, int position) {
        HeiHeApplication applicationContext = (HeiHeApplication) activity.getApplication();
        HeroPickData data = heroes.get(position);
        try {
            // If the lookup yields no model, the next line throws and the outer catch ends the
            // bind, so none of the fields below are set for that row.
            ChessModel model = CommonUtils.getChessById(api.getInstance().getChessCache(), data.getId());
            if (model.getDetail() != null && model.getDetail().size() > 0) {
                // Only the first detail entry's icon is used; with no details the image view is
                // not reloaded. Loading through the application context keeps the request
                // independent of the activity's lifecycle.
                Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(model.getDetail().get(0).getIconUrl()).into(holder.chessImage);
            }
            holder.chessName.setText(model.getName());
            // Its own try keeps a bad race count from aborting the rest of the bind: a non-numeric
            // value only leaves the count text unset for this row.
            try {
                holder.totalCountText.setText(NumberUtils.formatRaceCount(Integer.parseInt(data.getRaceCount())));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Rates are shown as received with a percent sign appended, so a value of "12.5" is
            // displayed as "12.5%".
            holder.selectivityText.setText(data.getSelectedRate() + "%");
            holder.mvpChanceText.setText(data.getWinRate() + "%");
            holder.averageRankText.setText(data.getAvgRank());
            // The empty check runs first, so an empty rank goes to the plain colour without being
            // parsed. Values up to 3 get the highlight colour. Any other text that is not a number
            // throws to the outer catch. The dark plain colour sits on a light chip, the highlight
            // on the dark list (no one fill is light and dark enough for both).
            if (!TextUtils.isEmpty(data.getAvgRank()) && Double.parseDouble(data.getAvgRank()) <= 3) {
                holder.averageRankText.setTextColor(Color.parseColor("#FFFFB003"));
                // Resource id 0 removes any chip background that a recycled holder picked up from
                // the else branch on an earlier bind.
                holder.averageRankText.setBackgroundResource(0);
            } else {
                holder.averageRankText.setTextColor(Color.parseColor("#FF403C34"));
                holder.averageRankText.setBackgroundResource(R.drawable.record_avg_rank_bg);
            }
            // Set last, so it is reached only when every step above succeeded; the lambda captures
            // this row's model for the click.
            holder.rootView.setOnClickListener(v -> onHeroClicked(holder, model, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onHeroClicked(HeroViewHolder holder, ChessModel hero, View view) {
        if (listener != null) {
            // The listener gets the chess id from the model, not the list position.
            listener.onClick(holder.rootView, hero.getChessId());
        }
    }

    @NonNull
    @Override
    public HeroViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_frag_record_common_hero, parent, false);
        HeroViewHolder holder = new HeroViewHolder(view);
        return holder;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setHeroes(List<HeroPickData> heroes) {
        // A null list is accepted here; getItemCount then reports zero rows.
        this.heroes = heroes;
        notifyDataSetChanged();
    }

    public List<HeroPickData> getHeroes() {
        return heroes;
    }

    @Override
    public int getItemCount() {
        return heroes == null ? 0 : heroes.size();
    }

    public void setOnItemClickListener(OnHeroClickListener listener) {
        this.listener = listener;
    }

    public static class HeroViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView chessImage;
        public TextView chessName;
        public TextView totalCountText;
        public TextView selectivityText;
        public TextView mvpChanceText;
        public TextView averageRankText;

        public HeroViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            chessImage = itemView.findViewById(R.id.chess_image);
            chessName = itemView.findViewById(R.id.chess_name);
            totalCountText = itemView.findViewById(R.id.chess_totalcount);
            selectivityText = itemView.findViewById(R.id.chess_selectivity);
            mvpChanceText = itemView.findViewById(R.id.chess_mvpchance);
            averageRankText = itemView.findViewById(R.id.chess_averagerank);
        }
    }

    public interface OnHeroClickListener {
        void onClick(View view, String id);
    }
}
