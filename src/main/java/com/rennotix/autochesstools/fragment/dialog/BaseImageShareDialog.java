/*
 * Shows a full-screen dialog whose layout is turned into a bitmap that can be saved to the device
 * or posted through the Facebook share dialog. initViews wires the save, cancel and Facebook
 * buttons. On first use, both save and share render the bitmap from shareLayout, then reuse that
 * bitmap, and dismiss recycles it. The share result reaches facebookCallback only because
 * onActivityResult forwards every result to the CallbackManager created in onCreate. A successful
 * share notifies the listener and closes the dialog.
 */
package com.rennotix.autochesstools.fragment.dialog;

import utils.BitmapUtils;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import utils.KLogger;
import b8.ShareUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.rennotix.autochesstools.R;

public class BaseImageShareDialog extends DialogFragment {

    public CallbackManager callbackManager;

    public ShareDialog shareDialog;
    public View rootView;
    /**
     * Rendered lazily from shareLayout and cached, so saving and then sharing use the same image;
     * dismiss recycles it and sets it back to null.
     */
    public Bitmap bitmap;
    public LinearLayout shareLayout;
    public ShareDialogFragment.OnShareSuccessListener shareSuccessListener;


    public final FacebookCallback<Sharer.Result> facebookCallback = new FacebookCallback<Sharer.Result>() {

        @Override
        public void onSuccess(Sharer.Result result) {
            if (shareSuccessListener != null) {
                // 5 is the same type code that ShareDialogFragment gives its facebook entry.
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

    @Override
    public void dismiss() {
        super.dismiss();
        // Recycling frees the pixel memory. The field is cleared so that a later save or share
        // renders a fresh bitmap instead of reusing the recycled one.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding lets the CallbackManager route the share dialog's result to facebookCallback.
        // callbackManager is set in onCreate, so this relies on onCreate having run.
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

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog; otherwise the window is
        // stretched to fill the screen in both dimensions.
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(layoutParams);
        }
    }

    public final void shareImage() {
        if (bitmap == null) {
            bitmap = BitmapUtils.linearLayoutToBitmap(shareLayout);
        }
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        shareDialog.show(content);
    }

    public void initViews() {
        // Reads rootView, which this class never assigns, so it must be set before initViews is
        // called. shareLayout is the view later drawn into the bitmap.
        shareLayout = rootView.findViewById(R.id.ll_share_layout);
        rootView.findViewById(R.id.rl_share_save).setOnClickListener(v -> saveImage(v));
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> onCancelClick(v));
        rootView.findViewById(R.id.rl_share_facebook).setOnClickListener(v -> onFacebookClick(v));
    }

    private void onFacebookClick(View v) {
        shareImage();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void saveImage(View v) {
        if (bitmap == null) {
            bitmap = BitmapUtils.linearLayoutToBitmap(shareLayout);
        }
        ShareUtils.saveImage(getContext(), bitmap);
    }

    public void setOnShareSuccessListener(ShareDialogFragment.OnShareSuccessListener onShareSuccessListener) {
        this.shareSuccessListener = onShareSuccessListener;
    }

    public interface ShareResultCallback {
        void onResult(int resultCode);
    }

}
