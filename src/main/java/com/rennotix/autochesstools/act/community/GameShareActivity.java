/*
 * Lets a signed-in user publish a community post built from a shared game image. It previews the
 * image from the incoming intent, offers plate choices and quick phrases, and checks the typed
 * text before publishing. Submitting runs a chain across threads: a worker thread downloads the
 * image over http or https, writes it as a private JPEG and uploads it, then the post is published
 * with the returned URL. Network callbacks report their outcome by posting message codes to one
 * handler, which updates the views. After a successful post, a dialog offers to open the intent's
 * result URI, and the activity then closes.
 */
package com.rennotix.autochesstools.act.community;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.CommonUtils;
import utils.DisplayUtils;
import utils.KLogger;
import b8.UiHelper;
import b8.FailedUploadStore;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.FastTalkModel;
import com.rennotix.autochesstools.model.community.PlateModel;
import com.rennotix.autochesstools.model.db.CommunityDbModel;
import com.rennotix.autochesstools.view.FlowLayout;
import com.sunhapper.x.spedit.view.SpXEditText;

import androidx.annotation.NonNull;

import j8.LoadingDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.NetUtils;
import p7.ErrorHandler;

import db.ConfigDb;

public class GameShareActivity extends BaseActivity {

    /**
     * Message codes sent to the handler by network callbacks and the worker thread; each code maps
     * to one case in the handler below.
     */
    public static final int MSG_PLATES_LOADED = 1;
    public static final int MSG_PLATE_LOAD_FAILED = 2;
    public static final int MSG_PUBLISH_FAILED = 3;
    public static final int MSG_PUBLISH_SUCCESS = 4;
    public static final int MSG_SHARE_FAILED = 5;
    public static final int MSG_FAST_TALKS_LOADED = 579;

    public SimpleDraweeView imageView;
    /**
     * Remote image URL from the launching intent. It is both previewed and downloaded for upload,
     * and onNewIntent replaces it.
     */
    public String imageUrl;
    /**
     * URI string from the intent's result extra, opened by openGame after a successful post.
     */
    public String shareResult;

    public SpXEditText contentEdit;
    public FlowLayout fastTalkLayout;
    public Button sendButton;
    public TextView countText;
    public FlowLayout plateLayout;

    public List<PlateModel> plates = new ArrayList<>();
    public List<FastTalkModel> fastTalks = new ArrayList<>();

    /**
     * Trimmed post text captured by onSubmitClick. publishPost reads it later from an upload
     * callback, so it must be set before startPublish runs.
     */
    public String content;
    /**
     * Empty means no plate is chosen, which blocks submission; setSelectedPlate replaces it with
     * the picker's choice.
     */
    public String selectedPlate = "";

    public LoadingDialog progressDialog;
    /**
     * Set in onDestroy so that showProgressDelayed stops opening the dialog on a destroyed
     * activity.
     */
    public boolean destroyed;
    /**
     * Remembers a success dialog that could not be shown because state was already saved; onResume
     * shows it once and clears the flag.
     */
    private boolean pendingBackgameDialog;

