/*
 * Shows the comments on an item in an abstract activity. A paged main list and a "top" list sit in
 * two ReplyCommentAdapter instances. Users can sort by time or thumbs, post a comment with at most
 * one image, thumb or unthumb a comment, and delete one. Network callbacks never touch views
 * themselves: they send message codes to messageHandler2, whose switch updates the lists, the
 * refresh layout and the loading/error panes. The fields comments, topComments, lastCommentId,
 * sortType, imageFiles, imageUrls and content hold state between a request and its message.
 * onCreate runs findViews and then bindEvents. The handler also expects initCommentList,
 * initLoadingView and initErrorView to have run, and subclasses supply posting, retry, loading,
 * dialog and login behaviour.
 */
package com.rennotix.autochesstools.act.community;

import util.SignTaskUtils;
import p7.ErrorHandler;
import p7.NetUtils;
import p7.api;
import utils.DisplayUtils;
import utils.KLogger;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.EditTextUtils;
import b8.FailedUploadStore;
import utils.ImageEngineFactory;
import b8.UiHelper;
import b8.UmengHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseBaseActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.adapter.community.ReplyCommentAdapter;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.view.HHClassicsFooter;
import com.rennotix.autochesstools.view.HHClassicsHeader;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;


import j8.RoundedCornerTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;


/**公共评论列表界面*/
public abstract class BaseCommentActivity extends BaseEmojiActivity {

    /**
     * comments holds either the latest fetched page (set by fetchComments) or the main adapter's
     * list (set by addComment and removeCommentsByUser); topComments holds the top list parsed on
     * a full refresh.
     */
    public List<CommentModel> comments = new ArrayList<>(),topComments = new ArrayList<>();

    /**
     * ownerId goes to every request here (fetch, delete, thumb); articleId only to the fetch.
     */
    public String ownerId;
    public String articleId;
    public ReplyCommentAdapter commentAdapter,hotAdapter;

    /**
     * maxWordCount starts at 144 and is recomputed by CommonUtils.getEmotionsWidth on each
     * non-empty text change, so submitComment checks against the value for the latest text.
     * commentType is read when the adapters are built and is passed on to ReplyDetailActivity.
     */
    public int maxWordCount = 144,commentType;

    public LinearLayout noCommentLayout,topLayout,commentLayout,hotCommentLayout,errorLayout,loadingLayout;
    public RecyclerView commentRecyclerView,hotRecyclerView;
    public RadioGroup typeRadioGroup;
    public RadioButton timeRadio,hotRadio;
    public TextView invitateAnswerText,inputCommentText,inputThumbText,timeText, nameText, authorText,
     landlordText;
    public NestedScrollView scrollView;
    public Button sendButton;
    public RelativeLayout commentImageLayout;

    public FrameLayout commentEditLayout,commentContentLayout;

    public ImageView inputThumbImage, sendImageView, addImageView;

    public SmartRefreshLayout refreshLayout;

