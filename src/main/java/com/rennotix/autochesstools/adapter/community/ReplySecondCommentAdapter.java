/*
 * Shows a list of reply comments in a RecyclerView, filling each row from a CommentModel: flag,
 * passport, rank, pictures, tags, thumbs, content and any translation. The comments list is shared
 * state: setComments replaces it, addComments appends to it, and translateComment writes a
 * translation into one of its models. translateComment shows a loading dialog, calls the translate
 * API, and then goes through updateItemOnUi to the UI thread, which hides the dialog and rebinds
 * the row. Row clicks are passed to an OnCommentActionListener given through
 * setOnItemClickListener; while none is set, clicks do nothing.
 */
package com.rennotix.autochesstools.adapter.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.ImageLoader;
import utils.KLogger;
import utils.NumberUtils;
import utils.TimeUtils;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.view.nineGrid.HHNineGridView;
import com.rennotix.autochesstools.view.nineGrid.HHNineGridViewAdapter;
import com.lzy.ninegrid.ImageInfo;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import p7.api;
import p7.ErrorHandler;

public class ReplySecondCommentAdapter extends RecyclerView.Adapter<ReplySecondCommentAdapter.CommentViewHolder> {

    /**
     * Used to inflate rows, show and hide the loading dialog, style level text and show API
     * errors.
     */
    public final Activity activity;
    /**
     * Kept by reference, not copied, so appends and translations change the caller's list. It may
     * be null, in which case getItemCount reports 0.
     */
    public List<CommentModel> comments;
    /**
     * Chooses which tag a publisher-flagged comment shows: 1 shows the author tag, 2 the landlord
     * tag, any other value neither. It is not a RecyclerView view type; onCreateViewHolder ignores
     * its own viewType parameter.
     */
    public final int viewType;
    public static final String TAG = "ReplySecondCommentAdapter";
    /**
     * While null, every click handler below returns without doing anything.
     */
    public OnCommentActionListener listener;


    public ReplySecondCommentAdapter(Activity activity, List<CommentModel> comments, int viewType) {
        this.activity = activity;
        this.comments = comments;
        this.viewType = viewType;
    }

