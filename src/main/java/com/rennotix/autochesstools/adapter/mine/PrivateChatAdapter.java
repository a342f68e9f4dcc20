/*
 * Binds PrivateMessageModel items into chat rows. Each inflated row holds both an other-party
 * layout and an own-message layout. A row shows the own layout only when the message's userId
 * equals the "userId" stored through SpHelper; statuses 4 and 5 hide both layouts and show
 * blacklist text instead. Image messages are resized by orientation in adjustImageSize before
 * binding. Tapping translate calls translate, which shows a loading indicator, sends the text
 * through api.translateText, and routes every outcome through notifyTranslateResult so the
 * indicator is dismissed and the row redrawn on the UI thread. Avatar and resend taps are passed
 * on to the optional listener.
 */
package com.rennotix.autochesstools.adapter.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.ImageLoader;
import utils.KLogger;
import utils.SpHelper;
import utils.CommonUtils;
import utils.TimeUtils;
import b8.UiHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.PrivateMessageModel;
import com.rennotix.autochesstools.model.mine.UserAvatarFrameModel;
import com.rennotix.autochesstools.view.CircleImageView;
import com.rennotix.autochesstools.view.nineGrid.HHImagePreviewActivity;
import com.lzy.ninegrid.ImageInfo;

import j8.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import p7.api;
import p7.ErrorHandler;

public class PrivateChatAdapter extends RecyclerView.Adapter<PrivateChatAdapter.PrivateHolder> {
    public final Activity activity;
    /**
     * This is the caller's list, held by reference. translate's success callback writes into an
     * element of it and looks that element up again with indexOf.
     */
    public List<PrivateMessageModel> messages;
    public OnItemClickListener listener;

