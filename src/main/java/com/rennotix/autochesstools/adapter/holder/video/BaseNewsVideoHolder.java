/*
 * Binds one news video item into a list row. The constructor looks up the child views through
 * initViews, and bind fills them from a NewsModel, sets mirrored side padding by row position and
 * installs click handlers. Clicks are forwarded to optional listeners set through the two setters.
 * bind stores the model and position in fields, which the row-click handler reads when a click
 * happens. Subclasses extend initViews and bind and call up to the base class to keep this
 * behaviour.
 */
package com.rennotix.autochesstools.adapter.holder.video;

import utils.NumberUtils;
import utils.DisplayUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import utils.ImageLoader;
import b8.UiHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.holder.BaseViewHolder;
import com.rennotix.autochesstools.model.news.NewsModel;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class BaseNewsVideoHolder extends BaseViewHolder {
    public static final String TAG = "BaseViewHolder";
    public Context context;
    public View itemRoot;
    public ItemClickListener onItemClickListener;
    public OptionClickListener onOptionClickListener;
    public NewsModel newsModel;
    /**
     * Stays -1 until bind runs; the row-click callback reports whatever value this field holds at
     * the moment of the click.
     */
    public int position = -1;
    public TextView tvTitle, tvAuthor, tvLabel, tvInfo, tvVideoTime,tvCommentNumber,tvPlayNumber,tvSize;
    public SimpleDraweeView sdvCover;
    public View vvLine;
    public ImageView ivShare;

    /**
     * initViews is called from here, so an override in a subclass runs before that subclass's own
     * field initializers have run.
     */
    public BaseNewsVideoHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        initViews(itemView);
    }

    /**
     * Reports the whole row view and the stored position, not the view that was clicked; with no
     * listener set, the click is dropped.
     */
    private void notifyItemClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(itemRoot, position);
        }
    }

    /**
     * Passes the share icon, the model captured at bind time and the current position; it does
     * nothing without a listener.
     */
    private void notifyOptionClick(NewsModel newsModel, View v) {
        if (onOptionClickListener != null) {
            onOptionClickListener.onOptionClick(ivShare, newsModel, position);
        }
    }

    /**
     * Reads the whole file into memory by copying 1024-byte chunks into a growing buffer until
     * read returns -1. A missing file surfaces as an IOException from the FileInputStream
     * constructor.
     */
    public static byte[] readFileBytes(String filePath) throws IOException {
        byte[] buffer;
        File file = new File(filePath);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        byte[] b = new byte[1024];
        int n;
        while ((n = bufferedInputStream.read(b)) != -1) {
            bos.write(b, 0, n);
        }
        bufferedInputStream.close();
        buffer = bos.toByteArray();
        return buffer;
    }
    /**
     * Turns a seconds count given as text into mm:ss below one hour, or hh:mm:ss from one hour on.
     * Integer.parseInt throws NumberFormatException for text that is not an integer.
     */
    @SuppressLint("DefaultLocale")
    public final String formatDuration(String seconds) {
        // 将持续时间从字符串转换为整数
        int totalSeconds = Integer.parseInt(seconds);
        // One second is taken off before formatting: "61" becomes 60 and prints "01:00", while
        // "60" becomes 59 and prints "00:59".
        totalSeconds = totalSeconds-1;
        int hours, minutes, remainingSeconds;

        if (totalSeconds < 60) {
            // 只需要秒
            return String.format("00:%02d", totalSeconds % 60);
        } else if (totalSeconds < 3600) {
            // 需要分钟和秒
            minutes = totalSeconds / 60;
            remainingSeconds = totalSeconds % 60;
            return String.format("%02d:%02d", minutes, remainingSeconds);
        } else {
            // 需要小时、分钟和秒
            hours = totalSeconds / 3600;
            // For "3661": 3660 seconds gives 1 hour, 3660 % 3600 = 60 gives 1 minute, and 0
            // seconds remain, so it prints "01:01:00".
            minutes = (totalSeconds % 3600) / 60;
            remainingSeconds = totalSeconds % 60;
            return String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds);
        }
    }

    public void initViews(View itemView) {
        itemRoot = itemView;
        vvLine = itemView.findViewById(R.id.vv_line);
        tvSize = itemView.findViewById(R.id.tv_item_video_size);
        tvPlayNumber = itemView.findViewById(R.id.tv_item_video_playNumber);
        tvCommentNumber = itemView.findViewById(R.id.tv_item_video_commentNumber);
        tvVideoTime = itemView.findViewById(R.id.tv_item_video_videoTime);
        tvTitle = itemView.findViewById(R.id.tv_item_video_title);
        tvLabel = itemView.findViewById(R.id.tv_item_video_label);
        tvAuthor = itemView.findViewById(R.id.tv_item_video_author);
        sdvCover = itemView.findViewById(R.id.sdv_item_video_cover);
        ivShare = itemView.findViewById(R.id.iv_item_share);
    }

    public void bind(NewsModel newsModel, int position) {
        this.newsModel = newsModel;
        this.position = position;
        // Even positions get 9dp on the left and 4dp on the right, and odd positions get the
        // mirror, so neighbouring items get opposite side spacing. Top padding is 7dp and bottom
        // padding is always 0.
        if (position %2 ==0){
            itemRoot.setPadding(DisplayUtils.dp2px(context,9),DisplayUtils.dp2px(context,7),DisplayUtils.dp2px(context,4),0);
        }else {
            itemRoot.setPadding(DisplayUtils.dp2px(context,4),DisplayUtils.dp2px(context,7),DisplayUtils.dp2px(context,9),0);
        }
        // The vv_line view shows only for positions 0 and 1. Both branches set it, so a recycled
        // row never keeps an earlier state.
        if (this.position<2){
            vvLine.setVisibility(View.VISIBLE);
        }else {
            vvLine.setVisibility(View.GONE);
        }
        this.tvTitle.setText(newsModel.getTitle());
        this.tvAuthor.setText(newsModel.getUserName());
        tvSize.setVisibility(View.GONE);
        tvVideoTime.setText(formatDuration(newsModel.getVideoDuration()));
        // Uses the second tips text when it is non-null and non-empty, otherwise falls back to
        // tips, then passes the result through NumberUtils.formatTips.
        tvLabel.setText(NumberUtils.formatTips(context, (newsModel.getSecondTips() != null && !newsModel.getSecondTips().isEmpty() ? newsModel.getSecondTips() : newsModel.getTips())));
        tvCommentNumber.setText(NumberUtils.formatCount(newsModel.getRcommentNum()));
        tvPlayNumber.setText(NumberUtils.formatCount(newsModel.getPageView()));
        // Only the first image of the list becomes the cover; when the list is null or empty, the
        // cover view is left as it was.
        if (newsModel.getImgList()!=null&&newsModel.getImgList().size()>0) {
            UiHelper.loadImage(context, Uri.parse(String.valueOf(ImageLoader.toUri(newsModel.getImgList().get(0)))), sdvCover,119, 119, 4);
        }
        // Handlers are set again on every bind. The share lambda captures this bind's model, while
        // the row handler reads the fields at click time.
        itemRoot.setOnClickListener(this::notifyItemClick);
        ivShare.setOnClickListener(v -> notifyOptionClick(newsModel, v));
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OptionClickListener {
        void onOptionClick(View view, NewsModel news, int position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnOptionClickListener(OptionClickListener listener) {
        this.onOptionClickListener = listener;
    }
}
