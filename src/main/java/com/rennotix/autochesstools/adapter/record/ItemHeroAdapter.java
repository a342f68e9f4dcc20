/*
 * Renders a lineup as a list of hero icons, each with a row of small diamond images whose count
 * equals the hero's level. Each entry is a string key resolved by CommonUtils.getThreeStarModel
 * against the chess cache from api.getInstance(). The resulting model supplies both the icon URL
 * and the level, and the list itself is fixed at construction.
 */
package com.rennotix.autochesstools.adapter.record;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.DisplayUtils;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.ChessHeaderModel;

import java.util.List;

import p7.api;

public class ItemHeroAdapter extends RecyclerView.Adapter<ItemHeroAdapter.HeroViewHolder> {

    public final Activity activity;
    public final List<String> lineup;

    public ItemHeroAdapter(Activity context, List<String> lineupList) {
        this.activity = context;
        this.lineup = lineupList;
    }

    @Override
    public void onBindViewHolder(@NonNull HeroViewHolder holder, int position) {
        // Holders are reused, so the diamonds added for a previous row are removed first; without
        // this they would pile up across binds.
        holder.lineupLayout.removeAllViews();
        ChessHeaderModel chessHeaderModel = CommonUtils.getThreeStarModel(api.getInstance().getChessCache(), lineup.get(position));
        if (chessHeaderModel != null) {
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(chessHeaderModel.getIconUrl()).into(holder.lineupImage);

            // A null or empty level adds no diamonds; any other text must parse as an integer or
            // parseInt throws out of the bind.
            if (chessHeaderModel.getLevel() != null && chessHeaderModel.getLevel().length() != 0) {
                int level = Integer.parseInt(chessHeaderModel.getLevel());
                // Level "3", for example, adds three 6 dp square diamonds, each followed by a 1 dp
                // right margin, so the row spans about 21 dp; zero or negative levels add none.
                for (int i = 0; i < level; i++) {
                    ImageView levelmage = new ImageView(activity);
                    levelmage.setImageResource(R.mipmap.iy_icon_diamond);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.activity, 6.0F), DisplayUtils.dpToPx(this.activity, 6.0F));
                    params.setMargins(0, 0, DisplayUtils.dpToPx(activity, 1.0F), 0);
                    holder.lineupLayout.addView(levelmage, params);
                }


            }
        }
    }

    @NonNull
    @Override
    public HeroViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_record_lineup_image, null, false);
        HeroViewHolder holder = new HeroViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        return lineup == null ? 0 : lineup.size();
    }

    public static class HeroViewHolder extends RecyclerView.ViewHolder {
        public ImageView lineupImage;
        public LinearLayout lineupLayout;

        public HeroViewHolder(View itemView) {
            super(itemView);

            lineupImage = itemView.findViewById(R.id.lineup_image);
            lineupLayout = itemView.findViewById(R.id.lineup_layout);
        }
    }
}
