/*
 * Lets a signed-in user edit avatar, nickname, sex and country, open the password and email
 * screens, and start account cancellation. onCreate seeds the fields from the cached user info in
 * api, initView binds the rows, and refreshView paints the fields. Child screens and the image
 * picker report back through onActivityResult, which updates the fields and refreshes. Saving runs
 * a fixed chain: daily-limit check, confirm dialog, optional avatar upload, profile update, then a
 * fresh account fetch that stores the new info and finishes with RESULT_INFO_UPDATED. Network
 * callbacks post loading dismissal and the logout dialog to handler, and onDestroy clears that
 * queue.
 */
package com.rennotix.autochesstools.act.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import utils.ImageEngineFactory;
import utils.ImageLoader;
import utils.KLogger;
import util.SignTaskUtils;
import utils.SpHelper;
import b8.UiHelper;
import util.ViewUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.OpenBindEmailActivity;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.MinCancelAccountModel;
import com.rennotix.autochesstools.view.CircleImageView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import limit.EditLimitUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

import p7.api;
import p7.NetUtils;
import p7.ErrorHandler;

import db.ConfigDb;

public class EditInfoActivity extends BaseActivity {

    /**
     * 资料更新成功的结果码
     */
    public static final int RESULT_INFO_UPDATED = 1231;
    /**
     * 刷新界面
     */
    public static final int MSG_REFRESH = 0;
    /**
     * 修改昵称
     */
    public static final int CODE_LIKE_NAME = 100;
    /**
     * 修改性别
     */
    public static final int CODE_SEX = 200;
    /**
     * 更新密码
     */
    public static final int CODE_UPDATE_PASSWORD = 107;
    /**
     * 选择国家页面回调
     */
    public static final int CODE_COUNTRY = 109;
    /**
     * 关闭加载框
     */
    public static final int MSG_DISMISS_LOADING = 1;
    /**
     * 绑定邮箱
     */
    public static final int CODE_BIND_EMAIL = 108;
    /**
     * 显示注销提示
     */
    public static final int MSG_SHOW_LOGOUT_DIALOG = 11;

    /**
     * Holds the value Save will send. It starts from the cached user info in onCreate and is
     * overwritten by the sex screen's result.
     */
    public String sex = "2"; // “0”是女，“1”是男，“2”是保密
    public String likeName = "";
    public CircleImageView avatarView;
    /**
     * Server-side avatar value. uploadAvatar replaces it with the upload response before
     * updateUserInfo sends it, so with no new image the loaded value is resent.
     */
    public String avatarUrl = "";
    /**
     * Sent as-is by updateUserInfo. refreshView turns a null id into an empty string, so a null
     * from the country screen becomes empty on the next refresh.
     */
    public String countryId = "";
    public String countryUrl = "";
    /**
     * Non-empty means an address is bound: refreshView then shows it and disables the bind row.
     */
    public String email = "";
    /**
     * Read from SpHelper in onCreate. It keys the once-per-day edit limit in both canEdit and
     * recordEdit.
     */
    public String userId = "";
    /**
     * Local image picked in this session, using the compressed copy when there is one. Non-null
     * makes refreshView show it and makes uploadAvatar upload it before the profile update.
     */
    public File avatarFile = null;
    /**
     * Last picker result. It is passed back through setSelectedData, so reopening the gallery
     * shows the current pick as selected.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * 是否有未完成的订单
     */
    public boolean exchangeMode;
    /**
     * 昵称
     */
    public TextView likeNameText;
    /**
     * 性别
     */
    public TextView sexText;
    /**
     * 选择国家旗帜
     */
    public ImageView countryFlagView;
    /**
     * 绑定邮箱按钮
     */
    public LinearLayout bindEmailLayout;
    /**
     * 绑定邮箱地址
     */
    public TextView emailText;
    /**
     * 界面消息处理
     */
    public Handler handler = new Handler(message -> {

        // Network callbacks post here instead of touching views directly, so view work runs on
        // the looper this handler was created on.
        switch (message.what) {
            // MSG_REFRESH comes from onActivityResult after a child screen returns; the picker
            // branch calls refreshView directly instead.
            case MSG_REFRESH:
                refreshView();
                break;
            case MSG_DISMISS_LOADING:
                UiHelper.dismissLoading();
                break;
            // Posted by checkOrderState only after exchangeMode is set, so the dialog text
            // reflects the order check.
            case MSG_SHOW_LOGOUT_DIALOG:
                showLogoutDialog();
                break;
            default:
                break;
        }


        // Returning false leaves the message unconsumed, so Handler.handleMessage also runs; on a
        // plain Handler that does nothing.
        return false;
    });

