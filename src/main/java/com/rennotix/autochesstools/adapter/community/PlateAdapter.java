/*
 * Turns a list of plate models into tiles and reports a tapped tile, with its view, to an optional
 * listener. Each tile shows an optional label from cellText, a spacer only on the first tile, a
 * background picked by position, and either a plate name or a rank image with a fixed word from
 * the string resources. setPlates replaces the list, turning null into an empty one, and rebinds
 * every tile.
 */
package com.rennotix.autochesstools.adapter.community;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.community.PlateModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows plates as tiles. Tiles with a non-zero type (rankings, lineups, Q&A) show their word instead of a plate's name.
 */
public class PlateAdapter extends RecyclerView.Adapter<PlateAdapter.PlateHolder> {
    public List<PlateModel> plates;
    public OnPlateClickListener listener;

    public interface OnPlateClickListener {
        void onPlateClick(View view, PlateModel plateModel);
    }

    public PlateAdapter(List<PlateModel> plates) {
        this.plates = plates;
    }

    private void onPlateClicked(PlateHolder plate, PlateModel community, View view) {
        if (this.listener != null) {
            // Reports the holder's item view, which is the view the click listener is attached to.
            this.listener.onPlateClick(plate.itemView, community);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PlateHolder holder, int position) {
        PlateModel community = this.plates.get(position);
        // Null or empty cellText hides the label; otherwise the text is shown as given.
        if (TextUtils.isEmpty(community.cellText)) {
            holder.rewardText.setVisibility(8);
        } else {
            holder.rewardText.setVisibility(0);
            holder.rewardText.setText(community.cellText);
        }
        // Only the first tile shows the left spacer view; every other position hides it so
        // recycled tiles don't keep it.
        if (position == 0) {
            holder.leftView.setVisibility(0);
        } else {
            holder.leftView.setVisibility(8);
        }
        // Any non-zero type shows the rank image and its word (1 rankings, 2 lineups, else Q&A).
        if (community.getType() != 0) {
            holder.rankIcon.setVisibility(0);
            holder.plateLayout.setVisibility(8);
            // Type 1 picks the ranking word, 2 the lineup word, and any other non-zero value, such
            // as 3 or -1, the Q&A word.
            holder.nameText.setText(community.getType() == 1 ? R.string.community_tile_rank : community.getType() == 2 ? R.string.hh_recommend_lineup : R.string.hh_community_problem);
            // getImageResource is used as a drawable id for the rank image.
            holder.rankIcon.setImageResource(community.getImageResource());
        } else {
            holder.rankIcon.setVisibility(8);
            holder.plateLayout.setVisibility(0);
            holder.nameText.setText(community.getName());
        }
        // Background images cycle through four variants.
        int pos = position % 4;
        // E.g. position 5 gives 5 % 4 = 1 and the second background; positions 0, 4 and 8 all get
        // the first.
        if (pos == 0) {
            holder.plateImage.setImageResource(R.mipmap.ly_community_plate_bg1);
        } else if (pos == 1) {
            holder.plateImage.setImageResource(R.mipmap.ly_community_plate_bg2);
        } else if (pos == 2) {
            holder.plateImage.setImageResource(R.mipmap.ly_community_plate_bg3);
        } else {
            holder.plateImage.setImageResource(R.mipmap.ly_community_plate_bg4);
        }
        holder.itemView.setOnClickListener(view -> onPlateClicked(holder, community, view));
    }

    @Override
    @NonNull
    public PlateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params declared on the item's root in XML are not
        // applied.
        return new PlateHolder(View.inflate(parent.getContext(), R.layout.heihe_item_community_plate, null));
    }

    public void setPlates(List<PlateModel> plates) {
        // null becomes an empty list, so getPlates returns a non-null list after this call.
        if (plates == null) {
            plates = new ArrayList<>();
        }
        this.plates = plates;
        notifyDataSetChanged();
    }

    public List<PlateModel> getPlates() {
        return this.plates;
    }

    @Override
    public int getItemCount() {
        return this.plates == null ? 0 : this.plates.size();
    }

    /**
     * One listener at a time; a later call replaces it.
     */
    public void setOnItemClickListener(OnPlateClickListener listener) {
        this.listener = listener;
    }

    public static class PlateHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public View leftView;
        public TextView nameText;
        public ImageView plateImage;
        public RelativeLayout plateLayout;
        public ImageView rankIcon;
        public TextView rewardText;

        public PlateHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.leftView = itemView.findViewById(R.id.vv_left);
            this.rankIcon = (ImageView) itemView.findViewById(R.id.iv_rank);
            this.plateLayout = (RelativeLayout) itemView.findViewById(R.id.fl_plate);
            this.rewardText = (TextView) itemView.findViewById(R.id.reward);
            this.plateImage = (ImageView) itemView.findViewById(R.id.iv_plate);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
