/*
 * Lets the user write a community post (text, mentions, a chosen plate) with either up to nine
 * images or one video, then uploads the media and publishes it. A publish tap is validated and
 * handed to the main-thread handler. With no files it publishes at once. Images upload one at a
 * time on worker threads, each success posting the next step. A video first has a cover frame
 * extracted and uploaded, then the video itself. The upload state (selectedFiles, currentIndex,
 * uploadedImages and the video fields) is shared by the handler, the background threads and the
 * network callbacks. The static accessors at the bottom let anonymous classes reach that state; on
 * success the activity sets RESULT_POSTED and finishes.
 */
package com.rennotix.autochesstools.act.community;

import b8.UmengHelper;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.FailedUploadStore;
import util.ImageLoaderEngine;
import utils.KLogger;
import utils.SpHelper;
import utils.CommonUtils;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.community.PostImgAdapter;
import com.rennotix.autochesstools.fragment.community.PostPhotoDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommunityVideoSetting;
import com.rennotix.autochesstools.model.community.FastTalkModel;
import com.rennotix.autochesstools.model.community.MentionBean;
import com.rennotix.autochesstools.model.community.PlateModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.rennotix.autochesstools.view.FlowLayout;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.sunhapper.x.spedit.view.SpXEditText;

import androidx.annotation.NonNull;

import util.SignTaskUtils;

import j8.LoadingDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

import p7.api;
import p7.NetUtils;
import p7.ErrorHandler;

public class PostActivity extends BaseEmojiActivity {

    /**
     * Message codes for the handler. Every constant has a distinct value, so each what value
     * selects exactly one case.
     */
    public static final int MSG_IMAGE_UPLOAD_STEP = 0;
    public static final int MSG_UPLOAD_DONE = 1;
    public static final int MSG_UPLOAD_FAILED = 2;
    public static final int MSG_START_UPLOAD = 3;
    public static final int MSG_DISMISS_LOADING = 3821;
    public static final int MSG_PROGRESS = 555;
    public static final int MSG_PUBLISH_SUCCESS = 556;
    /**
     * EXTRA_PLATE carries the initially selected plate id in the launching intent. EXTRA_NOTIFY is
     * the key under which the mention picker returns its MentionBean.
     */
    public static final String EXTRA_PLATE = "plate";
    public static final String EXTRA_NOTIFY = "notify";
    /**
     * REQUEST_MENTION is used both as the request code and as the result code that
     * onActivityResult expects back from the mention picker.
     */
    public static final int REQUEST_MENTION = 3204;
    public static final int MSG_FAST_TALK_LOADED = 579;
    /**
     * Result code handed to the caller by setResultOk once a post has gone through.
     */
    public static final int RESULT_POSTED = 3223;

    public PostImgAdapter imgAdapter;
    /**
     * Local files to upload, in upload order. It is rebuilt from the picker result each time and
     * read by index during the upload chain.
     */
    public ArrayList<File> selectedFiles = new ArrayList<>();
    public List<PlateModel> plateList = new ArrayList<>();
    public List<FastTalkModel> fastTalkList = new ArrayList<>();
    /**
     * URLs returned by the server for uploaded files. It is reset by startPublish, filled by the
     * image or cover upload callbacks, and sent as the image array when publishing. In video mode
     * it holds only the cover URL.
     */
    public ArrayList<Object> uploadedImages = new ArrayList<>();
    /**
     * Entries returned by the picker. They are passed back as preselected data so reopening the
     * picker keeps earlier picks.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Set in onDestroy so showLoading no longer shows the dialog after the activity is gone.
     */
    public boolean destroyed;
    public Button publishButton;
    public SpXEditText contentEditText;
    public TextView inputNumberView;
    public RecyclerView imageRecyclerView;
    public FlowLayout fastTalkFlow;
    public LoadingDialog loadingDialog;
    /**
     * True from startUpload until the chain reports done or failed; onPublishClick returns early
     * while it is set, so a second tap cannot start another upload.
     */
    public boolean uploading;
    public String plateId = "";
    /**
     * Index into selectedFiles of the file being uploaded. The image chain advances it; in video
     * mode it stays 0.
     */
    public int currentIndex;
    /**
     * 0 means images and 1 means video. It is set by the media chooser dialog and decides the
     * picker mode, the upload path and which video fields are sent.
     */
    public int mediaType;
    /**
     * Size in bytes of the chosen video file; videoDuration below is in whole seconds.
     */
    public long videoSize;
    public long videoDuration;
    public String videoUrl = "";
    public String content;
    /**
     * Stays -1 when there is no video. For a video it becomes 0 when the cover frame is at least
     * as wide as it is tall, and 1 otherwise.
     */
    public int coverOrientation = -1;
    /**
     * Starts as a default instance and is replaced in onCreate only when the config carries a
     * video setting, so it is never null.
     */
    public CommunityVideoSetting videoSetting = new CommunityVideoSetting();
    public FlowLayout plateFlow;