    /**
     * Looks up each child view once per inflated row. The time text and follow layout are hidden
     * here and onBindViewHolder never touches them again.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public HHNineGridView nineGridView;
        public ImageView countryFlag;
        public RelativeLayout avatarLayout;
        public SimpleDraweeView avatarFrame;
        public ImageView avatar;
        public TextView contentText;
        public TextView nickName;
        public TextView rankText;
        public View rootView;
        public TextView timeText;
        public LinearLayout followLayout;
        public TextView itemTimeText;
        public LinearLayout thumbLayout;
        public ImageView thumbIcon;
        public TextView thumbCount;
        public LinearLayout deleteLayout;
        public RecyclerView roleList;
        public TextView landlordTag;
        public TextView authorTag;
        public ImageView levelIcon;
        public TextView levelText;
        public LinearLayout translateLayout;
        public LinearLayout translateContentLayout;
        public TextView translateContentText;
        public ImageView sexIcon;

        public FrameLayout passportLayout;
        public ImageView passportIcon;
        public TextView passportLevelText;
        public TextView guildText;

        public CommentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nineGridView = itemView.findViewById(R.id.ngv);
            countryFlag = itemView.findViewById(com.rennotix.autochesstools.R.id.iv_country);
            avatarLayout = itemView.findViewById(com.rennotix.autochesstools.R.id.rl_avatar);
            avatarFrame = itemView.findViewById(com.rennotix.autochesstools.R.id.sdv_frame);
            avatar = itemView.findViewById(com.rennotix.autochesstools.R.id.civ_avatar);
            contentText = itemView.findViewById(com.rennotix.autochesstools.R.id.tv_content);
            nickName = itemView.findViewById(com.rennotix.autochesstools.R.id.tv_nick);
            rankText = itemView.findViewById(R.id.tv_rank);
            timeText = itemView.findViewById(R.id.tv_time);
            timeText.setVisibility(View.GONE);
            itemTimeText = itemView.findViewById(com.rennotix.autochesstools.R.id.tv_item_time);
            followLayout = itemView.findViewById(R.id.ll_follow);
            followLayout.setVisibility(View.GONE);
            thumbLayout = itemView.findViewById(R.id.ll_item_thumb);
            thumbIcon = itemView.findViewById(com.rennotix.autochesstools.R.id.iv_act_thumb);
            thumbCount = itemView.findViewById(R.id.tv_act_thumbs);
            deleteLayout = itemView.findViewById(R.id.ll_item_delete);
            roleList = itemView.findViewById(R.id.rv_role);
            landlordTag = itemView.findViewById(R.id.tv_landlord);
            authorTag = itemView.findViewById(R.id.tv_author);
            levelIcon = itemView.findViewById(R.id.iv_level);
            levelText = itemView.findViewById(R.id.tv_level);
            translateLayout = itemView.findViewById(R.id.ll_item_translate);
            translateContentLayout = itemView.findViewById(R.id.ll_translate_content);
            translateContentText = itemView.findViewById(R.id.tv_item_content_translate);
            sexIcon = itemView.findViewById(R.id.iv_sex);

            passportLayout = itemView.findViewById(R.id.rl_passport);
            passportIcon = itemView.findViewById(R.id.iv_passport);
            passportLevelText = itemView.findViewById(R.id.tv_passport_level);
            guildText = itemView.findViewById(R.id.tv_guild);
            // The passport level text is styled once when the row is created, while the level text
            // is restyled on every bind.
            UiHelper.setLevelStyle(activity, passportLevelText);
        }
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with no parent drops the root layout parameters from the XML, so the
        // RecyclerView gives the row its default ones.
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_news_second_comment, null, false);
        return new CommentViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        CommentModel comment = comments.get(position);
        // Each optional view is set to VISIBLE or GONE on every bind, because recycled rows still
        // carry the state of the comment they showed before.
        if (!TextUtils.isEmpty(comment.getNationalLogoUrl())) {
            holder.countryFlag.setVisibility(View.VISIBLE);
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(ImageLoader.buildImageUrl(comment.getNationalLogoUrl())).into(holder.countryFlag);
        } else {
            holder.countryFlag.setVisibility(View.GONE);
        }

        CommunityHelper.bindPassport(holder.passportLayout, holder.passportIcon, holder.passportLevelText, holder.guildText, comment.getPlayerExtraInfo());

        CommunityHelper.bindCupLevelText(activity, holder.rankText, comment.getGrade());

        // The pic field holds a JSON array of URL strings. A null parse result is handled the same
        // as an empty array.
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        List<String> picUrlList = JSON.parseArray(comment.getPic(), String.class);

        if (picUrlList != null) {
            for (String url : picUrlList) {
                ImageInfo info = new ImageInfo();
                // The same URL is passed to both setters, so one string serves every use the grid
                // makes of ImageInfo.
                info.core18(url);
                info.core13(url);
                imageInfo.add(info);
            }
        }
        // A new grid adapter is set even when there are no pictures; the grid is then hidden, so
        // an empty adapter never shows.
        HHNineGridViewAdapter heiHeNineGridViewAdapter = new HHNineGridViewAdapter(activity, imageInfo);
        holder.nineGridView.setAdapter(heiHeNineGridViewAdapter);
        if (picUrlList == null || picUrlList.size() == 0) {
            holder.nineGridView.setVisibility(View.GONE);
        } else {
            holder.nineGridView.setVisibility(View.VISIBLE);
        }
        holder.nickName.setText(comment.getUserName());
        holder.itemTimeText.setText(TimeUtils.formatTime(activity, comment.getCreateTime()));
        holder.thumbCount.setText(NumberUtils.formatCount(comment.getRthumbNum()));

        // The delete control appears only when a user is logged in and that user wrote this
        // comment. equals is called on the comment's user id, so that id must not be null.
        if (api.getInstance().getUser() != null) {
            if (comment.getUserId().equals(api.getInstance().getUser().getUserId())) {
                holder.deleteLayout.setVisibility(View.VISIBLE);
            } else {
                holder.deleteLayout.setVisibility(View.GONE);
            }
        } else {
            holder.deleteLayout.setVisibility(View.GONE);
        }

        // A publisher-flagged comment gets the author tag when viewType is 1 and the landlord tag
        // when it is 2. Otherwise, or if the comment is not flagged, both tags are hidden.
        if (comment.getPublisherFlag() == 1) { // 楼主标识
            if (viewType == 1) { // 作者
                holder.landlordTag.setVisibility(View.GONE);
                holder.authorTag.setVisibility(View.VISIBLE);
            } else if (viewType == 2) { // 楼主
                holder.landlordTag.setVisibility(View.VISIBLE);
                holder.authorTag.setVisibility(View.GONE);
            } else {
                holder.landlordTag.setVisibility(View.GONE);
                holder.authorTag.setVisibility(View.GONE);
            }
        } else {
            holder.landlordTag.setVisibility(View.GONE);
            holder.authorTag.setVisibility(View.GONE);
        }

        // An isThumb value of 1 gives the selected icon with amber count text. Any other value
        // gives the normal icon with grey text.
        if (comment.getIsThumb() == 1) {
            holder.thumbIcon.setImageResource(R.mipmap.ly_dynamic_thumb_select);
            holder.thumbCount.setTextColor(Color.parseColor("#FFFFB003"));
        } else {
            holder.thumbIcon.setImageResource(R.mipmap.ly_dynamic_thumb_normal);
            holder.thumbCount.setTextColor(Color.parseColor("#FFBDBDBD"));
        }

        // buildContent may return HTML with a font tag. Html.fromHtml turns it into styled text
        // before emoji codes are replaced.
        holder.contentText.setText(CommonUtils.replaceEmoji(Html.fromHtml(buildContent(comment)), activity));

        // The translation stays empty until translateComment stores one and this row is rebound.
        if (!TextUtils.isEmpty(comment.getTranslateContent())) {
            holder.translateContentLayout.setVisibility(View.VISIBLE);
            holder.translateContentText.setText(CommonUtils.replaceEmoji(comment.getTranslateContent(), activity));
        } else {
            holder.translateContentLayout.setVisibility(View.GONE);
        }

        // The avatar frame shows only when a frame object exists and its URL is non-empty.
        if (comment.getFrame() != null && !TextUtils.isEmpty(comment.getFrame().getUrl())) {
            holder.avatarFrame.setVisibility(View.VISIBLE);
            holder.avatarFrame.setImageURI(String.valueOf(ImageLoader.buildImageUrl(comment.getFrame().getUrl())));
        } else {
            holder.avatarFrame.setVisibility(View.GONE);
        }

        holder.levelText.setText(String.valueOf(comment.getLevel()));
        // 根据等级设置等级样式
        UiHelper.setLevelStyle(activity, holder.levelText);
        Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                .load(CommonUtils.getUpDownUrl(comment.getLevel())).into(holder.levelIcon);

        ImageLoader.loadAvatar(holder.avatar, comment.getAvatar());

        // Sex "1" shows the male icon. Any other non-empty value except "2" shows the female icon;
        // for example "0" gives the female icon. An empty value or "2" hides the icon.
        if (!TextUtils.isEmpty(comment.getSex()) && !comment.getSex().equals("2")) {
            holder.sexIcon.setVisibility(View.VISIBLE);
            if (comment.getSex().equals("1")) {
                holder.sexIcon.setImageResource(R.mipmap.ly_icon_sex_man);
            } else {
                holder.sexIcon.setImageResource(R.mipmap.ly_icon_sex_woman);
            }
        } else {
            holder.sexIcon.setVisibility(View.GONE);
        }

        // The role adapter and a horizontal layout manager are built again on every bind that has
        // actors.
        if (comment.getActors() != null && comment.getActors().size() > 0) {
            RecyclerView.Adapter<?> roleAdapter = UiHelper.createRoleAdapter(activity, holder.roleList, comment.getActors());
            holder.roleList.setAdapter(roleAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.roleList.setLayoutManager(linearLayoutManager);
            holder.roleList.setVisibility(View.VISIBLE);
        } else {
            holder.roleList.setVisibility(View.GONE);
        }

        // Thumb, delete and translate clicks use the position as it was when bound. Avatar and
        // nickname clicks both report the comment's user id.
        holder.rootView.setOnClickListener(v -> onRootClick(comment, v));
        holder.thumbLayout.setOnClickListener(v -> onThumbClick(position, v));
        holder.deleteLayout.setOnClickListener(v -> onDeleteClick(position, v));
        holder.avatarLayout.setOnClickListener(v -> onAvatarClick(comment, v));
        holder.nickName.setOnClickListener(v -> onNickClick(comment, v));
        holder.translateLayout.setOnClickListener(v -> onTranslateClick(comment, position, v));
    }

    /**
     * Starts translating this comment. The view argument is unused.
     */
    private void onTranslateClick(CommentModel comment, int position, View v) {
        translateComment(comment.getId(), position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setComments(List<CommentModel> comments) {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        this.comments = comments;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addComments(List<CommentModel> comments) {
        if (comments == null) {
            return;
        }
        if (this.comments == null) {
            this.comments = new ArrayList<>();
        }
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made through it skip the adapter's notify
     * calls.
     */
    public List<CommentModel> getComments() {
        return comments;
    }

    /**
     * Moves the refresh to the UI thread so that it can touch views whatever thread the API
     * callback runs on.
     */
    public void updateItemOnUi(boolean isSuccess, int position) {
        activity.runOnUiThread(() -> refreshItem(isSuccess, position));
    }

    /**
     * The loading dialog is dismissed in either case, but only a success rebinds the row. A failed
     * translation leaves the row unchanged.
     */
    private void refreshItem(boolean isSuccess, int position) {
        UiHelper.dismissLoading();
        if (isSuccess) {
            notifyItemChanged(position);
        }
    }

    /**
     * Builds a "language-country" tag from the app locale, with "in" mapped to "id". For example,
     * in_ID gives "id-ID" and en_US gives "en-US". A locale with no country, such as "fr", gives
     * "fr-" with a trailing dash.
     */
    public final void translateComment(String id, int position) {
        UiHelper.showLoading(activity);
        String targetLanguage;
        Locale locale = api.getInstance().getLocale();
        if (locale.getLanguage().equals("in") || locale.getLanguage().equals("id")) {
            targetLanguage = "id" + "-" + locale.getCountry();
        } else {
            targetLanguage = locale.getLanguage() + "-" + locale.getCountry();
        }
        KLogger.log("targetLanguage==" + targetLanguage);
        // The request works by comment id, but the result is written to whatever model sits at the
        // captured position when the response arrives.
        api.translateAuth(id, targetLanguage, new api.Callback() {
            @Override
            public void onSuccess(Object requestTag, String result) {
                KLogger.log("doGetTranslateContent:" + result);
                RequestModel responseData = JSON.parseObject(result, RequestModel.class);
                // An errno of 200 means success, and data holds the translated text. It is stored
                // on the model so the next bind shows it in the translation layout.
                if (responseData.getErrno() == 200) {
                    CommentModel commentModel = comments.get(position);
                    commentModel.setTranslateContent(responseData.getData());
                    updateItemOnUi(true, position);
                } else {
                    // The loading dialog is dismissed through the UI-thread post before the error
                    // handler reports the failure to the user.
                    updateItemOnUi(false, position);
                    ErrorHandler.handleResponse(activity, responseData);
                }
            }

            @Override
            public void onFailure(Object requestTag, Exception exception) {
                // On network or parse failure the row is left as it was and the exception goes to
                // the shared error handler.
                updateItemOnUi(false, position);
                ErrorHandler.handleException(activity, exception);
            }
        });
    }

    public final String buildContent(CommentModel comment) {
        String content = comment.getContent();
        if (!TextUtils.isEmpty(comment.getToUserName()) && !TextUtils.isEmpty(comment.getCommentFlag()) && comment.getCommentFlag().equals("1")) {
            content = comment.getContent() + " //" + "<font color='#FFB003'>@" + comment.getToUserName() + "</font>: " + comment.getParentContent();
        }
        return content;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a list that was never set draws no rows.
        return comments == null ? 0 : comments.size();
    }


    /**
     * Reports the whole comment so that the listener can open it.
     */
    private void onRootClick(CommentModel comment, View v) {
        if (listener != null) {
            listener.onItemClick(comment);
        }
    }

    /**
     * Reports the position as bound; the listener is expected to change the thumb state and
     * refresh the row.
     */
    private void onThumbClick(int position, View v) {
        if (listener != null) {
            listener.onThumbClick(position);
        }
    }

    /**
     * Reports the position. Removing the item and notifying the adapter is left to the listener.
     */
    private void onDeleteClick(int position, View v) {
        if (listener != null) {
            listener.onDeleteClick(position);
        }
    }

    /**
     * Clicks on the avatar and on the nickname both call onUserClick with the author's id.
     */
    private void onAvatarClick(CommentModel comment, View v) {
        if (listener != null) {
            listener.onUserClick(comment.getUserId());
        }
    }

    private void onNickClick(CommentModel comment, View v) {
        if (listener != null) {
            listener.onUserClick(comment.getUserId());
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns click handling off.
     */
    public void setOnItemClickListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the row actions that this adapter does not handle itself. Translation is the only
     * action handled inside the adapter.
     */
    public interface OnCommentActionListener {
        void onItemClick(CommentModel comment); // 点击条目事件

        void onThumbClick(int position); // 点赞事件

        void onDeleteClick(int position); // 删除事件

        void onUserClick(String userId); // 用户点击事件
    }
}
