/*
 * Renders answer comments as RecyclerView rows and routes taps on them to one
 * CommentActionListener. onBindViewHolder fills each row from a CommentModel: author badges come
 * through CommunityHelper and UiHelper, and picture URLs are parsed from a JSON string into a
 * nine-grid. The row also shows like and comment counts, a body that quotes the replied-to
 * comment, and a delete action only for the signed-in author. Click handlers pass the model, its
 * user id or the bound position to the listener and change no data themselves. setComments
 * replaces the list and appendComments grows it, and both redraw every row afterwards.
 */
package com.rennotix.autochesstools.adapter.community;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.ImageLoader;
import utils.NumberUtils;
import utils.TimeUtils;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.view.nineGrid.HHNineGridView;
import com.rennotix.autochesstools.view.nineGrid.HHNineGridViewAdapter;
import com.lzy.ninegrid.ImageInfo;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;

import p7.api;

public class ProblemAnswerAdapter extends RecyclerView.Adapter<ProblemAnswerAdapter.CommentViewHolder> {
    public static final String TAG = "ProblemAnswerAdapter";

    public final Context context;

    /**
     * Kept by reference; appendComments adds into this same object, so a list handed to the
     * constructor or to setComments is changed in place.
     */
    public List<CommentModel> comments;
    public CommentActionListener listener;

    public ProblemAnswerAdapter(Context context, List<CommentModel> comments) {
        this.context = context;
        this.comments = comments;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.heihe_item_problem_answer, parent, false);
        return new CommentViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        CommentModel commentModel = comments.get(position);

        // The follow control is hidden on every row of this list.
        holder.followLayout.setVisibility(View.GONE);

        // The flag shows only when a logo URL is present; that URL goes through
        // ImageLoader.resolveUrl before Glide loads it.
        if (!TextUtils.isEmpty(commentModel.getNationalLogoUrl())) {
            holder.countryIcon.setVisibility(View.VISIBLE);
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(ImageLoader.resolveUrl(commentModel.getNationalLogoUrl())).into(holder.countryIcon);
        } else {
            holder.countryIcon.setVisibility(View.GONE);
        }
        CommunityHelper.bindPassport(holder.passportLayout, holder.passportIcon, holder.passportLevelView, holder.guildView, commentModel.getPlayerExtraInfo());
        CommunityHelper.bindCupLevelText(context, holder.rankView, commentModel.getGrade());

        ArrayList<ImageInfo> growImages = new ArrayList<>();
        // pic holds a JSON array of URL strings; when parsing yields null or no entries the grid
        // is hidden.
        List<String> urls = JSON.parseArray(commentModel.getPic(), String.class);
        if (urls != null && urls.size() > 0) {
            holder.nineGrid.setVisibility(View.VISIBLE);
            for (String url : urls) {
                com.lzy.ninegrid.ImageInfo growImage = new com.lzy.ninegrid.ImageInfo();
                growImage.core18(url);
                growImage.core13(url);
                growImages.add(growImage);
            }
        } else {
            holder.nineGrid.setVisibility(View.GONE);
        }
        // The adapter is set even when growImages is empty, so a recycled row never keeps the
        // previous comment's pictures.
        holder.nineGrid.setAdapter(new HHNineGridViewAdapter(context, growImages));
        holder.nickView.setText(commentModel.getUserName());
        holder.levelView.setText(String.valueOf(commentModel.getLevel()));
        UiHelper.applyStyle(context, holder.levelView);
        Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(CommonUtils.getUpDownUrl(commentModel.getLevel())).into(holder.levelIcon);
        holder.timeView.setText(TimeUtils.formatTime(context, commentModel.getCreateTime()));
        holder.thumbView.setText(NumberUtils.formatCount(commentModel.getRthumbNum()));
        holder.commentView.setText(NumberUtils.formatCount(commentModel.getRcommentNum()));
        // Delete is offered only when a user is signed in and the comment's non-empty user id
        // equals theirs. Every other case hides it, which recycled rows need.
        if (api.getInstance().getUser() != null) {
            if (!TextUtils.isEmpty(commentModel.getUserId()) && commentModel.getUserId().equals(api.getInstance().getUser().getUserId())) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }

