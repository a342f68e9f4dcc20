/*
 * Binds a list of user-posted lineup entries into RecyclerView rows. Each row shows the author's
 * profile header, a keyword-styled title, a chess-piece grid, a yoke icon grid and thumb, comment
 * and favorite controls. Callers create the adapter with a list, then replace it with setData or
 * extend it with appendItems, and may set a keyword that shapes how titles are drawn.
 * onBindViewHolder builds new child adapters for the chess and yoke grids on every bind, while
 * ItemViewHolder sets their grid layout managers once per inflated row. Every tap is passed to a
 * single OnItemActionListener, and taps do nothing while none is set.
 */
package com.rennotix.autochesstools.adapter.tools.lineup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.ImageLoader;
import utils.NumberUtils;
import utils.TimeUtils;
import b8.UiHelper;
import b8.YokeRelationCalculator;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.RecomentLineUpModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import p7.api;

public class RecomentLineUpNewAdapter extends RecyclerView.Adapter<RecomentLineUpNewAdapter.ItemViewHolder> {
    public final Context context;
    /**
     * Backing list, kept by reference rather than copied. getItemCount reads its size directly, so
     * it must be non-null before the first layout pass.
     */
    public List<RecomentLineUpModel> items;
    /**
     * Receiver for all row taps. It may be null, in which case each private click handler returns
     * without doing anything.
     */
    public OnItemActionListener listener;
    /**
     * Search term passed to CommonUtils.getKeyTitleStyle whenever a title is bound. Changing it
     * does not refresh rows already on screen.
     */
    public String keyword = null;

    public RecomentLineUpNewAdapter(Context context,List<RecomentLineUpModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.heihe_item_recoment_lineup_new, parent, false);
        return new ItemViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        RecomentLineUpModel news = items.get(position);
        // The frame overlay is shown only when the model has a frame object with a non-empty URL.
        // Otherwise it is hidden, so a recycled row cannot keep the previous entry's frame.
        if (news.getFrame() != null && !TextUtils.isEmpty(news.getFrame().getUrl())) {
            holder.frameImage.setVisibility(View.VISIBLE);
            holder.frameImage.setImageURI(String.valueOf(ImageLoader.toUri(news.getFrame().getUrl())));
        } else {
            holder.frameImage.setVisibility(View.GONE);
        }
        ImageLoader.loadAvatar(holder.avatarImage, news.getAvatar());
        holder.nickText.setText(news.getUserName());
        holder.levelText.setText(String.valueOf(news.getLevel()));
        Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                .load(CommonUtils.getUpDownUrl(news.getLevel()))
                .into(holder.levelImage);
        // Sex code: empty or "2" hides the icon and "1" shows the male icon. Any other non-empty
        // value shows the female icon, so "0" gives the female icon.
        if (TextUtils.isEmpty(news.getSex()) || news.getSex().equals("2")) {
            holder.sexImage.setVisibility(View.GONE);
        } else {
            holder.sexImage.setVisibility(View.VISIBLE);
            if (news.getSex().equals("1")) {
                holder.sexImage.setImageResource(R.mipmap.ly_icon_sex_man);
            } else {
                holder.sexImage.setImageResource(R.mipmap.ly_icon_sex_woman);
            }
        }
        // A new actor adapter and horizontal layout manager are attached on each bind. A null or
        // empty actor list hides the strip instead.
        if (news.getActors() != null && news.getActors().size() > 0) {
            holder.roleList.setAdapter(UiHelper.createActorAdapter(context, holder.roleList, news.getActors()));
            holder.roleList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            holder.roleList.setVisibility(View.VISIBLE);
        } else {
            holder.roleList.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(news.getNationalLogoUrl())) {
            holder.countryImage.setVisibility(View.VISIBLE);
            Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                    .load(ImageLoader.toUri(news.getNationalLogoUrl()))
                    .into(holder.countryImage);
        } else {
            holder.countryImage.setVisibility(View.GONE);
        }
        CommunityHelper.bindPassport(
                holder.passportLayout,
                holder.passportImage,
                holder.passportLevelText,
                holder.guildText,
                news.getPlayerExtraInfo()
        );
        CommunityHelper.bindCupLevelText(context, holder.rankText, news.getGrade());
        holder.timeText.setText(TimeUtils.formatTime(context, news.getCreateTime()));
        // Keyword styling runs first and emoji replacement is applied to its result, so the emoji
        // step works on the already styled title.
        holder.titleText.setText(CommonUtils.replaceEmoji(CommonUtils.getKeyTitleStyle(keyword,news.getTitle()),context));
        holder.commentCountText.setText(NumberUtils.formatCount(news.getCommentNum()));
        // The formatted thumb count is inserted into a string resource rather than shown bare,
        // unlike the comment count above.
        holder.thumbCountText.setText(context.getString(R.string.hh_recoment_lineup_thumbNumber, NumberUtils.formatCount(news.getThumbNum())));
        // Only a value of exactly 1 counts as thumbed. Any other value, including 0, gets the grey
        // text and the normal icon.
        if (news.getThumb() == 1) {
            holder.thumbCountText.setTextColor(Color.parseColor("#FFFFB003"));
            holder.thumbImage.setImageResource(R.mipmap.ly_dynamic_thumb_select);
        } else {
            holder.thumbCountText.setTextColor(Color.parseColor("#FFBDBDBD"));
            holder.thumbImage.setImageResource(R.mipmap.ly_dynamic_thumb_normal);
        }

