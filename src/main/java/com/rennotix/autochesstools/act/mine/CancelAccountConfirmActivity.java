/*
 * Second step of account cancellation: a confirmation screen that lists what the account will lose
 * and sends the cancellation request. On creation it inserts fixed section texts into the content
 * layout and fetches the account's details. When the details arrive, a nickname row, an ID row, a
 * currency row and a grid of actor and frame icons are added. The confirm button follows the same
 * 10-second checked-box countdown as the agreement screen. Network callbacks never touch views
 * directly; they post message codes to a Handler, which dismisses loading, adds the rows or opens
 * CancelAccountResultActivity.
 */
package com.rennotix.autochesstools.act.mine;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.KLogger;
import utils.StatusBarUtils;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.mine.CancelAccountIconAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.MinCancelAccountModel;
import com.rennotix.autochesstools.model.mine.MineCancelAccountInfoModel;

import java.util.ArrayList;
import java.util.List;

import p7.ErrorHandler;
import p7.api;

public class CancelAccountConfirmActivity extends BaseActivity {
    /**
     * Message codes for the handler; the callbacks send the literal values 12, 20 and 11, which
     * match these constants.
     */
    private static final int MSG_CANCEL_SUCCESS = 12;
    private static final int MSG_DISMISS_LOADING = 20;
    private static final int MSG_SHOW_INFO = 11;
    private CountDownTimer countDownTimer;
    /**
     * Details returned by fetchLogoffUserInfo; it is set before MSG_SHOW_INFO is sent, so
     * addInfoRows can read it without a null check.
     */
    private MineCancelAccountInfoModel cancelInfo;
    private LinearLayout contentLayout;
    private TextView confirmButton;
    /**
     * Grid of icons, created only by buildIconSection when there is at least one icon URL; it
     * stays null otherwise.
     */
    private RecyclerView iconRecycler;
    /**
     * The Handler binds to the looper of the thread that constructs the activity, so UI work
     * requested from the api callbacks runs there.
     */
    private final Handler handler = new Handler(msg -> onHandlerMessage(msg));

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_cancel_account_confirm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        initView();
        // The fetch comes after initView so contentLayout exists before any MSG_SHOW_INFO can be
        // handled.
        fetchCancelInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        // Drops pending messages so a late network reply cannot add rows or start the result
        // screen after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        FrameLayout headerLayout = (FrameLayout) findViewById(R.id.fl_cancel_account_confirm);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        headerLayout.setPadding(0, statusBarHeight, 0, 0);
        ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
        layoutParams.height += statusBarHeight;
        headerLayout.setLayoutParams(layoutParams);

        findViewById(R.id.iv_cancel_account_confirm_back).setOnClickListener(this::onBackClick);
        confirmButton = (TextView) findViewById(R.id.tv_cancel_confirm);
        ((CheckBox) findViewById(R.id.cb_cancel_confirm)).setOnCheckedChangeListener(this::onCheckChanged);
        confirmButton.setOnClickListener(this::onConfirmClick);

