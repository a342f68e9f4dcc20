/*
 * Lets the user change a password by entering the account, the old password and the new one twice.
 * A text watcher on each of the four fields calls updateConfirmButtonState, which enables the
 * confirm button only when every trimmed field is non-empty. A confirm tap runs validateInput,
 * which also copies the trimmed texts into the fields that submitUpdate sends, so submitUpdate
 * must follow it. The server callbacks post to the handler, which hides the loading view. It then
 * either re-enables the button or, after success, clears the login info and sends the user to the
 * login screen.
 */
package com.rennotix.autochesstools.act.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import p7.ErrorHandler;
import p7.api;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.model.RequestModel;

import utils.AppUtils;
import utils.KLogger;
import b8.UiHelper;

public class UpdatePasswordActivity extends BaseActivity {

    /**
     * Message codes for handleMessage: MSG_ENABLE_CONFIRM after a failed request,
     * MSG_UPDATE_SUCCESS after errno 200.
     */
    public static final int MSG_ENABLE_CONFIRM = 16;
    public static final int MSG_UPDATE_SUCCESS = 17;
    public TextView confirmButton;
    public EditText accountEdit;
    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public String account;
    public String oldPassword;
    public String newPassword;
    public String confirmPassword;
    /**
     * Bound through a method reference to handleMessage, on the looper of the thread that
     * constructs the activity.
     */
    public final Handler handler = new Handler(this::handleMessage);

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_updatepwd;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onConfirmClick(View v) {
        if (validateInput()) {
            submitUpdate();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        //标题
        findViewById(R.id.rl_toolbar_back).setOnClickListener(v -> onBackClick(v));
        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        accountEdit = findViewById(R.id.et_account);
        oldPasswordEdit = findViewById(R.id.et_old_pwd);
        newPasswordEdit = findViewById(R.id.et_new_pwd);
        confirmPasswordEdit = findViewById(R.id.et_new_pwd2);
        // 输入变化时刷新确认按钮状态
        addWatcher(accountEdit);
        addWatcher(oldPasswordEdit);
        addWatcher(newPasswordEdit);
        addWatcher(confirmPasswordEdit);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private boolean handleMessage(Message msg) {
        // Runs for both message codes, so the loading view shown by submitUpdate is closed
        // whatever the outcome.
        UiHelper.dismissLoading();
        switch (msg.what) {
            case MSG_UPDATE_SUCCESS:
                // Result 107 is set before finishing so the caller receives it; the stored login
                // is then cleared and the login screen opened with "Invalid" set to true.
                setResult(107); //更新密码
                AppUtils.clearLoginInfo(this);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("Invalid", true); //密码更新成功，需要重新登录
                startActivity(intent);
                finish();
                break;
            case MSG_ENABLE_CONFIRM:
                confirmButton.setEnabled(true);
                break;
        }
        return false;
    }

    public final void submitUpdate() {
        // Disabling the button blocks a second submit while the request is pending; each failure
        // path re-enables it through the handler.
        confirmButton.setEnabled(false);
        UiHelper.showLoading(this);
        // Uses account, oldPassword and newPassword as last set by validateInput; confirmPassword
        // is only checked locally and is not sent.
        api.resetPassword(account, oldPassword, newPassword, new api.Callback() {

            @Override
            public void onFailure(Object data, Exception e) {
                handler.sendEmptyMessage(MSG_ENABLE_CONFIRM);
                ErrorHandler.showExceptionMsg(UpdatePasswordActivity.this, e);
            }

            @Override
            public void onSuccess(Object data, String json) {
                KLogger.d("doUpdatePwd" + json);
                RequestModel model = JSON.parseObject(json, RequestModel.class);
                if (model.getErrno() == 200) {
                    showToast(UpdatePasswordActivity.this, getString(R.string.hh_find_password_success));
                    handler.sendEmptyMessage(MSG_UPDATE_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_ENABLE_CONFIRM);
                    ErrorHandler.showErrorMsg(UpdatePasswordActivity.this, model);
                }
            }
        });
    }

    public final void addWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshButtonState(UpdatePasswordActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void updateConfirmButtonState() {
        // Called on every text change in any of the four fields; because of trimming, input of
        // only spaces counts as empty and keeps the button disabled.
        account = accountEdit.getText().toString().trim();
        oldPassword = oldPasswordEdit.getText().toString().trim();
        newPassword = newPasswordEdit.getText().toString().trim();
        confirmPassword = confirmPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(Color.parseColor("#FFBDB7AA"));
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(Color.parseColor("#FFFFAA05"));
        }
    }

    public final boolean validateInput() {
        account = accountEdit.getText().toString().trim();
        oldPassword = oldPasswordEdit.getText().toString().trim();
        newPassword = newPasswordEdit.getText().toString().trim();
        confirmPassword = confirmPasswordEdit.getText().toString().trim();
        // Empty fields fail without a message, since the button is normally disabled in that state
        // anyway.
        if (TextUtils.isEmpty(account)
                || TextUtils.isEmpty(oldPassword)
                || TextUtils.isEmpty(newPassword)
                || TextUtils.isEmpty(confirmPassword)) {
            return false;
        }
        // Bounds are inclusive on the trimmed new password: 6 or 16 characters pass, while 5 or 17
        // show the length toast and stop.
        if (newPassword.length() < 6 || newPassword.length() > 16) {
            showToastDebounced(String.format(getString(R.string.hh_register_pwd_length), 6, 16));
            return false;
        }
        // The comparison is exact after trimming, so "abc123 " and "abc123" match but "Abc123" and
        // "abc123" do not.
        if (!confirmPassword.equals(newPassword)) {
            showToastDebounced(getString(R.string.hh_update_pwd_atypism));
            return false;
        }
        return true;
    }

    /**
     * Static bridges that take the activity as an argument; the anonymous watcher and callbacks
     * use them to reach its toast and button-state methods.
     */
    public static void showToast(UpdatePasswordActivity activity, String msg) {
        activity.showToastDebounced(msg);
    }

    public static Handler getHandler(UpdatePasswordActivity activity) {
        return activity.handler;
    }

    public static void refreshButtonState(UpdatePasswordActivity activity) {
        activity.updateConfirmButtonState();
    }
}
