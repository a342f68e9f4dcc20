/*
 * Binds a weekly list of recommended line-ups into RecyclerView rows. Each row shows the author
 * (avatar, frame, nickname, level), a rank badge, grade, time, title, thumb and favorite state,
 * plus two nested grids built on each bind: one from the item's chess list and one from
 * CommonUtils.getRelationShip of its chess ids. onCreateViewHolder inflates a row, and
 * LineUpViewHolder looks up its views and sets up the grid layout managers once; onBindViewHolder
 * then fills every view from data at the given position. Every tap goes through a private handler
 * that forwards it to the single OnItemActionListener and does nothing while no listener is set.
 */
package com.rennotix.autochesstools.adapter.tools.lineup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ImageLoader;
import utils.CommonUtils;
import utils.NumberUtils;
import utils.TimeUtils;
import b8.UiHelper;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;
import com.rennotix.autochesstools.model.tools.RecomentLineUpModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import i8.CommunityHelper;

import java.util.Collections;
import java.util.List;

/**
 * LineUp recommendation list adapter.
 */
public class RecomentLineUpWeekAdapter extends RecyclerView.Adapter<RecomentLineUpWeekAdapter.LineUpViewHolder> {

    /**
     * Backing list read by position in onBindViewHolder and sized in getItemCount; it must be
     * non-null once the adapter is attached, since getItemCount calls size() directly.
     */
    public List<RecomentLineUpModel> data;
    /**
     * Receiver for all row taps; it stays null until setOnItemClickListener is called, and until
     * then every handler drops the event.
     */
    public OnItemActionListener listener;
    public final Context context;

