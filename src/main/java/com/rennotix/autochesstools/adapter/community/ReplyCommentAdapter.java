/*
 * Renders a list of comments. Each row shows the author's identity (avatar, frame, level, sex,
 * country, passport and role list), the comment text with an optional translation, attached images
 * in a nine-grid, inline replies, and a delete control shown only to the comment's author. Taps on
 * a row, delete, thumb, avatar or name go to one OnCommentActionListener, either as the model or
 * as the bind-time position. Translation runs inside the adapter: translateComment calls the API
 * and stores the result in the comment model. It then dismisses the loading dialog on the UI
 * thread and rebinds that row so the translated text appears. mode chooses which publisher badge
 * is shown.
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

import p7.api;
import p7.ErrorHandler;

import utils.ImageLoader;
import utils.KLogger;
import utils.NumberUtils;
import utils.CommonUtils;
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

public class ReplyCommentAdapter extends RecyclerView.Adapter<ReplyCommentAdapter.CommentViewHolder> {
    public static final String TAG = "ReplyCommentAdapter";
    public final Activity activity;
    /**
     * When a comment has publisher flag 1, mode 1 shows the author badge; any other value shows
     * the landlord badge.
     */
    public final int mode;
    public List<CommentModel> comments;
    public OnCommentActionListener listener;
    /**
     * Controls whether the translate button is visible. It is read only during binding, and
     * setTranslateEnabled does not notify, so a refresh is needed for rows already bound.
     */
    public boolean translateEnabled;

    public ReplyCommentAdapter(Activity activity, List<CommentModel> comments, int mode) {
        this.activity = activity;
        this.comments = comments;
        this.mode = mode;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setComments(List<CommentModel> comments) {
        // Null becomes an empty list. A non-null list is kept by reference, and translateComment
        // later writes translations into its models.
        this.comments = comments != null ? comments : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<CommentModel> getComments() {
        return comments;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void appendComments(List<CommentModel> newComments) {
        if (newComments == null) {
            return;
        }
        if (this.comments == null) {
            this.comments = new ArrayList<>();
        }
        // Adds to the held list in place and rebinds all rows instead of notifying an inserted
        // range.
        comments.addAll(newComments);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null root, so the item root's layout attributes from XML are not applied
        // and RecyclerView supplies default layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_news_comment, null, false);
        return new CommentViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull CommentViewHolder comment, int i) {
        CommentModel commentData = comments.get(i);
        // The follow control is always hidden in this list.
        comment.followLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(commentData.getNationalLogoUrl())) {
            comment.countryIcon.setVisibility(View.VISIBLE);
            // Glide is given the application context, so these loads follow the application
            // lifecycle rather than the activity's.
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(ImageLoader.buildImageUrl(commentData.getNationalLogoUrl())).into(comment.countryIcon);
        } else {
            comment.countryIcon.setVisibility(View.GONE);
        }
        CommunityHelper.bindPassport(comment.passportLayout, comment.passportIcon, comment.passportLevelView, comment.guildView, commentData.getPlayerExtraInfo());
        CommunityHelper.bindCupLevelText(this.activity, comment.rankView, commentData.getGrade());
        // A new grid adapter is built on every bind, even when the list is empty. The same URL is
        // passed to both ImageInfo setters.
        ArrayList<ImageInfo> arrayList = new ArrayList<>();
        List<String> images = JSON.parseArray(commentData.getPic(), String.class);
        if (images != null) {
            for (String url : images) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.core18(url);
                imageInfo.core13(url);
                arrayList.add(imageInfo);
            }
        }
        comment.nineGridView.setAdapter(new HHNineGridViewAdapter(this.activity, arrayList));
        // The grid is hidden both when the picture field does not parse to a list and when the
        // list is empty.
        if (images == null || images.size() == 0) {
            comment.nineGridView.setVisibility(View.GONE);
        } else {
            comment.nineGridView.setVisibility(View.VISIBLE);
        }
        comment.nickView.setText(commentData.getUserName());
        comment.timeView.setText(TimeUtils.formatTime(this.activity, commentData.getCreateTime()));
        comment.thumbCountView.setText(NumberUtils.formatNumber(commentData.getRthumbNum()));
        // The delete control shows only when a user is logged in and their id equals the
        // comment's. The comment's user id is dereferenced here, so comments are expected to carry
        // one.
        if (api.getInstance().getUser() != null) {
            if (commentData.getUserId().equals(api.getInstance().getUser().getUserId())) {
                comment.deleteLayout.setVisibility(View.VISIBLE);
            } else {
                comment.deleteLayout.setVisibility(View.GONE);
            }
        } else {
            comment.deleteLayout.setVisibility(View.GONE);
        }
        if (commentData.getReplyList() == null || commentData.getReplyList().size() <= 0) {
            comment.replyLayout.setVisibility(View.GONE);
        } else {
            comment.replyLayout.setVisibility(View.VISIBLE);
            // The all-replies link depends on the total reply count, not on the size of the reply
            // list. For example, a count of 5 shows the link with the formatted 5, and a count of
            // 2 hides it. Every entry in the reply list is inflated either way.
            if (commentData.getRcommentNum() > 2) {
                comment.allReplyView.setVisibility(View.VISIBLE);
                comment.allReplyView.setText(this.activity.getString(R.string.hh_comment_all_reply, NumberUtils.formatNumber(commentData.getRcommentNum())));
            } else {
                comment.allReplyView.setVisibility(View.GONE);
            }
            // A recycled holder still contains the previous row's reply views; without this clear,
            // replies would pile up across binds.
            comment.replyItemLayout.removeAllViews();
            for (int replyIndex = 0; replyIndex < commentData.getReplyList().size(); replyIndex++) {
                // Each reply line is HTML: the replier's name in a colored font tag, a full-width
                // colon, then the text from buildContentWithReplyTo. The result is parsed with
                // Html.fromHtml and then passed through emoji replacement.
                View replyView = LayoutInflater.from(this.activity).inflate(R.layout.heihe_item_comment_reply, null, false);
                ((TextView) replyView.findViewById(R.id.tv_content)).setText(CommonUtils.replaceEmoji(Html.fromHtml("<font color='#3B62DD'>" + commentData.getReplyList().get(replyIndex).getUserName() + "：</font>" + buildContentWithReplyTo(commentData.getReplyList().get(replyIndex))), this.activity));
                comment.replyItemLayout.addView(replyView);
            }
        }
        if (commentData.getPublisherFlag() == 1) {
            if (this.mode == 1) {
                comment.landlordView.setVisibility(View.GONE);
                comment.authorView.setVisibility(View.VISIBLE);
            } else {
                comment.landlordView.setVisibility(View.VISIBLE);
                comment.authorView.setVisibility(View.GONE);
            }
        } else {
            comment.landlordView.setVisibility(View.GONE);
            comment.authorView.setVisibility(View.GONE);
        }
        // Thumb state 1 selects the highlighted icon and count color; any other value uses the
        // normal ones.
        if (commentData.getIsThumb() == 1) {
            comment.thumbIcon.setImageResource(R.mipmap.ly_dynamic_thumb_select);
            comment.thumbCountView.setTextColor(Color.parseColor("#FFFFB003"));
        } else {
            comment.thumbIcon.setImageResource(R.mipmap.ly_dynamic_thumb_normal);
            comment.thumbCountView.setTextColor(Color.parseColor("#FFBDBDBD"));
        }
        if (this.translateEnabled) {
            comment.translateLayout.setVisibility(View.VISIBLE);
        } else {
            comment.translateLayout.setVisibility(View.GONE);
        }
        comment.contentView.setText(CommonUtils.replaceEmoji(commentData.getContent(), this.activity));
        // Translated text is filled in by translateComment. Until then it is empty and the
        // translation block stays hidden.
        if (!TextUtils.isEmpty(commentData.getTranslateContent())) {
            comment.translateContentLayout.setVisibility(View.VISIBLE);
            comment.translateContentView.setText(CommonUtils.replaceEmoji(commentData.getTranslateContent(), this.activity));
        } else {
            comment.translateContentLayout.setVisibility(View.GONE);
        }
        if (commentData.getFrame() == null || TextUtils.isEmpty(commentData.getFrame().getUrl())) {
            comment.frameView.setVisibility(View.GONE);
        } else {
            comment.frameView.setVisibility(View.VISIBLE);
            comment.frameView.setImageURI(String.valueOf(ImageLoader.buildImageUrl(commentData.getFrame().getUrl())));
        }
        // The level is shown as text, styled, and used to pick the icon URL from getUpDownUrl.
        comment.levelView.setText(String.valueOf(commentData.getLevel()));
        UiHelper.bindLevelStyle(this.activity, comment.levelView);
        Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(CommonUtils.getUpDownUrl(commentData.getLevel())).into(comment.levelIcon);
        ImageLoader.loadAvatar(comment.avatarView, commentData.getAvatar());
        // An empty value or "2" hides the icon, and "1" shows the man icon. Any other value shows
        // the woman icon; for example, "0" shows the woman icon.
        if (TextUtils.isEmpty(commentData.getSex()) || commentData.getSex().equals("2")) {
            comment.sexIcon.setVisibility(View.GONE);
        } else {
            comment.sexIcon.setVisibility(View.VISIBLE);
            if (commentData.getSex().equals("1")) {
                comment.sexIcon.setImageResource(R.mipmap.ly_icon_sex_man);
            } else {
                comment.sexIcon.setImageResource(R.mipmap.ly_icon_sex_woman);
            }
        }
        // When actors are present, a new horizontal adapter and layout manager are set on each
        // bind.
        if (commentData.getActors() == null || commentData.getActors().size() <= 0) {
            comment.roleList.setVisibility(View.GONE);
        } else {
            comment.roleList.setAdapter(UiHelper.createActorAdapter(this.activity, comment.roleList, commentData.getActors()));
            comment.roleList.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false));
            comment.roleList.setVisibility(View.VISIBLE);
        }
        // Handlers that take a position capture i at bind time. Handlers that take a model capture
        // that row's model.
        comment.rootView.setOnClickListener(v -> onItemClick(commentData, v));
        comment.deleteLayout.setOnClickListener(v -> onDeleteClick(i, v));
        comment.thumbLayout.setOnClickListener(v -> onThumbClick(i, v));
        comment.avatarLayout.setOnClickListener(v -> onUserClick(commentData, v));
        comment.nickView.setOnClickListener(v -> onUserNameClick(commentData, v));
        comment.translateLayout.setOnClickListener(v -> onTranslateClick(commentData, i, v));

    }

    public final String buildContentWithReplyTo(CommentModel commentModel) {
        String content = commentModel.getContent();
        if (!TextUtils.isEmpty(commentModel.getToUserName()) && !TextUtils.isEmpty(commentModel.getCommentFlag()) && commentModel.getCommentFlag().equals("1")) {
            return commentModel.getContent() + " //<font color='#FFB003'>@" + commentModel.getToUserName() + "</font>: " + commentModel.getParentContent();
        } else {
            return content;
        }
    }


    @Override
    public int getItemCount() {
        return (comments == null ? 0 : comments.size());
    }

    public void setTranslateEnabled(boolean translateEnabled) {
        this.translateEnabled = translateEnabled;
    }

    public void setOnItemClickListener(OnCommentActionListener onItemClickListener) {
        listener = onItemClickListener;
    }

    private void onTranslateClick(CommentModel comment, int i, View view) {
        translateComment(comment.getId(), i);
    }

    private void onItemClick(CommentModel comment, View view) {
        if (listener != null) {
            listener.onItemClick(comment);
        }
    }

    /**
     * Shows the loading dialog, then builds a language-country tag from the API locale. For
     * example, en with country US gives "en-US". The API callback both stores the result and ends
     * the loading state.
     */
    public final void translateComment(String id, int position) {

        UiHelper.showLoading(this.activity);
        Locale locale = api.getInstance().getLocale();
        String targetLanguage;
        // Indonesian may be reported as "in"; the target language is always sent as "id"
        if (!locale.getLanguage().equals("in") && !locale.getLanguage().equals("id")) {
            targetLanguage = locale.getLanguage() + "-" + locale.getCountry();
        } else {
            targetLanguage = "id-" + locale.getCountry();
        }
        KLogger.log("targetLanguage==" + targetLanguage);

        api.translateAuth(id, targetLanguage, new api.Callback() {
            @Override
            public void onSuccess(Object data, String responseStr) {
                KLogger.log("doGetTranslateContent:" + responseStr);
                RequestModel requestModel = JSON.parseObject(responseStr, RequestModel.class);
                // Errno 200 means success: the returned text is stored on the model at the
                // bind-time position. Any other code reports failure and goes to ErrorHandler.
                if (requestModel.getErrno() == 200) {
                    comments.get(position).setTranslateContent(requestModel.getData());
                    updateTranslateResult(true, position);
                } else {
                    updateTranslateResult(false, position);
                    ErrorHandler.handleResponse(activity, requestModel);
                }
            }

            @Override
            public void onFailure(Object data, Exception exception) {
                // Failure is reported before the exception handler runs, so the loading dialog is
                // dismissed on this path too.
                updateTranslateResult(false, position);
                ErrorHandler.handleException(activity, exception);
            }
        });

    }

    /**
     * Posts to the UI thread, so dismissing the dialog and notifyItemChanged run there whichever
     * thread delivers the callback.
     */
    public void updateTranslateResult(boolean flag, int position) {
        activity.runOnUiThread(() -> applyTranslateResult(flag, position));
    }

    /**
     * Only a success rebinds the row, which reveals the stored translation. A failure only
     * dismisses the loading dialog.
     */
    private void applyTranslateResult(boolean z, int i) {
        UiHelper.dismissLoading();
        if (z) {
            notifyItemChanged(i);
        }
    }

    /**
     * Forwards the bind-time position; it does nothing until a listener is set.
     */
    private void onDeleteClick(int i, View view) {
        if (listener != null) {
            listener.onDeleteClick(i);
        }
    }

    /**
     * Forwards the bind-time position so the listener can update the thumb state of that comment.
     */
    private void onThumbClick(int i, View view) {
        if (listener != null) {
            listener.onThumbClick(i);
        }
    }

    /**
     * Avatar taps and nickname taps both report the comment's user id through onUserClick.
     */
    private void onUserClick(CommentModel comment, View view) {
        if (listener != null) {
            listener.onUserClick(comment.getUserId());
        }
    }

    private void onUserNameClick(CommentModel comment, View view) {
        if (listener != null) {
            listener.onUserClick(comment.getUserId());
        }
    }

    /**
     * Receives the tapped comment model, the position of a delete or thumb action, or the id of a
     * tapped user.
     */
    public interface OnCommentActionListener {
        void onItemClick(CommentModel comment);

        void onDeleteClick(int i);

        void onThumbClick(int i);

        void onUserClick(String userId);
    }

    /**
     * An inner class because its constructor uses the outer activity to style the passport level
     * text. The tv_time view is hidden once here, and the time is shown in tv_item_time instead.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public HHNineGridView nineGridView;
        public ImageView countryIcon;
        public RelativeLayout avatarLayout;
        public SimpleDraweeView frameView;
        public ImageView avatarView;
        public TextView contentView;
        public TextView nickView;
        public TextView rankView;
        public TextView timeHiddenView;
        public TextView timeView;
        public LinearLayout thumbLayout;
        public ImageView thumbIcon;
        public RecyclerView roleList;
        public TextView thumbCountView;
        public LinearLayout replyLayout;
        public TextView allReplyView;
        public LinearLayout replyItemLayout;
        public TextView authorView;
        public TextView landlordView;
        public ImageView levelIcon;
        public TextView levelView;
        public LinearLayout followLayout;
        public LinearLayout deleteLayout;
        public LinearLayout translateLayout;
        public LinearLayout translateContentLayout;
        public TextView translateContentView;
        public ImageView sexIcon;
        public FrameLayout passportLayout;
        public ImageView passportIcon;
        public TextView passportLevelView;
        public TextView guildView;

        public CommentViewHolder(View view) {
            super(view);
            rootView = view;
            nineGridView = view.findViewById(R.id.ngv);
            countryIcon = view.findViewById(R.id.iv_country);
            avatarLayout = view.findViewById(R.id.rl_avatar);
            frameView = view.findViewById(R.id.sdv_frame);
            avatarView = view.findViewById(R.id.civ_avatar);
            contentView = view.findViewById(R.id.tv_item_content);
            nickView = view.findViewById(R.id.tv_nick);
            rankView = view.findViewById(R.id.tv_rank);
            timeHiddenView = view.findViewById(R.id.tv_time);
            timeHiddenView.setVisibility(View.GONE);
            timeView = view.findViewById(R.id.tv_item_time);
            thumbLayout = view.findViewById(R.id.ll_item_thumb);
            thumbIcon = view.findViewById(R.id.iv_act_thumb);
            roleList = view.findViewById(R.id.rv_role);
            thumbCountView = view.findViewById(R.id.tv_act_thumbs);
            replyLayout = view.findViewById(R.id.ll_reply);
            allReplyView = view.findViewById(R.id.tv_look_allreply);
            replyItemLayout = view.findViewById(R.id.ll_reply_item);
            authorView = view.findViewById(R.id.tv_author);
            landlordView = view.findViewById(R.id.tv_landlord);
            levelIcon = view.findViewById(R.id.iv_level);
            levelView = view.findViewById(R.id.tv_level);
            followLayout = view.findViewById(R.id.ll_follow);
            deleteLayout = view.findViewById(R.id.ll_item_delete);
            translateLayout = view.findViewById(R.id.ll_item_translate);
            translateContentLayout = view.findViewById(R.id.ll_translate_content);
            translateContentView = view.findViewById(R.id.tv_item_content_translate);
            sexIcon = view.findViewById(R.id.iv_sex);
            passportLayout = view.findViewById(R.id.rl_passport);
            passportIcon = view.findViewById(R.id.iv_passport);
            passportLevelView = view.findViewById(R.id.tv_passport_level);
            guildView = view.findViewById(R.id.tv_guild);
            UiHelper.bindLevelStyle(activity, passportLevelView);
        }
    }
}