        // Only a favorite flag of exactly 1 offers the cancel label and the selected icon. Every
        // other value offers collecting.
        if (news.getIsFavorite() == 1) {
            holder.collectText.setText(context.getString(R.string.hh_recommend_mine_cancle_collect));
            holder.collectImage.setImageResource(R.mipmap.ly_icon_collect_select);
        } else {
            holder.collectText.setText(context.getString(R.string.hh_news_detail_collection));
            holder.collectImage.setImageResource(R.mipmap.ly_icon_lineup_collect);
        }

        if (news.getChessInfos() != null && news.getChessInfos().size() > 0) {
            // Sorts the model's own list in place so pieces with a higher isCore value come first.
            // Collections.sort is stable, so pieces with equal isCore keep their original relative
            // order, and the reordering stays in the model for later binds.
            Collections.sort(news.getChessInfos(), (o1, o2) -> Double.compare(o2.getIsCore(), o1.getIsCore()));
        }

        LineUpChessAdapter lineUpChessAdapter = new LineUpChessAdapter(context, news.getChessInfos());
        // A chess tap opens the whole row. The chess id is dropped, and the listener gets
        // onItemClick with the row's root view and the bind-time position.
        lineUpChessAdapter.setOnItemClickListener(chessId -> onChessClick(holder, position, chessId));
        holder.chessList.setAdapter(lineUpChessAdapter);

        // Yoke icons are recomputed on every bind by running YokeRelationCalculator on the lineup
        // built by CommonUtils.getChessLineUp.
        LineUpYokeIconAdapter lineUpYokeIconAdapter = new LineUpYokeIconAdapter(context, YokeRelationCalculator.calculate(CommonUtils.getChessLineUp(news)));
        lineUpYokeIconAdapter.setOnItemClickListener((v, pos) -> onYokeClick(holder, position, v, pos));
        holder.yokeList.setAdapter(lineUpYokeIconAdapter);