        // isThumb == 1 selects the _select icon and the #FFFFB003 text colour; any other value
        // uses the _normal icon and #FFBDBDBD.
        if (commentModel.getIsThumb() == 1) {
            Drawable top = ContextCompat.getDrawable(context, R.mipmap.ly_dynamic_thumb_select);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first; the icon goes on the left side of the count.
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            holder.thumbView.setCompoundDrawables(top, null, null, null);
            holder.thumbView.setTextColor(Color.parseColor("#FFFFB003"));
        } else {
            Drawable top = ContextCompat.getDrawable(context, R.mipmap.ly_dynamic_thumb_normal);
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            holder.thumbView.setCompoundDrawables(top, null, null, null);
            holder.thumbView.setTextColor(Color.parseColor("#FFBDBDBD"));
        }

        // The body comes from buildContent and passes through CommonUtils.replaceEmoji before it
        // is shown.
        holder.contentView.setText(CommonUtils.replaceEmoji(buildContent(comments.get(position)), context));
        // The frame overlay appears only when the model has a frame with a non-empty URL;
        // SimpleDraweeView receives the resolved URL as a string.
        if (commentModel.getFrame() == null || TextUtils.isEmpty(commentModel.getFrame().getUrl())) {
            holder.frameView.setVisibility(View.GONE);
        } else {
            holder.frameView.setVisibility(View.VISIBLE);
            holder.frameView.setImageURI(String.valueOf(ImageLoader.resolveUrl(commentModel.getFrame().getUrl())));
        }
        ImageLoader.loadAvatar(holder.avatarView, commentModel.getAvatar());

        // An empty sex value or "2" hides the icon, "1" shows the _man icon, and any other value
        // shows the _woman icon.
        if (!TextUtils.isEmpty(commentModel.getSex()) && !commentModel.getSex().equals("2")) {
            holder.sexIcon.setVisibility(View.VISIBLE);
            if (commentModel.getSex().equals(String.valueOf(1))) {
                holder.sexIcon.setImageResource(R.mipmap.ly_icon_sex_man);
            } else {
                holder.sexIcon.setImageResource(R.mipmap.ly_icon_sex_woman);
            }
        } else {
            holder.sexIcon.setVisibility(View.GONE);
        }

        // When there are actors, a horizontal list is built through UiHelper.createActorAdapter.
        // With no actors the list is hidden, so a recycled row's old actors do not show.
        if (commentModel.getActors() != null && commentModel.getActors().size() > 0) {
            holder.roleList.setAdapter(UiHelper.createActorAdapter(context, holder.roleList, commentModel.getActors()));
            holder.roleList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            holder.roleList.setVisibility(View.VISIBLE);
        } else {
            holder.roleList.setVisibility(View.GONE);
        }


        // Handlers capture this bind's model and position. The item, avatar and nick taps pass the
        // model or its user id, while the thumb and delete taps pass the position.
        holder.itemView.setOnClickListener(v -> handleContentClick(commentModel, v));

        holder.thumbView.setOnClickListener(v -> handleThumbClick(position, v));

        holder.deleteView.setOnClickListener(v -> handleDeleteClick(position, v));

        holder.avatarLayout.setOnClickListener(v -> handleAvatarClick(commentModel, v));