    /**
     * The Handler is built without a Looper argument, so it binds to the thread that creates the
     * activity, which is the main thread. Background callbacks post here so that views and the
     * dialog are touched only on that thread.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                // An image finished and more remain, so start a worker thread for the file at
                // currentIndex.
                case MSG_IMAGE_UPLOAD_STEP:
                    startImageUpload(PostActivity.this);
                    break;
                case MSG_UPLOAD_DONE:
                    // Clears the busy flag, then publishes with the text captured in
                    // onPublishClick and whatever URLs the upload chain collected. The list is
                    // empty when there were no files.
                    setUploading(PostActivity.this, uploading = false);
                    dismissLoadingDialog(PostActivity.this);
                    callPublish(PostActivity.this, getContent(PostActivity.this), getUploadedImages(PostActivity.this));
                    break;
                case MSG_UPLOAD_FAILED:
                    dismissLoadingDialog(PostActivity.this);
                    setUploading(PostActivity.this, uploading = false);
                    // Hands the URLs already uploaded before the failure to FailedUploadStore. The
                    // toast then depends on whether the failed flow was images or video.
                    FailedUploadStore.INSTANCE.saveAll(PostActivity.this, getUploadedImages(PostActivity.this));
                    if (getMediaType(PostActivity.this) == 0)
                        showImageFailedToast(PostActivity.this, getString(R.string.hh_err_uploadImg_failed));
                    else
                        showVideoFailedToast(PostActivity.this, getString(R.string.hh_err_uploadvideo_failed));

                    break;
                case MSG_START_UPLOAD:
                    startUploadFlow(PostActivity.this);
                    break;
                case MSG_DISMISS_LOADING:
                    dismissLoadingDialog(PostActivity.this);
                    break;
                case MSG_PROGRESS:
                    // The obj is the formatted percentage from uploadVideo, shown in brackets,
                    // e.g. "(42.50%)"; a null obj shows "()".
                    getLoadingDialog(PostActivity.this).setPercentage("(" + (message.obj == null ? "" : message.obj) + ")");
                    break;
                case MSG_PUBLISH_SUCCESS:
                    // Empties and unfocuses the editor before finishing. A non-empty server
                    // message takes the place of the default success toast.
                    getContentEditText(PostActivity.this).setText("");
                    getContentEditText(PostActivity.this).clearFocus();
                    if (!TextUtils.isEmpty((String) message.obj)) {
                        showServerMessage(PostActivity.this, (String) message.obj);
                    } else {
                        showSuccessToast(PostActivity.this, getString(R.string.hh_dynamic_comment_success));
                    }
                    finishPublish(PostActivity.this);
                    PostActivity.this.finish();
                    break;
                case MSG_FAST_TALK_LOADED:
                    // Shows the quick-phrase row only when the fetch returned at least one entry,
                    // and hides it otherwise.
                    if (getFastTalkList(PostActivity.this) != null && getFastTalkList(PostActivity.this).size() > 0) {
                        getFastTalkFlow(PostActivity.this).setVisibility(View.VISIBLE);
                        UiHelper.showFastTalk(PostActivity.this, getFastTalkFlow(PostActivity.this), getFastTalkList(PostActivity.this), getContentEditText(PostActivity.this));
                    } else
                        getFastTalkFlow(PostActivity.this).setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });

    /**
     * Reports RESULT_POSTED with an empty intent, so the caller can tell that a post was made.
     */
    public final void setResultOk() {
        setResult(RESULT_POSTED, new Intent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            plateList = api.getInstance().getPlateList();
            // The plate id may be null if the intent lacks the extra; onPublishClick checks it
            // with TextUtils.isEmpty, which treats null as empty.
            plateId = getIntent().getStringExtra(EXTRA_PLATE);
            if (api.getInstance().getConfig() != null && api.getInstance().getConfig().getCommunityVideoSettingResponse() != null) {
                videoSetting = api.getInstance().getConfig().getCommunityVideoSettingResponse();
            }
            // Order matters: initView finds the views that bindListeners, loadPlates and
            // initImageList all use.
            initView();
            bindListeners();
            loadPlates();
            initImageList();
            loadFastTalks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the quick-phrase list for the community scene and stores it. The view update is
     * posted to the handler because the callback may arrive off the main thread.
     */
    public final void loadFastTalks() {
        api.fetchSlangList("community", new api.Callback() {

            @Override
            public void onFailure(Object tag, Exception e) {
                ErrorHandler.handleException(PostActivity.this, e);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("dogetFastTalk==" + response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                // Only errno 200 counts as success; any other code goes to ErrorHandler and the
                // list stays as it was.
                if (requestModel.getErrno() == 200) {
                    setFastTalkList(PostActivity.this, JSON.parseArray(requestModel.getData(), FastTalkModel.class));
                    handler.sendEmptyMessage(MSG_FAST_TALK_LOADED);
                } else ErrorHandler.handleError(PostActivity.this, requestModel);
            }
        });
    }

    /**
     * Redraws the plate row with plateId as the current choice; tapping a plate calls
     * onPlateSelected.
     */
    public final void loadPlates() {
        UiHelper.showPlates(this, plateFlow, plateList, plateId,
                this::onPlateSelected);
    }

    /**
     * Stores the tapped plate and redraws the row so the display follows the new id.
     */
    private void onPlateSelected(String plateId) {
        this.plateId = plateId;
        loadPlates();
    }

    @SuppressLint("SetTextI18n")
    public final void initView() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.hh_community_post));
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        publishButton = findViewById(R.id.btn_toolbar_send);
        publishButton.setVisibility(View.VISIBLE);
        contentEditText = findViewById(R.id.et_post);
        // Caps the raw text at 5000 characters. The counter below uses countContentLength, so
        // emoji tags make it show fewer than the raw length.
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(5000)};
        contentEditText.setFilters(inputFilters);
        // Points the inherited inputEditText field at the post editor.
        inputEditText = contentEditText;
        fastTalkFlow = findViewById(R.id.fl_fast_talk);
        inputNumberView = findViewById(R.id.tv_post_inputNumber);
        inputNumberView.setText("0/5000");
        imageRecyclerView = findViewById(R.id.rv_img);
        plateFlow = findViewById(R.id.fl_plate);
        // One dialog is reused for both uploading and posting; its tips text is switched by
        // startUpload and publishPost.
        loadingDialog = new LoadingDialog(this, R.style.LYLoading, false, getString(R.string.hh_toast_posting));
        showEmoPanel();
    }

    public final void bindListeners() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        publishButton.setOnClickListener(this::onPublishClick);
        contentEditText.setOnClickListener(this::onContentClick);
        contentEditText.setOnLongClickListener(this::onContentLongClick);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is disabled while the trimmed text is shorter than the threshold
                // getEmotionsWidth gives for 10. onPublishClick repeats the same check, since the
                // button state alone does not stop a too-short post.
                if (s.toString().trim().length() < CommonUtils.getEmotionsWidth(s.toString().trim(),  10)) {
                    getPublishButton(PostActivity.this).setEnabled(false);
                    getPublishButton(PostActivity.this).setTextColor(Color.parseColor("#FFBDBDBD"));
                    getPublishButton(PostActivity.this).setBackground(PostActivity.this.getResources().getDrawable(R.drawable.ly_btn_normal_bg));
                } else {
                    getPublishButton(PostActivity.this).setEnabled(true);
                    getPublishButton(PostActivity.this).setTextColor(Color.parseColor("#FF303033"));
                    getPublishButton(PostActivity.this).setBackground(PostActivity.this.getResources().getDrawable(R.drawable.ly_btn_select_bg));
                }
                // Shows the emoji-aware length, e.g. "ab[emo3]" reads "3/5000".
                getInputNumberView(PostActivity.this).setText(countContent(PostActivity.this, s.toString().trim()) + "/5000");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.iv_at).setOnClickListener(this::onAtClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onContentClick(View v) {
        showEmoPanel();
    }

    private boolean onContentLongClick(View v) {
        showEmoPanel();
        return true;
    }

    /**
     * Checks run in order: busy flag, plate chosen, upper length bound, lower length bound. Only
     * when all pass does startPublish run. The trimmed text is stored in content so the handler
     * can publish it after uploads finish.
     */
    private void onPublishClick(View v) {
        if (uploading) return;
        // Blocks posting until a plate id is set, either from the intent extra or from a tap in
        // the plate row.
        if (TextUtils.isEmpty(plateId)) {
            showToastDebounced(getString(R.string.hh_community_post_plate_empty));
            return;
        }
        if (contentEditText.getText() != null) {
            content = contentEditText.getText().toString().trim();
        } else content = "";
        if (content.length() > CommonUtils.getEmotionsWidth(content,  5000)) {
            showToastDebounced(getString(R.string.hh_toast_post_tooMuch_word));
            return;
        }
        //评论不得少于10个字以内
        if (content.length() < CommonUtils.getEmotionsWidth(content,  10)) {
            showToastDebounced(getString(R.string.hh_post_comment_word_limit, 10));
            return;
        }

        startPublish();
    }

    private void onAtClick(View v) {
        // At most three mentions are allowed; the count comes from the mention spans now in the
        // editor.
        if (getMentionedUserIds().size() >= 3) {
            showToastDebounced(getString(R.string.hh_toast_at_number_limit));
            return;
        }
        Intent intent = new Intent(this, AtFollowActivity.class);
        // Passes the current user id saved in SpHelper, or "" if none is stored.
        intent.putExtra("userId", (String) SpHelper.get(this, "userId", ""));
        startActivityForResult(intent, REQUEST_MENTION);
    }

    /**
     * Entry to the upload chain. It always goes through the handler so that uploads and the
     * publish call start from the main thread.
     */
    public final void startPublish() {
        // A fresh list, so URLs from an earlier failed attempt are not sent again.
        uploadedImages = new ArrayList<>();
        Message msg = handler.obtainMessage();
        // With no files, skip uploading and publish the text alone.
        if (selectedFiles.size() == 0) {
            currentIndex = 0;
            msg.what = MSG_UPLOAD_DONE;
        } else msg.what = MSG_START_UPLOAD;
        handler.sendMessage(msg);
    }

    /**
     * Collects the user id of every MentionBean span in the editor, in the order getSpans returns
     * them. publishPost sends this list, and onAtClick uses its size for the limit.
     */
    public final List<String> getMentionedUserIds() {
        List<String> list = new ArrayList<>();
        Editable editable = contentEditText.getText();
        if (editable != null) {
            int length = contentEditText.length();
            MentionBean[] spans = editable.getSpans(0, length, MentionBean.class);
            if (spans != null && spans.length > 0) {
                for (MentionBean span : spans) {
                    int start = editable.getSpanStart(span);
                    int end = editable.getSpanEnd(span);
                    // A span ending at 0 has its range deleted from the text, but its user id is
                    // still added below.
                    if (end == 0) {
                        editable.delete(start, end);
                    }
                    list.add(span.getUserId());

                    span.getNickName();
                }
            }
        }
        return list;
    }

    // Each [emo...] tag counts as a single character.
    public final int countContentLength(CharSequence s) {
        // Example: "hi[emo12]!" has one match; stripping it leaves "hi!" of length 3, so the
        // result is 4. The lazy pattern ends each tag at the first ']'.
        String text = s.toString();
        Matcher matcher = Pattern.compile("\\[emo(.*?)]").matcher(text);
        int emoCount = 0;
        while (matcher.find()) {
            emoCount++;
        }
        return text.replaceAll("\\[emo(.*?)]", "").length() + emoCount;
    }

    /**
     * Builds a new adapter bound to selectedFiles and the current mediaType, with a 3-column grid.
     * It is called again whenever mediaType changes, because the adapter mode is fixed at
     * construction.
     */
    public final void initImageList() {
        imgAdapter = new PostImgAdapter(this, selectedFiles, mediaType);
        imgAdapter.setOnAddClickListener(this::onAddImageClick);
        imgAdapter.setOnRemoveClickListener(this::onRemoveImageClick);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Each call adds another item decoration to the same RecyclerView, including when
        // onImagesSelected rebuilds the list for a new media type.
        imageRecyclerView.addItemDecoration(new SpaceItemDecoration(PostActivity.this, 0, 15, 0, 15));
        imageRecyclerView.setAdapter(imgAdapter);
    }

    private void onAddImageClick(View view, int position) {
        // When community video is enabled and media is already chosen, the picker reopens in the
        // current mode, so images and a video cannot be mixed. With nothing chosen, the chooser
        // dialog asks which type to pick first.
        if (videoSetting.getOpenCommunityVideo() == 1) {
            if (selectedMedia != null && selectedMedia.size() > 0)
                openPictureSelector(mediaType);
            else
                openMediaChooser();
        } else
            openPictureSelector(0);
    }

    private void onRemoveImageClick(View view, int position) {
        // Removes the same position from both lists, which assumes each file sits at the index of
        // its picker entry.
        selectedFiles.remove(position);
        selectedMedia.remove(position);
    }

    /**
     * Mode 0 opens an image gallery: multi-select up to nine images, GIFs and the camera allowed,
     * previous picks preselected. Any other mode opens a single-video gallery. Both modes compress
     * through Luban and return to onActivityResult with CHOOSE_REQUEST. Exceptions from building
     * the picker are only printed.
     */
    public final void openPictureSelector(int i) {
        try {
            if (i == 0) {
                PictureSelector.create(PostActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(ImageLoaderEngine.create())
                        .setCompressEngine(new CompressFileEngine() {
                            @Override
                            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                // Luban skips files under 100 KB. Each source is reported back to
                                // the picker with its compressed path, or with null if compression
                                // failed.
                                Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onError(String source, Throwable e) {
                                        if (call != null) {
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
                        .setMaxSelectNum(9)
                        .setMinSelectNum(0)
                        .setImageSpanCount(4)
                        .setSelectionMode(SelectModeConfig.MULTIPLE)
                        .isDisplayCamera(true)
                        .isPreviewImage(true)
                        .isSelectZoomAnim(true)
                        .isGif(true)
                        .isFastSlidingSelect(true)
                        .setSelectedData(selectedMedia)
                        .setLanguage(api.getInstance().getLanguage())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            } else {
                // Video limits come from videoSetting. The length filter runs from 1 second to
                // getVideoDuration seconds, and the max file size is getFileSize times 1024.
                // Recording is capped at the smaller of the setting and 15 seconds: a setting of
                // 60 gives 15, and a setting of 10 gives 10.
                PictureSelector.create(PostActivity.this)
                        .openGallery(SelectMimeType.ofVideo())
                        .setImageEngine(ImageLoaderEngine.create())
                        .setCompressEngine(new CompressFileEngine() {
                            @Override
                            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onError(String source, Throwable e) {
                                        if (call != null) {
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
                        .setMaxVideoSelectNum(1)
                        .setMinVideoSelectNum(0)
                        .setImageSpanCount(4)
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .isDisplayCamera(false)
                        .isPreviewVideo(true)
                        .isSelectZoomAnim(true)
                        .setSelectedData(selectedMedia)
                        .setFilterVideoMaxSecond(videoSetting.getVideoDuration())
                        .setFilterVideoMinSecond(1)
                        .setRecordVideoMaxSecond(Math.min(videoSetting.getVideoDuration(), 15))
                        .setFilterMaxFileSize(videoSetting.getFileSize() * 1024L)
                        .setLanguage(api.getInstance().getLanguage())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog that asks for image or video; the choice comes back through
     * onMediaTypeChosen.
     */
    public final void openMediaChooser() {
        PostPhotoDialogFragment fragment = new PostPhotoDialogFragment();
        fragment.setOnCallBackListener(this::onMediaTypeChosen);
        fragment.show(getSupportFragmentManager(), PostPhotoDialogFragment.class.getSimpleName());
    }

    /**
     * Records the chosen type before opening the picker, so onActivityResult reads the result in
     * that mode.
     */
    private void onMediaTypeChosen(int type) {
        mediaType = type;
        openPictureSelector(mediaType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_post;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles two results: a picker selection under CHOOSE_REQUEST with RESULT_OK, and a
        // chosen mention under REQUEST_MENTION.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // 图片、视频选择结果回调
            try {
                // Replaces both lists with the new selection; the picker was given the previous
                // picks, so the result is the full set and not an addition.
                selectedMedia = PictureSelector.obtainSelectorList(data);
                selectedFiles = new ArrayList<>();
                for (LocalMedia localMedia : selectedMedia) {
                    if (mediaType == 1) {
                        // The duration comes in milliseconds and is cut to whole seconds, e.g.
                        // 15400 becomes 15.
                        videoDuration = localMedia.getDuration() / 1000;
                        KLogger.log("CHOOSE_REQUEST:video:" + localMedia.isCompressed());
                        // A compressed path is preferred when present. Otherwise the real path is
                        // used, and an entry with neither is skipped, so selectedFiles can be
                        // shorter than selectedMedia.
                        if (localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                            // Only one video can be picked, so these fields describe that file;
                            // with several entries the last one would win.
                            videoSize = new File(localMedia.getCompressPath()).length();
                            selectedFiles.add(new File(localMedia.getCompressPath()));
                        } else {
                            if (!TextUtils.isEmpty(localMedia.getRealPath())) {
                                videoSize = new File(localMedia.getRealPath()).length();
                                selectedFiles.add(new File(localMedia.getRealPath()));
                            }
                        }
                        KLogger.log("videoDuration ==" + videoDuration);
                        KLogger.log("videoSize ==" + videoSize);
                    } else {
                        KLogger.log("CHOOSE_REQUEST:image:" + localMedia.isCompressed() + "    path:" + localMedia.getCompressPath());
                        if (localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                            selectedFiles.add(new File(localMedia.getCompressPath()));
                        } else {
                            if (!TextUtils.isEmpty(localMedia.getRealPath())) {
                                selectedFiles.add(new File(localMedia.getRealPath()));
                            }
                        }
                    }
                }
                onImagesSelected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_MENTION && resultCode == REQUEST_MENTION) {
            MentionBean bean = (MentionBean) data.getSerializableExtra(EXTRA_NOTIFY);
            int index = contentEditText.getSelectionStart();
            // The span goes in at the cursor when the cursor is inside the text. A cursor at the
            // end (index equal to the length) or with no selection (-1) falls through to append.
            if (index >= 0 && index < contentEditText.length()) {
                Editable editable = contentEditText.getText();
                if (editable != null && bean != null) {
                    editable.insert(index, bean.getSpannableString());
                }
            } else if (bean != null) {
                contentEditText.append(bean.getSpannableString());
            }
        }
    }

    /**
     * Reuses the adapter when its mode still matches mediaType; after a switch between image and
     * video, the adapter is rebuilt in the new mode.
     */
    public final void onImagesSelected() {
        if (mediaType == imgAdapter.getMode()) {
            runOnUiThread(this::refreshImageAdapter);
        } else {
            initImageList();
        }
    }

    private void refreshImageAdapter() {
        imgAdapter.setImages(selectedFiles);
    }

    /**
     * Marks the activity busy, shows the uploading dialog, and starts the chain for the current
     * type: images one by one, or a video preceded by its cover.
     */
    public final void startUpload() {
        uploading = true;
        currentIndex = 0;
        loadingDialog.setTips(getString(R.string.hh_post_uploading));
        showLoading();
        if (mediaType == 0) {
            uploadImages();
        } else {
            extractVideoCover();
        }
    }

    /**
     * Runs on the calling thread, which is the handler's main thread. It writes the cover to
     * app-private storage as "video_cover.jpg", overwriting any earlier one, then uploads it in
     * the background. Any exception, such as a null frame, reports MSG_UPLOAD_FAILED.
     */
    public final void extractVideoCover() {
        try {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(selectedFiles.get(currentIndex).getPath());
            // The argument-free call returns a frame the retriever picks itself, not a chosen
            // time.
            Bitmap bitmap = media.getFrameAtTime();
            // Orientation comes from the frame: 1920x1080 gives 0, 1080x1920 gives 1, and a square
            // frame gives 0.
            if (bitmap.getWidth() >= bitmap.getHeight())
                coverOrientation = 0;
            else coverOrientation = 1;
            FileOutputStream fileOutputStream = openFileOutput("video_cover.jpg", MODE_PRIVATE);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            // JPEG at quality 80. Both streams are flushed and closed before the file is reopened
            // for upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
            bufferedOutputStream.flush();
            fileOutputStream.flush();
            bufferedOutputStream.close();
            fileOutputStream.close();
            bitmap.recycle();
            uploadVideoCover(new File(getFilesDir(), "video_cover.jpg"));
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_UPLOAD_FAILED);
        }
    }


    /**
     * Starts one worker thread per image. The next thread is started only after the handler sees
     * MSG_IMAGE_UPLOAD_STEP, so uploads never overlap.
     */
    public final void uploadImages() {
        try {
            new Thread(this::uploadImageSequentially).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the cover off the main thread; the video upload starts from its success callback.
     */
    public final void uploadVideoCover(File file) {
        new Thread(() -> uploadCoverFile(file)).start();
    }

    /**
     * Uploads the video at currentIndex, which stays 0 in video mode. Progress, success and
     * failure all report through the handler; success stores the returned URL in videoUrl before
     * signalling done.
     */
    public final void uploadVideo() {
        try {
            NetUtils.uploadFile(
                    selectedFiles.get(currentIndex).getName(),
                    selectedFiles.get(currentIndex).getPath(),
                    new NetUtils.UploadCallback() {
                        @Override
                        public void onProgress(Object tag, long progress, long total) {
                            Message message = handler.obtainMessage();
                            DecimalFormat format = new DecimalFormat("0.00%");
                            // Example: 512 of 1024 bytes gives 0.5, formatted as "50.00%". A total
                            // of 0 would divide to NaN or infinity.
                            message.obj = format.format((double) progress / total);
                            message.what = MSG_PROGRESS;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onSuccess(Object imageUrl) {
                            KLogger.log("LoadVideo:" + imageUrl);
                            videoUrl = String.valueOf(imageUrl);
                            handler.sendEmptyMessage(MSG_UPLOAD_DONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            handler.sendEmptyMessage(MSG_UPLOAD_FAILED);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the file at currentIndex. On success it advances the index, stores the URL, and
     * posts either the next step or done.
     */
    private void uploadImageSequentially() {
        NetUtils.uploadFile(
                selectedFiles.get(currentIndex).getName(),
                selectedFiles.get(currentIndex).getPath(),
                new NetUtils.UploadCallback() {

                    @Override
                    public void onError(Exception e) {
                        handler.sendEmptyMessage(MSG_UPLOAD_FAILED);
                    }

                    @Override
                    public void onProgress(Object tag, long progress, long total) {

                    }

                    @Override
                    public void onSuccess(Object imageUrl) {
                        currentIndex++;
                        KLogger.log("LoadImage:" + imageUrl);
                        getUploadedImages(PostActivity.this).add(String.valueOf(imageUrl));
                        Message message = handler.obtainMessage();
                        // Example with three files: after the first success the index is 1, so the
                        // next step is posted. After the third it is 3, equal to the size, so
                        // MSG_UPLOAD_DONE is posted.
                        if (getSelectedFiles(PostActivity.this).size() == getCurrentIndex(PostActivity.this))
                            message.what = MSG_UPLOAD_DONE;
                        else message.what = MSG_IMAGE_UPLOAD_STEP;
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * After the cover uploads, its URL becomes the only entry in uploadedImages and the local
     * cover file is deleted. The video upload then starts directly from this callback.
     */
    private void uploadCoverFile(File coverFile) {
        NetUtils.uploadFile(
                coverFile.getName(),
                coverFile.getPath(),
                new NetUtils.UploadCallback() {
                    @Override
                    public void onError(Exception e) {
                        handler.sendEmptyMessage(MSG_UPLOAD_FAILED);
                    }

                    @Override
                    public void onProgress(Object tag, long progress, long total) {

                    }

                    @Override
                    public void onSuccess(Object imageUrl) {
                        KLogger.log("LoadVedioImage:" + imageUrl);
                        getUploadedImages(PostActivity.this).add(String.valueOf(imageUrl));
                        if (coverFile.isFile() && coverFile.exists()) {
                            coverFile.delete();
                        }
                        startVideoUpload(PostActivity.this);
                    }
                });
    }

    /**
     * While uploading, drops a queued next-image step so no new upload starts after leaving; an
     * upload already in flight is not stopped.
     */
    @Override
    public void onBackPressed() {
        if (uploading) {
            handler.removeMessages(MSG_IMAGE_UPLOAD_STEP);
        }
        super.onBackPressed();
    }

    /**
     * Sets destroyed and clears queued handler messages and callbacks, so nothing already posted
     * runs after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengHelper.onAppStart(this);
    }

    /**
     * Dismisses the dialog whenever the activity stops, including in the middle of an upload.
     */
    @Override
    public void onStop() {
        super.onStop();
        dismissLoading();
    }

    public final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Skips showing when the dialog is already visible or the activity is destroyed. runOnUiThread
     * runs the show at once on the main thread, or posts it from any other thread.
     */
    public final void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing() && !destroyed) {
            runOnUiThread(this::showLoadingDialog);
        }
    }

    private void showLoadingDialog() {
        loadingDialog.show();
    }

    /**
     * Sends the post with the uploaded URLs serialised as a JSON array string. In image mode the
     * video fields are reset to their empty values first, so stale values from an earlier video
     * pick are not sent. Mentions are read from the editor at call time.
     */
    public final void publishPost(String content, List<Object> images) {
        loadingDialog.setTips(getString(R.string.hh_toast_posting));
        loadingDialog.setPercentage("");
        showLoading();
        String imageArray = JSON.parseArray(JSON.toJSONString(images)).toJSONString();
        if (mediaType == 0) {
            videoSize = 0L;
            videoDuration = 0L;
            videoUrl = "";
            coverOrientation = -1;
        }
        api.publishCommunity(
                "zzq",
                plateId,
                String.valueOf(mediaType),
                content,
                getMentionedUserIds(),
                imageArray,
                videoSize,
                videoDuration,
                videoUrl,
                coverOrientation,
                new api.Callback() {
                    @Override
                    public void onFailure(Object tag, Exception e) {
                        ErrorHandler.handleException(PostActivity.this, e);
                        // On a network failure the URLs already uploaded go to FailedUploadStore,
                        // as in the upload failure case.
                        FailedUploadStore.INSTANCE.saveAll(PostActivity.this, (ArrayList<Object>) images);
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    }

                    @Override
                    public void onSuccess(Object tag, String response) {
                        KLogger.log("doPublishCommunity==" + response);
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                        // Errno 200 counts as success. The server message is passed along so the
                        // handler can show it in place of the default toast.
                        if (requestModel.getErrno() == 200) {
                            SignTaskUtils.notifyPublished(PostActivity.this);
                            Message message = handler.obtainMessage();
                            message.what = MSG_PUBLISH_SUCCESS;
                            message.obj = requestModel.getMsg();
                            handler.sendMessage(message);
                        } else {
                            ErrorHandler.handleError(PostActivity.this, requestModel);
                            // For errno 10028, after ErrorHandler reports it, the screen is
                            // cleared and closed with RESULT_POSTED, as on success.
                            if (requestModel.getErrno() == 10028)
                                runOnUiThread(this::finishAfterPublish);
                        }
                    }

                    private void finishAfterPublish() {
                        getContentEditText(PostActivity.this).setText("");
                        getContentEditText(PostActivity.this).clearFocus();
                        finishPublish(PostActivity.this);
                        PostActivity.this.finish();
                    }
                });
    }

    /**
     * Static accessors and forwarders used by the handler and the anonymous callbacks to read and
     * change this activity's state.
     */
    public static Button getPublishButton(PostActivity activity) {
        return activity.publishButton;
    }

    public static String getContent(PostActivity activity) {
        return activity.content;
    }

    public static SpXEditText getContentEditText(PostActivity activity) {
        return activity.contentEditText;
    }

    public static List getFastTalkList(PostActivity activity) {
        return activity.fastTalkList;
    }

    public static FlowLayout getFastTalkFlow(PostActivity activity) {
        return activity.fastTalkFlow;
    }

    public static ArrayList getSelectedFiles(PostActivity activity) {
        return activity.selectedFiles;
    }

    public static LoadingDialog getLoadingDialog(PostActivity activity) {
        return activity.loadingDialog;
    }

    public static TextView getInputNumberView(PostActivity activity) {
        return activity.inputNumberView;
    }

    public static int getMediaType(PostActivity activity) {
        return activity.mediaType;
    }

    public static ArrayList getUploadedImages(PostActivity activity) {
        return activity.uploadedImages;
    }

    public static int getCurrentIndex(PostActivity activity) {
        return activity.currentIndex;
    }

    public static int countContent(PostActivity act, CharSequence s) {
        return act.countContentLength(s);
    }

    /**
     * Called from the handler after the done and failed cases.
     */
    public static void setUploading(PostActivity activity, boolean uploading) {
        activity.uploading = uploading;
    }

    public static void setFastTalkList(PostActivity activity, List fastTalkList) {
        activity.fastTalkList = fastTalkList;
    }

    public static void setCurrentIndex(PostActivity activity, int currentIndex) {
        activity.currentIndex = currentIndex;
    }

    public static void setVideoUrl(PostActivity activity, String videoUrl) {
        activity.videoUrl = videoUrl;
    }

    /**
     * Starts the next worker thread in the image chain.
     */
    public static void startImageUpload(PostActivity activity) {
        activity.uploadImages();
    }

    public static void showImageFailedToast(PostActivity activity, String message) {
        activity.showToastDebounced(message);
    }

    public static void startUploadFlow(PostActivity activity) {
        activity.startUpload();
    }

    public static void startVideoUpload(PostActivity activity) {
        activity.uploadVideo();
    }

    public static void showVideoFailedToast(PostActivity activity, String message) {
        activity.showToastDebounced(message);
    }

    public static void dismissLoadingDialog(PostActivity activity) {
        activity.dismissLoading();
    }

    /**
     * Forwards to publishPost with the stored text and the collected URLs.
     */
    public static void callPublish(PostActivity activity, String content, List images) {
        activity.publishPost(content, images);
    }

    public static void showServerMessage(PostActivity activity, String message) {
        activity.showToastDebounced(message);
    }

    /**
     * Sets RESULT_POSTED before the activity finishes.
     */
    public static void finishPublish(PostActivity activity) {
        activity.setResultOk();
    }

    public static void showSuccessToast(PostActivity activity, String message) {
        activity.showToastDebounced(message);
    }
}
