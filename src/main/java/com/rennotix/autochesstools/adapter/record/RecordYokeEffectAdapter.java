/*
 * Lists relations, each with an icon, a name and a vertical stack of tier rows. bind clears the
 * stack, then inflates one small row for every entry of getAllEffects, or of getAllSkills when
 * getEffects is null, and fills it with the entry's count and text. The tier whose index equals
 * the size of getEffects (or getSkills) minus one gets a darker grey; every other tier gets the
 * lighter tone. setData only swaps the list, so the caller has to notify the adapter before the
 * rows redraw.
 */
package com.rennotix.autochesstools.adapter.record;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.RelationModel;

import java.util.List;

public class RecordYokeEffectAdapter extends RecyclerView.Adapter<RecordYokeEffectAdapter.ItemHolder> {

    /**
     * Must be non-null whenever the adapter is attached, since getItemCount calls size() on it
     * directly.
     */
    public List<RelationModel> dataList;

    public final Context context;

    public RecordYokeEffectAdapter(Context context, List<RelationModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                                  .inflate(R.layout.heihe_item_record_effect, parent, false);
        return new ItemHolder(view);
    }

    public List<RelationModel> getDataList() {
        return dataList;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bind(dataList.get(position));
    }

    /**
     * Does not notify; the caller must call a notify method afterwards or the shown rows stay
     * stale.
     */
    public void setData(List<RelationModel> data) {
        this.dataList = data;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * An inner, non-static class so that bind can reach the adapter's context.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView  iconView;
        public TextView   nameView;
        public LinearLayout effectLayout;

        public ItemHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_sim_icon);
            nameView = itemView.findViewById(R.id.iv_sim_name);
            effectLayout = itemView.findViewById(R.id.effect_layout);
        }

        public final void bind(RelationModel relationModel) {
            // A null model leaves the holder's views as they were last bound.
            if (relationModel != null) {
                // The icon loads only for a non-empty URL. Glide is given the application context,
                // so the request follows the application's lifecycle rather than a screen's.
                if (!TextUtils.isEmpty(relationModel.getIconUrl())) {
                    Glide.with(RecordYokeEffectAdapter.this.context.getApplicationContext())
                         .load(relationModel.getIconUrl())
                         .into(iconView);
                }
                nameView.setText(relationModel.getName());
                // Cleared first because holders are recycled; otherwise each bind would add more
                // tier rows under the old ones.
                effectLayout.removeAllViews();
                // Effects take priority: a non-null getEffects picks this branch even when
                // getAllEffects is null, and in that case no rows are added and skills are not
                // tried.
                if (relationModel.getEffects() != null) {
                    if (relationModel.getAllEffects() != null) {
                        //分职业
                        for (int i = 0; i < relationModel.getAllEffects()
                                                         .size(); i++) {
                            // Inflated without a parent, so the layout_ attributes on the row's
                            // root are dropped and effectLayout's default layout params are used
                            // on addView.
                            View effect = LayoutInflater.from(RecordYokeEffectAdapter.this.context)
                                                        .inflate(R.layout.heihe_item_record_yoke_effect,
                                                                null, false);
                            TextView pos = effect.findViewById(R.id.tv_pos);
                            pos.setText(relationModel.getAllEffects()
                                                     .get(i)
                                                     .getNum());
                            TextView effectView = effect.findViewById(R.id.tv_effect);
                            effectView.setText(relationModel.getAllEffects()
                                                            .get(i)
                                                            .getEffect());
                            // Example: getEffects has 2 entries and getAllEffects has 4, so index
                            // 1 gets #FF6B6964 and indices 0, 2 and 3 get #FFBDB7AA. With an empty
                            // getEffects the target index is -1 and no row is darkened.
                            if (i==relationModel.getEffects()
                                                .size() - 1){
                                effectView.setTextColor(Color.parseColor("#FF6B6964"));
                            }else{
                                effectView.setTextColor(Color.parseColor("#FFBDB7AA"));
                            }
                            effectLayout.addView(effect);
                        }
                    }

                } else if(relationModel.getSkills() != null){
                    if (relationModel.getAllSkills()!=null){
                        for (int i = 0; i < relationModel.getAllSkills().size(); i++) {
                            View effect = LayoutInflater.from(RecordYokeEffectAdapter.this.context)
                                                        .inflate(R.layout.heihe_item_record_yoke_effect,
                                                                null, false);
                            TextView pos = effect.findViewById(R.id.tv_pos);
                            pos.setText(relationModel.getAllSkills()
                                                     .get(i)
                                                     .getNum());
                            TextView effectView = effect.findViewById(R.id.tv_effect);
                            effectView.setText(relationModel.getAllSkills()
                                                            .get(i)
                                                            .getSkill());
                            // Same example as for effects: 2 skills out of 4 darkens index 1 only.
                            if (i==relationModel.getSkills()
                                                .size() - 1){
                                effectView.setTextColor(Color.parseColor("#FF6B6964"));
                            }else{
                                effectView.setTextColor(Color.parseColor("#FFBDB7AA"));
                            }
                            effectLayout.addView(effect);
                        }
                    }


                }
            }
        }
    }
}