    /**
     * 保存，每天只能修改一次
     */
    private void onSaveClick(View view) {
        // canEdit and recordEdit share the userId and "todayEditTime" key. recordEdit runs only
        // after the server accepts an update, so a failed or cancelled save does not use up the
        // day's edit.
        boolean isUpdaeFull = EditLimitUtils.canEdit(this, userId, "todayEditTime");
        if (isUpdaeFull) {
            // Confirming this dialog starts uploadAvatar, the head of the save chain.
            showUpdateConfirmDialog();
        } else {
            showToastDebounced(getString(R.string.hh_userInfo_update_onlyone_toast));
        }
    }

    /**
     * 返回
     */
    private void onBackClick(View view) {
        finish();
    }

    private void onAvatarClick(View view) {
        pickAvatarImage();
    }

    private void onLikeNameClick(View view) {
        Intent intent = new Intent(this, EditLikeNameActivity.class);
        intent.putExtra("likename", likeName);
        // The current name travels under "likename". EditLikeNameActivity answers with result code
        // 100, which onActivityResult matches against CODE_LIKE_NAME.
        startActivityForResult(intent, CODE_LIKE_NAME);
    }

    private void onSexClick(View view) {
        Intent intent = new Intent(this, EditSexActivity.class);
        // EditSexActivity answers with result code 200, which onActivityResult matches as
        // CODE_SEX.
        intent.putExtra("sex", sex);
        startActivityForResult(intent, CODE_SEX);
    }

    private void onCountryClick(View view) {
        Intent intent = new Intent(this, ChooseCountryActivity.class);
        // The result is read back under the same "conutry_id" key, so both spellings must change
        // together.
        intent.putExtra("conutry_id", countryId);
        startActivityForResult(intent, CODE_COUNTRY);
    }

    private void onUpdatePasswordClick(View view) {
        Intent intent = new Intent(this, UpdatePasswordActivity.class);
        // onActivityResult finishes this screen when the result code equals CODE_UPDATE_PASSWORD.
        startActivityForResult(intent, CODE_UPDATE_PASSWORD);
    }

    private void onBindEmailClick(View view) {
        Intent intent = new Intent(this, OpenBindEmailActivity.class);
        // A returned "email_address" extra replaces email when the result code equals
        // CODE_BIND_EMAIL.
        startActivityForResult(intent, CODE_BIND_EMAIL);
    }

    /**
     * 注销提示
     */
    private void onCancelAccountClick(View view) {
        // The order check comes first because the dialog's wording and buttons depend on
        // exchangeMode.
        checkOrderState();
    }

    /**
     * 查询订单情况
     */
    public final void checkOrderState() {
        // The loading dialog stays up until either callback posts MSG_DISMISS_LOADING.
        UiHelper.showLoading(this);
        api.checkUserOrder(
                new api.Callback() {
                    @Override
                    public void onFailure(
                            Object tag, Exception exception) {
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        ErrorHandler.handleException(
                                EditInfoActivity.this,
                                exception
                        );
                    }

                    @Override
                    public void onSuccess(
                            Object tag, String response) {
                        // Dismissal is posted before parsing, so the spinner closes whether the
                        // response reports success or an error.
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        KLogger.log("getOrderState:" + response);
                        RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                        // errno 200 marks success. Any other value goes to
                        // ErrorHandler.handleError, and no dialog appears.
                        if (requestModel.getErrno() == 200) {

                            MinCancelAccountModel minCancelAccountModel = JSON.parseObject(requestModel.getData(), MinCancelAccountModel.class);
                            // hasOrder of 1 means an unfinished order. Any other value, for
                            // example 0, lets cancellation go ahead.
                            exchangeMode = minCancelAccountModel.getHasOrder() == 1;
                            handler.sendEmptyMessage(MSG_SHOW_LOGOUT_DIALOG);
                        } else {
                            ErrorHandler.handleError(
                                    EditInfoActivity.this,
                                    requestModel
                            );
                        }
                    }

                }
        );
    }