        // Sections are inserted before the last two children of the content layout
        contentLayout = (LinearLayout) findViewById(R.id.ll_cancel_confirm_content);
        contentLayout.addView(createSectionTitle(getString(R.string.hh_cancel_account_title_1)), contentLayout.getChildCount() - 2);
        contentLayout.addView(createContentText(getString(R.string.hh_cancel_account_content_1)), contentLayout.getChildCount() - 2);
        contentLayout.addView(createSectionTitle(getString(R.string.hh_cancel_account_title_2)), contentLayout.getChildCount() - 2);
        contentLayout.addView(createContentText(getString(R.string.hh_cancel_account_content_2)), contentLayout.getChildCount() - 2);
        contentLayout.addView(createSectionTitle(getString(R.string.hh_cancel_account_title_3)), contentLayout.getChildCount() - 2);
        contentLayout.addView(createContentText(getString(R.string.hh_cancel_account_content_3)), contentLayout.getChildCount() - 2);
        // The fourth title gets no fixed text; the rows added later by addInfoRows land after it,
        // because they are also inserted before the last two children.
        contentLayout.addView(createSectionTitle(getString(R.string.hh_cancel_account_title_4)), contentLayout.getChildCount() - 2);
    }

    /**
     * Checking the box starts the countdown. Unchecking it stops the countdown, disables the
     * confirm button and restores its plain label.
     */
    private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            startCountDown();
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        confirmButton.setEnabled(false);
        confirmButton.setText(R.string.hh_logout_button_confirm);
    }

    private void onConfirmClick(View view) {
        doCancelAccount();
    }

    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        // The timer lasts 10 s and ticks every 1 s; the label shows whole seconds left, for
        // example 7600 ms shows "(7)". Only onFinish enables the button.
        countDownTimer = new CountDownTimer(10000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (confirmButton == null) {
                    return;
                }
                confirmButton.setText(getString(R.string.hh_logout_button_confirm) + "(" + (millisUntilFinished / 1000L) + ")");
            }

            @Override
            public void onFinish() {
                // The finished timer is cleared so later cancels in onCheckChanged or onDestroy
                // skip it.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = null;
                if (confirmButton == null) {
                    return;
                }
                confirmButton.setText(R.string.hh_logout_button_confirm);
                confirmButton.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    private void fetchCancelInfo() {
        UiHelper.showLoadingDialog(this);
        // Both outcomes first send MSG_DISMISS_LOADING. Only errno 200 with parseable data leads
        // to MSG_SHOW_INFO; any other errno goes to ErrorHandler.handleError.
        api.fetchLogoffUserInfo(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                handler.sendEmptyMessage(20);
                KLogger.debug("doGetCancelInfo:" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                if (model.getErrno() == 200) {
                    cancelInfo = JSON.parseObject(model.getData(), MineCancelAccountInfoModel.class);
                    // If the data does not parse into a model, the loading dialog still closes but
                    // no rows are added.
                    if (cancelInfo != null) {
                        handler.sendEmptyMessage(11);
                    }
                    return;
                }
                ErrorHandler.handleError(CancelAccountConfirmActivity.this, model);
            }

            @Override
            public void onFailure(Object tag, Exception error) {
                handler.sendEmptyMessage(20);
                ErrorHandler.handleException(CancelAccountConfirmActivity.this, error);
            }
        });
    }

    /**
     * Each row is inserted at childCount - 2, so rows appear in the order added, just before the
     * layout's last two children.
     */
    private void addInfoRows(LinearLayout contentLayout) {
        String nickName = cancelInfo.getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            contentLayout.addView(createContentText(getString(R.string.hh_cancel_account_child_title_nickname) + "：" + nickName, true), contentLayout.getChildCount() - 2);
        }

        String playerId = cancelInfo.getUsername();
        if (!TextUtils.isEmpty(playerId)) {
            contentLayout.addView(createContentText("　" + getString(R.string.hh_cancel_account_child_title_id) + "：" + playerId, true), contentLayout.getChildCount() - 2);
        }

        // The currency row is added even when the nickname or ID rows were skipped for being
        // empty.
        contentLayout.addView(createContentText("　" + getString(R.string.hh_compare_establish_fill_currency_dragonest) + "：" + cancelInfo.getMoney(), true), contentLayout.getChildCount() - 2);

        // Icon URLs are collected with the actors' no-word URLs first, followed by the frame URLs;
        // null or empty lists contribute nothing.
        List<String> icons = new ArrayList<>();
        if (cancelInfo.getActors() != null && cancelInfo.getActors().size() > 0) {
            for (MineCancelAccountInfoModel.ActorsBean actor : cancelInfo.getActors()) {
                icons.add(actor.getNoWordUrl());
            }
        }
        if (cancelInfo.getFrames() != null && cancelInfo.getFrames().size() > 0) {
            for (MineCancelAccountInfoModel.FrameBean frame : cancelInfo.getFrames()) {
                icons.add(frame.getUrl());
            }
        }

        if (icons.size() > 0) {
            contentLayout.addView(buildIconSection(), contentLayout.getChildCount() - 2);
            // Posting defers the grid setup until the new RecyclerView has been laid out, so its
            // width is known in showIcons.
            iconRecycler.post(() -> showIcons(icons));
        }
    }

    private void showIcons(List<String> icons) {
        if (iconRecycler == null) {
            return;
        }
        // The column count is the width divided by 33 dp; for example, a 330 dp width gives 10
        // columns. A width under 33 dp, or an unmeasured view, gives 0, which falls back to 6.
        int columnCount = iconRecycler.getWidth() / DisplayUtils.dp2px(this, 33.0F);
        if (columnCount == 0) {
            columnCount = 6;
        }
        iconRecycler.setLayoutManager(new GridLayoutManager(this, columnCount));
        iconRecycler.setAdapter(new CancelAccountIconAdapter(this, icons));
    }

    /**
     * The loading dialog is dismissed for every message before dispatch. Returning false also lets
     * the Handler's own handleMessage run.
     */
    private boolean onHandlerMessage(Message msg) {
        UiHelper.dismissLoadingDialog();
        switch (msg.what) {
            case MSG_SHOW_INFO:
                if (contentLayout != null) {
                    addInfoRows(contentLayout);
                }
                break;
            case MSG_CANCEL_SUCCESS:
                // The screen finishes after starting the result screen, so going back does not
                // return to this confirmation.
                startActivity(new Intent(this, CancelAccountResultActivity.class));
                finish();
                break;
            case MSG_DISMISS_LOADING:
                UiHelper.dismissLoadingDialog();
                break;
        }
        return false;
    }

    private void doCancelAccount() {
        UiHelper.showLoadingDialog(this);
        // Only isApplySuccess equal to 1 moves on to the result screen; any other value just
        // closes the loading dialog and leaves the user here.
        api.applyLogoff(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                handler.sendEmptyMessage(20);
                KLogger.debug("doCancelAccount:" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                if (model.getErrno() == 200) {
                    MinCancelAccountModel cancelAccountModel = JSON.parseObject(model.getData(), MinCancelAccountModel.class);
                    if (cancelAccountModel != null && cancelAccountModel.getIsApplySuccess() == 1) {
                        handler.sendEmptyMessage(12);
                    }
                    return;
                }
                ErrorHandler.handleError(CancelAccountConfirmActivity.this, model);
            }

            @Override
            public void onFailure(Object tag, Exception error) {
                handler.sendEmptyMessage(20);
                ErrorHandler.handleException(CancelAccountConfirmActivity.this, error);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Only the number of flags matters, not their values: none gives no bottom margin and 20 dp
     * right padding; one adds a 5 dp bottom margin; two also drops the right padding to 0.
     */
    private TextView createContentText(String content, boolean... addBottomMargin) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        if (addBottomMargin.length > 0) {
            layoutParams.bottomMargin = DisplayUtils.dp2px(this, 5.0F);
        }
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(-7697782);
        textView.setTextSize(13.0F);
        int rightPadding = addBottomMargin.length < 2 ? DisplayUtils.dp2px(this, 20.0F) : 0;
        textView.setPadding(DisplayUtils.dp2px(this, 15.0F), 0, rightPadding, 0);
        textView.setText(content);
        return textView;
    }

    private View createSectionTitle(String title) {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        textView.setTextColor(-11908531);
        textView.setTextSize(15.0F);
        textView.setPadding(0, DisplayUtils.dp2px(this, 20.0F), 0, DisplayUtils.dp2px(this, 8.0F));
        textView.setText(title);
        return textView;
    }

    /**
     * Builds a horizontal row with a label followed by the icon grid, and stores the grid in
     * iconRecycler for showIcons to fill later.
     */
    private View buildIconSection() {
        LinearLayout section = new LinearLayout(this);
        section.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        section.setOrientation(0);
        // Passing two flags gives the label a bottom margin and no right padding, so the grid
        // starts right after the colon.
        section.addView(createContentText(getString(R.string.hh_mine_property_comunity) + "：", true, true));
        iconRecycler = new RecyclerView(this);
        iconRecycler.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        iconRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each icon gets 9 dp of space to its right and 10 dp below it.
                outRect.right = DisplayUtils.dp2px(view.getContext(), 9.0F);
                outRect.bottom = DisplayUtils.dp2px(view.getContext(), 10.0F);
            }
        });
        section.addView(iconRecycler);
        return section;
    }
}