        // The collect control is hidden only when a user is signed in and is this entry's author.
        // With no signed-in user it stays visible.
        if (api.getInstance().getUser() != null) {
            if (news.getUserId().equals(api.getInstance().getUser().getUserId())) {
                holder.collectLayout.setVisibility(View.GONE);
            } else {
                holder.collectLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.collectLayout.setVisibility(View.VISIBLE);
        }

        // These handlers capture the model and the position as they were at bind time. Avatar and
        // nickname taps both end in onUserClick.
        holder.avatarLayout.setOnClickListener(view -> onAvatarClick(news, view));
        holder.nickText.setOnClickListener(view -> onNickClick(news, view));
        holder.collectLayout.setOnClickListener(view -> onCollectClick(news, view));
        holder.thumbLayout.setOnClickListener(view -> onThumbClick(position, view));
        holder.rootView.setOnClickListener(view -> onRootClick(holder, position, view));
        holder.titleMoreLayout.setOnClickListener(view -> onMoreClick(position, view));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<RecomentLineUpModel> list) {
        // A null argument becomes an empty list so getItemCount never reads a null list. A
        // non-null list is kept by reference, not copied.
        items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Adds rows after the current end: with 10 existing items and 5 new ones, positions 10 through
     * 14 are reported as inserted. Null or empty input returns early with no notification.
     */
    public void appendItems(List<RecomentLineUpModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Allows appending even when the constructor was given a null list.
        if (items == null) {
            items = new ArrayList<>();
        }
        int oldSize = items.size();
        notifyItemRangeInserted(oldSize, list.size());
        items.addAll(list);
    }

    public List<RecomentLineUpModel> getItems() {
        return items;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces any earlier listener. Passing null turns off all tap callbacks.
     */
    public void setOnItemClickListener(OnItemActionListener listener) {
        this.listener = listener;

    }

    /**
     * Non-static so it can use the adapter's context for the layout managers and text styling.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RelativeLayout avatarLayout;
        public ImageView avatarImage;
        public SimpleDraweeView frameImage;
        public TextView nickText;
        public ImageView levelImage;
        public TextView levelText;
        public RecyclerView roleList;
        public TextView rankText;
        public TextView timeText;
        public LinearLayout followLayout;
        public RelativeLayout titleMoreLayout;
        public TextView titleText;
        public RecyclerView chessList;
        public RecyclerView yokeList;
        public LinearLayout commentLayout;
        public TextView commentCountText;
        public LinearLayout collectLayout;
        public ImageView collectImage;
        public TextView collectText;
        public LinearLayout thumbLayout;
        public ImageView thumbImage;
        public TextView thumbCountText;
        public ImageView sexImage;
        public FrameLayout passportLayout;
        public ImageView passportImage;
        public TextView passportLevelText;
        public TextView guildText;
        public ImageView countryImage;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            avatarLayout = itemView.findViewById(R.id.rl_avatar);
            avatarImage = itemView.findViewById(R.id.civ_avatar);
            frameImage = itemView.findViewById(R.id.sdv_frame);
            nickText = itemView.findViewById(R.id.tv_nick);
            levelImage = itemView.findViewById(R.id.iv_level);
            levelText = itemView.findViewById(R.id.tv_level);
            UiHelper.applyTextStyle(context, levelText);
            roleList = itemView.findViewById(R.id.rv_role);
            rankText = itemView.findViewById(R.id.tv_rank);
            timeText = itemView.findViewById(R.id.tv_time);
            // The follow control is always hidden and the title-more area always shown.
            // onBindViewHolder never changes either of them.
            followLayout = itemView.findViewById(R.id.ll_follow);
            followLayout.setVisibility(View.GONE);
            titleMoreLayout = itemView.findViewById(R.id.rl_title_more);
            titleMoreLayout.setVisibility(View.VISIBLE);
            titleText = itemView.findViewById(R.id.tv_item_title);
            chessList = itemView.findViewById(R.id.rv_chess);
            // Chess pieces use a six-column grid and yoke icons a five-column grid. These managers
            // and the spacing decoration are set once per inflated row, so rebinding never stacks
            // extra decorations.
            chessList.setLayoutManager(new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false));
            yokeList = itemView.findViewById(R.id.rv_yoke);
            yokeList.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));
            yokeList.addItemDecoration(new SpaceItemDecoration(context, 5, 0, 10, 0));
            commentLayout = itemView.findViewById(R.id.ll_item_comment);
            commentCountText = itemView.findViewById(R.id.tv_item_commentNumb);
            collectLayout = itemView.findViewById(R.id.ll_item_collect);
            collectImage = itemView.findViewById(R.id.iv_item_collect);
            collectText = itemView.findViewById(R.id.tv_item_collect);
            thumbLayout = itemView.findViewById(R.id.ll_item_thumb);
            thumbImage = itemView.findViewById(R.id.iv_item_thumb);
            thumbCountText = itemView.findViewById(R.id.tv_item_thumbNumb);
            sexImage = itemView.findViewById(R.id.iv_sex);
            passportLayout = itemView.findViewById(R.id.rl_passport);
            passportImage = itemView.findViewById(R.id.iv_passport);
            passportLevelText = itemView.findViewById(R.id.tv_passport_level);
            guildText = itemView.findViewById(R.id.tv_guild);
            UiHelper.applyTextStyle(context,passportLevelText);
            countryImage = itemView.findViewById(R.id.iv_country);
        }
    }

    /**
     * Avatar and nickname taps lead to the same result: onUserClick with the row's model.
     */
    private void onAvatarClick(RecomentLineUpModel items, View view) {
        if (listener != null) {
            listener.onUserClick(items);
        }
    }

    private void onNickClick(RecomentLineUpModel items, View view) {
        if (listener != null) {
            listener.onUserClick(items);
        }
    }

    private void onCollectClick(RecomentLineUpModel items, View view) {
        if (listener != null) {
            listener.onCollectClick(items);
        }
    }

    private void onMoreClick(int position, View view) {
        if (listener != null) {
            listener.onMoreClick(position);
        }
    }

    private void onThumbClick(int position, View view) {
        if (listener != null) {
            listener.onThumbClick(position);
        }
    }

    /**
     * The chessId argument is not passed on. A chess tap is reported exactly like a tap on the
     * row.
     */
    private void onChessClick(ItemViewHolder holder, int position, String chessId) {
        if (listener != null) {
            listener.onItemClick(holder.rootView, position);
        }
    }

    /**
     * The tapped icon view and its index are ignored; only the row's root view and position are
     * reported.
     */
    private void onYokeClick(ItemViewHolder holder, int position, View v, int pos) {
        if (listener != null) {
            listener.onItemClick(holder.rootView, position);
        }
    }

    private void onRootClick(ItemViewHolder holder, int position, View view) {
        if (listener != null) {
            listener.onItemClick(holder.rootView, position);
        }
    }

    /**
     * 操作接口
     */
    public interface OnItemActionListener {

        /**
         * Always receives the row's root view, never the tapped child, for row, chess and yoke
         * taps.
         */
        void onItemClick(View view, int position);

        /**
         * Called for avatar and nickname taps with the bound model.
         */
        void onUserClick(RecomentLineUpModel items);

        void onCollectClick(RecomentLineUpModel items);

        /**
         * Receives the bind-time adapter position, not the model.
         */
        void onThumbClick(int position);

        void onMoreClick(int position);

    }
}