    /**
     * 注销提示弹窗
     */
    public final void showLogoutDialog() {
        PubConfirmDialogFragment pubConfirmDialogFragment = new PubConfirmDialogFragment();
        Bundle bundle = new Bundle();
        // With an unfinished order the dialog only warns: it shows the exchange text, a single
        // confirm button, and clost false. Without one it shows the normal tip with both buttons.
        bundle.putString("contentTx", getString(exchangeMode ? R.string.hh_logout_tip_exchange : R.string.hh_logout_tip));
        bundle.putString("confirmTx", getString(exchangeMode ? R.string.hh_login_confirm : R.string.hh_cancel));
        bundle.putBoolean("clost", !exchangeMode);
        bundle.putBoolean("showCancleBtn", !exchangeMode);
        if (!exchangeMode) {
            // Here the confirm string labels the cancel button, and the cancel listener is the one
            // wired to the agreement screen. The other button is labelled hh_cancel and has no
            // listener set here.
            bundle.putString("cancelTx", getString(R.string.hh_login_confirm));
        }
        // goToCancelAccountAgreement checks exchangeMode again, so this listener does nothing
        // while an order is pending.
        pubConfirmDialogFragment.setCancelListener(this::goToCancelAccountAgreement);
        pubConfirmDialogFragment.setArguments(bundle);
        pubConfirmDialogFragment.show(getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    /**
     * 去注销账号协议界面
     */
    private void goToCancelAccountAgreement() {
        if (!exchangeMode) {
            Intent intent = new Intent(this, CancelAccountAgreementActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 选择头像
     */
    public final void pickAvatarImage() {
        try {
            // Opens the gallery for a single image, with the camera tile shown and GIFs allowed,
            // and uses request code 188. The result reaches onActivityResult, which switches on
            // the result code, so the picker lands in the RESULT_OK case.
            PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                    .setImageEngine(ImageEngineFactory.create())
                    .setCompressEngine(new CompressFileEngine() {
                        @Override
                        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                            // Luban compresses each chosen Uri and skips files under 100 KB. Each
                            // source's outcome is reported through call.
                            Luban.with(context).load(
                                            source)
                                    .ignoreBy(100)
                                    .setCompressListener(new OnNewCompressListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onError(String source, Throwable e) {
                                            if (call != null) {
                                                // On failure a null path is passed back.
                                                // onActivityResult uses the real path whenever no
                                                // compressed path is present.
                                                call.onCallback(source, null);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(String source, File compressFile) {
                                            if (call != null) {
                                                call.onCallback(source, compressFile.getAbsolutePath());
                                            }
                                        }
                                    }).launch();
                        }
                    })
                    .setMaxSelectNum(1)
                    .setMinSelectNum(0)
                    .setImageSpanCount(4)
                    .setSelectionMode(1)
                    .isDisplayCamera(true)
                    .isPreviewImage(true)
                    .isSelectZoomAnim(true)
                    .isGif(true)
                    .setSelectedData(selectedMedia)
                    .setLanguage(api.getInstance().getLanguage())
                    .forResult(188);
        } catch (Exception e) {
            // Any exception while building the picker is only printed, and the screen stays as it
            // was.
            e.printStackTrace();
        }
    }

    /**
     * 提示是否确认更新
     */
    public final void showUpdateConfirmDialog() {
        PubConfirmDialogFragment pubConfirmDialogFragment = new PubConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentTx", getString(R.string.hh_userInfo_update_onlyone));
        // No cancel listener is set, so only the confirm button starts the save.
        pubConfirmDialogFragment.setConfirmListener(this::uploadAvatar);
        pubConfirmDialogFragment.setArguments(bundle);
        pubConfirmDialogFragment.show(getSupportFragmentManager(),
                PubConfirmDialogFragment.class.getSimpleName()
        );
    }

    /**
     * 上传头像
     */
    public final void uploadAvatar() {
        // The loading dialog opened here is dismissed on any failure or when fetchUserInfo
        // returns, so it stays up across the upload, the update and the fetch.
        UiHelper.showLoading(this);
        // Without a new image the existing avatarUrl is sent unchanged.
        if (avatarFile != null) {
            NetUtils.uploadFile(
                    avatarFile.getName(), avatarFile.getPath(),
                    new NetUtils.UploadCallback() {

                        @Override
                        public void onError(
                                Exception exception) {
                            handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                            ErrorHandler.handleException(
                                    EditInfoActivity.this,
                                    exception
                            );
                        }

                        @Override
                        public void onSuccess(Object tag) {
                            // String.valueOf turns the upload tag into the avatar value that
                            // updateUserInfo sends.
                            avatarUrl = String.valueOf(tag);
                            updateUserInfo();
                        }

                        @Override
                        public void onProgress(
                                Object tag, long progress, long total) {

                        }
                    }
            );
        } else {
            updateUserInfo();
        }
    }

    /**
     * 响应请求返回
     */
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 @Nullable Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode. RESULT_OK (-1) is the picker, while the
        // child screens return their request constants as result codes, such as 100 from the
        // nickname screen.
        switch (resultCode) {
            case Activity.RESULT_OK:
                try {
                    selectedMedia = PictureSelector.obtainSelectorList(data);
                    // The picker allows one image, so the loop normally sees one item. A
                    // compressed path wins over the real path, and an item with neither leaves
                    // avatarFile unchanged.
                    for (LocalMedia media : selectedMedia) {
                        if (media.isCompressed() && !TextUtils.isEmpty(
                                media.getCompressPath())) {
                            avatarFile = new File(media.getCompressPath());
                        } else if (!TextUtils.isEmpty(
                                media.getRealPath())) {
                            avatarFile = new File(media.getRealPath());
                        }
                    }
                    // Called directly instead of through handler because onActivityResult already
                    // runs on the main thread.
                    refreshView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case CODE_LIKE_NAME:
                if (data != null) {
                    // An empty or missing name is ignored and the old nickname stays. The nickname
                    // screen's back-key path can return an empty string.
                    if (!TextUtils.isEmpty(
                            data.getStringExtra(
                                    "likename"))) {
                        likeName = data.getStringExtra(
                                "likename"
                        );
                        handler.sendEmptyMessage(MSG_REFRESH);
                    }
                }
                break;
            case CODE_SEX:
                if (data != null) {
                    // The returned value replaces sex even when the extra is absent; refreshView
                    // then shows a null value with the secret label.
                    sex = data.getStringExtra(
                            "sex");
                    handler.sendEmptyMessage(MSG_REFRESH);
                }
                break;
            case CODE_UPDATE_PASSWORD:
                // Returning from the password screen with this result closes the edit screen too,
                // and any unsaved edits here are dropped.
                finish();
                break;
            case CODE_COUNTRY:
                if (data != null) {
                    countryId = data.getStringExtra(
                            "conutry_id"
                    );
                    // Both the id and the flag URL come from the country screen. A missing URL
                    // hides the flag on refresh.
                    countryUrl = data.getStringExtra(
                            "conutry_url"
                    );
                    handler.sendEmptyMessage(MSG_REFRESH);
                }
                break;
            case CODE_BIND_EMAIL:
                if (data != null) {
                    // A non-empty address disables the bind row on the next refresh.
                    email = data.getStringExtra(
                            "email_address");
                    handler.sendEmptyMessage(MSG_REFRESH);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_edit_info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId comes from SpHelper, not from the cached user info, and is used only to key the
        // daily edit limit.
        userId = (String) SpHelper.get(
                this, "userId", ""
        );
        // With no cached user info the defaults stand: sex "2" and empty strings.
        if (api.getInstance().getUserInfo() != null) {
            sex = api.getInstance().getUserInfo().getSex();
            likeName = api.getInstance().getUserInfo().getNickName();
            avatarUrl = api.getInstance().getUserInfo().getAvatar();
            countryId = api.getInstance().getUserInfo().getNationalLogoId();
            countryUrl = api.getInstance().getUserInfo().getNationalLogoUrl();
            email = api.getInstance().getUserInfo().getEmail();
        }
        // initView must run before refreshView, which writes into the views it looks up.
        initView();
        refreshView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued refresh, dismiss and dialog messages so none of them runs after
        // destruction.
        handler.removeCallbacksAndMessages(
                null
        );
    }

    /**
     * 初始化控件
     */
    public final void initView() {
        findViewById(R.id.iv_act_setting_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.save).setOnClickListener(this::onSaveClick);
        avatarView = findViewById(R.id.civ_my_avatar);
        likeNameText = findViewById(R.id.likename_text);
        findViewById(R.id.ll_mine_edit_header).setOnClickListener(this::onAvatarClick);
        findViewById(R.id.ll_mine_edit_likename).setOnClickListener(this::onLikeNameClick);
        sexText = findViewById(R.id.sex_text);
        findViewById(R.id.ll_mine_edit_sex).setOnClickListener(this::onSexClick);
        LinearLayout countryLayout = findViewById(R.id.ll_mine_edit_country);
        ViewUtils.adjustLayout(countryLayout);
        countryFlagView = findViewById(R.id.iv_country);
        countryLayout.setOnClickListener(this::onCountryClick);

        //只有 ly 渠道显示修改密码
        LinearLayout updatePwdLayou = findViewById(R.id.ll_update_layout);
        if (api.getInstance().getUserInfo() != null && "ly".equals(
                api.getInstance().getUserInfo().getChannel())) {
            updatePwdLayou.setVisibility(View.VISIBLE);
        } else {
            updatePwdLayou.setVisibility(View.GONE);
        }
        // The listener is set even when the row is hidden; View.GONE keeps it from receiving taps.
        findViewById(R.id.ll_mine_edit_update_pwd).setOnClickListener(this::onUpdatePasswordClick);
        //绑定邮箱
        bindEmailLayout = findViewById(R.id.ll_mine_edit_bind);
        // refreshView disables this row once an email is bound.
        bindEmailLayout.setOnClickListener(this::onBindEmailClick);
        emailText = findViewById(R.id.email_text);
        findViewById(R.id.rl_mine_edit_cancle_account).setOnClickListener(this::onCancelAccountClick);
    }

    /**
     * 展示更新信息
     */
    public final void refreshView() {
        // TextUtils.isEmpty is also true for null, so a null id is normalised to an empty string
        // here.
        if (TextUtils.isEmpty(countryId)) {
            countryId = "";
        }
        if (!TextUtils.isEmpty(countryUrl)) {
            countryFlagView.setVisibility(View.VISIBLE);
            Glide.with(context.getApplicationContext()).load(
                    ImageLoader.getFullUrl(countryUrl)
            ).into(countryFlagView);
        } else {
            countryFlagView.setVisibility(View.GONE);
        }

        // A freshly picked file takes precedence over the server avatar. Memory and disk caching
        // are off for it, so a new image saved at a path Glide has already loaded is read again
        // instead of served from cache.
        if (avatarFile != null) {
            Glide.with(this).applyDefaultRequestOptions(
                    new RequestOptions().skipMemoryCache(true)
                            .diskCacheStrategy(
                                    DiskCacheStrategy.NONE
                            )
            ).load(
                    avatarFile
            ).into(avatarView);
        } else if (!TextUtils.isEmpty(
                avatarUrl)) {
            ImageLoader.loadAvatar(avatarView, avatarUrl);
        }
        // An empty nickname leaves whatever the text view already shows.
        if (!TextUtils.isEmpty(
                likeName)) {
            likeNameText.setText(
                    likeName
            );
        }
        // Example: "0" shows the woman label and "1" the man label. "2", null, or any other value
        // shows the secret label.
        if (!TextUtils.isEmpty(
                sex)) {
            if (sex.equals(
                    "0")) {
                sexText.setText(
                        getString(
                                R.string.hh_mine_sex_woman
                        )
                );
            } else if (sex.equals(
                    "1")) {
                sexText.setText(
                        getString(
                                R.string.hh_mine_sex_man
                        )
                );
            } else {
                sexText.setText(
                        getString(
                                R.string.hh_mine_sex_secret
                        )
                );
            }
        } else {
            sexText.setText(
                    getString(
                            R.string.hh_mine_sex_secret
                    )
            );
        }
        // emailText is only ever set here, so an empty email keeps whatever text the layout
        // already shows.
        if (!TextUtils.isEmpty(
                email
        )) {
            bindEmailLayout.setEnabled(
                    false
            );
            emailText.setText(
                    email
            );
        } else {
            bindEmailLayout.setEnabled(
                    true
            );
        }
    }

    /**
     * Last step of the save chain: it reloads the account info from the server into the cached
     * copy and then closes this screen.
     */
    public final void fetchUserInfo() {
        api.fetchAccountInfo("", new api.Callback() {
            @Override
            public void onFailure(
                    Object tag, Exception exception) {
                handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                ErrorHandler.handleException(
                        EditInfoActivity.this,
                        exception
                );
            }

            @Override
            public void onSuccess(
                    Object tag, String response) {
                handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                KLogger.log(
                        "doGeUserInfo:" + response);
                RequestModel requestModel = JSON.parseObject(
                        response, RequestModel.class
                );
                // On a non-200 errno the error is shown and the screen stays open, while the day's
                // edit has already been recorded by updateUserInfo.
                if (requestModel.getErrno() == 200) {
                    LYUserInfoModel userInfo = JSON.parseObject(requestModel.getData(), LYUserInfoModel.class);

                    // The parsed info replaces the cached copy even when it is null; only the
                    // ConfigDb save checks for null.
                    api.getInstance().setUserInfo(
                            userInfo
                    );
                    if (userInfo != null) {
                        ConfigDb.saveConfigUserGame(deviceId, packageName, userInfo.getUserId(), requestModel.getData(),
                                7);
                    }
                    showToastDebounced(getString(R.string.hh_info_update_success));
                    // RESULT_INFO_UPDATED tells the profile screen to reload after any saved edit.
                    setResult(RESULT_INFO_UPDATED);
                    finish();
                } else {
                    ErrorHandler.handleError(EditInfoActivity.this, requestModel);
                }
            }
        });
    }

    /**
     * 更新用户信息
     */
    public final void updateUserInfo() {
        // Sends avatarUrl, sex, likeName and countryId as they stand, so unedited fields are
        // resent with their loaded values.
        api.updateUsername(avatarUrl, sex, likeName, countryId, "", new api.Callback() {
            @Override
            public void onFailure(
                    Object tag, Exception exception) {
                handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                ErrorHandler.handleException(
                        EditInfoActivity.this,
                        exception
                );
            }

            @Override
            public void onSuccess(
                    Object tag, String response) {
                KLogger.log(
                        "doUpdateUserInfo==" + response);
                RequestModel requestModel = JSON.parseObject(
                        response, RequestModel.class
                );
                // Success records the day's edit and then fetches fresh info. The loading dialog
                // stays up until fetchUserInfo ends.
                if (requestModel.getErrno() == 200) {
                    EditLimitUtils.recordEdit(EditInfoActivity.this, userId, "todayEditTime");
                    fetchUserInfo();
                } else {
                    handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    ErrorHandler.handleError(EditInfoActivity.this, requestModel);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including each return from a child screen or the picker.
        SignTaskUtils.reportTodayRead(this);
    }
}
