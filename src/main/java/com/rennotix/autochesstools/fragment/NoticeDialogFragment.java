/*
 * Shows a notice from a NoticeModel passed under MODEL_KEY, either as scrolling text or as an
 * image loaded with Glide. It appears in a fixed-width dialog that back and outside touches cannot
 * cancel. Tapping the image or the confirm button calls jump, which opens a community post, a news
 * item or a web page according to the model's jump fields; close only dismisses. A check row
 * toggles a boolean preference under a per-day key, and turning it off also stores today's date.
 * onDestroy reports to the DismissListener.
 */
package com.rennotix.autochesstools.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import utils.DisplayUtils;
import utils.SpHelper;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.WebActionActivity;
import com.rennotix.autochesstools.act.community.CommunityDetailActivity;
import com.rennotix.autochesstools.act.news.NewsDetailActivity;
import com.rennotix.autochesstools.model.NoticeModel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍卖会-drop down提示
 */

public class NoticeDialogFragment extends DialogFragment {
  public static final String MODEL_KEY = "model";


  /**
   * This is set only from the arguments in onCreateView. initViews and jump use it without a null
   * check, so the dialog must be created with MODEL_KEY set.
   */
  public NoticeModel model;
  public ImageView checkImage;
  /**
   * This mirrors the stored show flag. true shows the no_select_day image and false shows
   * select_day, both at setup and in onCheckClick.
   */
  public boolean checked = true;

  public DismissListener dismissListener;

  public interface DismissListener {
    void onDismiss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.YokeDialog);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.heihe_dialog_auction_notice, container);

    if(getArguments() != null) {
      model = (NoticeModel) getArguments().getSerializable(MODEL_KEY);
    }

    initViews(view);
    return view;
  }

  @Override
  public void onDestroy() {
    // The listener is called from onDestroy rather than from the buttons, so it fires every time
    // the fragment is destroyed, whatever the cause.
    if(dismissListener != null) {
      dismissListener.onDismiss();
    }
    super.onDestroy();
  }

  @Override
  public void onStart() {
    super.onStart();
    // The width is fixed at 310 dp and the height wraps the content. Turning off cancelable blocks
    // the back key, so only the close and confirm buttons end the dialog.
    if (getDialog() != null && getActivity() != null) {
      Window window = getDialog().getWindow();
      WindowManager.LayoutParams params = window.getAttributes();
      params.width = DisplayUtils.dp2px(getActivity(), 310.0F);
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(params);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      getDialog().setCancelable(false);
      getDialog().setCanceledOnTouchOutside(false);
    }
  }

  public final void initViews(View view) {
    view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    ImageView contentImage = view.findViewById(R.id.iv_notice);
    TextView content = view.findViewById(R.id.tv_content);
    ImageView headImage = view.findViewById(R.id.head_image);
    FrameLayout contentLayout = view.findViewById(R.id.fl_content);
    Button sure = view.findViewById(R.id.sure);

    content.setMovementMethod(ScrollingMovementMethod.getInstance());
    // Only contentType 1 is text; any other value, including 0, is treated as an image whose
    // address is in getUrl().
    if(model.getContentType() == 1) {
      // 文字
      headImage.setVisibility(View.VISIBLE);
      content.setVisibility(View.VISIBLE);
      contentImage.setVisibility(View.GONE);
      contentLayout.setVisibility(View.VISIBLE);
      content.setText(model.getContent());
    } else {
      // 图片
      headImage.setVisibility(View.GONE);
      content.setVisibility(View.GONE);
      contentImage.setVisibility(View.VISIBLE);
      contentLayout.setVisibility(View.GONE);
      Glide.with(HeiHeApplication.getInstance().getApplicationContext())
          .load(model.getUrl())
          .into(contentImage);
    }


    contentImage.setOnClickListener(this::onNoticeClick);
    sure.setOnClickListener(this::onSureClick);
    checkImage = view.findViewById(R.id.iv_check);
    // The value defaults to TRUE when the key is absent, so a first showing starts with checked
    // true. A non-null value is cast to Boolean.
    Object check = SpHelper.get(getContext(), SpHelper.getTodayNoticeShowKey(getContext()), Boolean.TRUE);
    if(check != null) {
      checked = (Boolean) check;
    }
    if(checked) {
      checkImage.setImageResource(R.mipmap.no_select_day);
    } else {
      checkImage.setImageResource(R.mipmap.select_day);
    }
    view.findViewById(R.id.ll_check).setOnClickListener(this::onCheckClick);
  }

  public void setDismissListener(DismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  private void onCloseClick(View view) {
    dismiss();
  }

  private void onNoticeClick(View view) {
    jump();
  }

  private void onCheckClick(View view) {
    // Turning the flag off also stores today's date, formatted as yyyy-MM-dd, under the time key.
    // Turning it back on leaves that date as it is. In both cases the new flag is then saved under
    // the show key.
    if(checked) {
      checked = false;
      checkImage.setImageResource(R.mipmap.select_day);
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
      SpHelper.put(getContext(), SpHelper.getTodayNoticeTimeKey(getContext()), simpleDateFormat.format(new Date()));
    } else {
      checked = true;
      checkImage.setImageResource(R.mipmap.no_select_day);
    }
    SpHelper.put(getContext(), SpHelper.getTodayNoticeShowKey(getContext()), checked);
  }

  private void onSureClick(View view) {
    // dismiss comes first. jump still needs getContext() and returns silently if the fragment is
    // already detached.
    dismiss();
    jump();
  }

  public final void jump() {
    if(getContext() == null) {
      return;
    }
    // Only jump == 1 navigates. jumpType 1 and 2 need a non-empty jumpId, and 3 needs a non-empty
    // jumpUrl. Any other combination, or empty ids, does nothing.
    if(model.getJump() == 1) {
      if(model.getJumpType() == 1 && !TextUtils.isEmpty(model.getJumpId())) {
        Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
        intent.putExtra("commentId", model.getJumpId());
        startActivity(intent);
      }
      if(model.getJumpType() == 2 && !TextUtils.isEmpty(model.getJumpId())) {
        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
        intent.putExtra("resourceCode", model.getJumpId());
        startActivity(intent);
      }
      if(model.getJumpType() == 3 && !TextUtils.isEmpty(model.getJumpUrl())) {
        Intent intent = new Intent(getContext(), WebActionActivity.class);
        intent.putExtra("shareUrl", model.getJumpUrl());
        intent.putExtra("type", 112);
        startActivity(intent);
      }
    }
  }

}
