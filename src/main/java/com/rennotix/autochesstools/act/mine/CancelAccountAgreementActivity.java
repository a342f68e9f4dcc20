/*
 * Shows the account-cancellation agreement page in a WebView and only lets the user move on after
 * the agreement box has stayed checked through a 10-second countdown. Checking the box starts the
 * countdown. Unchecking it cancels the countdown and disables the next button. When the countdown
 * finishes, the button is re-enabled and opens CancelAccountConfirmActivity. The header is padded
 * for the transparent status bar, and a loading dialog covers the page until it finishes loading.
 */
package com.rennotix.autochesstools.act.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import utils.StatusBarUtils;
import b8.UiHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;

import p7.api;

public class CancelAccountAgreementActivity extends BaseActivity {
    /**
     * Next button; its label carries the seconds left, and this code enables it only when a
     * countdown finishes.
     */
    private TextView nextButton;

    /**
     * Running countdown, or null when none is running; every start, uncheck and destroy cancels
     * the old timer first, so at most one timer writes to the button.
     */
    private CountDownTimer timer;

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebSettings(WebSettings webSettings) {
        // A fixed text zoom of 100 stops the page from following the system font scale, and the
        // two defaults below set the base font size from the sp_15 dimension converted to pixels.
        webSettings.setTextZoom(100);
        webSettings.setDefaultFontSize(getResources().getDimensionPixelSize(R.dimen.sp_15));
        webSettings.setDefaultFixedFontSize(getResources().getDimensionPixelSize(R.dimen.sp_15));
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport together with overview mode fits the page's layout width to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    /**
     * Restarts a full 10 seconds each time, so checking the box again after unchecking never
     * resumes a partial count.
     */
    private void startCountDown() {
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.timer = null;
        // Runs 10000 ms in total with 1000 ms ticks; for example, a tick with 4300 ms left shows
        // the next label followed by "(4)".
        this.timer = new CountDownTimer(10000L, 1000L) {
            @Override
            public void onFinish() {
                // The finished timer is cleared from the field so a later uncheck or destroy does
                // not act on it.
                if (CancelAccountAgreementActivity.this.timer != null) {
                    CancelAccountAgreementActivity.this.timer.cancel();
                }
                CancelAccountAgreementActivity.this.timer = null;
                // The button reference is checked because a tick or finish can arrive after the
                // view setup in initView has not assigned it.
                if (CancelAccountAgreementActivity.this.nextButton == null) {
                    return;
                }
                CancelAccountAgreementActivity.this.nextButton.setText(R.string.hh_overseas_next);
                CancelAccountAgreementActivity.this.nextButton.setEnabled(true);
            }

            @Override
            public void onTick(long j) {
                if (CancelAccountAgreementActivity.this.nextButton == null) {
                    return;
                }
                CancelAccountAgreementActivity.this.nextButton.setText(CancelAccountAgreementActivity.this.getString(R.string.hh_overseas_next) + "(" + (j / 1000) + ")");
            }
        }.start();
    }

    private void initView() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_cancel_account_head);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        frameLayout.setPadding(0, statusBarHeight, 0, 0);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // The header grows by the status bar height as well as being padded by it, so its own
        // content keeps its original height under the transparent status bar.
        layoutParams.height += statusBarHeight;
        frameLayout.setLayoutParams(layoutParams);
        findViewById(R.id.iv_cancel_account_back).setOnClickListener(view -> onBackClick(view));
        WebView webView = (WebView) findViewById(R.id.web_cancel_account);
        initWebSettings(webView.getSettings());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                // Closes the loading dialog opened just before loadUrl, once the agreement page
                // has loaded.
                UiHelper.dismissLoadingDialog();
            }
        });
        UiHelper.showLoadingDialog(this);
        // With no config available the WebView loads an empty string instead of the agreement URL.
        webView.loadUrl(api.getInstance().getConfig() != null ? api.getInstance().getConfig().getAccountCancellationAgreement() : "");
        this.nextButton = (TextView) findViewById(R.id.tv_cancel_account_next);
        ((CheckBox) findViewById(R.id.cb_cancel_account)).setOnCheckedChangeListener((compoundButton, z) -> onMCheckedChangeListener(compoundButton, z));
        this.nextButton.setOnClickListener(view -> onCancelAccountClick(view));
    }

    /**
     * Checked starts the countdown; unchecked stops it and restores the plain, disabled button so
     * the user must check again and wait the full time.
     */
    private void onMCheckedChangeListener(CompoundButton compoundButton, boolean z) {
        if (z) {
            startCountDown();
            return;
        }
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.timer = null;
        this.nextButton.setEnabled(false);
        this.nextButton.setText(R.string.hh_overseas_next);
    }

    private void onCancelAccountClick(View view) {
        startConfirmActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_cancel_account_agreement;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setTransparentStatusBar(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from updating the button after the activity is gone.
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.timer = null;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void startConfirmActivity() {
        startActivity(new Intent(this, CancelAccountConfirmActivity.class));
    }
}
