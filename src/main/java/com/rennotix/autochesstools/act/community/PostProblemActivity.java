/*
 * Lets the user write a question with an optional description and up to nine gallery images, then
 * uploads the images and publishes the post. Send is enabled by text in the content field, and
 * pressing it snapshots both texts. If images are attached, background threads upload them one at
 * a time, advancing uploadIndex and collecting each returned value in uploadedList. Work returns
 * to the UI through messages on handler, which chains the next upload, submits the post once the
 * last image is up, or reports a failure. A successful publish sets RESULT_POSTED and closes the
 * page, and the uploading flag blocks a second Send while images are in flight.
 */
package com.rennotix.autochesstools.act.community;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import utils.CommonUtils;
import b8.FailedUploadStore;
import utils.ImageEngineFactory;
import util.SignTaskUtils;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.community.PostProblemImgAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.sunhapper.x.spedit.view.SpXEditText;

import androidx.annotation.NonNull;


import j8.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

import p7.api;
import p7.NetUtils;
import p7.ErrorHandler;

/**
 * 发布问题界面
 */
public class PostProblemActivity extends BaseEmojiActivity {
    public RecyclerView imageList;
    public PostProblemImgAdapter imageAdapter;
    public SpXEditText contentEdit;
    public SpXEditText describeEdit;
    public Button sendButton;
    public ImageView upIcon;
    public LinearLayout tipsLayout;
    /**
     * Set by startUpload and cleared on submit or upload failure; while true, onSendClick ignores
     * presses and onBackPressed drops a queued next-upload message.
     */
    public boolean uploading;
    /**
     * Set in onDestroy so that showLoadingDialog will not show the dialog on a page that is gone.
     */
    public boolean destroyed;
    /**
     * Snapshots taken in onSendClick, so the post sends the text as it was when Send was pressed,
     * even if the upload takes a while.
     */
    public String contentText;
    public String describeText;
    /**
     * Files to upload, in grid order, and the list the adapter displays; onActivityResult replaces
     * the whole list rather than editing it.
     */
    public ArrayList<File> imgList = new ArrayList<>();
    public LoadingDialog loadingDialog;
    public static final int RESULT_POSTED = 3223;
    /**
     * Values returned by each successful upload, as strings; requestSubmit resets it for every
     * attempt, and it becomes the image array of the post.
     */
    public ArrayList<Object> uploadedList = new ArrayList<>();
    /**
     * Picker entries from the last selection, passed back to the picker so it reopens with the
     * same images checked.
     */
    public  List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Position in imgList of the image being uploaded; it counts successes, so it equals
     * imgList.size() once all are done.
     */
    public int uploadIndex = 0;

    public static final int MSG_UPLOAD_NEXT = 0;
    public static final int MSG_SUBMIT = 1;
    public static final int MSG_UPLOAD_FAILED = 2;
    public static final int MSG_START_UPLOAD = 3;
    /**
     * Sent by the publish callbacks, which run outside this handler, so the dialog is dismissed on
     * the handler's thread.
     */
    public static final int MSG_DISMISS_LOADING = 3821;
    public static final int MSG_PROGRESS = 555;
    public static final int MSG_POST_SUCCESS = 556;