    public PrivateChatAdapter(Activity activity, List<PrivateMessageModel> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @NonNull
    @Override
    public PrivateChatAdapter.PrivateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_act_private, parent, false);
        return new PrivateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PrivateChatAdapter.PrivateHolder holder, int position) {
        //获取我自己的id
        String myID = (String) SpHelper.get(activity, "userId", "");
        PrivateMessageModel model = messages.get(position);

        // Only the last row shows the bottom line; every other row hides it explicitly because
        // holders are recycled.
        if (position == getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }
        UiHelper.applyTypeface(activity, holder.mineLevel);

        UiHelper.applyTypeface(activity, holder.otherLevel);

        //重新计算显示的图片尺寸
        adjustImageSize(model, holder.otherContentImage, holder.mineContentImage);

        // Status 4 and status 5 both hide the two bubble layouts and differ only in their text.
        // The send-state views and listeners below are not updated for these rows.
        if (model.getStatus() == 4 || model.getStatus() == 5) {//黑名单状态
            holder.blackText.setVisibility(View.VISIBLE);
            holder.otherLayout.setVisibility(View.GONE);
            holder.mineLayout.setVisibility(View.GONE);
            if (model.getStatus() == 4) {
                holder.blackText.setText(activity.getString(R.string.hh_mine_private_black));
            } else {
                holder.blackText.setText(activity.getString(R.string.hh_mine_private_other_black));
            }
        } else {
            holder.blackText.setVisibility(View.GONE);

            if (myID == null || !myID.equals(model.getUserId())) {//对方消息
                holder.otherLayout.setVisibility(View.VISIBLE);
                holder.mineLayout.setVisibility(View.GONE);
                ImageLoader.loadAvatar(holder.otherAvatar, model.getAvatar());
                this.bindAvatarFrame(model.getFrame(), holder.otherAvatarFrame);
                holder.otherLevel.setText(String.valueOf(model.getLevel()));
                // Glide is given the application context, so the level icon load is not tied to
                // this activity's lifecycle.
                Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(CommonUtils.getUpDownUrl(model.getLevel())).into(holder.otherLevelIcon);
                holder.otherTime.setText(TimeUtils.formatTime(activity, model.getTime()));

                // msgType 2 is drawn as an image: the text bubble and translate button are hidden.
                // The corner radius is 12dp, and the flags (false,true,true,true) here mirror the
                // (true,false,true,true) used for own images.
                if (model.getMsgType() == 2) {
                    holder.otherContentLayout.setVisibility(View.GONE);
                    holder.translateButton.setVisibility(View.GONE);
                    holder.otherContentImage.setVisibility(View.VISIBLE);


                    RoundedCornerTransform transform = new RoundedCornerTransform(activity, DisplayUtils.dp2px(activity, 12));
                    transform.setCorners(false, true, true, true);

                    RequestOptions options = new RequestOptions()
                            .transform(transform);

                    Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                            .asBitmap()
                            .load(String.valueOf(ImageLoader.parseUri(model.getContent())))
                            .apply(options)
                            .into(holder.otherContentImage);
                } else {
                    holder.otherContentLayout.setVisibility(View.VISIBLE);
                    holder.translateButton.setVisibility(View.VISIBLE);
                    holder.otherContentImage.setVisibility(View.GONE);

                    holder.otherContent.setText(CommonUtils.replaceEmoji(model.getContent(), activity));
                    //对方消息翻译
                    if (!TextUtils.isEmpty(model.getTranslateContent())) {
                        holder.translateLine.setVisibility(View.VISIBLE);
                        holder.otherTranslate.setVisibility(View.VISIBLE);
                        holder.otherTranslate.setText(CommonUtils.replaceEmoji(model.getTranslateContent(), activity));
                    } else {
                        holder.translateLine.setVisibility(View.GONE);
                        holder.otherTranslate.setVisibility(View.GONE);
                    }
                }
            } else {//我的消息
                holder.otherLayout.setVisibility(View.GONE);
                holder.mineLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadAvatar(holder.mineAvatar, model.getAvatar());
                this.bindAvatarFrame(model.getFrame(), holder.mineAvatarFrame);
                holder.mineLevel.setText(String.valueOf(model.getLevel()));
                Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(CommonUtils.getUpDownUrl(model.getLevel())).into(holder.mineLevelIcon);
                holder.mineTime.setText(TimeUtils.formatTime(activity, model.getTime()));
                if (model.getMsgType() == 2) {
                    holder.mineContentImage.setVisibility(View.VISIBLE);
                    holder.mineContent.setVisibility(View.GONE);

                    // 图片文本违规
                    if (model.isViolations()) {
                        holder.violationIcon.setVisibility(View.VISIBLE);
                        holder.imageViolateText.setVisibility(View.VISIBLE);
                    } else {
                        holder.violationIcon.setVisibility(View.GONE);
                        holder.imageViolateText.setVisibility(View.GONE);
                    }

                    RoundedCornerTransform transform = new RoundedCornerTransform(activity, DisplayUtils.dp2px(activity, 12));
                    transform.setCorners(true, false, true, true);

                    RequestOptions options = new RequestOptions()
                            .transform(transform);
                    // When getImageFile is null the image loads from the parsed content URI;
                    // otherwise the imageFile object is loaded instead.
                    if (model.getImageFile() == null) {
                        Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                                .asBitmap()
                                .load(String.valueOf(ImageLoader.parseUri(model.getContent())))
                                .apply(options)
                                .into(holder.mineContentImage);
                    } else {
                        Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                                .asBitmap()
                                .load(model.getImageFile())
                                .apply(options)
                                .into(holder.mineContentImage);
                    }
                } else {

                    holder.mineContentImage.setVisibility(View.GONE);
                    holder.mineContent.setVisibility(View.VISIBLE);
                    holder.violationIcon.setVisibility(View.GONE);
                    holder.imageViolateText.setVisibility(View.GONE);
                    holder.mineContent.setText(CommonUtils.replaceEmoji(model.getContent(), activity));
                }
                // Status 3 shows the failure icon and text, status 1 plays the sending animation,
                // and any other status hides all three. The animation is cancelled when it is
                // hidden so a recycled holder does not keep it running. The failure icon uses
                // INVISIBLE rather than GONE, so it keeps its space in the layout.
                if (model.getStatus() == 3) {//发送失败
                    holder.sendFailIcon.setVisibility(View.VISIBLE);
                    holder.sendFailText.setVisibility(View.VISIBLE);
                    holder.sendingAnimation.setVisibility(View.GONE);
                    if (holder.sendingAnimation != null && holder.sendingAnimation.isAnimating()) {
                        holder.sendingAnimation.cancelAnimation();
                    }
                } else {
                    if (model.getStatus() == 1) {//发送中
                        holder.sendFailIcon.setVisibility(View.INVISIBLE);
                        holder.sendFailText.setVisibility(View.GONE);
                        holder.sendingAnimation.setVisibility(View.VISIBLE);
                        holder.sendingAnimation.setAnimation("lottie/SendMessage/data.json");
                        holder.sendingAnimation.playAnimation();
                    } else {
                        holder.sendFailIcon.setVisibility(View.INVISIBLE);
                        holder.sendFailText.setVisibility(View.GONE);
                        holder.sendingAnimation.setVisibility(View.GONE);
                        if (holder.sendingAnimation != null && holder.sendingAnimation.isAnimating()) {
                            holder.sendingAnimation.cancelAnimation();
                        }
                    }
                }
            }
        }
        // Listeners are reassigned on every bind and capture this model and position, so a
        // recycled holder never fires for the message it showed before.
        holder.translateButton.setOnClickListener(v -> onTranslateClick(model, position, v));
        holder.otherContentImage.setOnClickListener(v -> onOtherContentClick(model, v));
        holder.mineContentImage.setOnClickListener(v -> onMineContentClick(model, v));
        holder.sendFailIcon.setOnClickListener(v -> onResendClick(position, v));
        holder.otherAvatarLayout.setOnClickListener(v -> onOtherAvatarClick(model, v));
        holder.mineAvatarLayout.setOnClickListener(v -> onMineAvatarClick(model, v));
    }

    /**
     * The frame is shown only when the model exists and has a non-empty URL; in every other case
     * it is hidden, so a recycled holder cannot show a previous frame.
     */
    public final void bindAvatarFrame(UserAvatarFrameModel frameModel, SimpleDraweeView frameImage) {
        if (frameModel != null && !TextUtils.isEmpty(frameModel.getUrl())) {
            frameImage.setVisibility(View.VISIBLE);
            frameImage.setImageURI(String.valueOf(ImageLoader.parseUri(frameModel.getUrl())));
        } else {
            frameImage.setVisibility(View.GONE);
        }
    }

    /**
     * 重新计算显示的图片尺寸
     */
    public final void adjustImageSize(PrivateMessageModel model, View otherImage, View mineImage) {
        // The size depends only on the reported width and height. For example, 800x600 gives
        // 125x94dp, 600x800 gives 94x125dp, and equal sides give 125x125dp. The casts expect the
        // other image's parent to be a RelativeLayout, where it also gets a 6dp top margin, and
        // the own image's parent to be a LinearLayout.
        if (model.getMsgType() == 2) {
            int reWidth, reHeight;

            if (model.getWidth() > model.getHeight()) { // 横屏
                reWidth = DisplayUtils.dp2px(activity,125);
                reHeight = DisplayUtils.dp2px(activity,94);

            } else if (model.getWidth() < model.getHeight()) { // 竖屏
                reWidth = DisplayUtils.dp2px(activity,94);
                reHeight = DisplayUtils.dp2px(activity,125);
            } else { // 正方形
                reWidth = DisplayUtils.dp2px(activity,125);
                reHeight = DisplayUtils.dp2px(activity,125);
            }

            // 设置对方图片宽高
            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) otherImage.getLayoutParams();
            contentParams.width = reWidth;
            contentParams.height = reHeight;
            contentParams.setMargins(0, DisplayUtils.dp2px(activity,6f), 0, 0);
            otherImage.setLayoutParams(contentParams);

            // 设置我的图片宽高
            LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) mineImage.getLayoutParams();
            parentParams.width = reWidth;
            parentParams.height = reHeight;
            mineImage.setLayoutParams(parentParams);
        }
    }

    /**
     * Keeps the passed list reference and redraws every row, the same as replaceMessages.
     */
    public void setMessages(List<PrivateMessageModel> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void replaceMessages(List<PrivateMessageModel> messages) {
        this.messages = messages;
        this.notifyDataSetChanged();
    }

    public List<PrivateMessageModel> getMessages() {
        return messages;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds both the other-party and the own-message views of one row. onBindViewHolder chooses
     * which set is visible.
     */
    public static class PrivateHolder extends RecyclerView.ViewHolder {
        public View rootView, bottomLine, translateLine;
        public RelativeLayout otherLayout, mineLayout, otherAvatarLayout, mineAvatarLayout;
        //other头像，level等级，time发送时间，content内容，translate翻译
        public CircleImageView otherAvatar;
        public ImageView otherContentImage;
        public ImageView violationIcon;
        public ImageView mineContentImage;
        public TextView imageViolateText;
        public LinearLayout otherContentLayout;
        public SimpleDraweeView otherAvatarFrame, mineAvatarFrame;
        public TextView otherTime, otherContent, translateButton, otherTranslate;
        public TextView otherLevel;
        public ImageView otherLevelIcon;
        //mine头像，level等级，time发送时间，content内容
        public CircleImageView mineAvatar;
        public TextView mineTime, mineContent;
        public TextView mineLevel;
        public ImageView mineLevelIcon;
        //发送失败
        public ImageView sendFailIcon;
        //发送失败文字
        public TextView sendFailText;
        public LottieAnimationView sendingAnimation;
        //黑名单
        public TextView blackText;

        public PrivateHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            otherLayout = itemView.findViewById(R.id.rl_other);
            otherAvatarLayout = itemView.findViewById(R.id.rl_other_avatar);
            otherAvatar = itemView.findViewById(R.id.civ_other_avatar);
            otherAvatarFrame = itemView.findViewById(R.id.civ_other_frame);
            otherLevelIcon = itemView.findViewById(R.id.iv_other_level);
            otherLevel = itemView.findViewById(R.id.tv_other_level);
            otherTime = itemView.findViewById(R.id.tv_other_time);
            otherContent = itemView.findViewById(R.id.tv_other_content);
            translateLine = itemView.findViewById(R.id.vv_translate_line);
            otherTranslate = itemView.findViewById(R.id.tv_other_content_translate);
            translateButton = itemView.findViewById(R.id.tv_translate);
            mineLayout = itemView.findViewById(R.id.rl_mine);
            mineAvatarLayout = itemView.findViewById(R.id.rl_mine_avatar);
            mineAvatar = itemView.findViewById(R.id.civ_mine_avatar);
            mineAvatarFrame = itemView.findViewById(R.id.civ_mine_frame);
            mineLevelIcon = itemView.findViewById(R.id.iv_mine_level);
            mineLevel = itemView.findViewById(R.id.tv_mine_level);
            mineTime = itemView.findViewById(R.id.tv_mine_time);
            mineContent = itemView.findViewById(R.id.tv_mine_content);
            sendFailIcon = itemView.findViewById(R.id.iv_send_fail);
            sendFailText = itemView.findViewById(R.id.tv_send_fail);
            sendingAnimation = itemView.findViewById(R.id.lav_send);
            blackText = itemView.findViewById(R.id.tv_black);
            bottomLine = itemView.findViewById(R.id.vv_line);

            otherContentImage = itemView.findViewById(R.id.iv_other_content);
            otherContentLayout = itemView.findViewById(R.id.ll_other_content);

            violationIcon = itemView.findViewById(R.id.iv_send_violation);
            mineContentImage = itemView.findViewById(R.id.iv_mine_content);
            imageViolateText = itemView.findViewById(R.id.tv_image_violate);

        }
    }

    private void onTranslateClick(PrivateMessageModel model, int position, View v) {
        // Always translates the model's content, whether or not a translation already exists, and
        // passes the bound position.
        translate(model.getContent(), position);
    }

    private void onOtherContentClick(PrivateMessageModel model, View v) {
        openImagePreview(model);
    }

    private void onMineContentClick(PrivateMessageModel model, View v) {
        openImagePreview(model);
    }

    /**
     * 打开图片预览页面
     */
    public final void openImagePreview(PrivateMessageModel model) {
        // Empty or null content opens nothing. Otherwise a one-item list is built, the content is
        // passed to both core13 and core18 on the ImageInfo, and the preview opens at item 0 with
        // sharing turned off.
        if (!TextUtils.isEmpty(model.getContent())) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            ImageInfo info = new ImageInfo();

            info.core13(model.getContent());
            info.core18(model.getContent());
            imageInfo.add(info);

            Intent intent = new Intent(activity, HHImagePreviewActivity.class); // 跳转图片预览页面
            Bundle bundle = new Bundle();
            bundle.putSerializable("IMAGE_INFO", imageInfo);
            bundle.putInt("CURRENT_ITEM", 0);
            bundle.putBoolean("SHOW_SHARE", false);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // Called right after startActivity so the bottom-open animation applies to this
            // transition.
            activity.overridePendingTransition(R.anim.ly_anim_bottom_open, R.anim.ly_anim_silent);
        }
    }

    /**
     * 翻译
     */
    public final void translate(String translateContent, int position) {
        // The model is captured when the request starts. A later success updates this object even
        // if the list has been replaced or reordered in the meantime.
        final PrivateMessageModel target = messages.get(position);
        //显示loading
        UiHelper.showLoading(activity);
        //获取当前的国家语言信息
        Locale locale = api.getInstance().getLocale();//获取应用程序语言信息
        String targetLanguage;
        // Both language codes "in" and "id" produce "id" plus the country; for example, in_ID
        // gives "id-ID", and en_US gives "en-US". If the country is empty, the tag ends with a
        // bare hyphen, such as "en-".
        if (locale.getLanguage().equals("in") || locale.getLanguage().equals("id")) {
            targetLanguage = "id" + "-" + locale.getCountry();
        } else {
            targetLanguage = locale.getLanguage() + "-" + locale.getCountry();
        }
        KLogger.d("targetLanguage==" + targetLanguage);
        api.Callback callback = new api.Callback() {
            @Override
            public void onFailure(Object instance, Exception ex) {
                notifyTranslateResult(false, position);
                ErrorHandler.showError(activity, ex);
            }

            @Override
            public void onSuccess(Object instance, String responseJson) {
                KLogger.d("doGetTranslateText:" + responseJson);
                RequestModel requestModel = JSON.parseObject(responseJson, RequestModel.class);
                // Only errno 200 counts as success. The translation is written into the model that
                // was at the given position when the request started, and that row is redrawn if
                // it is still in the list.
                if (requestModel.getErrno() == 200) {
                    target.setTranslateContent(requestModel.getData());
                    // A result of -1 means the model is no longer in the list: the translation
                    // stays in the model, no row is redrawn, and the loading indicator is still
                    // dismissed.
                    int index = messages == null ? -1 : messages.indexOf(target);
                    notifyTranslateResult(index >= 0, index);
                } else {
                    // Any errno other than 200 leaves the model unchanged and shows the request
                    // error from the parsed response.
                    notifyTranslateResult(false, position);
                    ErrorHandler.showRequestError(activity, requestModel);
                }
            }
        };
        // The text sent is the argument passed in, not read again from target, and the result is
        // delivered only through the callback above.
        api.translateText(translateContent, targetLanguage, callback);
    }

    /**
     * Every outcome dismisses the loading indicator; only a successful result with a valid index
     * redraws the row.
     */
    private void onTranslateFinished(boolean success, int position) {
        UiHelper.dismissLoading();
        if (success) {
            notifyItemChanged(position);
        }
    }

    public void notifyTranslateResult(boolean success, int position) {
        // Posts through runOnUiThread so the dismiss and notifyItemChanged run on the main thread,
        // whichever thread delivers the callback.
        activity.runOnUiThread(() -> onTranslateFinished(success, position));
    }

    private void onOtherAvatarClick(PrivateMessageModel model, View view) {
        if (listener != null) {
            // Both avatar handlers send the message's own userId, so the listener cannot tell from
            // the argument which side was tapped.
            listener.onAvatarClick(model.getUserId());
        }
    }

    private void onMineAvatarClick(PrivateMessageModel model, View view) {
        if (listener != null) {
            listener.onAvatarClick(model.getUserId());
        }
    }

    private void onResendClick(int position, View v) {
        if (listener != null) {
            // Sends the position captured at bind time; the listener decides how to resend that
            // entry.
            listener.onResendClick(position);
        }
    }

    /**
     * Implemented by the screen that owns the adapter; both callbacks are skipped when no listener
     * is set.
     */
    public interface OnItemClickListener {
        void onResendClick(int position);

        void onAvatarClick(String userId);
    }
}