        holder.nickView.setOnClickListener(v -> handleNickClick(commentModel, v));

    }

    /**
     * Nick and avatar taps report the same user id, so the listener receives identical calls for
     * both.
     */
    private void handleNickClick(CommentModel commentModel, View v) {
        if (listener != null) {
            listener.onUserClick(commentModel.getUserId());
        }
    }

    private void handleAvatarClick(CommentModel commentModel, View v) {
        if (listener != null) {
            listener.onUserClick(commentModel.getUserId());
        }
    }

    /**
     * Only reports the index; removing the row and refreshing the list are left to the listener.
     */
    private void handleDeleteClick(int index, View v) {
        if (listener != null) {
            listener.onDeleteClick(index);
        }
    }

    private void handleThumbClick(int index, View v) {
        if (listener != null) {
            listener.onThumbClick(index);
        }
    }

    private void handleContentClick(CommentModel commentModel, View v) {
        if (listener != null) {
            listener.onContentClick(commentModel);
        }
    }


    public final String buildContent(CommentModel data) {
        String content = data.getContent();
        if (!TextUtils.isEmpty(data.getToUserName())) {
            content = data.getContent() + " //@" + data.getToUserName() + ": " + data.getParentContent();
        }
        return content;
    }


    /**
     * A null batch is ignored. Otherwise the batch is added to the end of the held list, which is
     * created if missing, and all rows are redrawn.
     */
    public void appendComments(List<CommentModel> comments) {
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
     * Null is stored as a new empty list, so the held list is never null after this call.
     */
    public void setComments(List<CommentModel> comments) {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        this.comments = comments;
        notifyDataSetChanged();
    }

    public List<CommentModel> getComments() {
        return comments;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * Non-static because the constructor uses the outer adapter's context to style the passport
     * level text.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public HHNineGridView nineGrid;
        public ImageView countryIcon;
        public RecyclerView roleList;
        public RelativeLayout avatarLayout;
        public SimpleDraweeView frameView;
        public ImageView avatarView;
        public TextView contentView;
        public TextView nickView;
        public TextView timeView;
        public TextView thumbView;
        public TextView commentView;
        public TextView deleteView;
        public ImageView levelIcon;
        public TextView levelView;
        public LinearLayout followLayout;
        public ImageView sexIcon;
        public FrameLayout passportLayout;
        public TextView passportLevelView;
        public TextView guildView;
        public ImageView passportIcon;
        public TextView rankView;


        public CommentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nineGrid = itemView.findViewById(R.id.ngv);
            countryIcon = itemView.findViewById(R.id.iv_country);
            avatarLayout = itemView.findViewById(R.id.rl_avatar);
            frameView = itemView.findViewById(R.id.sdv_frame);
            avatarView = itemView.findViewById(R.id.civ_avatar);
            contentView = itemView.findViewById(R.id.tv_item_content);
            nickView = itemView.findViewById(R.id.tv_nick);
            rankView = itemView.findViewById(R.id.tv_rank);
            timeView = itemView.findViewById(R.id.tv_time);
            roleList = itemView.findViewById(R.id.rv_role);
            thumbView = itemView.findViewById(R.id.tv_item_thumb);
            commentView = itemView.findViewById(R.id.tv_item_comment);
            deleteView = itemView.findViewById(R.id.tv_item_delete);
            levelIcon = itemView.findViewById(R.id.iv_level);
            levelView = itemView.findViewById(R.id.tv_level);
            followLayout = itemView.findViewById(R.id.ll_follow);
            sexIcon = itemView.findViewById(R.id.iv_sex);
            passportLayout = itemView.findViewById(R.id.rl_passport);
            passportIcon = itemView.findViewById(R.id.iv_passport);
            passportLevelView = itemView.findViewById(R.id.tv_passport_level);
            guildView = itemView.findViewById(R.id.tv_guild);
            UiHelper.applyStyle(context, passportLevelView);
        }
    }

    /**
     * Receives row taps; each tap handler skips the call when no listener is set.
     */
    public interface CommentActionListener {

        void onThumbClick(int index);

        void onContentClick(CommentModel commentModel);

        void onDeleteClick(int index);

        void onUserClick(String userId);
    }

    /**
     * Sets the CommentActionListener that every tap handler in this adapter reports to.
     */
    public void setOnItemClickListener(CommentActionListener listener) {
        this.listener = listener;
    }
}
