/*
 * Shows an update prompt that the user cannot dismiss with back or an outside tap, built from a
 * VersionBean and a button-mode flag passed as fragment arguments. onCreateView reads the
 * arguments and initViews wires the views. The caller then reacts through the cancel and confirm
 * listeners. After the view exists, the caller can swap the button row for a progress row with
 * showProgress and feed download byte counts to updateProgress. showDialog adds the fragment with
 * a transaction that tolerates state loss.
 */
package com.rennotix.autochesstools.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import utils.DisplayUtils;

import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.VersionBean;

import java.lang.reflect.Field;

/**
 * App更新提示的弹框
 */
public class AppUpdateDialogFragment extends DialogFragment {

    /**
     * Argument key whose value is read with getSerializable and cast to VersionBean, so it must
     * hold a VersionBean or be absent.
     */
    public static final String KEY_DATA = "data";
    public static final String KEY_SHOW_CONFIRM = "showConfirm";
    /**
     * This and the view fields below are assigned in initViews and stay null until onCreateView
     * has run, so setContent, showProgress and updateProgress must only be called after that.
     */
    public TextView contentView;
    public LinearLayout progressLayout;
    public ProgressBar progressBar;
    public TextView progressText;
    public LinearLayout buttonLayout;
    public VersionBean version;

    public AppUpdateDialogFragment.OnCancelListener cancelListener;
    public AppUpdateDialogFragment.OnConfirmListener confirmListener;

    /**
     * Read from the arguments in onCreateView and defaults to true. True shows the text confirm
     * button; false shows the Google Play image instead. Both lead to the same confirm listener.
     */
    public boolean showConfirm = true;


    /**
     * Only notifies the listener and does not dismiss the dialog, so the listener has to close it
     * if that is wanted.
     */
    private void onCancelClick(View view) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    private void onConfirmClick(View view) {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    private void onGooglePlayClick(View view) {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    /**
     * Returning true consumes the back key, which together with setCancelable(false) leaves the
     * buttons as the only way out. Other keys return false and keep their default handling.
     */
    public static boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    /**
     * A single line is centred, while wrapped text is aligned to the end edge and centred
     * vertically. Returning true lets the pending draw go ahead.
     */
    public static boolean adjustGravity(TextView tvContent) {
        if (tvContent.getLineCount() == 1) {
            tvContent.setGravity(Gravity.CENTER);
        } else {
            tvContent.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    public final void initViews(View view) {
        // Blocks both outside taps and the back key from cancelling, so the listeners decide when
        // the dialog closes.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        TextView tvVersion = (TextView) view.findViewById(R.id.tv_version);
        contentView = (TextView) view.findViewById(R.id.dialog_content);
        progressLayout = (LinearLayout) view.findViewById(R.id.progress_layout);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_dialog);
        progressText = (TextView) view.findViewById(R.id.tv_progress);
        buttonLayout = (LinearLayout) view.findViewById(R.id.btn_layout);
        View tvCancel = view.findViewById(R.id.dialog_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.dialog_confirm);
        View ivGooglePlay = view.findViewById(R.id.iv_google_play);
        if (showConfirm) {
            tvConfirm.setVisibility(View.VISIBLE);
            ivGooglePlay.setVisibility(View.GONE);
        } else {
            tvConfirm.setVisibility(View.GONE);
            ivGooglePlay.setVisibility(View.VISIBLE);
        }

        // Without a version in the arguments, the layout's default texts stay. Otherwise the
        // version string is prefixed with "V" and the note fills the content area.
        if (version != null) {
            tvVersion.setText("V" + version.getVersion());
            contentView.setText(version.getNote());
        }
        tvCancel.setOnClickListener(this::onCancelClick);
        tvConfirm.setOnClickListener(this::onConfirmClick);
        ivGooglePlay.setOnClickListener(this::onGooglePlayClick);
        getDialog().setOnKeyListener(AppUpdateDialogFragment::onKey);
    }

    @SuppressLint("SetTextI18n")
    public void updateProgress(long progress, long total) {
        // Returning on zero avoids a division by zero in the percentage below and leaves the bar
        // as it was.
        if (total == 0) {
            return;
        }
        // Example: progress 512 and total 2048 set the bar to 512 of 2048. The text becomes the
        // downloading string plus (int)(0.25 × 100) = "25%", so fractions are truncated, not
        // rounded.
        progressBar.setMax((int) total);
        progressBar.setProgress((int) progress);
        progressText.setText(HeiHeApplication.getInstance().getApplicationContext().getString(R.string.hh_mine_downloading) + (int) ((progress * 1.0f / total) * 100) + "%");
    }

    public void showProgress() {
        // Hiding the button row during a download removes the cancel and confirm buttons until the
        // caller changes visibility again.
        progressLayout.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.GONE);
    }

    public void setupGravityAdjust(final TextView tvContent) {
        // The line count is only known after layout, so the check runs in a pre-draw listener. The
        // listener is never removed, so the check repeats before every draw and follows later text
        // changes.
        tvContent.getViewTreeObserver().addOnPreDrawListener(() -> adjustGravity(tvContent));
    }

    public void setContent(String content) {
        contentView.setText(content);
        setupGravityAdjust(contentView);
    }

    /**
     * Setting these two DialogFragment fields by reflection reproduces the state that show() sets
     * before committing. If a field is not found, the error is only printed and the fragment is
     * still added.
     */
    public void showDialog(FragmentManager fragmentManager, String tag) {
        try {
            Field dismiss = DialogFragment.class.getDeclaredField("mDismissed");
            dismiss.setAccessible(true);
            dismiss.set(this, Boolean.FALSE);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, Boolean.TRUE);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss does not throw when the activity state is already saved. The
        // commit is asynchronous, so the view fields are still null right after this returns.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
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
        View view = inflater.inflate(R.layout.heihe_dialog_update, container);
        // getArguments must be non-null here. A missing show flag falls back to true.
        version = (VersionBean) getArguments().getSerializable(KEY_DATA);
        showConfirm = getArguments().getBoolean(KEY_SHOW_CONFIRM, true);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window gets a fixed size of 301 × 432 dp, converted to pixels for the screen, and a
        // fully transparent background so only the inflated layout is visible.
        lp.width = DisplayUtils.dpToPx(getActivity(), 301);
        lp.height = DisplayUtils.dpToPx(getActivity(), 432);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

}
