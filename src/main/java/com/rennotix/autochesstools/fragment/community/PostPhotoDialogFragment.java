/*
 * The sheet's two choice buttons go through onChosen, which reports the type and then closes the
 * sheet; cancel calls dismiss directly. onStart pins the dialog window to the bottom edge at full
 * width. The listener is optional and can be set before the sheet is shown.
 */
package com.rennotix.autochesstools.fragment.community;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rennotix.autochesstools.R;

/**
 * Bottom sheet of the post editor: pick pictures (type 0) or one video (type 1). The choice is
 * reported to the listener, then the sheet closes; cancel just closes it.
 */
public class PostPhotoDialogFragment extends DialogFragment {
    /**
     * These two values are what onCallBack receives.
     */
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_VIDEO = 1;

    public OnCallBackListener callBackListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is created, so equip_dialog applies to
        // it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.equip_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.heihe_dialog_post_photo, container);
        root.findViewById(R.id.tv_photo).setOnClickListener(v -> onChosen(TYPE_PHOTO));
        root.findViewById(R.id.tv_video).setOnClickListener(v -> onChosen(TYPE_VIDEO));
        root.findViewById(R.id.cancle_text).setOnClickListener(v -> dismiss());
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window's attributes are changed in onStart because the dialog and its window exist
        // by then.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void onChosen(int type) {
        // With no listener set, a choice only closes the sheet.
        if (callBackListener != null) {
            callBackListener.onCallBack(type);
        }
        dismiss();
    }

    public interface OnCallBackListener {
        void onCallBack(int type);
    }

    public void setOnCallBackListener(OnCallBackListener listener) {
        this.callBackListener = listener;
    }
}