    public RecomentLineUpWeekAdapter(Context context, List<RecomentLineUpModel> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public LineUpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_recoment_lineup_week, parent, false);
        return new LineUpViewHolder(view);
    }

    /**
     * Runs for new and recycled holders alike, so each branch below sets both states of a view
     * (visible and gone, selected and normal) to clear whatever a previous item left behind.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull LineUpViewHolder holder, int i) {
        RecomentLineUpModel item = data.get(i);
        // The frame shows only when the item has a frame whose URL is non-empty; a null frame or
        // an empty URL hides it.
        if (item.getFrame() != null && !TextUtils.isEmpty(item.getFrame().getUrl())) {
            holder.avatarFrame.setVisibility(View.VISIBLE);
            holder.avatarFrame.setImageURI(String.valueOf(ImageLoader.parseImageUrl(item.getFrame().getUrl())));
        } else {
            holder.avatarFrame.setVisibility(View.GONE);
        }
        ImageLoader.loadAvatar(holder.avatar, item.getAvatar());
        holder.nickname.setText(item.getUserName());
        holder.levelText.setText(String.valueOf(item.getLevel()));
        // The level icon loads through Glide with the application context, from a URL that
        // CommonUtils.getUpDownUrl derives from the level.
        Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                .load(CommonUtils.getUpDownUrl(item.getLevel()))
                .into(holder.levelIcon);
        // The first three positions get a medal image and hide the number; positions 0, 1 and 2
        // pick the one, two and three icons.
        if (i < 3) {
            holder.rankImage.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.GONE);
            if (i == 0) {
                holder.rankImage.setImageResource(R.mipmap.ly_icon_recoment_one);
            } else if (i == 1) {
                holder.rankImage.setImageResource(R.mipmap.ly_icon_recoment_two);
            } else {
                holder.rankImage.setImageResource(R.mipmap.ly_icon_recoment_three);
            }
        } else {
            holder.rankImage.setVisibility(View.GONE);
            holder.rankText.setVisibility(View.VISIBLE);
            // From the fourth row on, the one-based rank is shown as text, so position 3 displays
            // "4".
            holder.rankText.setText("" + (i + 1));
        }
        UiHelper.applyBoldFont(context, holder.rankText);
        CommunityHelper.bindCupLevelText(context, holder.gradeText, item.getGrade());
        holder.timeText.setText(TimeUtils.formatTime(context, item.getCreateTime()));
        holder.titleText.setText(CommonUtils.replaceEmoji(item.getTitle(), context));
        holder.thumbCount.setText(context.getString(R.string.hh_recoment_lineup_thumbNumber, NumberUtils.formatCount(item.getThumbNum())));
        // Only a thumb value of exactly 1 gets the highlight color and selected icon; any other
        // value, including 0, gets the grey color and normal icon.
        if (item.getThumb() == 1) {
            holder.thumbCount.setTextColor(Color.parseColor("#FFFFB003"));
            holder.thumbIcon.setImageResource(R.mipmap.ly_dynamic_thumb_select);
        } else {
            holder.thumbCount.setTextColor(Color.parseColor("#FFBDBDBD"));
            holder.thumbIcon.setImageResource(R.mipmap.ly_dynamic_thumb_normal);
        }
        // Likewise, only an isFavorite of 1 shows the cancel-collect label and selected icon;
        // every other value shows the plain collect label.
        if (item.getIsFavorite() == 1) {
            holder.collectText.setText(context.getString(R.string.hh_recommend_mine_cancle_collect));
            holder.collectIcon.setImageResource(R.mipmap.ly_icon_collect_select);
        } else {
            holder.collectText.setText(context.getString(R.string.hh_news_detail_collection));
            holder.collectIcon.setImageResource(R.mipmap.ly_icon_lineup_collect);
        }

        // Sort by core.
        Collections.sort(item.getChessInfos(), (o1, o2) -> compareByCore(o1, o2));
        // The sort just above runs on the model's own chess list on every bind, so the new order
        // stays in the data; since Collections.sort is stable, pieces with equal isCore keep their
        // relative order.
        LineUpChessAdapter chessAdapter = new LineUpChessAdapter(context, item.getChessInfos());
        // A tap on a chess piece is reported as a tap on the whole row: the chess name is dropped,
        // and listener.onItemClick gets the row view and position.
        chessAdapter.setOnItemClickListener(name -> onChessClick(holder, i, name));
        holder.chessList.setAdapter(chessAdapter);
        // A tap on a yoke icon is likewise reported as a row tap, without saying which icon was
        // hit.
        LineUpYokeIconAdapter yokeIconAdapter = new LineUpYokeIconAdapter(context, CommonUtils.getRelationShip(item.getChessIds()));
        yokeIconAdapter.setOnItemClickListener((view, position) -> onYokeClick(holder, i, view, position));
        holder.yokeList.setAdapter(yokeIconAdapter);
        // Avatar and nickname taps both end in listener.onUserClick with the whole model.
        holder.avatarLayout.setOnClickListener(v -> onAvatarClick(item, v));
        holder.nickname.setOnClickListener(v -> onUserClick(item, v));
        holder.collectLayout.setOnClickListener(v -> onCollectClick(item, v));
        // The thumb handler passes only the position captured in this bind, so the listener has to
        // look the item up itself, for example through getData.
        holder.thumbLayout.setOnClickListener(v -> onThumbClick(i, v));
        holder.itemView.setOnClickListener(v -> onItemClick(holder, i, v));
    }

    private void onChessClick(LineUpViewHolder holder, int position, String chessName) {
        if (listener != null) {
            listener.onItemClick(holder.itemView, position);
        }
    }

    private void onYokeClick(LineUpViewHolder holder, int position, View view, int yokePosition) {
        if (listener != null) {
            listener.onItemClick(holder.itemView, position);
        }
    }

    private void onAvatarClick(RecomentLineUpModel item, View view) {
        if (listener != null) {
            listener.onUserClick(item);
        }
    }

    private void onUserClick(RecomentLineUpModel item, View view) {
        if (listener != null) {
            listener.onUserClick(item);
        }
    }

    private void onCollectClick(RecomentLineUpModel item, View view) {
        if (listener != null) {
            listener.onCollectClick(item);
        }
    }

    private void onThumbClick(int position, View view) {
        if (listener != null) {
            listener.onThumbClick(position);
        }
    }

    private void onItemClick(LineUpViewHolder holder, int position, View view) {
        if (listener != null) {
            listener.onItemClick(holder.itemView, position);
        }
    }

    /**
     * Replaces the list reference rather than its contents, then redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<RecomentLineUpModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Orders two chess models by isCore, highest first, by swapping the arguments into
     * Double.compare; for example, isCore 1 against 0 gives Double.compare(0, 1) = -1, so the
     * first model sorts ahead.
     */
    public static int compareByCore(PostLineUpChessModel model, PostLineUpChessModel other) {
        return Double.compare(other.getIsCore(), model.getIsCore());
    }

    public List<RecomentLineUpModel> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Inner rather than static, so its constructor can reach the enclosing adapter's context
     * through getContext.
     */
    public class LineUpViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView rankImage;
        public TextView rankText;
        public TextView titleText;
        public RecyclerView chessList;
        public RecyclerView yokeList;
        public RelativeLayout avatarLayout;
        public SimpleDraweeView avatarFrame;
        public ImageView avatar;
        public TextView nickname;
        public ImageView levelIcon;
        public TextView levelText;
        public RecyclerView roleList;
        public TextView gradeText;
        public TextView timeText;
        public LinearLayout thumbLayout;
        public ImageView thumbIcon;
        public TextView thumbCount;
        public LinearLayout collectLayout;
        public ImageView collectIcon;
        public TextView collectText;

        public LineUpViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.rankImage = itemView.findViewById(R.id.iv_item_rank);
            this.rankText = itemView.findViewById(R.id.tv_item_rank);
            this.titleText = itemView.findViewById(R.id.tv_title);
            this.chessList = itemView.findViewById(R.id.rv_chess);
            // Chess pieces lay out six per row and yoke icons five per row, both scrolling
            // vertically; these managers are set once per holder and survive recycling, while the
            // adapters they show are replaced on each bind.
            this.chessList.setLayoutManager(new GridLayoutManager(getContext(RecomentLineUpWeekAdapter.this), 6, RecyclerView.VERTICAL, false));
            this.yokeList = itemView.findViewById(R.id.rv_yoke);
            this.yokeList.setLayoutManager(new GridLayoutManager(getContext(RecomentLineUpWeekAdapter.this), 5, RecyclerView.VERTICAL, false));
            this.yokeList.addItemDecoration(new SpaceItemDecoration(getContext(RecomentLineUpWeekAdapter.this), 5, 0, 10, 0));
            this.avatarLayout = itemView.findViewById(R.id.rl_avatar);
            this.avatarFrame = itemView.findViewById(R.id.civ_item_avatar_frame);
            this.avatar = itemView.findViewById(R.id.civ_item_avatar);
            this.nickname = itemView.findViewById(R.id.tv_item_nikename);
            this.levelIcon = itemView.findViewById(R.id.iv_level);
            this.levelText = itemView.findViewById(R.id.tv_level);
            // The level text gets its bold font once here because the view is reused; the rank
            // text instead gets it on every bind.
            UiHelper.applyBoldFont(getContext(RecomentLineUpWeekAdapter.this), this.levelText);
            this.roleList = itemView.findViewById(R.id.rv_role);
            this.gradeText = itemView.findViewById(R.id.tv_item_level);
            this.timeText = itemView.findViewById(R.id.tv_item_time);
            this.thumbLayout = itemView.findViewById(R.id.ll_item_thumb);
            this.thumbIcon = itemView.findViewById(R.id.iv_item_thumb);
            this.thumbCount = itemView.findViewById(R.id.tv_item_thumbNumb);
            this.collectLayout = itemView.findViewById(R.id.ll_item_collect);
            this.collectIcon = itemView.findViewById(R.id.iv_item_collect);
            this.collectText = itemView.findViewById(R.id.tv_item_collect);
        }
    }

    /**
     * Four callbacks cover all taps in a row: chess, yoke and row taps all arrive as onItemClick,
     * and avatar and nickname taps as onUserClick.
     */
    public interface OnItemActionListener {
        void onUserClick(RecomentLineUpModel model);

        void onCollectClick(RecomentLineUpModel model);

        void onItemClick(View view, int position);

        void onThumbClick(int position);
    }

    public void setOnItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public static Context getContext(RecomentLineUpWeekAdapter adapter) {
        return adapter.context;
    }
}
