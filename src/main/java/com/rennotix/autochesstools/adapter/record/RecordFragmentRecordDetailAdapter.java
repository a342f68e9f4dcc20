/*
 * Binds RecordDetailData entries for the players of one match into rows with a rank icon and
 * number, avatar, name, cup level, a yoke grid and a hero grid. The id given at construction picks
 * out the row whose data id matches it and gives that row a different background, so one player
 * stands out. Inner adapters are rebuilt on every bind. Row, lineup and yoke taps all reach the
 * optional listeners as the row's view and position. setDetails and replaceDetails both swap the
 * list reference and redraw all rows.
 */
package com.rennotix.autochesstools.adapter.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.record.RecordDetailData;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import i8.CommunityHelper;

import java.util.List;

/**
 * 战绩记录item
 *
 */
public class RecordFragmentRecordDetailAdapter extends RecyclerView.Adapter<RecordFragmentRecordDetailAdapter.RecordDetailViewHolder> {

    public final Activity activity;
    /**
     * Compared against each row's getId() to choose the highlighted row. It may be null, because
     * equals is called on the row's id rather than on this field.
     */
    public final String id;
    public List<RecordDetailData> details;
    public OnItemClickListener onItemClickListener;
    public OnItemYokeClickListener onItemYokeClickListener;

    public RecordFragmentRecordDetailAdapter(Activity activity, List<RecordDetailData> details, String id) {
        this.activity = activity;
        this.details = details;
        this.id = id;
    }

    public class RecordDetailViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView rankIcon;
        public TextView rankText;
        public LinearLayout layout;
        public ImageView playerImage;
        public TextView playerName;
        public TextView levelName;
        public RecyclerView lineupList;
        public RecyclerView yokeList;

        public RecordDetailViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            rankIcon = itemView.findViewById(R.id.iv_rank);
            rankText = itemView.findViewById(R.id.tv_rank);
            layout = itemView.findViewById(R.id.ll_layout);
            playerImage = itemView.findViewById(R.id.player_image);
            playerName = itemView.findViewById(R.id.player_name);
            levelName = itemView.findViewById(R.id.lelve_name);
            lineupList = itemView.findViewById(R.id.rv_item_lineup);
            yokeList = itemView.findViewById(R.id.rv_item_yoke);

            // Spacing and layout managers are attached once per holder, because adding them on
            // every bind would stack decorations on reused holders. Nested scrolling is left at
            // its default here.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            yokeList.addItemDecoration(new SpaceItemDecoration(activity,  0,4,3,0));
            yokeList.setLayoutManager(layoutManager);

            GridLayoutManager lineupManager = new GridLayoutManager(activity, 5);
            lineupList.addItemDecoration(new SpaceItemDecoration(activity,  0,4,3,0));
            lineupList.setLayoutManager(lineupManager);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemYokeClickListener {
        void onItemClick(View view, int position);
    }


    @NonNull
    @Override
    public RecordFragmentRecordDetailAdapter.RecordDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.heihe_item_frag_record_detail, parent, false);
        return new RecordDetailViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull RecordFragmentRecordDetailAdapter.RecordDetailViewHolder holder, int position) {
        RecordDetailData data = details.get(position);
        // Ranks 1, 2 and 3 each get their own icon, and every other value, including 0 or anything
        // above 3, falls to the fourth icon.
        if (data.getRank()== 1){
            holder.rankIcon.setImageResource(R.mipmap.ly_record_detail_icon_rank1);
        } else if (data.getRank()== 2){
            holder.rankIcon.setImageResource(R.mipmap.ly_record_detail_icon_rank2);
        }else if (data.getRank()== 3){
            holder.rankIcon.setImageResource(R.mipmap.ly_record_detail_icon_rank3);
        }else {
            holder.rankIcon.setImageResource(R.mipmap.ly_record_detail_icon_rank4);
        }
        // Both branches set a background so a recycled holder never keeps the highlight of the row
        // it showed before. The row's getId() must be non-null, since equals is called on it.
        if(data.getId().equals(id)){
            holder.layout.setBackgroundResource(R.color.hh_all_background);
        }else {
            holder.layout.setBackgroundResource(R.color.white);
        }
        // Appending an empty string turns the int rank into text, so 2 becomes "2".
        holder.rankText.setText(data.getRank()+ "");

        holder.playerName.setText(data.getUsrName());

        // The cup is converted with String.valueOf before being passed to bindCupLevelBackground.
        CommunityHelper.bindCupLevelBackground(activity,holder.levelName,String.valueOf(data.getCup()));
        ImageLoader.loadHeadPic(holder.playerImage, data.getHeadPic());



        // The yoke tap callback ignores which yoke was hit and reports the row position. Further
        // down, the hero grid forwards its touches to the row view, so taps there also act as row
        // clicks.
        ItemYokeAdapter yokeAdapter = new ItemYokeAdapter(activity, data.getYokeList() );
        yokeAdapter.setOnItemClickListener((view, position1) ->onYokeClick(holder,position,view,position1));
        holder.yokeList.setAdapter(yokeAdapter);

        ItemHeroAdapter lineupAdapter = new ItemHeroAdapter(activity, data.getChessList() );
        holder.lineupList.setAdapter(lineupAdapter);
        holder.rootView.setOnClickListener(v -> {
            onRowClick(holder,position,v);
        });
        holder.lineupList.setOnTouchListener((v, event) -> {
           return holder.rootView.onTouchEvent(event);
        });
    }

    private void onYokeClick(RecordFragmentRecordDetailAdapter.RecordDetailViewHolder holder, int position, View view, int i) {
        if (onItemYokeClickListener != null) {
            onItemYokeClickListener.onItemClick(holder.rootView, position);
        }
    }

    private void onRowClick(RecordFragmentRecordDetailAdapter.RecordDetailViewHolder holder, int position, View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder.rootView, position);
        }
    }



    public void setDetails( List<RecordDetailData> details) {
        this.details = details;
        notifyDataSetChanged();
    }
    /**
     * Has the same effect as setDetails: the list reference is replaced rather than merged, and
     * every row is rebound.
     */
    public void replaceDetails(List<RecordDetailData> list){
        this.details = list;
        notifyDataSetChanged();
    }
    public List<RecordDetailData> getDetails() {
        return details;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows rather than failing.
        return details == null ? 0 : details.size();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemYokeClickListener(OnItemYokeClickListener listener) {
        this.onItemYokeClickListener = listener;
    }
}
