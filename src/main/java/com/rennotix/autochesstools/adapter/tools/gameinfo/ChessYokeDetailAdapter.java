/*
 * Builds a two-level list for a unit's bond details: each outer row of
 * heihe_item_chess_detail_yoke holds its own RecyclerView, fed by a fresh YokeAdapter made from
 * that row's ChessDetailYokeModel. The inner adapter draws a title row at position 0 and content
 * rows after it, taken either from a CareerModel and its effects or from a RaceModel and its
 * skills. Inner position p maps to element p-1 of the chosen list.
 */
package com.rennotix.autochesstools.adapter.tools.gameinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.holder.BaseViewHolder;
import com.rennotix.autochesstools.adapter.holder.chessInfo.ChessYokeContentHolder;
import com.rennotix.autochesstools.adapter.holder.chessInfo.ChessYokeTitleHolder;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessDetailYokeModel;
import com.rennotix.autochesstools.model.tools.RaceModel;

import java.util.List;

public class ChessYokeDetailAdapter extends RecyclerView.Adapter<ChessYokeDetailAdapter.DetailViewHolder> {
    public final Context context;
    public final List<ChessDetailYokeModel> models;
    public ChessYokeDetailAdapter(Context context, List<ChessDetailYokeModel> models) {
        this.context = context;
        this.models = models;
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.heihe_item_chess_detail_yoke, parent, false);
        return new DetailViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {
        final ChessDetailYokeModel model = models.get(position);
        // A new layout manager and inner adapter are made on every bind, replacing whatever a
        // reused holder showed.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Turned off so the inner list does not take part in nested scrolling with the scrolling
        // parent around it.
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setAdapter(new YokeAdapter(context, model.getCareerModel(), model.getRaceModel(), model.getEffects(), model.getSkills()));
    }

    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RecyclerView recyclerView;
        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_content);
        }
    }

    public List<ChessDetailYokeModel> getData() {
        return models;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Row 0 binds the title from the career or race object; each later row binds one effect or one
     * skill.
     */
    public static class YokeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        public Context context;
        public CareerModel career;
        public RaceModel race;
        public List<CareerModel.EffectsBean> effects;
        public List<RaceModel.SkillsBean> skills;
        public OnItemClickListener listener;

        public YokeAdapter(Context context, CareerModel career, RaceModel race, List<CareerModel.EffectsBean> effects, List<RaceModel.SkillsBean> skills) {
            this.career = career;
            this.race = race;
            this.effects = effects;
            this.skills = skills;
            this.context = context;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            // Matches the ordinals from getItemViewType, which yields only these two values.
            if (viewType == ItemType.TITLE.ordinal()) {
                View headView = View.inflate(parent.getContext(), R.layout.heihe_item_yoke_chess_effect_title, null);
                holder = new ChessYokeTitleHolder(headView);
            } else if (viewType == ItemType.CONTENT.ordinal()) {
                View contentView = View.inflate(parent.getContext(), R.layout.heihe_item_yoke_chess_effect, null);
                holder = new ChessYokeContentHolder(contentView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // Career mode is used when both career and effects are set, and race mode only
            // otherwise; each mode passes null for the other argument of bind.
            if (career != null && effects != null) {
                if (holder instanceof ChessYokeTitleHolder) {
                    ((ChessYokeTitleHolder) holder).bind(career, null);
                } else if (holder instanceof ChessYokeContentHolder) {
                    ((ChessYokeContentHolder) holder).bind(effects.get(position-1), null);
                }
            } else if (race != null && skills != null){
                // If neither pair is complete, nothing is bound and the row keeps its inflated or
                // reused content.
                if (holder instanceof ChessYokeTitleHolder) {
                    ((ChessYokeTitleHolder) holder).bind(null, race);
                } else if(holder instanceof ChessYokeContentHolder) {
                    ((ChessYokeContentHolder) holder).bind(null, skills.get(position-1));
                }
            }
        }

        @Override
        public int getItemCount() {
            // Skills are checked before effects: 4 skills give 5 rows (title plus skills 0 to 3),
            // no skills with 2 effects give 3, and neither list gives 1, the title alone.
            if (skills != null) {
                return skills.size() +1;
            } else if(effects != null) {
                return effects.size() +1;
            }
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is a title, so the content index position-1 never falls below 0.
            ItemType type = (position == 0) ? ItemType.TITLE : ItemType.CONTENT;
            return type.ordinal();
        }

        public enum ItemType {
            TITLE,
            CONTENT
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
    }
}
