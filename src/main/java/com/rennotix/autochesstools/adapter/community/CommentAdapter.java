/*
 * Binds a list of community comment models to RecyclerView rows, with an optional header view that
 * takes adapter position 0 and shifts every data index by one. onBindViewHolder fills one
 * CommentViewHolder per model. It picks a vote, video or image-grid body from communityType and
 * passes any forwarded content to bindForward. Clicks either start activities directly (plate,
 * video) or go to the OnItemClickListener with data indexes. The translate button calls
 * translateContent, which writes the result back into the shared list and refreshes the row on the
 * UI thread. The header offset is applied separately in getItemCount, getDataPosition,
 * onBindViewHolder, addComments and notifyItemChangedAdjusted, so all five must stay in agreement.
 */
package com.rennotix.autochesstools.adapter.community;

import utils.CommonUtils;
import utils.ImageLoader;
import p7.ErrorHandler;
import p7.api;
import utils.KLogger;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.UiHelper;
import utils.DisplayUtils;
import utils.NumberUtils;
import utils.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.CommunityPlateActivity;
import com.rennotix.autochesstools.act.community.VideoViewActivity;
import com.rennotix.autochesstools.adapter.tools.lineup.LineUpChessAdapter;
import com.rennotix.autochesstools.adapter.tools.lineup.LineUpYokeIconAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.rennotix.autochesstools.view.CircleImageView;
import com.rennotix.autochesstools.view.nineGrid.HHNineGridView;
import com.rennotix.autochesstools.view.nineGrid.HHNineGridViewAdapter;
import com.lzy.ninegrid.ImageInfo;

import i8.CommunityHelper;

import j8.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;


