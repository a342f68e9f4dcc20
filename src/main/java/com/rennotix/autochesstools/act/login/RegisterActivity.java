/*
 * Runs a two-step email registration. Step one takes an email and, once the agreement box is
 * ticked, asks the server to send a code. Step two takes that code and a password and registers
 * the account. Network callbacks report through MSG_* codes posted to handler; its handleMessage
 * dismisses the loading dialog, re-enables buttons and switches steps. On success the activity
 * finishes with RESULT_REGISTERED and an intent holding the email and password, which
 * LoginActivity reads in onActivityResult.
 */
package com.rennotix.autochesstools.act.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import utils.KLogger;
import utils.StatusBarUtils;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.model.RequestModel;

import p7.api;
import p7.ErrorHandler;

public class RegisterActivity extends BaseActivity {
    public CheckBox agreementCheckBox;

    public ImageView clearCodeIcon;
    public ImageView clearEmailIcon;

    public EditText codeEditText;
    public EditText emailEditText;
    public LinearLayout bottomLayout;

    public ImageView passwordEyeIcon;
    public EditText passwordEditText;
    public TextView nextButton;
    public TextView registerButton;

    public LinearLayout stepOneLayout;
    public LinearLayout stepTwoLayout;
    /**
     * 1 while the email step is shown, 2 once a code has been sent; onBackPressed uses it to go
     * back a step instead of closing.
     */
    public int step = 1;

    /**
     * Copied from the text fields when a code is requested and when registering;
     * MSG_REGISTER_SUCCESS hands email and password back to the caller.
     */
    public String email;
    public String emailCode;
    public String password;

    /**
     * Whether the password is currently shown as plain text; togglePasswordVisibility flips it
     * after swapping the icon and transformation.
     */
    public boolean passwordVisible = false;

    public static final int MSG_EMAIL_CODE_FAILED = 14;
    public static final int MSG_EMAIL_CODE_SENT = 15;
    public static final int MSG_REGISTER_FAILED = 16;
    public static final int MSG_REGISTER_SUCCESS = 17;
    /**
     * Created during construction on the main thread, so handleMessage runs on the main looper;
     * the api callbacks post here for every button and layout change.
     */
    public final Handler handler = new Handler(this::handleMessage);

