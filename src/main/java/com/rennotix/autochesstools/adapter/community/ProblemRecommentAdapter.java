/*
 * Binds a list of question items to RecyclerView rows. Each row shows a title, optionally prefixed
 * with an image span and highlighted for the current keyword, plus a preview of the first direct
 * answer, view and answer counts, and a divider. Callers replace the list with setProblems or
 * extend it with appendProblems, and both redraw every row. setKeyword only affects rows bound
 * after it. Row taps go to the item listener with the row's model, and taps on the more area go to
 * the share listener with the row's position at bind time.
 */
package com.rennotix.autochesstools.adapter.community;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;
import utils.NumberUtils;
import utils.CommonUtils;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.community.ProblemModel;
import com.rennotix.autochesstools.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProblemRecommentAdapter extends RecyclerView.Adapter<ProblemRecommentAdapter.ProblemViewHolder> {

    public final Context context;
    /**
     * Can be null if the constructor received null; getItemCount then reports zero and
     * appendProblems creates a new list before adding.
     */
    public List<ProblemModel> problemList;
    public OnItemClickListener itemClickListener;
    public OnShareListener shareListener;
    /**
     * Read on every bind by getKeyTitleStyle. Changing it does not refresh anything, so a set,
     * append or notify call must follow for rows already on screen to change.
     */
    public String keyword = null;

    public ProblemRecommentAdapter(Context context, List<ProblemModel> problemList) {
        this.context = context;
        this.problemList = problemList;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setProblems(List<ProblemModel> problemList) {
        // Null becomes an empty list, so getItemCount and appendProblems never see null after this
        // call. A non-null list is kept by reference, not copied.
        this.problemList = problemList != null ? problemList : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<ProblemModel> getProblems() {
        return problemList;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void appendProblems(List<ProblemModel> newProblems) {
        if (newProblems == null) {
            return;
        }
        if (this.problemList == null) {
            this.problemList = new ArrayList<>();
        }
        // Appends into the held list in place, so a list passed to the constructor or setProblems
        // grows as well. A full refresh is used, so every visible row is rebound, including the
        // old last row, which gets its divider back.
        problemList.addAll(newProblems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProblemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.heihe_item_community_problem_recomment, parent, false);

        return new ProblemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProblemViewHolder holder, int position) {
        // Holders are recycled, so every visibility below is set in both branches; dropping an
        // else would leave a previous row's state showing.
        ProblemModel problem = problemList.get(position);
        if (problem.isHightTop()) {
            setTopTitle(holder.titleView, problem);
        } else {
            holder.titleView.setText(CommonUtils.replaceEmoji(CommonUtils.getKeyTitleStyle(keyword, problem.getTitle()), context));
        }
        // Only the first direct comment is previewed. For example, with three answers the first
        // one is shown, while the answer count line below shows getDirectCommentNum.
        if (problem.getDirectCommentList() != null && problem.getDirectCommentList().size() > 0) {
            holder.answerLayout.setVisibility(View.VISIBLE);
            CommentModel answer = problem.getDirectCommentList().get(0);
            if (answer.getTop() == 1) {
                holder.topIcon.setVisibility(View.VISIBLE);
            } else {
                holder.topIcon.setVisibility(View.GONE);
            }
            if (answer.getFrame() != null && !TextUtils.isEmpty(answer.getFrame().getUrl())) {
                holder.avatarFrame.setVisibility(View.VISIBLE);
                holder.avatarFrame.setImageURI(String.valueOf(ImageLoader.buildImageUrl(answer.getFrame().getUrl())));
            } else {
                holder.avatarFrame.setVisibility(View.GONE);
            }
            ImageLoader.loadAvatar(holder.avatar, answer.getAvatar());
            holder.nameView.setText(answer.getUserName());
            holder.contentView.setText(CommonUtils.replaceEmoji(answer.getContent(), context));
            // The picture field is a JSON array of image paths, and only its first entry is shown.
            // A null parse result or an empty array hides the cover.
            List<String> pics = JSON.parseArray(answer.getPic(), String.class);
            if (pics != null && pics.size() > 0) {
                holder.coverImage.setVisibility(View.VISIBLE);
                UiHelper.loadImage(context, Uri.parse(String.valueOf(ImageLoader.buildImageUrl(pics.get(0)))), holder.coverImage, 106, 72, 4);
            } else {
                holder.coverImage.setVisibility(View.GONE);
            }
        } else {
            holder.answerLayout.setVisibility(View.GONE);
        }
        holder.browseView.setText(context.getString(R.string.hh_community_problem_browse_number, NumberUtils.formatNumber(problem.getPageView())));
        holder.answerCountView.setText(context.getString(R.string.hh_community_problem_answer_number, NumberUtils.formatNumber(problem.getDirectCommentNum())));
        // Listeners are set again on each bind so each lambda captures this row's model and
        // position. A row that moves without being rebound reports its old position to the share
        // listener.
        holder.view.setOnClickListener(v -> handleItemClick(holder, problem, v));
        holder.moreLayout.setOnClickListener(v -> handleShareClick(position, v));
        // The divider is hidden only on the last row. For example, with 5 items only position 4
        // hides it.
        if (position == problemList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return problemList == null ? 0 : problemList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        shareListener = onShareListener;
    }

    /**
     * Passes the row's root view, not the clicked view. Taps do nothing until a listener is set.
     */
    private void handleItemClick(ProblemViewHolder holder, ProblemModel problem, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.view, problem);
        }
    }

    /**
     * The position is the adapter position captured when the row was bound.
     */
    private void handleShareClick(int i, View view) {
        if (shareListener != null) {
            shareListener.onShare(i);
        }
    }

    /**
     * Looks up all child views once per inflated item, so binding does no findViewById calls.
     */
    public static class ProblemViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public RelativeLayout avatarLayout;
        public SimpleDraweeView avatarFrame;
        public CircleImageView avatar;
        public TextView titleView;
        public LinearLayout answerLayout;
        public ImageView topIcon;
        public TextView nameView;
        public TextView contentView;
        public SimpleDraweeView coverImage;
        public TextView browseView;
        public TextView answerCountView;
        public RelativeLayout moreLayout;
        public View divider;

        public ProblemViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            avatarLayout = itemView.findViewById(R.id.rl_avatar);
            avatarFrame = itemView.findViewById(R.id.civ_item_avatar_frame);
            avatar = itemView.findViewById(R.id.civ_item_avatar);
            titleView = itemView.findViewById(R.id.tv_title);
            answerLayout = itemView.findViewById(R.id.ll_answer);
            topIcon = itemView.findViewById(R.id.iv_recomment_answer);
            nameView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.tv_content_answer);
            coverImage = itemView.findViewById(R.id.iv_cover);
            browseView = itemView.findViewById(R.id.tv_browse);
            answerCountView = itemView.findViewById(R.id.tv_answer);
            moreLayout = itemView.findViewById(R.id.rl_more);
            divider = itemView.findViewById(R.id.line);
        }
    }

    // Prefixes the title with a "top" icon span before the highlighted title text.
    public final void setTopTitle(TextView textView, ProblemModel problem) {
        // The drawable is sized to 28 by 16 dp and spans all four characters of the placeholder
        // text, so those characters are drawn as the image. The highlighted title is then appended
        // after it.
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ly_icon_news_top);
        if (drawable != null) {
            drawable.setBounds(0, 0, DisplayUtils.dpToPx(context, 28.0F), DisplayUtils.dpToPx(context, 16.0F));
            ImageSpan imageSpan = new ImageSpan(drawable);
            SpannableString spannableString = new SpannableString("icon");
            spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
        textView.append(CommonUtils.replaceEmoji(CommonUtils.getKeyTitleStyle(keyword, problem.getTitle()), context));
    }

    /**
     * Receives the row root view and the model of the tapped question.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, ProblemModel problem);
    }

    /**
     * Receives the adapter position of the row whose more area was tapped.
     */
    public interface OnShareListener {
        void onShare(int i);
    }
}
