/*
 * Runs a two-step password reset by email. In step one, the user enters an address and
 * requestEmailCode asks the server to mail a code. When that succeeds, handleResult switches to
 * step two, where the code and a new password are entered. validateAndReset checks those inputs
 * before resetPassword sends them. Each request disables its button and shows a loading dialog,
 * and its callback posts a message to handler. The step field tracks which layout is visible.
 * After a successful reset, the address and password go back to the caller in the result intent.
 */
package com.rennotix.autochesstools.act.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import utils.StatusBarUtils;
import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.model.RequestModel;

import p7.api;
import p7.ErrorHandler;

public class ForgetPasswordActivity extends BaseActivity {
    /**
     * RESULT_RESET_OK is the result code returned after a successful reset; the other four are the
     * message codes the two requests post to handler.
     */
    public static final int RESULT_RESET_OK = 13;
    public static final int MSG_CODE_FAILED = 14;
    public static final int MSG_CODE_SENT = 15;
    public static final int MSG_RESET_FAILED = 16;
    public static final int MSG_RESET_SUCCESS = 17;

    // Receives the results of the email code and reset requests on the main thread
    public final Handler handler = new Handler(msg -> handleResult(msg));
    public LinearLayout stepOneLayout;
    public LinearLayout stepTwoLayout;
    public EditText emailAddressInput;
    public EditText emailCodeInput;
    public EditText passwordInput;
    public TextView nextButton;
    public TextView completeButton;
    public ImageView passwordEyeIcon;
    public ImageView clearAddressIcon;
    public ImageView clearCodeIcon;
    /**
     * 1 while the email step is shown and 2 while the code-and-password step is shown; set to 2
     * only in handleResult and back to 1 only in onBackPressed.
     */
    public int step = 1;
    public String email;
    public String emailCode;
    public String password;
    /**
     * Tracks whether the password is currently shown in plain text; togglePasswordVisibility flips
     * it after swapping the transformation.
     */
    public boolean passwordVisible;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_forget_pwd_new;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setup(this);
        StatusBarUtils.init(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back in step two returns to step one and re-enables the next button instead of leaving
        // the screen; from step one it closes the screen as usual.
        if (step == 2) {
            step = 1;
            stepOneLayout.setVisibility(View.VISIBLE);
            stepTwoLayout.setVisibility(View.GONE);
            setButtonStyle(true, nextButton);
            return;
        }
        super.onBackPressed();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        stepOneLayout = (LinearLayout) findViewById(R.id.ll_stup1);
        stepTwoLayout = (LinearLayout) findViewById(R.id.ll_stup2);
        emailAddressInput = (EditText) findViewById(R.id.et_email_address);
        emailCodeInput = (EditText) findViewById(R.id.et_email_code);
        passwordInput = (EditText) findViewById(R.id.et_act_pwd);
        nextButton = (TextView) findViewById(R.id.tv_act_next);
        completeButton = (TextView) findViewById(R.id.tv_act_complete);
        passwordEyeIcon = (ImageView) findViewById(R.id.iv_pwd_eye);
        clearAddressIcon = (ImageView) findViewById(R.id.iv_clear_address);
        clearCodeIcon = (ImageView) findViewById(R.id.iv_clear_code);
        findViewById(R.id.rl_toolbar_back).setOnClickListener(v -> onBackClick(v));
        emailAddressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ForgetPasswordActivity forgetPasswordActivity = ForgetPasswordActivity.this;
                // The next button becomes active as soon as the address field is non-empty; no
                // format check is made here.
                forgetPasswordActivity.setButtonStyle(s.length() != 0, nextButton);
                ForgetPasswordActivity.this.setClearIconVisible(ForgetPasswordActivity.this.emailAddressInput.getText().toString(), clearAddressIcon);
            }
        });
        emailCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both the code and the password watchers call updateCompleteButton, so the
                // complete button is active only while both fields hold text.
                ForgetPasswordActivity.this.updateCompleteButton();
                ForgetPasswordActivity.this.setClearIconVisible(ForgetPasswordActivity.this.emailCodeInput.getText().toString(), clearCodeIcon);
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ForgetPasswordActivity.this.updateCompleteButton();
            }
        });
        nextButton.setOnClickListener(v -> onNextClick(v));
        completeButton.setOnClickListener(v -> onCompleteClick(v));
        passwordEyeIcon.setOnClickListener(v -> onPasswordEyeClick(v));
        clearAddressIcon.setOnClickListener(v -> onClearAddressClick(v));
        clearCodeIcon.setOnClickListener(v -> onClearCodeClick(v));
        // Both buttons start inactive and unclickable until the text watchers enable them.
        setButtonStyle(false, nextButton);
        setButtonStyle(false, completeButton);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onNextClick(View view) {
        requestEmailCode();
    }

    private void onCompleteClick(View view) {
        validateAndReset();
    }

    private void onPasswordEyeClick(View view) {
        togglePasswordVisibility();
    }

    private void onClearAddressClick(View view) {
        emailAddressInput.setText("");
    }

    private void onClearCodeClick(View view) {
        emailCodeInput.setText("");
    }

    public final void updateCompleteButton() {
        password = passwordInput.getText().toString();
        emailCode = emailCodeInput.getText().toString();
        // Also caches the current code and password in the fields, which validateAndReset reads
        // again before sending.
        setButtonStyle(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(emailCode), completeButton);
    }

    public final void togglePasswordVisibility() {
        if (passwordVisible) {
            passwordEyeIcon.setImageResource(R.mipmap.ly_login_pwd_eye_close_icon);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordEyeIcon.setImageResource(R.mipmap.ly_login_pwd_eye_open_icon);
        }
        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // text.
        passwordInput.setSelection(passwordInput.getText().length());
        passwordVisible = !passwordVisible;
    }

    public final void setButtonStyle(boolean active, TextView button) {
        if (active) {
            // An int color of -1 is opaque white in Android's ARGB encoding. The inactive state
            // turns clickability off, so a click on a grey button is ignored.
            button.setTextColor(-1);
            button.setBackgroundResource(R.mipmap.ly_login_right_now_bg);
            button.setClickable(true);
        } else {
            button.setTextColor(Color.parseColor("#FFA8A8A8"));
            button.setBackgroundResource(R.mipmap.ly_login_right_now_gray_bg);
            button.setClickable(false);
        }
    }

    public void setClearIconVisible(String text, ImageView view) {
        // Shows the clear icon only for non-empty text; null or an empty string hides it.
        if (text != null && !text.equals("")) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private boolean handleResult(Message msg) {
        // Runs for every message, so the loading dialog from either request is closed whether it
        // succeeded or failed.
        UiHelper.dismissLoading();
        switch (msg.what) {
            case MSG_CODE_FAILED:
                setButtonStyle(true, nextButton);
                break;
            case MSG_CODE_SENT:
                // After the code is sent, the next button is re-enabled and the step-two layout
                // replaces step one; a failure only re-enables the button.
                setButtonStyle(true, nextButton);
                step = 2;
                stepOneLayout.setVisibility(View.GONE);
                stepTwoLayout.setVisibility(View.VISIBLE);
                break;
            case MSG_RESET_FAILED:
                setButtonStyle(true, completeButton);
                break;
            case MSG_RESET_SUCCESS:
                showToastDebounced(getString(R.string.hh_find_password_success));
                Intent intent = new Intent();
                // Hands the address and new password back under the keys "username" and "pwd" so
                // the caller can fill in its login form.
                intent.putExtra("username", email);
                intent.putExtra("pwd", password);
                setResult(RESULT_RESET_OK, intent);
                finish();
                break;
        }
        return false;
    }

    public final void requestEmailCode() {
        UiHelper.showLoading(this);
        // Disables the next button so repeated taps cannot send a second request while this one is
        // pending.
        setButtonStyle(false, nextButton);
        email = emailAddressInput.getText().toString();
        api.sendMailCode(email, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_CODE_FAILED);
                ErrorHandler.handleException(ForgetPasswordActivity.this, e);
            }

            @Override
            public void onSuccess(Object tag, String result) {
                KLogger.log("doGetUpdatePwdEmailCode:" + result);
                RequestModel model = JSON.parseObject(result, RequestModel.class);
                // Only errno 200 counts as success; any other errno or a failed request re-enables
                // the button through MSG_CODE_FAILED and passes the error to ErrorHandler.
                if (model.getErrno() == 200) {
                    handler.sendEmptyMessage(MSG_CODE_SENT);
                } else {
                    handler.sendEmptyMessage(MSG_CODE_FAILED);
                    ErrorHandler.handleErrorResponse(ForgetPasswordActivity.this, model);
                }
            }
        });
    }

    public final void validateAndReset() {
        email = emailAddressInput.getText().toString();
        password = passwordInput.getText().toString();
        emailCode = emailCodeInput.getText().toString();
        // An empty address returns silently with no toast; the code and password checks show a
        // message instead.
        if (email.length() == 0) {
            return;
        }
        if (emailCode.length() == 0) {
            showToastDebounced(getString(R.string.hh_register_code_cant_null));
            return;
        }
        // The password must be 6 to 16 characters inclusive, so 5 characters is rejected and 16 is
        // accepted; the toast fills the limits into the string resource.
        if (password.length() < 6 || password.length() > 16) {
            showToastDebounced(String.format(getString(R.string.hh_register_pwd_length), 6, 16));
            return;
        }
        resetPassword(email, emailCode, password);
    }

    public final void resetPassword(String email, String emailCode, String password) {
        // The complete button stays disabled until handleResult gets MSG_RESET_FAILED or the
        // screen finishes on success.
        setButtonStyle(false, completeButton);
        UiHelper.showLoading(this);
        api.resetPwdByEmail(email, emailCode, password, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_RESET_FAILED);
                ErrorHandler.handleException(ForgetPasswordActivity.this, e);
            }

            @Override
            public void onSuccess(Object tag, String result) {
                KLogger.log("doEmailUpdatePwd" + result);
                RequestModel model = JSON.parseObject(result, RequestModel.class);
                // Success posts MSG_RESET_SUCCESS, which reads the password field cached by
                // validateAndReset for the result intent.
                if (model.getErrno() == 200) {
                    handler.sendEmptyMessage(MSG_RESET_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_RESET_FAILED);
                    ErrorHandler.handleErrorResponse(ForgetPasswordActivity.this, model);
                }
            }
        });
    }
}