    /**
     * Built during construction, so its messages run on the thread that created the activity,
     * which lets background callbacks update views through it.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_PLATES_LOADED:
                    UiHelper.dismissLoading();
                    updatePlatePanel();
                    break;
                case MSG_PLATE_LOAD_FAILED:
                    UiHelper.dismissLoading();
                    break;
                case MSG_PUBLISH_FAILED:
                    dismissProgress();
                    sendButton.setEnabled(true);
                    break;
                case MSG_PUBLISH_SUCCESS:
                    dismissProgress();
                    contentEdit.setText("");
                    contentEdit.clearFocus();
                    showToastDebounced(getString(R.string.hh_share_success));
                    // Committing a dialog fragment after state is saved would throw, so the dialog
                    // is deferred to onResume.
                    if (getSupportFragmentManager().isStateSaved()) {
                        pendingBackgameDialog = true;
                    } else {
                        showBackgameDialog();
                    }
                    break;
                case MSG_SHARE_FAILED:
                    dismissProgress();
                    sendButton.setEnabled(true);
                    showToastDebounced(getString(R.string.hh_share_fail));
                    break;
                case MSG_FAST_TALKS_LOADED:
                    // A null or empty list hides the quick-phrase row instead of showing an empty
                    // panel.
                    if (fastTalks != null && fastTalks.size() > 0) {
                        fastTalkLayout.setVisibility(View.VISIBLE);
                        UiHelper.showFastTalkList(GameShareActivity.this, fastTalkLayout, fastTalks, contentEdit);
                    } else {
                        fastTalkLayout.setVisibility(View.GONE);
                    }
                    break;
            }
            return false;
        }
    });

    // Downloads the shared image, saves it locally and uploads it before publishing
    public final Runnable downloadRunnable = () -> downloadAndSaveImage();

    @SuppressLint("SetTextI18n")
    public final void initView() {
        progressDialog = new LoadingDialog(this, R.style.LYLoading, false, getString(R.string.hh_toast_posting));
        findViewById(R.id.rl_toolbar_back).setOnClickListener(GameShareActivity.this::onBackClick);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.hh_community_post));
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        sendButton = (Button) findViewById(R.id.btn_toolbar_send);
        sendButton.setVisibility(View.VISIBLE);
        fastTalkLayout = (FlowLayout) findViewById(R.id.fl_fast_talk);
        contentEdit = (SpXEditText) findViewById(R.id.et_post);
        countText = (TextView) findViewById(R.id.tv_post_inputNumber);
        imageView = (SimpleDraweeView) findViewById(R.id.iv_comment);
        // Image height keeps the screen's aspect ratio at the padded content width
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.getScreenWidth(this) * (DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 32.0F)) / DisplayUtils.getScreenHeight(this));
        // With a 1080 by 1920 screen where 32dp is 96px, the height is 1080 × 984 / 1920 = 553
        // after integer division.
        imageView.setLayoutParams(layoutParams);
        plateLayout = (FlowLayout) findViewById(R.id.fl_plate);
        countText.setText("0/5000");
        // Caps input at 5000 characters, matching the counter's denominator and the length check
        // in onSubmitClick.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000)});
        showKeyboard(contentEdit);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only while the text length is at least the value
                // CommonUtils.getEmotionsWidth returns for a threshold of 10; the colour and
                // background follow the enabled state.
                if (s.length() < CommonUtils.getEmotionsWidth(s, 10)) {
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(Color.parseColor("#FFBDBDBD"));
                    sendButton.setBackground(getResources().getDrawable(R.drawable.ly_btn_normal_bg));
                } else {
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(Color.parseColor("#FF303033"));
                    sendButton.setBackground(getResources().getDrawable(R.drawable.ly_btn_select_bg));
                }
                countText.setText(s.length() + "/5000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendButton.setOnClickListener(GameShareActivity.this::onSubmitClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Fetches quick phrases for the community scene. On success the list is swapped in and the
     * handler renders it, while a failure or a non-200 errno only reports the error and leaves the
     * row as it was.
     */
    public final void loadFastTalks() {
        api.fetchSlangList("community", new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                ErrorHandler.showException(GameShareActivity.this, e);
            }

            @Override
            public void onSuccess(Object tag, String responseInfo) {
                KLogger.debug("dogetFastTalk==" + responseInfo);
                RequestModel requestModel = JSON.parseObject(responseInfo, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    List<FastTalkModel> talkModels = JSON.parseArray(requestModel.getData(), FastTalkModel.class);
                    fastTalks = talkModels;
                    handler.sendEmptyMessage(MSG_FAST_TALKS_LOADED);
                } else {
                    ErrorHandler.showErrorResponse(GameShareActivity.this, requestModel);
                }
            }
        });
    }

    /**
     * Plates come from the first source that has any: the in-memory list on the api singleton,
     * then the locally cached JSON, then the network. A missing or empty cache falls through to
     * fetchPlates.
     */
    public final void loadPlates() {
        if (api.getInstance().getPlates() != null && api.getInstance().getPlates().size() > 0) {
            plates = api.getInstance().getPlates();
            updatePlatePanel();
        } else {
            // fetchPlates saves with the same package, key arguments and device id, so this reads
            // what the last successful fetch stored.
            CommunityDbModel dbModel = ConfigDb.queryCommunity(packageName, 4, 1, 0, deviceId);
            if (dbModel != null) {
                List<PlateModel> plateList = JSON.parseArray(dbModel.getJsonContent(), PlateModel.class);
                if (plateList != null && plateList.size() > 0) {
                    plates = CommonUtils.getPlates(plateList, true);
                    updatePlatePanel();
                } else {
                    fetchPlates();
                }
            } else {
                fetchPlates();
            }
        }
    }

    /**
     * Shows a loading indicator that every outcome dismisses through MSG_PLATES_LOADED or
     * MSG_PLATE_LOAD_FAILED, including a parse exception.
     */
    public final void fetchPlates() {
        UiHelper.showLoading(this);
        api.selectPlate("", new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                ErrorHandler.showException(GameShareActivity.this, e);
                handler.sendEmptyMessage(MSG_PLATE_LOAD_FAILED);
            }

            @Override
            public void onSuccess(Object tag, String responseInfo) {
                KLogger.debug("doGetPlate==" + responseInfo);
                try {
                    RequestModel requestModel = JSON.parseObject(responseInfo, RequestModel.class);
                    if (requestModel.getErrno() == 200) {
                        List<PlateModel> plateList = JSON.parseArray(requestModel.getData(), PlateModel.class);
                        // The raw response data is cached before the list is checked, and the
                        // processed list is also kept on the api singleton so that loadPlates can
                        // use it later without a request.
                        ConfigDb.saveCommunity(packageName, requestModel.getData(), 4, 1, 0, deviceId);
                        if (plateList != null && plateList.size() > 0) {
                            plates = CommonUtils.getPlates(plateList, true);
                            api.getInstance().setPlates(plates);
                        }
                        // Sent even when the list is empty, so the panel is hidden rather than
                        // left stale.
                        handler.sendEmptyMessage(MSG_PLATES_LOADED);
                    } else {
                        ErrorHandler.showErrorResponse(GameShareActivity.this, requestModel);
                        handler.sendEmptyMessage(MSG_PLATE_LOAD_FAILED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(MSG_PLATE_LOAD_FAILED);
                }
            }
        });
    }

    /**
     * Hides the plate row when there are no plates, then redraws the picker in either case.
     */
    public final void updatePlatePanel() {
        if (plates != null && plates.size() > 0) {
            plateLayout.setVisibility(View.VISIBLE);
        } else {
            plateLayout.setVisibility(View.GONE);
        }
        showPlatePicker();
    }

    public final void showPlatePicker() {
        UiHelper.showPlateList(this, plateLayout, plates, selectedPlate, this::setSelectedPlate);
    }

    /**
     * Redrawing after the change lets the picker show the new choice as selected.
     */
    private void setSelectedPlate(String plate) {
        selectedPlate = plate;
        showPlatePicker();
    }

    /**
     * Checks run in order and stop at the first failure: a missing token opens login with request
     * code 100, then no plate, more than 5000 characters, or fewer than 10 after trimming. For
     * example, "  hello  " trims to 5 characters and is rejected.
     */
    private void onSubmitClick(View view) {
        if (TextUtils.isEmpty(api.getInstance().getUserToken())) {
            startActivityForResult(new Intent(this, LoginActivity.class), 100);
            return;
        }
        if (TextUtils.isEmpty(selectedPlate)) {
            showToastDebounced(getString(R.string.hh_community_post_plate_empty));
            return;
        }
        if (contentEdit.getText() != null) {
            content = contentEdit.getText().toString().trim();
        } else {
            content = "";
        }
        if (content.length() > 5000) {
            showToastDebounced(getString(R.string.hh_toast_post_tooMuch_word));
            return;
        }
        if (content.length() < 10) {
            showToastDebounced(getString(R.string.hh_post_comment_word_limit, 10));
            return;
        }
        startPublish();
    }

    /**
     * Disables send to block a second submission and shows the progress dialog. It then starts a
     * new thread for download, save and upload, which opens a network stream and so must stay off
     * the UI thread.
     */
    public final void startPublish() {
        progressDialog.setTips(getString(R.string.hh_toast_posting));
        progressDialog.setPercentage("");
        sendButton.setEnabled(false);
        showProgressDelayed();
        new Thread(downloadRunnable).start();
    }

    public final void uploadImage(File imageFile) {
        NetUtils.uploadFile(imageFile.getName(), imageFile.getPath(), new NetUtils.UploadCallback() {
            @Override
            public void onProgress(Object tag, long current, long total) {
            }

            @Override
            public void onError(Exception e) {
                handler.sendEmptyMessage(MSG_SHARE_FAILED);
            }

            @Override
            public void onSuccess(Object responseInfo) {
                KLogger.debug("LoadImage:" + responseInfo);
                if (imageFile.isFile() && imageFile.exists()) {
                    imageFile.delete();
                }
                String url = String.valueOf(responseInfo);
                publishPost(url);
                ArrayList<Object> urls = new ArrayList<>();
                urls.add(url);
                FailedUploadStore.INSTANCE.saveAll(GameShareActivity.this, urls);
            }
        });
    }

    /**
     * An empty URL posts no image. The list is serialized to a JSON array string, so one URL
     * becomes a one-element array and no URL becomes [].
     */
    public final void publishPost(String imageUrl) {
        List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(imageUrl)) {
            urls.add(imageUrl);
        }
        String jsonString = JSON.parseArray(JSON.toJSONString(urls)).toJSONString();
        api.publishCommunity("zzq", selectedPlate, "0", content, new ArrayList(), jsonString, 0L, 0L, "", -1, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                ErrorHandler.showException(GameShareActivity.this, e);
                handler.sendEmptyMessage(MSG_PUBLISH_FAILED);
            }

            @Override
            public void onSuccess(Object tag, String responseInfo) {
                KLogger.debug("doPublishCommunity==" + responseInfo);
                RequestModel model = JSON.parseObject(responseInfo, RequestModel.class);
                // Only errno 200 counts as success; any other code reports the error and
                // re-enables send through MSG_PUBLISH_FAILED.
                if (model.getErrno() == 200) {
                    handler.sendEmptyMessage(MSG_PUBLISH_SUCCESS);
                } else {
                    ErrorHandler.showErrorResponse(GameShareActivity.this, model);
                    handler.sendEmptyMessage(MSG_PUBLISH_FAILED);
                }
            }
        });
    }

    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Confirming opens the game through openGame; cancelling finishes the activity.
     */
    public final void showBackgameDialog() {
        PubConfirmDialogFragment confirmDialogFragment = new PubConfirmDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("contentTx", getString(R.string.hh_share_backgame_title));
        arguments.putString("confirmTx", getString(R.string.hh_share_backgame_agree));
        arguments.putString("cancelTx", getString(R.string.hh_share_backgame_refuse));
        confirmDialogFragment.setConfirmListener(this::openGame);
        confirmDialogFragment.setCancelListener(this::finish);
        confirmDialogFragment.setArguments(arguments);
        confirmDialogFragment.show(getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    /**
     * The activity finishes whether or not the intent starts; a URI that cannot be parsed or
     * handled only shows an error toast first.
     */
    public final void openGame() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(shareResult));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToastDebounced(getString(R.string.hh_share_backgame_error));
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initView and the loaders, because loadImage needs imageUrl.
        imageUrl = getIntent().getStringExtra("imageUrl");
        shareResult = getIntent().getStringExtra("result");
        initView();
        loadPlates();
        loadFastTalks();
        loadImage();
    }

    /**
     * An empty URL loads nothing, leaving the preview blank.
     */
    public final void loadImage() {
        if (!TextUtils.isEmpty(imageUrl)) {
            UiHelper.loadResizedImage(this, Uri.parse(imageUrl), imageView, 340, 155, 4);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_game_share;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Drops queued results so that a late network reply cannot update views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only the image and the result URI are replaced; the typed text, plates and selection
        // stay as they were.
        super.onNewIntent(intent);
        KLogger.debug("GameShareActivity_onNewIntent");
        imageUrl = intent.getStringExtra("imageUrl");
        shareResult = intent.getStringExtra("result");
        loadImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingBackgameDialog) {
            pendingBackgameDialog = false;
            showBackgameDialog();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the posting dialog when the activity leaves the screen; a later result message
        // then finds it already hidden.
        dismissProgress();
    }

    /**
     * Only http and https URLs are read. Any other scheme, an empty URL, an undecodable stream or
     * an exception ends the chain with MSG_SHARE_FAILED, so no post is published without an image.
     */
    private void downloadAndSaveImage() {
        Bitmap bitmap = null;
        try {
            if (!TextUtils.isEmpty(imageUrl)) {
                URL url = new URL(imageUrl);
                String protocol = url.getProtocol();
                if ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol)) {
                    InputStream is = url.openStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                }
            }
            if (bitmap != null) {
                saveBitmap(bitmap);
            } else {
                handler.sendEmptyMessage(MSG_SHARE_FAILED);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_SHARE_FAILED);
        } finally {
            // Recycling comes after saveBitmap has compressed the pixels into the file, so the
            // upload needs only the file.
            if (bitmap != null) bitmap.recycle();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 80 to game_share.jpg in the app's private files
     * directory, replacing any earlier copy, then uploads that same file.
     */
    public void saveBitmap(Bitmap bitmap) throws IOException {
        FileOutputStream fileOutputStream = openFileOutput("game_share.jpg", Context.MODE_PRIVATE);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
        bufferedOutputStream.flush();
        fileOutputStream.flush();
        bufferedOutputStream.close();
        fileOutputStream.close();
        uploadImage(new File(getFilesDir(), "game_share.jpg"));
    }

    private void showProgress() {
        progressDialog.show();
    }

    /**
     * runOnUiThread runs the call at once when it comes from the UI thread, as it does from
     * startPublish, and posts it otherwise. The checks skip the call when the dialog is missing or
     * already showing, or when the activity is destroyed.
     */
    public final void showProgressDelayed() {
        if (progressDialog != null && !progressDialog.isShowing() && !destroyed) {
            runOnUiThread(() -> showProgress());
        }
    }
}