/**
 * Keeps no per-row state of its own besides the list. Every visual choice is recomputed in
 * onBindViewHolder from the model and the adapter's fields, so a recycled holder is fully reset on
 * each bind.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Search keyword passed to getKeyTitleStyle for both the original and the translated text. It
     * is null until setKeyword is called.
     */
    public String keyword = null;
    /**
     * Used to inflate rows, resolve strings and drawables, start activities and post translation
     * results back to the UI thread.
     */
    public final Activity activity;
    /**
     * Backing list, which may be null; getItemCount treats null as empty, and addComments creates
     * a list when needed. The adapter holds the caller's list by reference, so translateContent
     * and the lineup sort change the same objects the caller sees.
     */
    public List<CommentModel> comments;
    /**
     * Optional receiver for row actions. Each click helper checks it for null, so those clicks do
     * nothing until setOnItemClickListener is called.
     */
    public OnItemClickListener listener;
    /**
     * Only decides whether the translate button is visible. It is read at bind time, so a change
     * shows only on rows bound afterwards.
     */
    public boolean showTranslate;
    /**
     * When true, top-flagged comments get the icon prefix from setTopContent, and openVideo adds
     * the isSingle extra.
     */
    public final boolean singleMode;
    public final boolean showPlateName;
    /**
     * The flag icon also needs a non-empty national logo URL on the model before it is shown.
     */
    public final boolean showNationalFlag;
    /**
     * Passed unchanged to CommunityPlateActivity as the channel extra when the plate label is
     * tapped.
     */
    public int channel;
    public View headerView;
    /**
     * TYPE_HEADER is produced only for position 0 and only while a header view is set.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    @Override
    public int getItemViewType(int position) {
        // Without a header, every position is a comment row, including position 0.
        if (headerView == null) {
            return TYPE_ITEM;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Wraps the supplied header view as it is; onBindViewHolder binds nothing to it.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns the live list reference, which may be null, not a copy.
     */
    public List<CommentModel> getCommentList() {
        return comments;
    }

    /**
     * The three display flags are final and fixed for the adapter's lifetime; the list may be
     * null.
     */
    public CommentAdapter(final Activity activity, List<CommentModel> comments, boolean showPlateName, boolean showNationalFlag, boolean singleMode) {
        this.activity = activity;
        this.comments = comments;
        this.showPlateName = showPlateName;
        this.showNationalFlag = showNationalFlag;
        this.singleMode = singleMode;
    }

    /**
     * Affects only plate clicks made after the call; nothing is refreshed.
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Triggers no notify, so visible rows show or hide the translate button only when they are
     * rebound.
     */
    public void setShowTranslate(boolean showTranslate) {
        this.showTranslate = showTranslate;
    }

    /**
     * Reports an insertion at position 0, matching the extra row that getItemCount now counts for
     * the header.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    /**
     * Appends a page of comments; null or empty input returns early without any notify. The
     * reported range starts at the old size, plus one when a header exists. For example, with a
     * header, 10 comments and 3 new ones, positions 11 to 13 are reported.
     */
    public void addComments(List<CommentModel> data) {
        if (data == null || data.size() == 0) {
            return;
        }

        if (comments == null) {
            comments = new ArrayList<>();
        }

        if (headerView == null) {
            notifyItemRangeInserted(comments.size(), data.size());
        } else {
            notifyItemRangeInserted(1 + comments.size(), data.size());
        }
        comments.addAll(data);
    }

    /**
     * Stores the highlight keyword without notifying; rows pick it up on their next bind.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Swaps the list reference and redraws everything, since no item-level change information is
     * available. A null list shows no comment rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateComments(List<CommentModel> data) {
        comments = data;
        notifyDataSetChanged();
    }

    /**
     * 该Item所对应的数据的索引
     *
     * @param holder holder
     * @return int value
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        // Layout position counts the header. With a header, layout position 1 maps to data index
        // 0, and the header row itself would give -1.
        int p = holder.getLayoutPosition();
        if (headerView != null) {
            return p - 1;
        }
        return p;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The one header view instance is wrapped rather than inflated, so it can back only a
        // single holder at a time.
        if (headerView != null && viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_community_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header has no backing model, so nothing is bound for it.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        // Same offset as getDataPosition, applied to the bind position: with a header, position 5
        // reads comments index 4.
        int dataPosition = headerView != null ? position - 1 : position;
        CommentViewHolder commentHolder = (CommentViewHolder) holder;
        final CommentModel dataModel = comments.get(dataPosition);
        // The avatar frame is shown only for a non-null frame with a non-empty URL. Both branches
        // set visibility so a recycled holder drops the previous comment's frame.
        if (dataModel.getFrame() != null && !TextUtils.isEmpty(dataModel.getFrame().getUrl())) {
            commentHolder.frameView.setVisibility(View.VISIBLE);
            commentHolder.frameView.setImageURI(String.valueOf(ImageLoader.getImageUrl(dataModel.getFrame().getUrl())));
        } else {
            commentHolder.frameView.setVisibility(View.GONE);
        }
        ImageLoader.loadAvatar(commentHolder.avatarImage, dataModel.getAvatar());
        commentHolder.nickText.setText(dataModel.getUserName());
        // An empty sex value or "2" hides the icon. "1" shows the man icon, and any other
        // non-empty value shows the woman icon.
        if (TextUtils.isEmpty(dataModel.getSex()) || dataModel.getSex().equals("2")) {
            commentHolder.sexIcon.setVisibility(View.GONE);
        } else {
            commentHolder.sexIcon.setVisibility(View.VISIBLE);
            if (dataModel.getSex().equals("1")) { //男
                commentHolder.sexIcon.setImageResource(R.mipmap.ly_icon_sex_man);
            } else { //女
                commentHolder.sexIcon.setImageResource(R.mipmap.ly_icon_sex_woman);
            }
        }
        commentHolder.levelText.setText(String.valueOf(dataModel.getLevel()));
        // The level icon URL comes from CommonUtils.getUpDownUrl. Glide is given the application
        // context, so the request is tied to the application rather than to the activity's
        // lifecycle.
        Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                .load(CommonUtils.getUpDownUrl(dataModel.getLevel()))
                .into(commentHolder.levelIcon);
        // A new role adapter and a horizontal layout manager are created on every bind that has
        // actors.
        if (dataModel.getActors() != null && dataModel.getActors().size() > 0) {
            commentHolder.roleRecycler.setVisibility(View.VISIBLE);
            commentHolder.roleRecycler.setAdapter(
                    UiHelper.createRoleAdapter(activity, commentHolder.roleRecycler, dataModel.getActors()));
            commentHolder.roleRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        } else {
            commentHolder.roleRecycler.setVisibility(View.GONE);
        }
        // Requires both the constructor flag and a non-empty logo URL.
        if (showNationalFlag && !TextUtils.isEmpty(dataModel.getNationalLogoUrl())) {
            commentHolder.countryIcon.setVisibility(View.VISIBLE);
            Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                    .load(ImageLoader.getImageUrl(dataModel.getNationalLogoUrl()))
                    .into(commentHolder.countryIcon);
        } else {
            commentHolder.countryIcon.setVisibility(View.GONE);
        }
        CommunityHelper.bindPassport(commentHolder.passportLayout, commentHolder.passportIcon, commentHolder.passportLevelText, commentHolder.guildText, dataModel.getPlayerExtraInfo());
        CommunityHelper.bindCupLevelText(activity, commentHolder.rankText, dataModel.getGrade());
        commentHolder.timeText.setText(TimeUtils.formatTime(activity, dataModel.getCreateTime()));
        // Top comments in single mode go through setTopContent for the icon prefix. Otherwise the
        // content is styled for the keyword and @-named users, then emoji are replaced, and the
        // result is set directly.
        if (singleMode && dataModel.isTop()) {
            setTopContent(commentHolder.contentText, dataModel);
        } else {
            commentHolder.contentText.setText(CommonUtils.replaceEmoji(
                    CommonUtils.getKeyTitleStyle(keyword, dataModel.getContent(), dataModel.getToUserList()), activity));
        }

        // The translation block appears as soon as a translation is stored on the model, which the
        // translateContent callback does before refreshing the row.
        if (!TextUtils.isEmpty(dataModel.getTranslateContent())) {
            commentHolder.translateContentLayout.setVisibility(View.VISIBLE);
            //对译文中@的人名高亮处理
            commentHolder.translateText.setText(CommonUtils.replaceEmoji(
                    CommonUtils.getKeyTitleStyle(keyword, dataModel.getTranslateContent(), dataModel.getToUserList()), activity));
        } else {
            commentHolder.translateContentLayout.setVisibility(View.GONE);
        }
        // communityType "2" selects the vote body: the operate row and dynamic area are hidden and
        // the vote areas are shown. "1" selects the video body, and any other value, including
        // empty, selects the image grid.
        if (!TextUtils.isEmpty(dataModel.getCommunityType()) && dataModel.getCommunityType().equals("2")) {
            commentHolder.operateLayout.setVisibility(View.GONE);
            commentHolder.itemVoteLayout.setVisibility(View.VISIBLE);
            commentHolder.dynamicLayout.setVisibility(View.GONE);
            commentHolder.voteLayout.setVisibility(View.VISIBLE);
            if (dataModel.getSingleVote() == 1) {  //是否单选：1单选，否则多选
                commentHolder.voteTypeText.setText(activity.getString(R.string.hh_community_vote_single));
            } else {
                commentHolder.voteTypeText.setText(activity.getString(R.string.hh_community_vote_more));
            }
            // The go-to-vote button is shown only when getVoteOptionNo is null or empty, and
            // hidden once any option numbers are recorded.
            if (dataModel.getVoteOptionNo() != null && dataModel.getVoteOptionNo().size() > 0) {
                commentHolder.gotoVoteLayout.setVisibility(View.GONE);
            } else {
                commentHolder.gotoVoteLayout.setVisibility(View.VISIBLE);
            }

            // The third argument is true only when getShowVoteDetail equals 1, and the recorded
            // option numbers are passed along. A new adapter and layout manager are installed on
            // each bind.
            CommunityVoteAdapter voteAdapter = new CommunityVoteAdapter(activity,
                    dataModel.getVoteOptionDetail(), dataModel.getShowVoteDetail() == 1, dataModel.getVoteOptionNo());
            commentHolder.voteOptionRecycler.setAdapter(voteAdapter);
            commentHolder.voteOptionRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        } else {
            commentHolder.operateLayout.setVisibility(View.VISIBLE);
            commentHolder.itemVoteLayout.setVisibility(View.GONE);
            commentHolder.dynamicLayout.setVisibility(View.VISIBLE);
            commentHolder.voteLayout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(dataModel.getCommunityType()) && dataModel.getCommunityType().equals("1")) {
                commentHolder.nineGridView.setVisibility(View.GONE);
                commentHolder.videoLayout.setVisibility(View.VISIBLE);
                // Sizes the cover from getVideoLayout before the image is loaded into it.
                setVideoLayoutParams(dataModel, commentHolder.videoImage);
                // getPic holds a JSON array of URL strings. Only the first entry is loaded as the
                // cover, and a null or empty array loads nothing.
                List<String> picList = JSON.parseArray(comments.get(dataPosition).getPic(), String.class);
                if (picList != null && picList.size() > 0) {
                    // The 6dp corner radius is applied with setCorners all true, so all four
                    // corners are rounded.
                    RoundedCornerTransform transformation = new RoundedCornerTransform(activity, DisplayUtils.dp2px(activity, 6));
                    transformation.setCorners(true, true, true, true);
                    RequestOptions options = new RequestOptions()
                            .transform(transformation);
                    Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                            .load(ImageLoader.getImageUrl(picList.get(0)))
                            .apply(options)
                            .into(commentHolder.videoImage);
                }
            } else {
                commentHolder.videoLayout.setVisibility(View.GONE);
                // Each picture URL serves as both thumbnail and large image. The grid adapter is
                // replaced even when the list is empty, and the grid is then hidden when there are
                // no pictures.
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                List<String> picList = JSON.parseArray(comments.get(dataPosition).getPic(), String.class);
                if (picList != null) {
                    for (String pic : picList) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(pic);
                        info.setBigImageUrl(pic);
                        imageInfo.add(info);
                    }
                }
                HHNineGridViewAdapter adapter = new HHNineGridViewAdapter(activity, imageInfo);
                commentHolder.nineGridView.setAdapter(adapter);
                if (picList == null || picList.size() == 0) {
                    commentHolder.nineGridView.setVisibility(View.GONE);
                } else {
                    commentHolder.nineGridView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Forwarded content is bound for every communityType, including vote posts.
        bindForward(commentHolder, dataModel);
        // The plate text is set first, then shown only when plate names are enabled and the name
        // is non-empty.
        if (showPlateName) {
            commentHolder.plateText.setText(dataModel.getPlateName());
            if (!TextUtils.isEmpty(dataModel.getPlateName())) {
                commentHolder.plateText.setVisibility(View.VISIBLE);
            } else {
                commentHolder.plateText.setVisibility(View.GONE);
            }
        } else {
            commentHolder.plateText.setVisibility(View.GONE);
        }
        // All counters go through NumberUtils.formatCount; the vote participant count is inserted
        // into a formatted string resource.
        commentHolder.commentNumText.setText(NumberUtils.formatCount(dataModel.getRcommentNum()));
        commentHolder.voteNumText.setText(activity.getString(R.string.hh_community_vote_detail_participate, NumberUtils.formatCount(dataModel.getVoteUsers())));
        commentHolder.thumbNumText.setText(NumberUtils.formatCount(dataModel.getRthumbNum()));
        commentHolder.stampNumText.setText(NumberUtils.formatCount(dataModel.getStampNum()));
        // A value of exactly 1 selects the highlighted icon and color. Any other value restores
        // the normal pair, which a recycled holder needs after showing a liked comment.
        if (dataModel.getIsThumb() == 1) {
            commentHolder.thumbIcon.setImageResource(R.mipmap.ly_dynamic_thumb_select);
            commentHolder.thumbNumText.setTextColor(Color.parseColor("#FFFFB003"));
        } else {
            commentHolder.thumbIcon.setImageResource(R.mipmap.ly_dynamic_thumb_normal);
            commentHolder.thumbNumText.setTextColor(Color.parseColor("#FFBDBDBD"));
        }
        if (dataModel.getIsStamp() == 1) {
            commentHolder.stampIcon.setImageResource(R.mipmap.ly_dynamic_stamp_select);
            commentHolder.stampNumText.setTextColor(Color.parseColor("#FFFFB003"));
        } else {
            commentHolder.stampIcon.setImageResource(R.mipmap.ly_dynamic_stamp_normal);
            commentHolder.stampNumText.setTextColor(Color.parseColor("#FFBDBDBD"));
        }

        if (showTranslate) {
            commentHolder.translateLayout.setVisibility(View.VISIBLE);
        } else {
            commentHolder.translateLayout.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, with lambdas that capture this model and its data
        // index as they were at bind time. Listener callbacks therefore receive data indexes, not
        // adapter positions.
        commentHolder.videoLayout.setOnClickListener(view -> openVideo(dataModel, view));
        commentHolder.plateText.setOnClickListener(view -> openPlate(dataModel, view));
        commentHolder.nickText.setOnClickListener(view -> onNickClick(dataModel, view));
        commentHolder.avatarLayout.setOnClickListener(view -> onAvatarLayoutClick(dataModel, view));
        commentHolder.titleMoreLayout.setOnClickListener(view -> onMoreClick(dataPosition, view));
        commentHolder.thumbLayout.setOnClickListener(view -> onThumbClick(dataPosition, view));
        commentHolder.stampLayout.setOnClickListener(view -> onStampClick(dataPosition, view));
        commentHolder.translateLayout.setOnClickListener(view -> onTranslateClick(dataModel, dataPosition, view));
        // A tap on the whole row goes to onVoteClick for vote posts and to onReplyClick for all
        // others.
        commentHolder.rootView.setOnClickListener(view -> onItemClick(dataModel, dataPosition, view));
        commentHolder.gotoVoteLayout.setOnClickListener(view -> onGotoVoteClick(dataPosition, view));
    }

    /**
     * getVideoLayout 0 gives a wide cover: screen width minus dp2px(32), by dp2px(193). Any other
     * value gives a fixed dp2px(193) by dp2px(293) box. The params replace whatever the image had,
     * so each bind resets the size.
     */
    public final void setVideoLayoutParams(CommentModel dataModel, View videoImage) {
        RelativeLayout.LayoutParams params;

        //横版视频
        if (dataModel.getVideoLayout() == 0) {
            int phoneWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 32);
            params = new RelativeLayout.LayoutParams(phoneWidth, DisplayUtils.dp2px(activity, 193));
        } else {
            params = new RelativeLayout.LayoutParams(
                    DisplayUtils.dp2px(activity, 193), DisplayUtils.dp2px(activity, 293));
        }

        videoImage.setLayoutParams(params);
    }

    /**
     * A known forward type shows the forward area and exactly one of its six sub-layouts, hiding
     * the other five. A null response or an unrecognized type hides the whole area. The literal is
     * compared first, so a null type safely falls through to the final branch.
     */
    public final void bindForward(CommentViewHolder commentHolder, CommentModel dataModel) {
        if (dataModel.getForwardResponse() == null) {
            commentHolder.forwardLayout.setVisibility(View.GONE);
        } else {
            if ("topic".equals(dataModel.getForwardResponse().getType())) {
                commentHolder.forwardLayout.setVisibility(View.VISIBLE);
                commentHolder.forwardCommunityLayout.setVisibility(View.GONE);
                commentHolder.forwardNewsLayout.setVisibility(View.VISIBLE);
                commentHolder.forwardLineupLayout.setVisibility(View.GONE);
                commentHolder.forwardActivityLayout.setVisibility(View.GONE);
                commentHolder.forwardOrderLayout.setVisibility(View.GONE);
                commentHolder.forwardShopLayout.setVisibility(View.GONE);

                commentHolder.forwardNewsContent.setText(dataModel.getForwardResponse().getTitle());
                RoundedCornerTransform transformation = new RoundedCornerTransform(activity, DisplayUtils.dp2px(activity, 6.0f));
                transformation.setCorners(true, true, true, true);
                RequestOptions options = new RequestOptions().transform(transformation);
                // topicType "2" puts the cover in the video frame and hides the plain cover; any
                // other value does the reverse. Both paths use the same 6 dp all-corner rounding.
                if ("2".equals(dataModel.getForwardResponse().getTopicType())) {
                    commentHolder.forwardNewsVideoLayout.setVisibility(View.VISIBLE);
                    commentHolder.forwardNewsCover.setVisibility(View.GONE);
                    Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(
                            String.valueOf(ImageLoader.getImageUrl(dataModel.getForwardResponse().getPicUrl())))
                            .apply(options).into(commentHolder.forwardNewsVideoImage);
                } else {
                    commentHolder.forwardNewsVideoLayout.setVisibility(View.GONE);
                    commentHolder.forwardNewsCover.setVisibility(View.VISIBLE);
                    Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(
                            String.valueOf(ImageLoader.getImageUrl(dataModel.getForwardResponse().getPicUrl())))
                            .apply(options).into(commentHolder.forwardNewsCover);
                }
            } else if ("community".equals(dataModel.getForwardResponse().getType())) {
                commentHolder.forwardLayout.setVisibility(View.VISIBLE);
                commentHolder.forwardCommunityLayout.setVisibility(View.VISIBLE);
                commentHolder.forwardNewsLayout.setVisibility(View.GONE);
                commentHolder.forwardLineupLayout.setVisibility(View.GONE);
                commentHolder.forwardActivityLayout.setVisibility(View.GONE);
                commentHolder.forwardOrderLayout.setVisibility(View.GONE);
                commentHolder.forwardShopLayout.setVisibility(View.GONE);


                // The forwarded author's frame is shown only when its URL string is non-empty.
                if (!TextUtils.isEmpty(dataModel.getForwardResponse().getFrame())) {
                    commentHolder.forwardFrame.setVisibility(View.VISIBLE);
                    commentHolder.forwardFrame.setImageURI(String.valueOf(ImageLoader.getImageUrl(dataModel.getForwardResponse().getFrame())));
                } else {
                    commentHolder.forwardFrame.setVisibility(View.GONE);
                }
                ImageLoader.loadAvatar(commentHolder.forwardAvatar, dataModel.getForwardResponse().getAvatar());
                commentHolder.forwardNickText.setText(dataModel.getForwardResponse().getName());
                commentHolder.forwardContentCommunityText.setText(CommonUtils.replaceEmoji(dataModel.getForwardResponse().getTitle(), activity));
            } else if ("recommendLineup".equals(dataModel.getForwardResponse().getType())) {
                commentHolder.forwardLayout.setVisibility(View.VISIBLE);
                commentHolder.forwardCommunityLayout.setVisibility(View.GONE);
                commentHolder.forwardNewsLayout.setVisibility(View.GONE);
                commentHolder.forwardLineupLayout.setVisibility(View.VISIBLE);
                commentHolder.forwardActivityLayout.setVisibility(View.GONE);
                commentHolder.forwardOrderLayout.setVisibility(View.GONE);
                commentHolder.forwardShopLayout.setVisibility(View.GONE);
                commentHolder.lineupTitle.setText(CommonUtils.replaceEmoji(dataModel.getForwardResponse().getTitle(), activity));

                // Chess entries come from the forwarded response and drive both the chess grid and
                // the yoke icons below.
                List<PostLineUpChessModel> chessList = dataModel.getForwardResponse().getLineupChessInfos();
                if (chessList != null && chessList.size() > 0) {
                    //按照点将核心排序
                    Collections.sort(chessList, (o1, o2) -> compareByCore(o1, o2));

                    LineUpChessAdapter chessAdapter = new LineUpChessAdapter(activity, chessList);
                    // A new 6-column grid manager is installed on each bind, unlike the yoke grid,
                    // which is configured once in the holder.
                    commentHolder.lineupChessList.setLayoutManager(new GridLayoutManager(activity, 6, LinearLayoutManager.VERTICAL, false));
                    commentHolder.lineupChessList.setAdapter(chessAdapter);

                    // Ids are collected after sorting, so getRelationShip receives them in
                    // core-first order.
                    List<String> chessIds = new ArrayList<>();
                    for (PostLineUpChessModel chess : chessList) {
                        chessIds.add(chess.getChessId());
                    }
                    LineUpYokeIconAdapter yokeAdapter = new LineUpYokeIconAdapter(activity, CommonUtils.getRelationShip(chessIds));
                    commentHolder.lineupYokeList.setAdapter(yokeAdapter);
                }

            } else if ("promote".equals(dataModel.getForwardResponse().getType())) {
                commentHolder.forwardLayout.setVisibility(View.VISIBLE);
                commentHolder.forwardCommunityLayout.setVisibility(View.GONE);
                commentHolder.forwardNewsLayout.setVisibility(View.GONE);
                commentHolder.forwardLineupLayout.setVisibility(View.GONE);
                commentHolder.forwardActivityLayout.setVisibility(View.VISIBLE);
                commentHolder.forwardOrderLayout.setVisibility(View.GONE);
                commentHolder.forwardShopLayout.setVisibility(View.GONE);

                RoundedCornerTransform transformation = new RoundedCornerTransform(activity, DisplayUtils.dp2px(activity, 6));
                transformation.setCorners(true, true, true, true);
                RequestOptions options = new RequestOptions()
                        .transform(transformation);
                Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                        .load(String.valueOf(ImageLoader.getImageUrl(dataModel.getForwardResponse().getPicUrl())))
                        .apply(options)
                        .into(commentHolder.forwardActivityCover);
                commentHolder.forwardActivityExplain.setText(dataModel.getForwardResponse().getContent());
                commentHolder.forwardActivityTitle.setText(dataModel.getForwardResponse().getTitle());
            } else if ("order".equals(dataModel.getForwardResponse().getType())) {
                commentHolder.forwardLayout.setVisibility(View.VISIBLE);
                commentHolder.forwardCommunityLayout.setVisibility(View.GONE);
                commentHolder.forwardNewsLayout.setVisibility(View.GONE);
                commentHolder.forwardLineupLayout.setVisibility(View.GONE);
                commentHolder.forwardActivityLayout.setVisibility(View.GONE);
                commentHolder.forwardOrderLayout.setVisibility(View.VISIBLE);
                commentHolder.forwardShopLayout.setVisibility(View.GONE);
                // Order and shop forwards hand all their view filling to CommunityHelper, together
                // with the response's order or shop info.
                CommunityHelper.bindAuctionOrder(activity, commentHolder.orderGoodsImage,
                        commentHolder.orderNameText, commentHolder.orderAffixList, commentHolder.orderPriceText, dataModel.getForwardResponse().getOrderInfo());
            } else if ("shop".equals(dataModel.getForwardResponse().getType())) {
                commentHolder.forwardLayout.setVisibility(View.VISIBLE);
                commentHolder.forwardCommunityLayout.setVisibility(View.GONE);
                commentHolder.forwardNewsLayout.setVisibility(View.GONE);
                commentHolder.forwardLineupLayout.setVisibility(View.GONE);
                commentHolder.forwardActivityLayout.setVisibility(View.GONE);
                commentHolder.forwardOrderLayout.setVisibility(View.GONE);
                commentHolder.forwardShopLayout.setVisibility(View.VISIBLE);
                CommunityHelper.bindAuctionShop(activity, commentHolder.shopAvatar,
                        commentHolder.shopNameText, commentHolder.shopDescribeText, dataModel.getForwardResponse().getShopInfo());
            } else {
                commentHolder.forwardLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets a four-character placeholder "icon" fully covered by an ImageSpan of the top drawable,
     * sized dp2px(28) by dp2px(16), then appends the styled content. setText must come before
     * append, or the content would follow stale text. onBindViewHolder calls this only for top
     * comments, so the isTop check is true on that path.
     */
    public final void setTopContent(TextView contentText, CommentModel dataModel) {
        if (dataModel.isTop()) {
            Drawable drawable = ContextCompat.getDrawable(activity, R.mipmap.ly_icon_news_top);
            if (drawable != null) {
                drawable.setBounds(0, 0, DisplayUtils.dp2px(activity, 28), DisplayUtils.dp2px(activity, 16));
                ImageSpan span = new ImageSpan(drawable);
                SpannableString spannableString = new SpannableString("icon");
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span, so
                // the appended content is not drawn as part of the icon.
                spannableString.setSpan(span, 0, "icon".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(spannableString);
            }
        }
        contentText.append(CommonUtils.replaceEmoji(
                CommonUtils.getKeyTitleStyle(keyword, dataModel.getContent(), dataModel.getToUserList()), activity));
    }

    /**
     * Opens the plate screen with the plate name, plate id and the adapter's channel as extras.
     */
    private void openPlate(CommentModel dataModel, View v) {
        Intent postDetailIntent = new Intent(activity, CommunityPlateActivity.class);
        postDetailIntent.putExtra("name", dataModel.getPlateName());
        postDetailIntent.putExtra("id", dataModel.getPlateId());
        postDetailIntent.putExtra("channel", channel);
        activity.startActivity(postDetailIntent);
    }

    /**
     * Sends the whole model as the "model" extra, so CommentModel must be storable in an Intent.
     * isSingle is added with value 0 only in single mode.
     */
    private void openVideo(CommentModel data, View v) {
        Intent postDetailIntent = new Intent(activity, VideoViewActivity.class);
        postDetailIntent.putExtra("model", data);
        if (singleMode) {
            postDetailIntent.putExtra("isSingle", 0);
        }
        activity.startActivity(postDetailIntent);
    }

    /**
     * The header counts as one row even when the list is null. A header with a null list gives 1,
     * and a header with 4 comments gives 5.
     */
    @Override
    public int getItemCount() {
        if (headerView == null) {
            return comments == null ? 0 : comments.size();
        }
        return comments == null ? 1 : 1 + comments.size();
    }

    /**
     * Vote posts (communityType "2") are sent to onVoteClick; all others go to onReplyClick. In
     * both cases the position passed is the data index.
     */
    private void onItemClick(final CommentModel comments, int position, View v) {
        if (!TextUtils.isEmpty(comments.getCommunityType()) && comments.getCommunityType().equals("2")) {
            if (listener != null) {
                listener.onVoteClick(position);
            }
        } else {
            if (listener != null) {
                listener.onReplyClick(position);
            }
        }
    }

    /**
     * Taps on the nickname and on the avatar both report the model through onAvatarClick.
     */
    private void onNickClick(final CommentModel comments, View v) {
        if (listener != null) {
            listener.onAvatarClick(comments);
        }
    }

    /**
     * The go-to-vote button goes to the same onVoteClick as a tap on a vote row.
     */
    private void onGotoVoteClick(int position, View v) {
        if (listener != null) {
            listener.onVoteClick(position);
        }
    }

    private void onAvatarLayoutClick(CommentModel data, View v) {
        if (listener != null) {
            listener.onAvatarClick(data);
        }
    }

    private void onMoreClick(int position, View v) {
        if (listener != null) {
            listener.onMoreClick(position);
        }
    }

    private void onThumbClick(int position, View v) {
        if (listener != null) {
            listener.onThumbClick(position);
        }
    }

    private void onStampClick(int position, View v) {
        if (listener != null) {
            listener.onStampClick(position);
        }
    }

    /**
     * Passes the comment's id as the text argument of translateContent, together with the data
     * index.
     */
    private void onTranslateClick(CommentModel dataModel, int position, View v) {
        translateContent(dataModel.getId(), position);
    }

    /**
     * 翻译结果在主线程返回
     *
     * @param success success
     * @param position position
     */
    public void onTranslateResult(boolean success, int position) {
        activity.runOnUiThread(() -> {
            UiHelper.dismissLoading();
            if (success) {
                notifyItemChangedAdjusted(position);
            }
        });
    }

    /**
     * notifyItemChanged
     *
     * @param position position
     */
    public void notifyItemChangedAdjusted(int position) {
        // Turns a data index into an adapter position: with a header, index 2 refreshes position
        // 3.
        if (headerView == null) {
            notifyItemChanged(position);
        } else {
            notifyItemChanged(position + 1);

        }
    }

    /**
     * 展开翻译
     *
     * @param content  content
     * @param position position
     */
    public final void translateContent(String content, int position) {
        // Loading is shown first; every callback path ends in onTranslateResult, which dismisses
        // it.
        UiHelper.showLoading(activity);
        Locale locale = api.getInstance().getLocale();
        String targetLanguage;
        // Java's legacy "in" code and "id" both become "id", so Indonesian in Indonesia gives
        // "id-ID". Other locales are used as language-country, for example "en-US". A locale
        // without a country yields a trailing hyphen, such as "en-".
        if (locale.getLanguage().equals("in") || locale.getLanguage().equals("id")) {
            targetLanguage = "id" + "-" + locale.getCountry();
        } else {
            targetLanguage = locale.getLanguage() + "-" + locale.getCountry();
        }
        KLogger.d("targetLanguage==" + targetLanguage);

        api.translateAuth(content, targetLanguage, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String result) {
                KLogger.d("doGetTranslateContent:" + result);
                RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                // errno 200 counts as success. The text is stored on the model before the refresh
                // so the rebind shows the translation block. Any other errno dismisses loading and
                // then shows the request error.
                if (requestModel.getErrno() == 200) {
                    comments.get(position).setTranslateContent(requestModel.getData());
                    onTranslateResult(true, position);
                } else {
                    onTranslateResult(false, position);
                    ErrorHandler.showRequestError(activity, requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                // Transport failures take the same no-refresh path and show the exception instead.
                onTranslateResult(false, position);
                ErrorHandler.showException(activity, e);
            }
        });
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static inner class because it reads the adapter's activity for typefaces, layout
     * managers and decorations. Every row view is looked up once here, so binding needs no
     * findViewById.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout avatarLayout;
        public SimpleDraweeView frameView;
        public ImageView avatarImage;
        public TextView nickText;
        public ImageView sexIcon;
        public ImageView levelIcon;
        public TextView levelText;
        public ImageView countryIcon;
        public RecyclerView roleRecycler;
        public TextView rankText;
        public TextView timeText;
        public LinearLayout followLayout;
        public RelativeLayout titleMoreLayout;
        public TextView contentText;
        public HHNineGridView nineGridView;
        public View lineView;
        public RelativeLayout videoLayout;
        public ImageView videoImage;
        public LinearLayout dynamicLayout;
        public RelativeLayout voteLayout;
        public TextView voteTypeText;
        public RecyclerView voteOptionRecycler;
        public LinearLayout gotoVoteLayout;
        public LinearLayout itemVoteLayout;
        public TextView voteNumText;
        public LinearLayout commentLayout;
        public TextView commentNumText;
        public LinearLayout thumbLayout;
        public TextView thumbNumText;
        public ImageView thumbIcon;
        public LinearLayout stampLayout;
        public ImageView stampIcon;
        public TextView stampNumText;
        public LinearLayout translateLayout;
        public View rootView;
        public LinearLayout forwardLayout;
        public LinearLayout forwardCommunityLayout;
        public CircleImageView forwardAvatar;
        public SimpleDraweeView forwardFrame;
        public TextView forwardNickText;
        public TextView forwardContentCommunityText;
        public LinearLayout forwardNewsLayout;
        public ImageView forwardNewsCover;
        public TextView forwardNewsContent;
        public TextView plateText;
        public LinearLayout forwardLineupLayout;
        public TextView lineupTitle;
        public RecyclerView lineupChessList;
        public RecyclerView lineupYokeList;
        public LinearLayout operateLayout;
        public RelativeLayout forwardActivityLayout;
        public ImageView forwardActivityCover;
        public TextView forwardActivityExplain;
        public TextView forwardActivityTitle;
        public LinearLayout translateContentLayout;
        public TextView translateText;
        public FrameLayout passportLayout;
        public ImageView passportIcon;
        public TextView passportLevelText;
        public TextView guildText;
        public RelativeLayout forwardOrderLayout;
        public ImageView orderGoodsImage;
        public TextView orderNameText;
        public RecyclerView orderAffixList;
        public TextView orderPriceText;
        public LinearLayout forwardShopLayout;
        public CircleImageView shopAvatar;
        public TextView shopNameText;
        public TextView shopDescribeText;
        public RelativeLayout forwardNewsVideoLayout;
        public ImageView forwardNewsVideoImage;

        public CommentViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.avatarLayout = view.findViewById(R.id.rl_avatar);
            this.frameView = view.findViewById(R.id.sdv_frame);
            this.avatarImage = view.findViewById(R.id.civ_avatar);
            this.nickText = view.findViewById(R.id.tv_nick);
            this.levelIcon = view.findViewById(R.id.iv_level);
            this.levelText = view.findViewById(R.id.tv_level);
            UiHelper.setNumberTypeface(activity, levelText);
            this.roleRecycler = view.findViewById(R.id.rv_role);
            this.countryIcon = view.findViewById(R.id.iv_country);
            this.rankText = view.findViewById(R.id.tv_rank);
            this.timeText = view.findViewById(R.id.tv_time);
            this.followLayout = view.findViewById(R.id.ll_follow);
            // The follow button is always hidden and the more button always shown. These are set
            // once here because onBindViewHolder never changes them.
            followLayout.setVisibility(View.GONE);
            this.titleMoreLayout = view.findViewById(R.id.rl_title_more);
            titleMoreLayout.setVisibility(View.VISIBLE);
            this.contentText = view.findViewById(R.id.tv_item_content);
            this.nineGridView = view.findViewById(R.id.ngv);
            this.lineView = view.findViewById(R.id.line);
            this.videoLayout = view.findViewById(R.id.rv_video);
            this.videoImage = view.findViewById(R.id.iv_video);
            this.dynamicLayout = view.findViewById(R.id.ll_dynamic);
            this.voteLayout = view.findViewById(R.id.rl_vote);
            this.voteTypeText = view.findViewById(R.id.tv_vote_type);
            this.voteOptionRecycler = view.findViewById(R.id.rv_vote_option);
            this.gotoVoteLayout = view.findViewById(R.id.ll_goto_vote);
            this.itemVoteLayout = view.findViewById(R.id.ll_item_vote);
            this.voteNumText = view.findViewById(R.id.tv_item_voteNumb);
            this.commentLayout = view.findViewById(R.id.ll_item_comment);
            this.commentNumText = view.findViewById(R.id.tv_item_commentNumb);
            this.thumbLayout = view.findViewById(R.id.ll_item_thumb);
            this.thumbNumText = view.findViewById(R.id.tv_item_thumbNumb);
            this.thumbIcon = view.findViewById(R.id.iv_item_thumb);
            this.forwardLayout = view.findViewById(R.id.ll_forward);
            this.forwardCommunityLayout = view.findViewById(R.id.ll_forward_community);
            this.forwardAvatar = view.findViewById(R.id.civ_forward_avatar);
            this.forwardFrame = view.findViewById(R.id.sdv_forward_frame);
            this.forwardNickText = view.findViewById(R.id.tv_forward_nick);
            this.forwardContentCommunityText = view.findViewById(R.id.tv_forward_content_community);
            this.forwardNewsLayout = view.findViewById(R.id.ll_forward_news);
            this.forwardNewsVideoLayout = view.findViewById(R.id.rl_forward_news_video);
            this.forwardNewsVideoImage = view.findViewById(R.id.iv_forward_news_video);
            this.forwardNewsCover = view.findViewById(R.id.iv_forward_news_cover);
            this.forwardNewsContent = view.findViewById(R.id.tv_forward_content_news);
            this.plateText = view.findViewById(R.id.tv_item_plate);
            this.forwardLineupLayout = view.findViewById(R.id.ll_forward_lineup);
            this.lineupTitle = view.findViewById(R.id.tv_title);
            this.lineupChessList = view.findViewById(R.id.rv_chess);
            this.lineupYokeList = view.findViewById(R.id.rv_yoke);
            // The yoke grid's 5-column manager and spacing decoration are installed once per
            // holder. Adding the decoration on each bind would stack extra spacing every time the
            // row is rebound.
            this.lineupYokeList.setLayoutManager(new GridLayoutManager(activity, 5,
                    LinearLayoutManager.VERTICAL, false));
            lineupYokeList.addItemDecoration(new SpaceItemDecoration(activity, 5, 0, 10, 0));
            this.operateLayout = view.findViewById(R.id.ll_operate_comment);
            this.stampLayout = view.findViewById(R.id.ll_item_stamp);
            this.stampIcon = view.findViewById(R.id.iv_item_stamp);
            this.stampNumText = view.findViewById(R.id.tv_item_stampNumb);
            this.forwardActivityLayout = view.findViewById(R.id.rl_forward_activity);
            this.forwardActivityCover = view.findViewById(R.id.iv_forward_activity);
            this.forwardActivityExplain = view.findViewById(R.id.tv_forward_activity_explain);
            this.forwardActivityTitle = view.findViewById(R.id.tv_forward_activity_title);
            this.translateLayout = view.findViewById(R.id.ll_item_translate);
            this.translateContentLayout = view.findViewById(R.id.ll_translate_content);
            this.translateText = view.findViewById(R.id.tv_item_content_translate);
            this.sexIcon = view.findViewById(R.id.iv_sex);
            this.passportLayout = view.findViewById(R.id.rl_passport);
            this.passportIcon = view.findViewById(R.id.iv_passport);
            this.passportLevelText = view.findViewById(R.id.tv_passport_level);
            this.guildText = view.findViewById(R.id.tv_guild);
            UiHelper.setNumberTypeface(activity, passportLevelText);
            this.forwardOrderLayout = view.findViewById(R.id.rl_forward_order);
            this.orderGoodsImage = view.findViewById(R.id.order_iv_goods);
            this.orderNameText = view.findViewById(R.id.order_tv_name);
            this.orderAffixList = view.findViewById(R.id.order_rv_affixs);
            this.orderPriceText = view.findViewById(R.id.order_tv_price);
            this.forwardShopLayout = view.findViewById(R.id.ll_forward_shop);
            this.shopAvatar = view.findViewById(R.id.shop_iv_avatar);
            this.shopNameText = view.findViewById(R.id.shop_tv_name);
            this.shopDescribeText = view.findViewById(R.id.shop_tv_describe);

        }
    }

    /**
     * OnItemClickListener
     * 用于响应点击事件，然后根据点击事件，自定义操作、监听
     */
    public interface OnItemClickListener {
        void onAvatarClick(CommentModel comment);

        void onReplyClick(int position);

        void onVoteClick(int position);

        void onMoreClick(int position);

        void onThumbClick(int position);

        void onStampClick(int position);
    }

    /**
     * The arguments are swapped to sort in descending order, so a chess with isCore 1 comes before
     * one with 0. Collections.sort is stable, so entries with equal values keep their relative
     * order.
     */
    public static int compareByCore(PostLineUpChessModel o1, PostLineUpChessModel o2) {
        return Double.compare(o2.getIsCore(), o1.getIsCore());
    }
}
