/*
 * Final step of account cancellation: on creation it clears the stored session and shows the
 * application time. Every exit path goes to LoginActivity with the "Invalid" extra set to true:
 * back press, the back icon and the confirm button. The status-bar padding of the header works as
 * on the earlier cancellation screens.
 */
package com.rennotix.autochesstools.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import utils.SpHelper;
import utils.StatusBarUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import p7.api;

public class CancelAccountResultActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_cancel_account_result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        initView();
        // Runs on every creation, so the session is cleared as soon as this screen appears, before
        // the user presses anything.
        clearSession();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen; the login screen is started afterwards, so
        // back leads to login rather than to any earlier screen.
        super.onBackPressed();
        navigateToLogin();
    }

    private void initView() {
        FrameLayout headerLayout = (FrameLayout) findViewById(R.id.fl_cancel_account_result);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        headerLayout.setPadding(0, statusBarHeight, 0, 0);
        ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
        layoutParams.height += statusBarHeight;
        headerLayout.setLayoutParams(layoutParams);

        findViewById(R.id.iv_cancel_account_result_back).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(R.id.tv_cancel_result_apply_time)).setText(
                getString(R.string.hh_cancel_account_apply_time) + new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date())
        );
        findViewById(R.id.tv_cancel_result_confirm).setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        navigateToLogin();
    }

    private void onBackClick(View view) {
        navigateToLogin();
    }

    private void clearSession() {
        // Clears the user held by the api instance and removes the "session" and "openToken"
        // entries stored through SpHelper.
        api.getInstance().clearUser();
        SpHelper.remove(this, "session");
        SpHelper.remove(this, "openToken");
    }

    private void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("Invalid", true);
        startActivity(intent);
        finish();
    }
}
