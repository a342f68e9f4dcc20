/*
 * Binds a list of MonsterModel items to RecyclerView rows, each showing the item's creeps text and
 * a header image that Glide loads with a rounded-corner transform. onCreateViewHolder inflates the
 * row and MonsterViewHolder caches its views. onBindViewHolder fills a row, toggles its divider by
 * position and sets a click handler that reports the bound position to an optional
 * OnItemClickListener. The list is final and read directly, so a caller that changes its contents
 * must call a notify method for the rows to update.
 */
package com.rennotix.autochesstools.adapter.tools.gameinfo;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.rennotix.autochesstools.model.tools.MonsterModel;

import j8.RoundedCornerTransform;

import java.util.List;

public class MonsterAdapter extends RecyclerView.Adapter<MonsterAdapter.MonsterViewHolder> {

    public final Context context;

    /**
     * Fixed at construction and never null-checked, because getItemCount calls size() on it.
     */
    public final List<MonsterModel> monsters;

    public MonsterAdapter(Context context, List<MonsterModel> monsters) {
        this.context = context;
        this.monsters = monsters;
    }

    @Override
    public void onBindViewHolder(@NonNull MonsterViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {

        MonsterModel monster = monsters.get(position);
        // Divider line is shown only for the first five items
        if (position < 5) {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        } else {
            // The else branch is needed because rows are recycled: a row first bound at position 2
            // may later be bound at position 7, where it must hide the line again.
            viewHolder.lineView.setVisibility(View.GONE);
        }
        viewHolder.nameText.setText(monster.getCreeps());
        // The radius passed to the transform is 7 dp converted to pixels for this device by
        // DisplayUtils.dp2px.
        RoundedCornerTransform roundCornerTransform = new RoundedCornerTransform(context, DisplayUtils.dp2px(context, 7.0f));
        roundCornerTransform.setCorners(true, false, false, true);
        RequestOptions coverRequestOptions1 = new RequestOptions()
                .transform(roundCornerTransform);
        // The icon path goes through ImageLoader.toUrl first. asBitmap decodes the result as a
        // static Bitmap before the transform runs. Using the application context means this
        // request is not tied to a screen's lifecycle.
        Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                .asBitmap()
                .load(ImageLoader.toUrl(monster.getHeaderIcon()))
                .apply(coverRequestOptions1)
                .into(viewHolder.iconView);

        // A click reports the position this row was bound at, which the listener can resolve
        // against getMonsters().
        viewHolder.view.setOnClickListener(v -> notifyItemClick(viewHolder, position, v));
    }

    /**
     * Does nothing while no listener is set.
     */
    private void notifyItemClick(MonsterViewHolder viewHolder, int position, View v) {
        if (listener != null) {
            listener.onItemClick(viewHolder.view, position);
        }
    }

    @NonNull
    @Override
    public MonsterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_monster, viewGroup, false);
        return new MonsterViewHolder(view);
    }

    public List<MonsterModel> getMonsters() {
        return monsters;
    }

    @Override
    public int getItemCount() {
        return monsters.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class MonsterViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public LinearLayout bgLayout;
        public ImageView iconView;
        public TextView nameText;
        public View lineView;

        /**
         * Caches the divider, name, image and background views found by id in the row layout.
         */
        public MonsterViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            lineView = itemView.findViewById(R.id.line_vv);
            nameText = itemView.findViewById(R.id.monster_name);
            iconView = itemView.findViewById(R.id.monster_image);
            bgLayout = itemView.findViewById(R.id.monster_bg_layout);
        }
    }
}