    /**
     * Built with no Looper, so messages run on the looper of the thread that builds the activity,
     * the main thread; every step of the upload-and-post chain passes through here.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                // A page the user is leaving uploads no further image and posts nothing.
                case MSG_UPLOAD_NEXT: {
                    if (isFinishing()) {
                        break;
                    }
                    startUploadThread();
                    break;
                }

                // Every image is up, so uploading is cleared: Send works again if the post fails.
                case MSG_SUBMIT: {
                    if (isFinishing()) {
                        break;
                    }
                    uploading = false;
                    dismissLoadingDialog();
                    submitPost(contentText,
                            describeText,
                              uploadedList);
                    break;
                }

                // There is no isFinishing check here, so the dialog is dismissed and the uploaded
                // values are stored even while the page closes. Clearing uploading lets the user
                // press Send again, and a retry starts over at index zero with an empty list.
                case MSG_UPLOAD_FAILED: {
                    //失败
                    dismissLoadingDialog();
                    FailedUploadStore.INSTANCE.saveAll(PostProblemActivity.this, uploadedList);
                    uploading = false;
                    showToastDebounced(getString(R.string.hh_err_uploadImg_failed));
                    break;
                }

                case MSG_START_UPLOAD: {
                    startUpload();
                    break;
                }
                case MSG_PROGRESS:
                    // A null obj shows as "()" in the dialog tips.
                    KLogger.log(message.obj);
                    loadingDialog.setTips("("+(message.obj!=null?message.obj:"")+")");
                    break;
                case MSG_POST_SUCCESS:
                    // Clearing the text runs the TextWatcher, which disables Send before the page
                    // closes.
                    contentEdit.setText("");
                    contentEdit.clearFocus();
                    // The server message is preferred; an empty or null msg falls back to the
                    // stock success string.
                    if (!TextUtils.isEmpty((String) message.obj)) {
                        showToastDebounced((String) message.obj);
                    } else {
                        showToastDebounced(getString(R.string.hh_tools_contribution_edit_success));
                    }
                    //发了,返回
                    finishWithResult();
                    finish();
                    break;
                case MSG_DISMISS_LOADING:
                    dismissLoadingDialog();
                    break;
            }
            return false;
        }
    });

    public final void dismissLoadingDialog() {
        // Safe to call when the dialog is already hidden, which happens because several paths
        // dismiss it.
        if (loadingDialog!=null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_post_problem;
    }

    /**
     * Only sets the result code and an empty Intent; each caller still calls finish itself.
     */
    public final void finishWithResult() {
        Intent data = new Intent();
        setResult(RESULT_POSTED,data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first, since bindListeners and initImageList use the views it looks
        // up.
        initView();
        bindListeners();
        initImageList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Drops any queued upload, submit or toast message so none of them touches a destroyed
        // page.
        handler.removeCallbacksAndMessages(null);
    }

    public final void initView() {
        View moreView = findViewById(R.id.rl_toolbar_more);
        moreView.setVisibility(View.GONE);

        TextView titleView = findViewById(R.id.tv_toolbar_title);
        titleView.setText(getString(R.string.hh_community_problem_title_post));

        sendButton = findViewById(R.id.btn_toolbar_send);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText(getString(R.string.hh_community_problem_post));

        upIcon = findViewById(R.id.iv_up);

        contentEdit = findViewById(R.id.et_content);
        // The tags are what focusInput compares to decide whether a field is already the active
        // one.
        contentEdit.setTag("etContent");

        describeEdit = findViewById(R.id.et_describe);
        // Caps typed or pasted input at 5000 characters; onSendClick still checks the length again
        // with CommonUtils.getEmotionsWidth.
        InputFilter[] filters = { new InputFilter.LengthFilter(5000) };
        describeEdit.setFilters(filters);
        describeEdit.setTag("etDescribe");
        tipsLayout = findViewById(R.id.ll_tips);

        imageList = findViewById(R.id.rv_img);

        loadingDialog = new LoadingDialog(this, R.style.LYLoading, false, getString(R.string.hh_toast_posting));

        // The content field gets focus and the keyboard as soon as the page opens.
        focusInput(contentEdit);
    }

    public final void initImageList() {
        // The adapter gets the current imgList object, so after onActivityResult swaps in a new
        // list it must be handed over through setImages.
        imageAdapter = new PostProblemImgAdapter(this, imgList);

        imageAdapter.setOnAddClickListener((v, position) -> onAddImageClick(v, position));
        imageAdapter.setOnRemoveClickListener((v, position) -> onRemoveImage(v, position));

        // Three images per row in the grid.
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        imageList.addItemDecoration(new SpaceItemDecoration(this, 0, 15, 0, 15));
        imageList.setAdapter(imageAdapter);
    }

    public final void bindListeners() {
        View back = findViewById(R.id.rl_toolbar_back);
        back.setOnClickListener(v -> onBackClick(v));

        View closeTips = findViewById(R.id.iv_close);
        closeTips.setOnClickListener(v -> onCloseClick(v));

        describeEdit.setOnClickListener((v) -> onDescribeClick(v));

        describeEdit.setOnLongClickListener((v) -> onDescribeLongClick(v));

        describeEdit.setOnFocusChangeListener((v, hasFocus) -> onDescribeFocusChange(v, hasFocus));

        contentEdit.setOnFocusChangeListener((v, hasFocus) -> onContentFocusChange(v, hasFocus));

        contentEdit.setOnClickListener((v) -> onContentClick(v));

        contentEdit.setOnLongClickListener((v) -> onContentLongClick(v));

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only trimmed text counts, so a body of spaces keeps Send disabled.
                if (s.toString().trim().length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(Color.parseColor("#FF303033"));
                    sendButton.setBackground(getResources().getDrawable(R.drawable.ly_btn_select_bg));
                    // The cap comes from CommonUtils.getEmotionsWidth with 36, and the text is cut
                    // to that many characters of its trimmed form.
                    int maxLength = CommonUtils.getEmotionsWidth(s.toString().trim(), 36);
                    if (s.toString().trim().length() > maxLength) {
                        // setText fires this watcher again with the shortened text, and the cursor
                        // is then moved to the end so typing continues after the cut.
                        contentEdit.setText(CommonUtils.replaceEmoji(s.toString().trim().substring(0, maxLength), PostProblemActivity.this));
                        contentEdit.setSelection(Objects.requireNonNull(contentEdit.getText()).length());
                    }
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(Color.parseColor("#FFBDBDBD"));
                    sendButton.setBackground(getResources().getDrawable(R.drawable.ly_btn_normal_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendButton.setOnClickListener(v -> onSendClick(v));
    }

    public final void focusInput(EditText editText) {
        // The emoji icon is shown and the emoticon panel closed on every focus request, even when
        // the field is already active.
        emoIconView.setVisibility(View.VISIBLE);
        textToggleView.setVisibility(View.GONE);
        emoticonLayout.setVisibility(View.GONE);

        if (inputEditText != null) {
            // Needed to stop a loop: requestFocus below fires the focus listener, which calls back
            // here with the same field, and this match returns early. That works because
            // inputEditText is set before requestFocus.
            if (editText.getTag().equals(inputEditText.getTag())) {
                return;
            }
            // Clearing the old field fires its focus listener with false, which the listeners
            // ignore.
            inputEditText.clearFocus();
        }
        inputEditText = editText;
        inputEditText.requestFocus();
        showKeyboard(inputEditText);
    }

    private void onCloseClick(View v) {
        upIcon.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.GONE);
    }

    private void onDescribeClick(View v) {
        focusInput(describeEdit);
    }

    private boolean onDescribeLongClick(View v) {
        focusInput(describeEdit);
        return true;
    }

    private void onDescribeFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusInput(describeEdit);
        }
    }

    private void onContentFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusInput(contentEdit);
        }
    }

    private void onContentClick(View v) {
        focusInput(contentEdit);
    }

    private boolean onContentLongClick(View v) {
        focusInput(contentEdit);
        return true;
    }

    private void onAddImageClick(View v, int position) {
        openGallery();
    }

    private void onRemoveImage(View v, int position) {
        // The same position is removed from both lists, so the picker reopens without that image.
        imgList.remove(position);
        selectList.remove(position);
    }

    private void refreshImageList() {
        imageAdapter.setImages(imgList);
    }

    public final void openGallery() {
        try {
           PictureSelector.create(PostProblemActivity.this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(ImageEngineFactory.createImageEngine())
                    .setCompressEngine(new CompressFileEngine() {
                        @Override
                        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                            // Luban leaves images under 100 KB uncompressed. Each result goes back
                            // to the picker through call: the compressed path on success, null on
                            // error, so that image keeps its original.
                            Luban.with(context)
                                    .load(source)
                                    .ignoreBy(100)
                                    .setCompressListener(new OnNewCompressListener() {
                                        @Override
                                        public void onStart(){
                                        }

                                        @Override
                                        public void onSuccess(String source, File compressFile){
                                            if (call != null) {
                                                call.onCallback(source, compressFile.getAbsolutePath());
                                            }
                                        }

                                        @Override
                                        public void onError(String source, Throwable throwable){
                                            if (call != null) {
                                                call.onCallback(source, null);
                                            }
                                        }
                                    }).launch();
                        }
                    })
                    .setMaxSelectNum(9)
                    .setMinSelectNum(0)
                    .setImageSpanCount(4)
                    .setSelectionMode(2)
                    .isDisplayCamera(true)
                    .isPreviewImage(true)
                    .isSelectZoomAnim(true)
                    .isGif(true)
                   .setSelectedData(selectList)
                    .setLanguage(api.getInstance().getLanguage())
                    .forResult(188);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showLoadingDialog() {
        // The dialog is not shown if it is missing, already visible, or the page is destroyed; the
        // show itself is posted to the UI thread.
        if (loadingDialog != null && !loadingDialog.isShowing() && !destroyed) {
            runOnUiThread(this::showLoading);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker keeps the earlier selection untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188: {
                    try {
                         selectList = PictureSelector.obtainSelectorList(data);
                        imgList = new ArrayList<File>();
                        for (LocalMedia localMedia : selectList) {
                            // A compressed path is used when there is one, otherwise the real
                            // path; an entry with neither is skipped and gets no file.
                            if (localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                                imgList.add(new File(localMedia.getCompressPath()));
                            } else if (!TextUtils.isEmpty(localMedia.getRealPath())) {
                                imgList.add(new File(localMedia.getRealPath()));
                            }
                        }

                        runOnUiThread(this::refreshImageList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    private void showLoading() {
        loadingDialog.show();
    }

    private void onBackClick(View v) {
        finish();
    }

    public final void requestSubmit() {
        // A fresh list per attempt, so values from a failed earlier try are not posted twice.
        uploadedList = new ArrayList<Object>();
        Message message = handler.obtainMessage();
        // With no images the post goes straight to MSG_SUBMIT and the upload phase is skipped.
        if (imgList.size() == 0) {
            message.what = MSG_SUBMIT;
        } else {
            message.what = MSG_START_UPLOAD;
        }
        handler.sendMessage(message);

    }
    public final void startUploadThread() {
        try {
            // Each image gets its own new thread, started only after the previous upload reported
            // success, so uploads never overlap.
            new Thread(this::uploadNextImage).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startUpload() {
        // Set before the first thread starts, so a second Send tap during the upload is ignored.
        uploading = true;

        uploadIndex = 0;

        loadingDialog.setTips(getString(R.string.hh_post_uploading));
        showLoadingDialog();

        startUploadThread();
    }

    private void uploadNextImage() {
        // Reads uploadIndex off the UI thread; it is only advanced in onSuccess, after this upload
        // is done.
        NetUtils.uploadFile(imgList.get(uploadIndex).getName(), imgList.get(uploadIndex).getPath(), new NetUtils.UploadCallback() {

            @Override
            public void onProgress(Object requestId, long cur, long total) {
            }

            @Override
            public void onSuccess(Object result) {
                uploadIndex++;
                KLogger.log("LoadImage:" +result);
                uploadedList.add(String.valueOf(result));
                Message message = handler.obtainMessage();
                // With three images, the first success makes uploadIndex 1 and sends
                // MSG_UPLOAD_NEXT; the third makes it 3, equal to the size, and sends MSG_SUBMIT.
                if (imgList.size() == uploadIndex) {
                    message.what = MSG_SUBMIT;
                } else {
                    message.what = MSG_UPLOAD_NEXT;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                // The failed image and the rest are not retried; the handler stores the values
                // already collected in uploadedList.
                handler.sendEmptyMessage(MSG_UPLOAD_FAILED);
            }
        });
    }

    public final void submitPost(String contentText, String describeText, List<Object> imgList) {
        loadingDialog.setTips(getString(R.string.hh_toast_posting));
        loadingDialog.setTips("");
        showLoadingDialog();

        // The list is turned into JSON array text, such as ["a","b"] for two values, and "[]" when
        // no images were attached.
        api.publishQm("zzq", contentText, describeText, JSON.parseArray(JSON.toJSONString(imgList)).toJSONString(), new api.Callback() {

            @Override
            public void onFailure(Object requestId, Exception e) {
                ErrorHandler.handleException(PostProblemActivity.this, e);
                handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                // The same image values that were uploaded are handed to FailedUploadStore, so
                // they stay around after the post fails.
                FailedUploadStore.INSTANCE.saveAll(PostProblemActivity.this, (ArrayList<Object>) imgList);
            }

            @Override
            public void onSuccess(Object requestId, String result) {
                KLogger.log("doPublishCommunity==" + result);
                handler.sendEmptyMessage(MSG_DISMISS_LOADING);

                RequestModel model = JSON.parseObject(result, RequestModel.class);
                // Only errno 200 counts as published and is reported to SignTaskUtils; any other
                // code goes to ErrorHandler.handleModelError.
                if (model.getErrno() == 200) {
                    SignTaskUtils.reportTodayPost(PostProblemActivity.this);
                    Message message = handler.obtainMessage();
                    message.what = MSG_POST_SUCCESS;
                    message.obj = model.getMsg();
                    handler.sendMessage(message);
                } else {
                    ErrorHandler.handleModelError(PostProblemActivity.this, model);
                    // Errno 10028 also closes the page with RESULT_POSTED after its error is
                    // handled.
                    if (model.getErrno() == 10028) {
                        runOnUiThread(() -> finishAfterPost());
                    }
                }
            }

            // Like the success path but with no toast; it runs through runOnUiThread because this
            // callback is outside the handler.
            private void finishAfterPost() {
                contentEdit.setText("");
                contentEdit.clearFocus();
                finishWithResult();
                finish();
            }
        });
    }

    private void onSendClick(View v) {
        if (uploading) {
            return;
        }

        // Send is enabled only when the content is non-blank, so the content needs no empty check
        // here. The description is optional and becomes "" when null.
        contentText = CommonUtils.getText(contentEdit);
        if (describeEdit.getText()!=null) {
            describeText = describeEdit.getText().toString().trim();
        } else {
            describeText = "";
        }
        // A description longer than the count from getEmotionsWidth(describeText, 5000) is
        // rejected with a toast, and nothing is uploaded.
        int fact = CommonUtils.getEmotionsWidth(describeText, 5000);
        if (describeText.length()>fact) {
            showToastDebounced(getString(R.string.hh_toast_post_tooMuch_word));
            return;
        }

        requestSubmit();
    }

    @Override
    public void onResume() {
        super.onResume();
        SignTaskUtils.onPageResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the dialog is hidden; uploads and a pending post keep running while the page is in
        // the background.
        dismissLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        if(uploading){
            // Removes a queued next-upload message so no further image starts after Back; an
            // upload already running still finishes.
            handler.removeMessages(MSG_UPLOAD_NEXT);
        }
        super.onBackPressed();
    }
}
