/*
 * A general confirm and cancel dialog whose message and button labels come from optional string
 * arguments. Each button dismisses the dialog first and then calls its listener. The close icon
 * counts as cancel unless CLOSE_KEY says otherwise. The listeners are plain fields set through
 * setters rather than arguments, so a fragment recreated by the system has none.
 */
package com.rennotix.autochesstools.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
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
import com.rennotix.autochesstools.view.AutoSplitTextView;

public class PubConfirmDialogFragment extends DialogFragment {
  /**
   * The string values are the bundle keys callers must use, spelled exactly as written, including
   * "showCancleBtn" and "clost".
   */
  public static final String CONTENT_KEY = "contentTx";
  public static final String CONFIRM_KEY = "confirmTx";
  public static final String CANCEL_KEY = "cancelTx";
  public static final String SHOW_CANCEL_KEY = "showCancleBtn";
  public static final String CLOSE_KEY = "clost";

  public interface ConfirmListener {
    void onConfirm();
  }

  public interface CancelListener {
    void onCancel();
  }

  public CancelListener cancelListener;
  public ConfirmListener confirmListener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.YokeDialog);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.heihe_dialog_comfirm, container);
    initViews(view);

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (getDialog() != null && getActivity() != null) {
      Window window = getDialog().getWindow();
      WindowManager.LayoutParams params = window.getAttributes();
      params.width = DisplayUtils.dp2px(getActivity(), 315.0F);
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(params);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }

  public final void initViews(View view) {
    view.findViewById(R.id.iv_dialog_close).setOnClickListener(this::onCloseClick);
    AutoSplitTextView content = view.findViewById(R.id.dialog_content);

    adjustContentGravity(content);

    TextView confirmBtn = view.findViewById(R.id.dialog_confirm);
    TextView cancelBtn = view.findViewById(R.id.dialog_cancel);
    // Without arguments, the layout's own texts stay and the cancel button keeps its layout
    // visibility. Each text is replaced only when its string is non-null, so an empty string does
    // replace it. Cancel is shown unless SHOW_CANCEL_KEY is explicitly false.
    if(getArguments() != null){
      if(getArguments().getString(CONTENT_KEY) != null){
        content.setText(getArguments().getString(CONTENT_KEY));
      }

      if(getArguments().getString(CONFIRM_KEY) != null){
        confirmBtn.setText(getArguments().getString(CONFIRM_KEY));
      }

      if(getArguments().getString(CANCEL_KEY) != null){
        cancelBtn.setText(getArguments().getString(CANCEL_KEY));
      }

      if(getArguments().getBoolean(SHOW_CANCEL_KEY,true)){
        cancelBtn.setVisibility(View.VISIBLE);
      } else  {
        cancelBtn.setVisibility(View.GONE);
      }
    }

    confirmBtn.setOnClickListener(this::onConfirmClick);
    cancelBtn.setOnClickListener(this::onCancelClick);
  }

  @SuppressLint("RtlHardcoded")
  public void adjustContentGravity(TextView tv) {
    // The pre-draw listener runs before every frame and is never removed, so the gravity follows
    // the current line count. One line is centred both ways, and two or more lines are
    // left-aligned and vertically centred. Returning true lets each draw go ahead.
    tv.getViewTreeObserver().addOnPreDrawListener(() -> {
      if (tv.getLineCount() == 1) {
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
      } else {
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      }
      return true;
    });
  }

  private void onCloseClick(View view) {
    this.dismiss();
    // Close counts as cancel when there are no arguments or CLOSE_KEY is false or missing. Setting
    // CLOSE_KEY to true makes close only dismiss.
    if(getArguments() == null || !getArguments().getBoolean(CLOSE_KEY,false)){
      if (cancelListener != null) cancelListener.onCancel();
    }

  }

  private void onConfirmClick(View view) {
    this.dismiss();
    if (confirmListener != null) confirmListener.onConfirm();
  }

  private void onCancelClick(View view) {
    this.dismiss();
    if (cancelListener != null) cancelListener.onCancel();
  }

  public void setCancelListener(CancelListener cancelListener) {
    this.cancelListener = cancelListener;
  }

  public void setConfirmListener(ConfirmListener confirmListener) {
    this.confirmListener = confirmListener;
  }
}
