/*
 * Shows a bottom sheet of share and moderation actions built from fragment arguments and handles a
 * tap on each one. onCreateView reads the argument bundle and parses the JSON share info into
 * title, description, target URL and image path. It then builds the list of action entries and
 * lays them out in a five-column grid. The facebook entry posts either a link or an image; an
 * image not yet in memory is downloaded on a worker thread and handed back through handler message
 * 1, which shares it. The other entries call their listener or copy the target URL, then close the
 * sheet.
 */
package com.rennotix.autochesstools.fragment.dialog;

import utils.BitmapUtils;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import b8.UiHelper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.ShareTypeAdapter;
import com.rennotix.autochesstools.model.ShareTypeModel;

import util.SignTaskUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDialogFragment extends DialogFragment {


    /**
     * Filled by buildShareTypes, so it stays null when the fragment has no arguments.
     */
    public List<ShareTypeModel> shareTypes;
    public static final String TAG = "ShareDialogFragment";
    /**
     * Bundle keys read by readArguments; every flag defaults to false, and ARG_SHOW_SHARE sets
     * shareFacebook.
     */
    public static final String ARG_SHARE_INFO = "ShareInfo";
    public static final String ARG_SHOW_OP_VIEW = "ShowOpView";
    public static final String ARG_SHOW_DELETE = "ShowDelete";
    public static final String ARG_SHOW_REPORT = "ShowReport";
    public static final String ARG_SHOW_SHARE = "ShowShare";
    public static final String ARG_SHOW_BLACK = "ShowBlack";
    public static final String ARG_SHARE_BIG_IMAGE = "ShareBigImage";
    public static final String ARG_SHOW_FORWARD = "ShowForward";
    public static final String ARG_SHOW_SAVE = "ShowSave";

    public String title = "";
    public String description = "";
    public String targetUrl = "";
    /**
     * These flags decide which entries buildShareTypes adds. shareBigImage also decides whether
     * the facebook entry shares an image or the link.
     */
    public boolean showOpView;
    public boolean showDelete;
    public boolean showReport;
    public boolean shareFacebook;
    public boolean shareBigImage;
    public boolean showBlack;
    public boolean showForward;
    public boolean showSave;
    /**
     * Holds the downloaded, compressed image. It is written on the download thread, read on the
     * main thread after message 1 arrives, and recycled by dismiss.
     */
    public Bitmap bitmap;
    public String imagePath = "";

    public OnDeleteClickListener deleteListener;
    public OnReportClickListener reportListener;
    public OnAddBlackClickListener addBlackListener;
    public OnForwardClickListener forwardListener;
    public OnSaveClickListener saveListener;
    /**
     * Created without a Looper argument, so it delivers to the looper of the thread that
     * constructs the fragment; that is how the download thread's result gets back to run
     * shareBitmap.
     */
    public final Handler handler = new Handler(this::handleMessage);
    public OnShareSuccessListener shareSuccessListener;

    private boolean handleMessage(Message msg) {
        // Loading is hidden for any message, so failure message 2 only ends the indicator, while
        // message 1 also shares.
        UiHelper.hideLoading();
        // 1: image downloaded and ready to share
        if (msg.what == 1) {
            shareBitmap();
        }
        return false;
    }

    public CallbackManager callbackManager;
    public ShareDialog shareDialog;
    public final FacebookCallback<Sharer.Result> facebookCallback = new FacebookCallback<Sharer.Result>() {

        @Override
        public void onSuccess(Sharer.Result result) {
            if (shareSuccessListener != null) {
                // 5 is the facebook entry's type code from buildShareTypes.
                shareSuccessListener.onShareSuccess(5);
            }
            dismiss();
        }

        @Override
        public void onCancel() {
            KLogger.log("分享取消：");
        }

        @Override
        public void onError(@NonNull FacebookException error) {
            try {
                if (getActivity() != null) {
                    // Posts the toast to the main thread before showing the error text.
                    getActivity().runOnUiThread(() -> {
                        Toast toast = Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    };

    /**
     * Runs on the worker thread started by loadBigImage, because Android does not allow network
     * streams on the main thread. An empty imagePath makes new URL throw MalformedURLException,
     * which is an IOException, so message 2 is sent and only the loading indicator is hidden.
     */
    private void downloadImage() {
        try {
            URL url = new URL(imagePath);
            InputStream inputStream = url.openStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            bitmap = BitmapUtils.compressBitmap(bitmap, 200L);
            inputStream.close();
            // Sent only after bitmap is assigned, so shareBitmap on the main thread sees the final
            // image.
            handler.sendEmptyMessage(1);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }


    /**
     * If building or showing the content throws, the exception is only logged. The sheet stays
     * open, as the share's result comes back through its onActivityResult; onSuccess closes it.
     */
    public final void shareBitmap() {
        try {
            KLogger.log("分享图片");
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(bitmap)
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();
            shareDialog.show(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onShareTypeClick(ShareTypeModel model) {
        // Type codes match those given in buildShareTypes: 5 facebook, 6 forward, 7 delete, 8
        // report, 9 add black, 10 save, 11 copy link. An entry whose listener is unset does
        // nothing beyond closing the sheet.
        switch (model.getType()) {
            case 5:
                onShareClick();
                break;
            case 6:
                if (forwardListener != null) {
                    forwardListener.onClick();
                }
                break;
            case 7:
                if (deleteListener != null) {
                    deleteListener.onClick();
                }
                break;
            case 8:
                if (reportListener != null) {
                    reportListener.onClick();
                }
                break;
            case 9:
                if (addBlackListener != null) {
                    addBlackListener.onClick();
                }
                break;
            case 10:
                if (saveListener != null) {
                    saveListener.onClick();
                }
                break;
            case 11:
                // Copies targetUrl as plain text and confirms with a toast; skipped when the
                // fragment has no context.
                if (getContext() != null) {
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", targetUrl);
                    cm.setPrimaryClip(clip);
                    Toast.makeText(getContext(), this.getString(R.string.hh_mine_scan_result_copy_success), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        // Type 5 is left out: the share's result comes back through this fragment, and onSuccess
        // closes the sheet. Its big-image path may still be downloading, and dismissing here would
        // drop the pending handler message.
        if (model.getType() != 5) {
            dismiss();
        }
    }

    public final void onShareClick() {
        //fb分享
        KLogger.log("shareBigImage:" + shareBigImage);
        // There are three paths. A cached bitmap is shared at once. A missing one is downloaded
        // first and shared from handleMessage. Otherwise the target URL is shared as a link with
        // the title as its quote.
        if (shareBigImage) {
            if (bitmap != null) {
                shareBitmap();
            } else {
                loadBigImage();
            }
        } else {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(targetUrl))
                    .setQuote(title)
                    .build();
            shareDialog.show(content);
        }
        // Runs on every tap, right after the share starts or the download is launched, so it does
        // not wait for the share's result.
        SignTaskUtils.reportTodayShare(getActivity());
    }

    public void loadBigImage() {
        // The indicator is hidden again by handleMessage on either outcome, or by dismiss.
        UiHelper.showLoading(getContext());
        new Thread(this::downloadImage).start();
    }

    public final void readArguments() {
        // Without arguments nothing is parsed or built, so shareTypes stays null and the text
        // fields keep their empty defaults.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String shareInfo = arguments.getString(ARG_SHARE_INFO);
            showOpView = arguments.getBoolean(ARG_SHOW_OP_VIEW, false);
            showDelete = arguments.getBoolean(ARG_SHOW_DELETE, false);
            showReport = arguments.getBoolean(ARG_SHOW_REPORT, false);
            shareFacebook = arguments.getBoolean(ARG_SHOW_SHARE, false);
            showBlack = arguments.getBoolean(ARG_SHOW_BLACK, false);
            shareBigImage = arguments.getBoolean(ARG_SHARE_BIG_IMAGE, false);
            showForward = arguments.getBoolean(ARG_SHOW_FORWARD, false);
            showSave = arguments.getBoolean(ARG_SHOW_SAVE, false);
            parseShareInfo(shareInfo);
            buildShareTypes();
        }
    }

    public final void buildShareTypes() {
        // The order of the adds is the display order. Example: shareFacebook and showForward true,
        // with showOpView and shareBigImage false, gives 5, 6, 11. Forward needs shareFacebook,
        // and the four entries 8, 7, 9 and 10 need showOpView.
        shareTypes = new ArrayList<>();
        if (shareFacebook) {
            shareTypes.add(new ShareTypeModel(5, "facebook", R.mipmap.facebook_share));
            if (showForward) {
                shareTypes.add(new ShareTypeModel(6, getString(R.string.hh_main_bottom_navigation_community), R.mipmap.ly_share_forward));
            }
        }
        if (showOpView) {
            if (showReport) {
                shareTypes.add(new ShareTypeModel(8, getString(R.string.share_report), R.mipmap.ly_share_report));
            }
            if (showDelete) {
                shareTypes.add(new ShareTypeModel(7, getString(R.string.share_delete), R.mipmap.ly_share_delete));
            }
            if (showBlack) {
                shareTypes.add(new ShareTypeModel(9, getString(R.string.share_addblack), R.mipmap.ly_icon_add_black));
            }
            if (showSave) {
                shareTypes.add(new ShareTypeModel(10, getString(R.string.hh_share_save), R.mipmap.ly_icon_save));
            }
        }
        // The copy entry is left out in big-image mode, where the facebook entry shares a picture
        // rather than targetUrl.
        if (shareFacebook && !shareBigImage) {
            shareTypes.add(new ShareTypeModel(11, getString(R.string.hh_mine_scan_result_copy), R.mipmap.ly_share_copy));
        }
    }

    public final void initShareList(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> onCancelClick(v));
        RecyclerView recyclerView = view.findViewById(R.id.rv_share);
        // Five columns. Types 5 to 11 are each added at most once, so at most seven entries fill
        // two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
                5, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ShareTypeAdapter adapter = new ShareTypeAdapter(getActivity(), shareTypes);
        adapter.setOnItemClickListener(model -> onShareTypeClick(model));
        recyclerView.setAdapter(adapter);
    }

    public final void parseShareInfo(String shareInfo) {
        try {
            // Each getString throws JSONException on a missing key, and the fields are set in
            // order. So a missing desc leaves title set, leaves the later fields at their empty
            // defaults, and only prints the error.
            JSONObject jsonObject = new JSONObject(shareInfo);
            KLogger.log("分享内容：" + jsonObject);
            title = jsonObject.getString("title");
            description = jsonObject.getString("desc");
            targetUrl = jsonObject.getString("target");
            // Removes every backslash left after JSON unescaping, so a parsed value a\/b.png
            // becomes a/b.png.
            imagePath = jsonObject.getString("imgPath").replace("\\", "");
            KLogger.log("imgDataPath：" + imagePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Hides any loading indicator a download may have left showing. Removing every pending
        // message keeps a queued message 1 from sharing after the sheet is gone.
        UiHelper.hideLoading();
        handler.removeCallbacksAndMessages(null);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // callbackManager comes from onCreate, and forwarding here is how facebookCallback learns
        // the share's outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, facebookCallback);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.equip_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_dialog_share, container);
        // readArguments has to run before initShareList, which hands shareTypes to the adapter.
        readArguments();
        initShareList(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Anchors the sheet at the bottom, full width and only as tall as its content, with a
            // light 0.2 dim behind it.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = 0.2f;
            layoutParams.windowAnimations = R.style.EquipDialogAnimation;
            dialogWindow.setAttributes(layoutParams);
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnReportClickListener(OnReportClickListener reportListener) {
        this.reportListener = reportListener;
    }

    public void setOnForwardClickListener(OnForwardClickListener forwardListener) {
        this.forwardListener = forwardListener;
    }

    public void setOnAddBlackClickListener(OnAddBlackClickListener addBlackListener) {
        this.addBlackListener = addBlackListener;
    }

    public void setOnSaveClickListener(OnSaveClickListener saveListener) {
        this.saveListener = saveListener;
    }

    public interface OnDeleteClickListener {
        void onClick();
    }

    public interface OnReportClickListener {
        void onClick();
    }


    public interface OnForwardClickListener {
        void onClick();
    }

    public interface OnAddBlackClickListener {
        void onClick();
    }

    public interface OnSaveClickListener {
        void onClick();
    }

    public void setOnShareSuccessListener(OnShareSuccessListener onShareSuccessListener) {
        this.shareSuccessListener = onShareSuccessListener;
    }

    /**
     * Both facebook callbacks pass 5, the facebook entry's type code.
     */
    public interface OnShareSuccessListener {
        void onShareSuccess(int shareType);
    }
}