    /**
     * Dismisses the loading dialog for every message, including unknown codes. Failure codes only
     * re-enable the button that was disabled before the call; MSG_EMAIL_CODE_SENT also switches to
     * step two. Returning false lets the Handler's own handleMessage run as well, which does
     * nothing here.
     */
    private boolean handleMessage(Message msg) {
        UiHelper.dismissLoading();
        switch (msg.what) {
            case MSG_EMAIL_CODE_FAILED:
                setViewEnabled(true, nextButton);
                break;
            case MSG_EMAIL_CODE_SENT:
                setViewEnabled(true, nextButton);
                step = 2;
                stepOneLayout.setVisibility(View.GONE);
                stepTwoLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                break;
            case MSG_REGISTER_FAILED:
                setViewEnabled(true, registerButton);
                break;
            case MSG_REGISTER_SUCCESS:
                showToastDebounced(getString(R.string.hh_register_success));
                // The extras match what LoginActivity reads for result code 13: "username" and
                // "pwd".
                Intent intent = new Intent();
                intent.putExtra("username", email);
                intent.putExtra("pwd", password);
                setResult(RESULT_REGISTERED, intent);
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_register_new;
    }

    public void updateClearIcon(String text, ImageView imageView) {
        // Hides the clear icon for null or empty text, so it only appears when there is something
        // to clear.
        if (text == null || text.equals("")) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides colour and background, clickability changes, so a disabled button ignores taps; this
     * is what blocks a repeated send while a request is in flight.
     */
    public final void setViewEnabled(boolean enabled, TextView textView) {
        if (enabled) {
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.mipmap.ly_login_right_now_bg);
            textView.setClickable(true);
        } else {
            textView.setTextColor(Color.parseColor("#FFA8A8A8"));
            textView.setBackgroundResource(R.mipmap.ly_login_right_now_gray_bg);
            textView.setClickable(false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        stepOneLayout = findViewById(R.id.ll_stup1);
        stepTwoLayout = findViewById(R.id.ll_stup2);

        emailEditText = findViewById(R.id.et_email_address);
        codeEditText = findViewById(R.id.et_email_code);
        passwordEditText = findViewById(R.id.et_act_pwd);
        nextButton = findViewById(R.id.tv_act_next);
        registerButton = findViewById(R.id.tv_act_register);

        passwordEyeIcon = findViewById(R.id.iv_pwd_eye);
        clearEmailIcon = findViewById(R.id.iv_clear_address);
        clearCodeIcon = findViewById(R.id.iv_clear_code);

        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled as soon as the email field holds any character; the email format
                // is not checked here.
                setViewEnabled(s.length() != 0, nextButton);
                updateClearIcon(emailEditText.getText().toString(), clearEmailIcon);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateRegisterButton();
                updateClearIcon(codeEditText.getText().toString(), clearCodeIcon);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        nextButton.setOnClickListener(view -> onRequestCodeClick(view));
        registerButton.setOnClickListener(view -> onRegisterClick(view));
        passwordEyeIcon.setOnClickListener(view -> onTogglePasswordClick(view));
        clearEmailIcon.setOnClickListener(view -> onClearEmailClick(view));
        clearCodeIcon.setOnClickListener(view -> onClearCodeClick(view));

        bottomLayout = findViewById(R.id.ll_botom);
        agreementCheckBox = findViewById(R.id.cb_agreement);
        TextView agreementTextView = findViewById(R.id.tv_agreement);
        agreementTextView.setText(buildAgreementText());
        // Highlight colour 0 is transparent, so tapping a link leaves no coloured selection;
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        agreementTextView.setHighlightColor(0);
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Both buttons start disabled until their text watchers see input.
        setViewEnabled(false, nextButton);
        setViewEnabled(false, registerButton);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // From step two, Back returns to the email step and re-enables Next instead of leaving;
        // the code and password fields keep their text.
        if (step == 2) {
            step = 1;
            stepOneLayout.setVisibility(View.VISIBLE);
            stepTwoLayout.setVisibility(View.GONE);
            setViewEnabled(true, nextButton);
        } else {
            super.onBackPressed();
        }
    }

    private void onRequestCodeClick(View view) {
        requestEmailCode();
    }

    private void onRegisterClick(View view) {
        // The register button goes through onNextClick's validation before doRegister.
        onNextClick();
    }

    private void onTogglePasswordClick(View view) {
        togglePasswordVisibility();
    }

    private void onClearEmailClick(View view) {
        emailEditText.setText("");
    }

    private void onClearCodeClick(View view) {
        codeEditText.setText("");
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setupWindow(this);
        StatusBarUtils.setDarkMode(this);
        initView();
    }

    public final SpannableStringBuilder buildAgreementText() {
        Resources resources = getResources();
        String pre = resources.getString(R.string.hh_register_userAgreement_pre);
        String protocol = resources.getString(R.string.hh_login_dragonest_userAgreement);
        String and = resources.getString(R.string.hh_login_And);
        String privacy = resources.getString(R.string.hh_login_Privacy);
        // In en_US a line separator goes between the "and" text and the privacy text; other
        // languages join the four strings directly.
        String agreementPrivacy = "en_US".equals(api.getInstance().getLanguage()) ? pre + protocol + and + System.getProperty("line.separator") + privacy : pre + protocol + and + privacy;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementPrivacy);
        // The agreement link starts right after pre; for example, a 9-character pre and a
        // 14-character protocol give the span 9 to 23.
        int protocolIndexStart = pre.length();
        int protocolIndexEnd = pre.length() + protocol.length();
        // the privacy text always ends the string, after an optional line break
        int privacyIndexStart = agreementPrivacy.length() - privacy.length();
        int privacyIndexEnd = agreementPrivacy.length();
        // Each link is a ClickableSpan with the underline removed, plus a colour span over the
        // same range. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at the edges
        // stays outside the span, and -65536 is 0xFFFF0000, opaque red. The agreement link passes
        // 1 to openContractOrPolicy and the privacy link passes 2.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
            }

            public void onClick(View view) {
                openContractOrPolicy(1);
            }
        }, protocolIndexStart, protocolIndexEnd, 33);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(-65536), protocolIndexStart, protocolIndexEnd, 33);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
            }

            public void onClick(View view) {
                openContractOrPolicy(2);
            }
        }, privacyIndexStart, privacyIndexEnd, 33);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(-65536), privacyIndexStart, privacyIndexEnd, 33);
        return spannableStringBuilder;
    }

    public final void requestEmailCode() {
        // With the box unticked, the keyboard is hidden and a toast shown; no request is sent and
        // Next stays enabled.
        if (!this.agreementCheckBox.isChecked()) {
            hideKeyboard();
            showToastDebounced(getString(R.string.hh_tencent_login_show_check_agreement));
            return;
        }
        UiHelper.showLoading(this);
        // Next is disabled for the length of the request so a second tap cannot send another code;
        // handleMessage re-enables it for either outcome.
        setViewEnabled(false, nextButton);
        email = emailEditText.getText().toString();
        api.sendRegisterEmailCode(email, new api.Callback() {
            public void onFailure(Object obj, Exception exc) {
                handler.sendEmptyMessage(MSG_EMAIL_CODE_FAILED);
                ErrorHandler.showError(RegisterActivity.this, exc);
            }

            public void onSuccess(Object obj, String str) {
                KLogger.log("doGetEmailCode:" + str);
                RequestModel m = JSON.parseObject(str, RequestModel.class);
                // Only errno 200 counts as sent. Any other errno is a failure and its API error is
                // shown; a transport failure arrives through onFailure instead.
                if (m.getErrno() == 200) {
                    handler.sendEmptyMessage(MSG_EMAIL_CODE_SENT);
                } else {
                    handler.sendEmptyMessage(MSG_EMAIL_CODE_FAILED);
                    ErrorHandler.showApiError(RegisterActivity.this, m);
                }
            }
        });
    }

    public final void onNextClick() {
        email = emailEditText.getText().toString();
        password = passwordEditText.getText().toString();
        emailCode = codeEditText.getText().toString();
        // An empty email returns with no message. Then the code must be non-empty and the password
        // 6 to 16 characters inclusive; for example, 5 or 17 characters shows the length toast,
        // while 6 or 16 goes on to doRegister.
        if (email.length() == 0) {
            return;
        }
        if (emailCode.length() == 0) {
            showToastDebounced(getString(R.string.hh_register_code_cant_null));
        } else if (password.length() < 6 || password.length() > 16) {
            showToastDebounced(String.format(getString(R.string.hh_register_pwd_length), 6, 16));
        } else {
            doRegister(email, emailCode, password);
        }
    }

    public final void updateRegisterButton() {
        password = passwordEditText.getText().toString();
        emailCode = codeEditText.getText().toString();
        // Register is enabled only when both code and password have text; length rules are checked
        // later in onNextClick. This also overwrites the password and emailCode fields on every
        // keystroke.
        setViewEnabled(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(emailCode), registerButton);
    }

    public final void togglePasswordVisibility() {
        // When the password is visible it switches back to dots; when hidden it switches to plain
        // text.
        if (passwordVisible) {
            passwordEyeIcon.setImageResource(R.mipmap.ly_login_pwd_eye_close_icon);
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordEyeIcon.setImageResource(R.mipmap.ly_login_pwd_eye_open_icon);
        }
        // Puts the cursor back at the end of the text after the transformation changes.
        passwordEditText.setSelection(passwordEditText.getText().length());
        passwordVisible = !passwordVisible;
    }

    public final void doRegister(String email, String emailCode, String password) {
        // Register stays disabled until handleMessage gets MSG_REGISTER_FAILED, or until the
        // activity finishes on success.
        setViewEnabled(false, registerButton);
        UiHelper.showLoading(this);
        api.registerByEmail(email, emailCode, password, new api.Callback() {
            public void onFailure(Object obj, Exception exc) {
                handler.sendEmptyMessage(MSG_REGISTER_FAILED);
                ErrorHandler.showError(RegisterActivity.this, exc);
            }

            public void onSuccess(Object obj, String str) {
                KLogger.log("s" + str);
                RequestModel m = JSON.parseObject(str, RequestModel.class);
                // errno 200 means registered, the same rule as in requestEmailCode.
                if (m.getErrno() == 200) {
                    handler.sendEmptyMessage(MSG_REGISTER_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_REGISTER_FAILED);
                    ErrorHandler.showApiError(RegisterActivity.this, m);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no handler code touches views or calls finish after
        // destruction.
        handler.removeCallbacksAndMessages((Object) null);
    }

    /**
     * The result code LoginActivity.onActivityResult checks to fill in the new account's
     * credentials and log in.
     */
    public static final int RESULT_REGISTERED = 13;
}