    /**
     * Binds the list views and builds both adapters, so commentType and replyEnabled must already
     * hold their final values. replyEnabled is only read here. Changing the sort clears the paging
     * cursor and fetches with MSG_REFRESH_COMPLETE, so both lists are replaced rather than
     * appended to.
     */
    public void initCommentList() {
        noCommentLayout = findViewById(R.id.ll_noCommend);
        commentRecyclerView = findViewById(R.id.rv_comment);

        hotCommentLayout = findViewById(R.id.ll_hot_comment);
        hotRecyclerView = findViewById(R.id.rv_hot);
        typeRadioGroup = findViewById(R.id.rg_type);
        timeRadio = findViewById(R.id.rb_time);
        hotRadio = findViewById(R.id.rb_hot);

        typeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_time) {
                sortType = "time";
                updateRadioStyle(timeRadio, hotRadio);
            }
            else {
                sortType = "thumb";
                updateRadioStyle(hotRadio, timeRadio);
            }
            // An empty cursor makes fetchComments request the first page of the new sort order
            // instead of continuing from the old order's last id.
            lastCommentId = "";
            fetchComments(MSG_REFRESH_COMPLETE);
        });

        commentAdapter = new ReplyCommentAdapter(this, comments, commentType);
        commentAdapter.setTranslateEnabled(replyEnabled);
        commentAdapter.setOnItemClickListener(new ReplyCommentAdapter.OnCommentActionListener() {
            @Override
            public void onThumbClick(int position) {
                // The position is resolved against the adapter's own list, not the comments field,
                // because fetchComments reassigns that field to the newest page only.
                thumbComment(commentAdapter.getComments().get(position));
            }

            @Override
            public void onItemClick(CommentModel item) {
                openReplyDetail(item);
            }

            @Override
            public void onDeleteClick(int position) {
                showDeleteDialog(commentAdapter.getComments().get(position));
            }

            @Override
            public void onUserClick(String uid) {
                openUserInfo(uid);
            }

        });
        commentRecyclerView.setAdapter(commentAdapter);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        initHotList();
    }

    /**
     * Mirrors the main list's callbacks for the top list. Positions are resolved against
     * hotAdapter's list, and the translate flag is not set on this adapter.
     */
    public final void initHotList() {
        hotAdapter = new ReplyCommentAdapter(this, topComments, commentType);
        hotAdapter.setOnItemClickListener(new ReplyCommentAdapter.OnCommentActionListener() {
            @Override
            public void onThumbClick(int position) {
                thumbComment(hotAdapter.getComments().get(position));
            }

            @Override
            public void onItemClick(CommentModel item) {
                openReplyDetail(item);
            }

            @Override
            public void onDeleteClick(int position) {
                showDeleteDialog(hotAdapter.getComments().get(position));
            }

            @Override
            public void onUserClick(String uid) {
                openUserInfo(uid);
            }

        });
        hotRecyclerView.setAdapter(hotAdapter);
        hotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public LottieAnimationView animationView;

    /*初始化加载动画*/
    public void initLoadingView() {
        loadingLayout = findViewById(R.id.ll_loading);
        animationView = findViewById(R.id.lav_load);
        animationView.setAnimation("lottie/loading/load_yellow.json");
        animationView.playAnimation();
        commentContentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /*断线重连页面*/
    public void initErrorView() {
        errorLayout = findViewById(R.id.ll_error);
        // The reload button puts the screen back into the loading state and leaves the actual
        // reload to the subclass's retryLoad.
        findViewById(R.id.iv_reload).setOnClickListener(v -> {
            commentContentLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            animationView.playAnimation();
            errorLayout.setVisibility(View.GONE);

            retryLoad();
        });
    }

    /**
     * Handler built with a callback during field initialisation, so it runs on the looper of the
     * thread that constructs the activity. Returning false lets Handler.handleMessage run
     * afterwards, which is not overridden here and does nothing.
     */
    public Handler messageHandler2 = new Handler(msg -> {
        switch (msg.what) {
            // obj is the posted CommentModel, or null when posting produced nothing. addComment
            // treats null by closing the input but keeping the typed text and image.
            case MSG_SHOW_RESULT:
                UiHelper.dismissLoadingDialog();

                addComment(msg.obj);
                break;
            // Reached directly from submitComment when no image is attached, or after an image
            // upload succeeds. imageUrls is serialised as a JSON array string, so a text-only
            // comment passes "[]" and a one-image comment passes a one-element array.
            case MSG_POST_COMMENT:
                /*发布评论*/
                UiHelper.dismissLoadingDialog();
                UmengHelper.onEvent(BaseCommentActivity.this, "Comment_photo");

                JSONArray array = JSON.parseArray(JSON.toJSONString(this.imageUrls));
                postComment(this.content, array.toJSONString());
                break;
            case MSG_HIDE_LOADING:
                UiHelper.dismissLoadingDialog();
                break;
            // Sent only after a successful delete. The dialog is closed and the comment id is
            // removed from both lists.
            case MSG_DELETE_COMMENT:
                dismissDialog();
                removeComment((String) msg.obj);
                break;
            // arg1 carries the new thumb state (1 thumbed, 0 not) and obj the comment id, both set
            // in thumbComment's success callback.
            case MSG_THUMB_COMMENT:
                applyThumbState(msg.arg1, (String) msg.obj);
                break;
            // End of a first-page load: both adapters take the fields fetchComments just filled,
            // replacing any earlier pages.
            case MSG_REFRESH_COMPLETE:
                UiHelper.dismissLoading();
                refreshLayout.finishRefresh();

                refreshLists();
                break;
            // An empty page during load-more: only the footer changes, and the lists keep what
            // they have.
            case MSG_NO_MORE_DATA:
                refreshLayout.finishLoadMoreWithNoMoreData();
                break;
            // Both refresh and load-more indicators are stopped, because either kind of request
            // can fail.
            case MSG_LOAD_FAILED:
                UiHelper.dismissLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                break;
            // Appends the page held in comments to the main adapter.
            case MSG_LOAD_MORE_COMPLETE:
                refreshLayout.finishLoadMore();
                refreshCommentAdapter();
                break;
            // Swaps the full-screen loading pane for the content view, then loads the first page
            // of comments.
            case MSG_SHOW_LOADING:
                showLoading();
                commentContentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                animationView.pauseAnimation();
                errorLayout.setVisibility(View.GONE);

                reloadComments(MSG_REFRESH_COMPLETE);
                break;
            // Leaves only the error pane visible. Its reload button, wired in initErrorView,
            // reverses this.
            case MSG_SHOW_ERROR:
                commentContentLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                animationView.pauseAnimation();
                errorLayout.setVisibility(View.VISIBLE);
                break;
            // Only the first file is uploaded. pickImage allows a single selection, so imageFiles
            // holds at most one entry when it comes from the picker.
            case MSG_UPLOAD_PHOTO_START:
                /*先上传评论的图片*/
                UiHelper.showLoadingDialog(BaseCommentActivity.this, getString(R.string.hh_post_uploading));

                File file = this.imageFiles.get(0);
                uploadImage(file);
                break;
            // Passes the current imageUrls list to FailedUploadStore and shows a debounced toast.
            // The typed text and the image stay in place.
            case MSG_UPLOAD_PHOTO_FAILED:
                UiHelper.dismissLoadingDialog();

                /*图片上传失败*/
                FailedUploadStore.INSTANCE.saveAll(BaseCommentActivity.this, this.imageUrls);

                String text = getString(R.string.hh_err_uploadImg_failed);
                showToastDebounced(text);
                break;
            default:
                break;
        }
        return false;
    });


    /**
     * On success the input is cleared, and the new comment is inserted at index 0 of the adapter's
     * current list. When the list was empty, the new comment's id becomes the paging cursor, so a
     * later load-more continues after it.
     */
    public void addComment(Object obj) {
        if (obj == null) {
            resetCommentInput(false);
            return;
        }else {
            resetCommentInput(true);
        }
        CommentModel commentModel = (CommentModel) obj;
        if (commentAdapter != null && commentAdapter.getItemCount() == 0) {
            lastCommentId = commentModel.getId();
        }
        comments = commentAdapter.getComments();
        comments.add(0, commentModel);
        commentRecyclerView.scrollToPosition(1);
        commentAdapter.setComments(comments);

        updateEmptyViews();
    }

    /**
     * Only read once, in initCommentList, to set the main adapter's translate flag. Later changes
     * have no effect on the built adapter.
     */
    public boolean replyEnabled = true;


    /**
     * Trimmed text captured by submitComment. MSG_POST_COMMENT reads it later, so edits made while
     * an image uploads are not sent.
     */
    public String content = "";


    /**
     * 删除评论
     */

    public void showDeleteDialog(CommentModel item) {
        PubConfirmDialogFragment confirmDialogFragment = new PubConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentTx", getString(R.string.hh_comment_delete_confirm));
        confirmDialogFragment.setConfirmListener(()->{
            deleteComment(item.getId());
        });
        confirmDialogFragment.setArguments(bundle);
        confirmDialogFragment.show(getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    /**
     * Success is errno 200 in the parsed RequestModel; it sends MSG_DELETE_COMMENT with the id.
     * Any other errno goes to ErrorHandler.handleErrorResponse, and a transport failure goes to
     * ErrorHandler.handleException. In both of those cases the lists and dialog are left as they
     * are.
     */
    public final void deleteComment(String commentId) {
        api.deleteComment(ownerId, commentId,
                new api.Callback() {
                    @Override
                    public void onSuccess(Object context, String result) {
                        Log.e(BaseBaseActivity.TAG, "doDeleteComment:" + result);
                        RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                        if (requestModel.getErrno() == 200) {
                            Message message = messageHandler2.obtainMessage();
                            message.what = MSG_DELETE_COMMENT;
                            message.obj = commentId;
                            messageHandler2.sendMessage(message);
                        }else {
                            ErrorHandler.handleErrorResponse(BaseCommentActivity.this, requestModel);
                        }
                    }

                    @Override
                    public void onFailure(Object context, Exception ex) {
                        ErrorHandler.handleException(BaseCommentActivity.this, ex);
                    }
                });
    }

    /**
     * Set true just before a thumb request and cleared in both its callbacks, so only one thumb
     * request runs at a time. Further taps show a toast instead.
     */
    public boolean thumbInProgress;


    /**
     * Applies the change to both lists, because the same comment id can be listed in the main and
     * the top list.
     */
    public void applyThumbState(int isThumb, String commentId) {
        commentAdapter.setComments(updateThumbState(isThumb, commentId,commentAdapter.getComments()));
        hotAdapter.setComments(updateThumbState(isThumb, commentId, hotAdapter.getComments()));
    }

    /**
     * Clamps at zero: 3 gives 2, while 0 or any negative value gives 0.
     */
    public int decreaseCount(int value) {
        return value > 0 ? value - 1 : 0;
    }


    /**
     * A refresh clears the cursor so the first page is fetched. Load-more keeps lastCommentId so
     * the next page starts after the last comment already loaded.
     */
    public void reloadComments(int what) {
        if (what == MSG_REFRESH_COMPLETE) {
            /*首次加载*/
            lastCommentId = "";
        }
        fetchComments(what);
    }


    /**
     * Called from the error pane's reload button after the loading pane has been shown again.
     */
    public abstract void retryLoad();


    /**
     * Filled with String URLs from successful uploads. submitComment replaces it with a new empty
     * list before each send.
     */
    public ArrayList<Object> imageUrls = new ArrayList<>();

    /**
     * Blocking upload of one file, run on the thread started by uploadImage. On success the
     * returned URL is recorded and the post is triggered through the handler. Progress is ignored,
     * and an error sends MSG_UPLOAD_PHOTO_FAILED.
     */
    private void doUploadImage(File file) {
        NetUtils.uploadImage(file.getName(), file.getPath(),
                new NetUtils.UploadCallback() {
                    @Override
                    public void onSuccess(Object imageUrl) {
                        KLogger.debug("imageUrl==" + imageUrl);
                        imageUrls.add(String.valueOf(imageUrl));

                        messageHandler2.sendEmptyMessage(MSG_POST_COMMENT);
                    }

                    @Override
                    public void onProgress(Object progress, long currentSize, long totalSize) {

                    }

                    @Override
                    public void onError(Exception ex) {
                        /*上传图片失败*/
                        messageHandler2.sendEmptyMessage(MSG_UPLOAD_PHOTO_FAILED);
                    }
                });
    }

    /**
     * Receives the trimmed text and the JSON array string of uploaded image URLs built in the
     * MSG_POST_COMMENT branch.
     */
    public abstract void postComment(String content,String imageUrl);

    /**
     * Starts a new thread for each call, so the upload does not block the handler's thread.
     */
    public final void uploadImage(File file) {
        new Thread(() -> {
            doUploadImage(file);
        }).start();
    }


    /**
     * Sent as-is to fetchThemeComments. The radio listener sets it to "time" or "thumb".
     */
    public String sortType = "time";

    /**
     * Files to upload with the next comment. They are replaced with new lists rather than cleared,
     * in onActivityResult, onCloseImageClick and resetCommentInput.
     */
    public List<File> imageFiles = new ArrayList<>();
    /*当前图片*/
    public List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * With a file selected, loads the first one into sendImageView with 8dp rounded corners on all
     * four sides and switches the add icon. The image row is made visible even when no file was
     * produced.
     */
    public final void showSelectedImage() {
        if (imageFiles.size() > 0) {
            RoundedCornerTransform roundCornerTransform = new RoundedCornerTransform(this, DisplayUtils.dp2px(this, 8f));
            roundCornerTransform.setCorners(true, true, true, true);
            RequestOptions options =
                    new RequestOptions()
                            .transform(roundCornerTransform);
            Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(imageFiles.get(0))
                    .apply(options)
                    .into(sendImageView);
            addImageView.setImageResource(R.mipmap.ly_icon_add_img_normal);
        }
        else {
            addImageView.setImageResource(R.mipmap.ly_icon_add_img);
        }
        commentImageLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Removes every comment by this user from the main adapter's list only; the top list is
     * untouched and the empty views are not refreshed. Any exception is printed, and the adapter
     * is then not updated.
     */
    public void removeCommentsByUser(String userId) {
        try {
            if (TextUtils.isEmpty(userId)) {
                return;
            }

            comments = commentAdapter.getComments();
            Iterator<CommentModel> iterator = comments.iterator();
            while (iterator.hasNext()) {
                /*从列表中删除*/
                CommentModel commentModel = iterator.next();
                if (commentModel.getUserId().equals(userId)) {
                    iterator.remove();
                }
            }

            commentAdapter.setComments(comments);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        bindEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        SignTaskUtils.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LottieAnimationView animationView = this.animationView;
        if (animationView != null) {
            animationView.cancelAnimation();
        }
        messageHandler2.removeCallbacksAndMessages(null);
    }

    /**
     * The comment input. findViews also stores the same view in the inherited inputEditText field.
     */
    public EditText inputEditText2;

    /**
     * Wires the send, image, close and input views. It also sets a watcher that enables the send
     * button only for non-empty text and trims text past the emoji-aware limit.
     */
    public final void bindEvents() {
        inputCommentLayout.setOnClickListener(this::scrollToTop);

        sendButton.setOnClickListener(this::onSendClick);
        addImageView.setOnClickListener(this::onPickImageClick);
        findViewById(R.id.vv_hind).setOnClickListener(this::onCloseInputClick);

        findViewById(R.id.iv_close_img).setOnClickListener(this::onCloseImageClick);

        /*限制系统的最大宽度*/
        inputEditText2.setHorizontallyScrolling(false);
        inputEditText2.setMaxLines(5);

        EditTextUtils.setup(inputEditText2);

        inputEditText2.setOnEditorActionListener(this::onEditorAction);
        inputEditText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                KLogger.debug("s.length()==" + s.length());

                // The watcher checks raw, untrimmed length. Text made only of spaces still enables
                // the button, and submitComment then rejects it.
                if (s.length() == 0) {
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(Color.parseColor("#FFBDBDBD"));

                    //获得Drawable
                    Drawable myDrawable = getResources().getDrawable(R.drawable.ly_btn_normal_bg);

                    sendButton.setBackground(myDrawable);
                }
                else {
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(Color.parseColor("#FF303033"));

                    //获得Drawable
                    Drawable myDrawable = getResources().getDrawable(R.drawable.ly_btn_select_bg);

                    sendButton.setBackground(myDrawable);

                    // Example: if getEmotionsWidth returns 144 and the text is 150 characters, the
                    // text is cut to its first 144 characters, emoji are re-rendered, the caret
                    // moves to the end and a toast is shown. The setText call triggers this
                    // watcher again with the shortened text.
                    maxWordCount = CommonUtils.getEmotionsWidth(s, 144);

                    if (s.length() > maxWordCount) {
                        inputEditText2.setText(CommonUtils.replaceEmoji(String.valueOf(s).substring(0, maxWordCount), BaseCommentActivity.this));

                        inputEditText2.setSelection(inputEditText2.getText().length());

                        String text = getString(R.string.hh_toast_post_tooMuch_word);
                        showToastDebounced(text);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputEditText2.setOnClickListener(this::onEditTextClick);
        inputEditText2.setOnLongClickListener(this::onEditLongClick);

        findViewById(R.id.tv_content).setOnClickListener(this::onCommentContentClick);
    }

    /**
     * The keyboard's send action submits like the button. Returning false leaves the event to
     * default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            submitComment();
        }
        return false;
    }

    /**
     * Returns true to consume the long press, so only the emoji panel opens.
     */
    private boolean onEditLongClick(View v) {
        showEmoPanel();
        return true;
    }

    private void onCommentContentClick(View v) {
        commentEditLayout.setVisibility(View.VISIBLE);
        showEmoPanel();
    }

    private void onEditTextClick(View v) {
        showEmoPanel();
    }

    /**
     * Drops the picked image and its preview. imageUrls is untouched, since submitComment rebuilds
     * it on each send.
     */
    private void onCloseImageClick(View v) {
        selectedMedia = new ArrayList<>();
        imageFiles = new ArrayList<>();
        addImageView.setImageResource(R.mipmap.ly_icon_add_img);
        commentImageLayout.setVisibility(View.GONE);
    }

    private void onPickImageClick(View v) {
        pickImage();
    }

    private void onSendClick(View v) {
        submitComment();
    }

    private void onCloseInputClick(View v) {
        resetCommentInput(false);
    }

    /**
     * Checks run in order: a login token is required, then the trimmed text must be 1 to
     * maxWordCount characters. Example: "  hi  " is trimmed to "hi" (length 2) and passes, while
     * only spaces trim to "" and show the too-little toast. Then it picks the upload-first path or
     * a direct post.
     */
    public final void submitComment() {
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            onLoginRequired();
            return;
        }
        content = inputEditText2.getText().toString().trim();
        if (content.length() > maxWordCount) {
            showToastDebounced(getString(R.string.hh_toast_post_tooMuch_word));
            return;
        }
        if (content.length() < 1) {
            showToastDebounced(getString(R.string.hh_toast_post_tooLittle_word));
            return;
        }
        // A fresh list makes sure that URLs from an earlier send are never attached to this
        // comment.
        imageUrls = new ArrayList<>();
        if (imageFiles != null && imageFiles.size() > 0) {
            /*先上传评论的图片*/
            messageHandler2.sendEmptyMessage(MSG_UPLOAD_PHOTO_START);
        } else {
            messageHandler2.sendEmptyMessage(MSG_POST_COMMENT);
        }
    }

    /**
     * Clicking inputCommentLayout calls scrollToTop.
     */
    public LinearLayout inputCommentLayout, inputThumbLayout;

    /**
     * Scrolls to topLayout's height, the offset where the content under topLayout begins.
     */
    private void scrollToTop(View v) {
        /*滑动到评论区*/
        scrollView.smoothScrollTo(0, topLayout.getHeight());
    }

    /**
     * Message codes used by messageHandler2. Each value must stay distinct because the handler
     * switches on them.
     */
    public static final int MSG_UPLOAD_PHOTO_FAILED = 0x54;
    public static final int MSG_UPLOAD_PHOTO_START = 0x53;
    public static final int MSG_POST_COMMENT = 0x52;
    public static final int MSG_DELETE_COMMENT = 0x2236;
    public static final int MSG_THUMB_COMMENT = 0x2237;

    public static final int MSG_SHOW_LOADING = 0x222D;
    public static final int MSG_SHOW_ERROR = 0x222E;
    public static final int MSG_SHOW_RESULT = 0x222F;
    public static final int MSG_HIDE_LOADING = 0x2230;

    public static final int MSG_REFRESH_COMPLETE = 0x2231;

    public static final int MSG_LOAD_MORE_COMPLETE = 0x2233;

    public static final int MSG_NO_MORE_DATA = 0x2234;

    public static final int MSG_LOAD_FAILED = 0x2235;


    /**
     * Binds the shared views. Pull-to-refresh reloads the first page, and load-more continues from
     * lastCommentId.
     */
    public final void findViews() {
        commentContentLayout = findViewById(R.id.fl_comment_content);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new HHClassicsHeader(this));
        refreshLayout.setRefreshFooter(new HHClassicsFooter(this));
        refreshLayout.setOnRefreshListener(layout -> reloadComments(MSG_REFRESH_COMPLETE));
        refreshLayout.setOnLoadMoreListener(layout -> reloadComments(MSG_LOAD_MORE_COMPLETE));

        scrollView = findViewById(R.id.scroll);
        topLayout = findViewById(R.id.top_layout);
        invitateAnswerText = findViewById(R.id.tv_invitate_answer);

        inputCommentLayout = findViewById(R.id.ll_input_comment);
        inputThumbLayout = findViewById(R.id.ll_input_thumb);
        inputCommentText = findViewById(R.id.tv_input_comment);
        inputThumbText = findViewById(R.id.tv_input_thumb);

        inputThumbImage = findViewById(R.id.iv_input_thumb);

        commentEditLayout = findViewById(R.id.ll_comment_edit);
        commentLayout = findViewById(R.id.ll_comment);
        timeText = findViewById(R.id.tv_type);
        nameText = findViewById(R.id.tv_name);
        authorText = findViewById(R.id.tv_author);
        landlordText = findViewById(R.id.tv_landlord);
        sendButton = findViewById(R.id.btn_send);
        inputEditText2 = findViewById(R.id.et_input_comment);
        inputEditText=inputEditText2;
        commentImageLayout = findViewById(R.id.rl_comment_img);
        sendImageView = findViewById(R.id.iv_send_img);
        addImageView = findViewById(R.id.iv_add_img);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 图片选择结果回调
            if (requestCode == 188 && resultCode == RESULT_OK) {
                selectedMedia = PictureSelector.obtainSelectorList(data);

                imageFiles = new ArrayList<>();

                // The compressed file is used when the picker reports one, otherwise the real
                // path. Media with neither path are skipped, so imageFiles can end up shorter than
                // the selection.
                for (LocalMedia localMedia : selectedMedia) {
                    if (localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                        imageFiles.add(new File(localMedia.getCompressPath()));
                    }
                    else if (!TextUtils.isEmpty(localMedia.getRealPath())) {
                        imageFiles.add(new File(localMedia.getRealPath()));
                    }
                }

                showSelectedImage();
            }
            else if (resultCode == 3227) {
                // Each result branch needs the returned Intent. A null one ends handling without
                // changing the lists.
                if (data == null) {
                    return;
                }
                /*删除评论*/
                CommentModel item = (CommentModel) data.getSerializableExtra("CommentModel");
                if (item != null && !TextUtils.isEmpty(item.getUserId())) {
                    /*根据用户Id删除其对应的评论*/
                    removeCommentsByUser(item.getUserId());
                }
            }
            else if (resultCode == 3224) {
                if (data == null) {
                    return;
                }
                /*评论点赞状态发生改变*/
                CommentModel item = (CommentModel) data.getSerializableExtra("CommentModel");
                // Applies the thumb state the child screen reports, so both lists match it without
                // a new request.
                if (item != null && !TextUtils.isEmpty(item.getId())) {
                    applyThumbState(item.getIsThumb(), item.getId());
                }
            }
            else if (resultCode == 3225) {
                if (data == null) {
                    return;
                }
                /*评论删除状态发生改变*/
                CommentModel item = (CommentModel) data.getSerializableExtra("CommentModel");
                if (item != null && !TextUtils.isEmpty(item.getId())) {
                    removeComment(item.getId());
                    dismissDialog();
                }
            }
            else if (resultCode == 2003) {
                // Removes comments by the user id returned under "UserId". An empty id makes
                // removeCommentsByUser return straight away.
                if (data == null) {
                    return;
                }

                String uid = data.getStringExtra("UserId");

                removeCommentsByUser(uid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 展示正在加载视图
     */
    public abstract void showLoading();


    /**
     * 重置评论输入框
     *
     * @param hasComment 是否发布了评论
     */
    public void resetCommentInput(boolean hasComment) {
        commentEditLayout.setVisibility(View.GONE);
        if (hasComment) {
            imageUrls = new ArrayList<>();
            imageFiles = new ArrayList<>();
            inputEditText2.setText("");
            commentImageLayout.setVisibility(View.GONE);
            addImageView.setImageResource(R.mipmap.ly_icon_add_img);
        }
        hideKeyboard();
    }

    /**
     * Opens the gallery for one image; the camera and GIFs are allowed, and any earlier selection
     * is preselected. Luban compresses each source but ignores files under 100 KB. On a
     * compression error it reports the source path with a null result, and on success the
     * compressed file's absolute path. The result returns to onActivityResult under code 188.
     */
    public final void pickImage() {
        try {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(ImageEngineFactory.getInstance())
                    .setCompressEngine(new CompressFileEngine() {
                        @Override
                        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                            Luban.with(context)
                                    .load(source)
                                    .ignoreBy(100)
                                    .setCompressListener(new OnNewCompressListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onError(String sourcePath, Throwable e) {
                                            if (call != null) {
                                                call.onCallback(sourcePath, null);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(String sourcePath, File compressFile) {
                                            if (call != null) {
                                                call.onCallback(sourcePath, compressFile.getAbsolutePath());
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
            e.printStackTrace();
        }
    }

    /**
     * Paging cursor: the id of the last comment received. An empty string asks for the first page.
     */
    public String lastCommentId = "";

    /**
     * what chooses how the page is applied. MSG_REFRESH_COMPLETE also parses "topList" and always
     * replaces both lists, even with an empty page. Otherwise a non-empty page is appended and an
     * empty one marks the end. Example: a page ending in id "c" sets lastCommentId to "c" for the
     * next request.
     */
    public final void fetchComments(int what) {
        api.fetchThemeComments(ownerId, articleId, lastCommentId, sortType,
                new api.Callback() {
                    @Override
                    public void onFailure(Object context, Exception ex) {
                        messageHandler2.sendEmptyMessage(MSG_LOAD_FAILED);
                        ErrorHandler.handleException(BaseCommentActivity.this, ex);
                    }

                    @Override
                    public void onSuccess(Object context, String result) {
                        KLogger.debug("doGetCommentList:" + result);
                        RequestModel requestModel = JSON.toJavaObject(JSON.parseObject(result), RequestModel.class);
                        if (requestModel.getErrno() == 200) {
                            JSONObject data = JSON.parseObject(requestModel.getData());
                            List<CommentModel> list = JSON.parseArray(data.getString("list"), CommentModel.class);
                            // The cursor moves only when the page has items, so an empty load-more
                            // page leaves it where it was.
                            if (list != null && list.size() > 0) {
                                /*记录最后一条评论的id，用于分页*/
                                lastCommentId = list.get(list.size() - 1).getId();
                            }
                            // Only this filtered page is stored; the handler branches then replace
                            // or append the adapter's list with it.
                            comments = CommonUtils.removeLockComments(list);
                            if (what == MSG_REFRESH_COMPLETE) {
                                topComments = JSON.parseArray(data.getString("topList"), CommentModel.class);
                                messageHandler2.sendEmptyMessage(MSG_REFRESH_COMPLETE);
                            } else if (list != null && list.size() != 0) {
                                messageHandler2.sendEmptyMessage(MSG_LOAD_MORE_COMPLETE);
                            } else {
                                messageHandler2.sendEmptyMessage(MSG_NO_MORE_DATA);
                            }
                        } else {
                            // A non-200 errno sends MSG_LOAD_FAILED, which stops both refresh
                            // indicators, before ErrorHandler reports the response.
                            messageHandler2.sendEmptyMessage(MSG_LOAD_FAILED);
                            ErrorHandler.handleErrorResponse(BaseCommentActivity.this, requestModel);
                        }
                    }
                });
    }


    /**
     * Called after a delete has been applied, both from the handler and from the result code 3225
     * branch.
     */
    public abstract void dismissDialog();

    /**
     * 从列表中删除当前的评论
     */
    public List<CommentModel> removeCommentById(String targetId, List<CommentModel> copyUpdates) {
        if (copyUpdates == null || copyUpdates.size() == 0) {
            return new ArrayList<>();
        }

        ListIterator<CommentModel> iterator = copyUpdates.listIterator();
        while (iterator.hasNext()) {
            /*从列表中删除*/
            CommentModel commentModel = iterator.next();
            if (targetId.equals(commentModel.getId())) {
                iterator.remove();
                break;
            }
        }

        return copyUpdates;
    }

    /**
     * Removes the id from both lists, then updates the empty-state views. Exceptions are printed
     * and leave the adapters as they were.
     */
    public void removeComment(String targetId) {
        try {
            commentAdapter.setComments(removeCommentById(targetId, commentAdapter.getComments()));
            hotAdapter.setComments(removeCommentById(targetId, hotAdapter.getComments()));

            updateEmptyViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a login token and no other thumb request in flight. The new state flips the current
     * one: 0 becomes 1 and any non-zero value becomes 0. The same call sends both directions, and
     * the lists change only after the server reports errno 200.
     */
    public void thumbComment(CommentModel item) {
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            onLoginRequired();
            return;
        }
        if (thumbInProgress) {
            String text = getString(R.string.hh_thumb_fast);
            showToastDebounced(text);
            return;
        }

        thumbInProgress = true;
        final int newState = item.getIsThumb() != 0 ? 0 : 1;

        api.unthumbComment("comment",
                ownerId,
                item.getId(),
                newState,
                new api.Callback() {
                    @Override
                    public void onFailure(Object context, Exception ex) {
                        thumbInProgress = false;
                        ErrorHandler.handleException(BaseCommentActivity.this, ex);
                    }


                    @Override
                    public void onSuccess(Object context, String result) {
                        thumbInProgress = false;
                        Log.e(BaseBaseActivity.TAG, "doThumb:" + result);

                        RequestModel requestModel = JSON.parseObject(result, RequestModel.class);
                        if (requestModel.getErrno() == 200) {
                            Message msg = messageHandler2.obtainMessage();
                            // The thumb effect plays only when adding a thumb, not when removing
                            // one.
                            if (newState == 1) {
                                /*点赞*/
                                SignTaskUtils.playThumbEffect(BaseCommentActivity.this);
                                msg.arg1 = 1;
                            }else {
                                msg.arg1 = 0;
                            }
                            msg.obj = item.getId();
                            msg.what = MSG_THUMB_COMMENT;
                            messageHandler2.sendMessage(msg);
                        }
                        else {
                            ErrorHandler.handleErrorResponse(BaseCommentActivity.this,  requestModel);
                        }
                    }
                });
    }

    /**
     * Opened for a result; onActivityResult picks its branch from the result code this screen
     * returns.
     */
    public void openReplyDetail(CommentModel item) {
        Intent intent = new Intent(this, ReplyDetailActivity.class);
        intent.putExtra("commentId", item.getId());
        intent.putExtra("commentType", commentType);
        startActivityForResult(intent, 100);
    }

    public void openUserInfo(String uid) {
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("UserId", uid);
        startActivityForResult(intent, 100);
    }

    public abstract void onLoginRequired();

    /**
     * Makes the selected option bold and darker and resets the other to normal weight and lighter
     * grey.
     */
    public void updateRadioStyle(RadioButton selected, RadioButton unselected) {
        selected.setTextColor(Color.parseColor("#FF575759"));
        selected.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        unselected.setTextColor(Color.parseColor("#FF8A8A8A"));
        unselected.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * 更新评论列表
     */
    public void refreshLists() {
        commentAdapter.setComments(comments);
        hotAdapter.setComments(topComments);
        updateEmptyViews();
    }

    /**
     * 更新评论列表
     */
    public void refreshCommentAdapter() {
        commentAdapter.appendComments(comments);
    }

    /**
     * The top section shows only when its list is non-empty; the no-comment placeholder shows only
     * when the main list is empty or null.
     */
    public void updateEmptyViews() {
        if (hotAdapter.getComments() != null && hotAdapter.getComments().size() > 0) {
            /*有热门评论*/
            hotCommentLayout.setVisibility(View.VISIBLE);
        }else {
            hotCommentLayout.setVisibility(View.GONE);
        }

        if (commentAdapter.getComments() != null && commentAdapter.getComments().size() > 0) {
            noCommentLayout.setVisibility(View.GONE);
        }else {
            noCommentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes the first comment with a matching id, in place. If it already has the requested
     * state nothing changes, so a repeated message can't count twice. Example: rthumbNum 5 with
     * isThumb 0 and state 1 gives isThumb 1 and count 6; state 0 on a count of 0 stays 0. A null
     * or empty list gives a new empty list.
     */
    public List<CommentModel> updateThumbState(int isThumb, String targetId, List<CommentModel> copyUpdates) {
        if (copyUpdates == null || copyUpdates.size() == 0) {
            return new ArrayList<>();
        }

        for (CommentModel commentModel : copyUpdates) {
            if (!commentModel.getId().equals(targetId)) {
                continue;
            }
            if (isThumb == commentModel.getIsThumb()) {
                break;
            }

            commentModel.setIsThumb(isThumb);

            if (isThumb == 1) {
                commentModel.setRthumbNum(commentModel.getRthumbNum() + 1);
            }else {
                /*取消点赞*/
                commentModel.setRthumbNum(decreaseCount(commentModel.getRthumbNum()));
            }
            break;
        }

        return copyUpdates;
    }

}
