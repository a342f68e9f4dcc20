/*
 * Shows a confirm/cancel dialog with optional custom text from the arguments. Each button
 * dismisses the dialog and then notifies its listener if one is set. onStart sizes the window to a
 * fixed width with height following content.
 */
package com.rennotix.autochesstools.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;

/**
 * 绑定弹窗
 */
public class BindUserDialogFragment extends DialogFragment {

    /**
     * Argument key for the message text; when absent, the layout's own text is kept.
     */
    public static final String KEY_CONTENT_TX = "contentTx";
    public BindUserDialogFragment.OnCancelListener cancelListener;
    public BindUserDialogFragment.OnConfirmListener confirmListener;


    /**
     * Dismisses before notifying, so the listener runs while the dialog is already closing. The
     * same order applies to cancel.
     */
    private void onConfirmClick(View view) {
        dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
    private void onCancelClick(View view) {
        dismiss();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }
    public final void initViews(View view){
        TextView contentView = view.findViewById(R.id.dialog_content);
        // getArguments must be non-null, even when the text key is absent.
        if (getArguments().getString(KEY_CONTENT_TX) != null) {
            contentView.setText(getArguments().getString(KEY_CONTENT_TX));
        }
        view.findViewById(R.id.dialog_confirm).setOnClickListener(this::onConfirmClick);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(this::onCancelClick);
    }

    public void setOnCancelListener(BindUserDialogFragment.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnConfirmListener(BindUserDialogFragment.OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnCancelListener {
        void onCancel();
    }
    public interface OnConfirmListener {
        void onConfirm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YokeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_dialog_binduser, container);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is fixed at 315 dp converted to pixels, height wraps the content, and the
        // background is made transparent.
        lp.width = DisplayUtils.dpToPx(getActivity(), 315);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
