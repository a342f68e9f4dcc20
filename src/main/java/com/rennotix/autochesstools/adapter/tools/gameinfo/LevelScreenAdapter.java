/*
 * Shows a list of LevelRadioModel entries as selectable rows in a RecyclerView. Each row has a
 * name, a background and an icon, and all three switch between two styles by the model's checked
 * flag. onCreateViewHolder inflates the row layout and LevelViewHolder finds its child views once.
 * onBindViewHolder then restyles the row for the model at that position and sets a click handler
 * that hands the model itself to the registered OnItemClickListener. Clicking does not change any
 * checked flag here, so a caller must update the models and call setModels or another notify
 * method before rows show the new styles.
 */
package com.rennotix.autochesstools.adapter.tools.gameinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.LevelRadioModel;

import java.util.List;

public class LevelScreenAdapter extends RecyclerView.Adapter<LevelScreenAdapter.LevelViewHolder> {

    /**
     * Used only to get a LayoutInflater in onCreateViewHolder.
     */
    public final Context context;

    /**
     * The backing list read by every bind and by getItemCount. It is held by reference, so changes
     * a caller makes to it show only after a notify call, such as the one in setModels.
     */
    public List<LevelRadioModel> models;

    public LevelScreenAdapter(Context context, List<LevelRadioModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public void onBindViewHolder(@NonNull LevelViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        LevelRadioModel info = models.get(position);
        viewHolder.nameText.setText(info.getName());

        // Both branches set the background and the text colour, so a recycled row that was checked
        // before never keeps the checked style.
        if (info.isChecked()) {
            viewHolder.bgLayout.setBackgroundResource(R.drawable.ly_record_screen_radio_bg_black);
            viewHolder.nameText.setTextColor(Color.parseColor("#FFF2F2F0"));
        } else {
            viewHolder.bgLayout.setBackgroundResource(R.drawable.ly_record_screen_radio_bg_white);
            viewHolder.nameText.setTextColor(Color.parseColor("#FF6B6964"));
        }

        // Ids 0 to 6 each pick the white or the plain icon of their pair by the checked flag. For
        // example, id 3 with isChecked true gets ly_icon_scree_bishop_white. An id outside 0 to 6
        // sets no icon, so a recycled row keeps whatever icon it showed last.
        switch (info.getId()) {
            case 0:
                if (info.isChecked()) {
                    viewHolder.levelIcon.setImageResource(R.mipmap.ly_icon_scree_all_white);
                } else {
                    viewHolder.levelIcon.setImageResource(R.mipmap.ly_icon_scree_all);
                }
                break;
            case 1:
                if (info.isChecked()) {
                    viewHolder.levelIcon.setImageResource(R.mipmap.ly_icon_scree_pawn_white);
                } else {
                    viewHolder.levelIcon.setImageResource(R.mipmap.ly_icon_scree_pawn);
                }
                break;
            case 2:
                if (info.isChecked()) {
                    viewHolder.levelIcon.setImageResource(R.mipmap.ly_icon_scree_knight_white);
                } else {
                    viewHolder.levelIcon.setImageResource(R.mipmap.ly_icon_scree_knight);
                }
                break;
            case 3:
                if (info.isChecked()) {
                    viewHolder.levelIcon.setImageResource(R.mipmap.ly_icon_scree_bishop_white);
                } else {
                    viewHolder.levelIcon.setImageResource(R.mipmap.ly_icon_scree_bishop);
                }
                break;
            case 4:
                if (info.isChecked()) {
                    viewHolder.levelIcon.setImageResource(R.mipmap.ly_icon_scree_rook_white);
                } else {
                    viewHolder.levelIcon.setImageResource(R.mipmap.ly_icon_scree_rook);
                }
                break;
            case 5:
                if (info.isChecked()) {
                    viewHolder.levelIcon.setImageResource(R.mipmap.ly_icon_scree_king_white);
                } else {
                    viewHolder.levelIcon.setImageResource(R.mipmap.ly_icon_scree_king);
                }
                break;
            case 6:
                if (info.isChecked()) {
                    viewHolder.levelIcon.setImageResource(R.mipmap.ly_icon_scree_queen_white);
                } else {
                    viewHolder.levelIcon.setImageResource(R.mipmap.ly_icon_scree_queen);
                }
                break;
        }

        // The lambda captures the model from this bind, so a click reports the item bound here
        // without looking it up again by position. Each rebind replaces the previous handler.
        viewHolder.view.setOnClickListener(v -> notifyItemClick(viewHolder, info, v));
    }

    /**
     * Passes the row's root view and the model, and drops the click while no listener is set.
     */
    private void notifyItemClick(LevelViewHolder viewHolder, LevelRadioModel info, View v) {
        if (listener != null) {
            listener.onItemClick(viewHolder.view, info);
        }
    }

    @NonNull
    @Override
    public LevelViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so that RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_level_screen, viewGroup, false);
        return new LevelViewHolder(view);
    }

    /**
     * Replaces the list and rebinds every row. notifyDataSetChanged gives no per-item change
     * animation.
     */
    public void setModels(List<LevelRadioModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public List<LevelRadioModel> getModels() {
        return models;
    }

    @Override
    public int getItemCount() {
        // size() is called directly on models, so the list must be non-null, unlike the
        // null-tolerant counts in the yoke adapters.
        return models.size();
    }

    /**
     * Receives the tapped row's root view and its bound model.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, LevelRadioModel info);
    }


    /**
     * Public and may be null. notifyItemClick reads it at click time, so a listener set after
     * binding still takes effect.
     */
    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the row's child views once per inflated row, so binding does not repeat findViewById.
     */
    public static class LevelViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public LinearLayout bgLayout;
        public ImageView levelIcon;
        public TextView nameText;

        public LevelViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            bgLayout = itemView.findViewById(R.id.ll_bg);
            levelIcon = itemView.findViewById(R.id.iv_level);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }
}
