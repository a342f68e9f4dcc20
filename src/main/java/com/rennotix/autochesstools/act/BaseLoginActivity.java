/*
 * Drives a login screen with two modes, SMS verification code and account plus password, switched
 * by isPwdLoginMode and redrawn by updateLoginModeUi. onCreate signs out any stored session before
 * a subclass calls initView to bind the views. Network callbacks report their outcome by posting
 * codes to mainHandler, and handleMessage turns those into countdown text, button re-enabling or
 * leaving the screen. A successful login stores the session, the user id and the typed account in
 * SpHelper. It then starts profile loading, the IM connection, the push alias and stats reporting,
 * and finishes either with a result or by opening MainActivity.
 */
package com.rennotix.autochesstools.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import utils.CacheUtils;
import b8.UiHelper;
import utils.KLogger;
import utils.SpHelper;
import utils.StatusBarUtils;
import b8.UmengHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.login.ForgetPasswordActivity;
import com.rennotix.autochesstools.act.login.RegisterActivity;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.LoginCommonModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.tools.UnderLineTextView;
import com.obrelin.inter.LYIMCallback;
import com.obrelin.mamager.LYIMMqttManager;
import com.umeng.message.PushAgent;
import com.weltazo.tool.DeviceUtil;

import stats.UserStats;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.aihelp.init.AIHelpSupport;

import p7.ErrorHandler;
import p7.api;

/**
 * Shared login screen base: fields, UI logic and network calls for
 * verification-code and password login.
 */
public abstract class BaseLoginActivity extends BaseActivity {

    // ===== Message codes =====
    public static final int MSG_LOGIN_SUCCESS = 1;
    /**
     * This is a result code passed to setResult by finishWithResult, not a handler message.
     * MSG_LOGIN_FAIL has no case in handleMessage; its only effect is the loading dismissal that
     * handleMessage performs for every message.
     */
    public static final int RESULT_LOGIN_SUCCESS = 1001;
    public static final int MSG_LOGIN_FAIL = 1002;
    public static final int MSG_SEND_CODE_FAIL = 14;
    public static final int MSG_SEND_CODE_SUCCESS = 15;
    /**
     * Countdown messages carry the remaining whole seconds as a String in msg.obj.
     */
    public static final int MSG_COUNT_DOWN = 18;

    // Bundle keys
    public static final String KEY_PARENT_TYPE = "parentType";
    public static final String KEY_RESOURCE_CODE = "resourceCode";
    /**
     * This one constant is used as the SpHelper key and also as the field name read from the login
     * response data.
     */
    public static final String KEY_USER_ID = "userId";

    // ===== Fields shared by subclasses =====
    public EditText accountEdit;
    public EditText pwdEdit;
    public ImageView clearAccountView;
    public TextView sendCodeView;
    public TextView loginButton;
    public TextView forgetPasswordView;
    public CheckBox agreementCheck;
    public ImageView pwdEyeView;
    public UnderLineTextView verifyLoginTab;
    public UnderLineTextView pwdLoginTab;
    public LinearLayout verifyLoginContainer;
    public LinearLayout pwdLoginContainer;
    public LinearLayout contentBg;
    public RelativeLayout toolbarBack;

    /**
     * Holds the account text from the last login or send-code attempt, or the saved value loaded
     * on a mode switch. handleLoginResponse persists it under "phoneNumber" or "account" depending
     * on the mode.
     */
    public String currentAccount;
    public String currentPassword;
    /**
     * False, the default for a new instance, means verification-code mode; true means password
     * mode.
     */
    public boolean isPwdLoginMode;
    /**
     * When false, the next eye tap reveals the password text and sets this to true; when true, the
     * next tap masks it again.
     */
    public boolean passwordHidden;
    /**
     * Both saved values are read once in onCreate and prefill the account field when switching to
     * password mode or code mode respectively.
     */
    public String savedAccount;
    public String savedPhone;
    /**
     * Taken from the "Invalid" intent extra. When true, both a successful login and backing out
     * start MainActivity instead of only finishing.
     */
    public boolean fromInvalidSession;
    /**
     * Non-null only while the resend countdown runs; resetSendCodeButton and onDestroy cancel it
     * and clear it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Defaults to false. When true, password mode gets a different background and the account
     * field hints for an email address.
     */
    public boolean isOverseas;

    /**
     * Every message posted here is routed to handleMessage. Because that method returns false, the
     * Handler's own handleMessage also runs afterwards.
     */
    public final Handler mainHandler = new Handler(msg -> handleMessage(msg));

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        api.getInstance().getActivityStack().add(this);
        // The value stored under "gameType", defaulting to "1001", becomes deviceId, which is
        // later sent to both UserStats reports.
        deviceId = (String) SpHelper.get(this, "gameType", "1001");
        // This runs on every creation, so opening the login screen clears the alias, cache,
        // session and MQTT connection before the user types anything.
        clearLoginState();
        fromInvalidSession = getIntent().getBooleanExtra("Invalid", false);
        // String.valueOf turns the stored object into text, so a missing key yields the ""
        // default.
        savedAccount = String.valueOf(SpHelper.get(this, "account", ""));
        savedPhone = String.valueOf(SpHelper.get(this, "phoneNumber", ""));
        Log.d("lth====", "name:" + HeiHeApplication.getInstance().getPackageName());
    }

    /**
     * Binds all listeners and sets up the agreement text.
     */
    public void initView() {
        // Back button
        toolbarBack = (RelativeLayout) findViewById(R.id.rl_toolbar_back);
        toolbarBack.setOnClickListener(v -> onBackClick(v));

        contentBg = (LinearLayout) findViewById(R.id.ll_content_bg);
        verifyLoginContainer = (LinearLayout) findViewById(R.id.ll_login_by_verify);
        pwdLoginContainer = (LinearLayout) findViewById(R.id.ll_login_by_pwd);
        verifyLoginTab = (UnderLineTextView) findViewById(R.id.tv_login_by_verify);
        pwdLoginTab = (UnderLineTextView) findViewById(R.id.tv_login_by_pwd);
        clearAccountView = (ImageView) findViewById(R.id.iv_clear_account);
        clearAccountView.setOnClickListener(v -> onClearAccountClick(v));
        sendCodeView = (TextView) findViewById(R.id.tv_send_verify_code);
        sendCodeView.setOnClickListener(v -> onSendCodeClick(v));
        pwdEyeView = (ImageView) findViewById(R.id.iv_pwd_eye);
        pwdEyeView.setOnClickListener(v -> onPwdEyeClick(v));
        loginButton = (TextView) findViewById(R.id.tv_act_login);
        forgetPasswordView = (TextView) findViewById(R.id.tv_forget);
        loginButton.setOnClickListener(v -> onLoginClick(v));
        // The button stays disabled until both fields hold non-blank text; see
        // updateLoginButtonState.
        setLoginButtonEnabled(false);
        accountEdit = (EditText) findViewById(R.id.et_account);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        agreementCheck = (CheckBox) findViewById(R.id.cb_agreement);

        // Tab switching
        verifyLoginContainer.setOnClickListener(v -> onVerifyTabClick(v));
        pwdLoginContainer.setOnClickListener(v -> onPwdTabClick(v));

        accountEdit.setOnEditorActionListener((v, actionId, event) -> onAccountEditorAction(v, actionId, event));
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
                // Reading the field itself rather than s gives the same text, and an empty field
                // hides the clear icon.
                updateClearButton(accountEdit.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        pwdEdit.setOnEditorActionListener((v, actionId, event) -> onPwdEditorAction(v, actionId, event));
        // Applies the initial mode, which is code login unless a subclass set isPwdLoginMode
        // earlier. This prefills savedPhone into the account field.
        updateLoginModeUi();

        // Agreement text
        TextView tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvAgreement.setText(buildAgreementText());
        // Highlight color 0 is fully transparent, so tapping a link shows no background tint.
        tvAgreement.setHighlightColor(0);
        // Without a movement method the ClickableSpans from buildAgreementText would never receive
        // clicks.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        Object agreeLogin = SpHelper.get(this, "agreeLogin", Boolean.FALSE);
        // The null check and cast accept the Boolean stored by handleLoginResponse; any missing
        // value counts as not agreed.
        boolean isAgree = agreeLogin != null && (boolean) agreeLogin;
        agreementCheck.setChecked(isAgree);

        // Register and forget password
        findViewById(R.id.tv_register).setOnClickListener(v -> openRegister(v));
        forgetPasswordView.setOnClickListener(v -> openForgetPassword(v));
    }

    private void openRegister(View v) {
        // Register and forget-password both use request code 100, so a result handler cannot tell
        // them apart by that code alone.
        startActivityForResult(new Intent(this, RegisterActivity.class), 100);
    }

    private void openForgetPassword(View v) {
        startActivityForResult(new Intent(this, ForgetPasswordActivity.class), 100);
    }

    private void onBackClick(View v) {
        // Disabling the button stops a second tap from calling exitLogin again, which could start
        // MainActivity twice before finish takes effect.
        toolbarBack.setClickable(false);
        exitLogin();
    }

    private void onVerifyTabClick(View v) {
        isPwdLoginMode = false;
        updateLoginModeUi();
    }

    private void onPwdTabClick(View v) {
        isPwdLoginMode = true;
        updateLoginModeUi();
    }

    private boolean onAccountEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only actionId 4 moves focus to the password field. Returning false leaves the event to
        // the editor's default handling.
        if (actionId == 4) {
            pwdEdit.requestFocus();
        }
        return false;
    }

    private boolean onPwdEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 4) {
            hideKeyboard();
        }
        return false;
    }

    private void onClearAccountClick(View v) {
        accountEdit.setText("");
    }

    private void onSendCodeClick(View v) {
        onSendCodeRequest();
    }

    private void onPwdEyeClick(View v) {
        togglePasswordVisibility();
    }

    private void onLoginClick(View v) {
        doLogin();
    }

    private boolean handleMessage(Message msg) {
        // Every message dismisses the loading dialog first, including each countdown tick.
        UiHelper.dismissLoading();
        switch (msg.what) {
            case MSG_COUNT_DOWN:
                // A tick carrying "58" shows as "58s".
                sendCodeView.setText(msg.obj + "s");
                break;
            case MSG_SEND_CODE_SUCCESS:
                startCountDown();
                break;
            case MSG_SEND_CODE_FAIL:
                // requestVerifyCode disabled the button before the request, so it is re-enabled
                // here to allow a retry.
                sendCodeView.setEnabled(true);
                break;
            case MSG_LOGIN_SUCCESS:
                finishWithResult();
                break;
        }
        return false;
    }

    public void updateLoginButtonState() {
        // Trimming keeps the button disabled for whitespace-only input. doLogin itself validates
        // the untrimmed text.
        boolean hasAccount = !TextUtils.isEmpty(accountEdit.getText().toString().trim());
        boolean hasPwd = !TextUtils.isEmpty(pwdEdit.getText().toString().trim());
        setLoginButtonEnabled(hasAccount && hasPwd);
    }

    public final void setLoginButtonEnabled(boolean enabled) {
        if (enabled) {
            loginButton.setTextColor(Color.WHITE);
            loginButton.setBackgroundResource(R.mipmap.ly_login_right_now_bg);
            // Only clickability changes, together with the colors and background; the view's
            // enabled state is not touched.
            loginButton.setClickable(true);
        } else {
            loginButton.setTextColor(Color.parseColor("#FFA8A8A8"));
            loginButton.setBackgroundResource(R.mipmap.ly_login_right_now_gray_bg);
            loginButton.setClickable(false);
        }
    }

    public void updateClearButton(String text) {
        if (text == null || text.equals("")) {
            clearAccountView.setVisibility(View.GONE);
        } else {
            clearAccountView.setVisibility(View.VISIBLE);
        }
    }

    public void updateLoginModeUi() {
        if (!isPwdLoginMode) {
            contentBg.setBackgroundResource(R.mipmap.ly_login_content_left_bg_img);
            sendCodeView.setVisibility(View.VISIBLE);
            pwdEyeView.setVisibility(View.GONE);
            forgetPasswordView.setVisibility(View.GONE);
            pwdEdit.setHint(getString(R.string.hh_dragonest_login_code));
            // Code mode accepts digits only, at most 6 characters, shown unmasked. Password mode
            // allows 100 characters and masks them.
            pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            verifyLoginTab.setUnderLineColor(-484037);
            // The active tab gets the colored underline and the other gets 0, which is
            // transparent.
            pwdLoginTab.setUnderLineColor(0);
            currentAccount = savedPhone;
        } else {
            if (!isOverseas) {
                contentBg.setBackgroundResource(R.mipmap.ly_login_content_right_bg_img);
            } else {
                contentBg.setBackgroundResource(R.mipmap.ly_google_login_content_home_bg_img);
            }
            sendCodeView.setVisibility(View.GONE);
            pwdEyeView.setVisibility(View.VISIBLE);
            forgetPasswordView.setVisibility(View.VISIBLE);
            pwdEdit.setHint(getString(R.string.hh_dragonest_login_password));
            pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            verifyLoginTab.setUnderLineColor(0);
            pwdLoginTab.setUnderLineColor(-484037);
            // Each tab prefills its own saved value, so switching tabs discards whatever was typed
            // in the account field.
            currentAccount = savedAccount;
        }
        if (isOverseas) {
            accountEdit.setHint(R.string.hh_overseas_email_address);
        } else {
            accountEdit.setHint(R.string.hh_dragonest_login_account);
        }
        pwdEyeView.setImageResource(R.mipmap.ly_login_pwd_eye_close_icon);
        updateClearButton(currentAccount);
        accountEdit.requestFocus();
        // setText fires the account TextWatcher, which refreshes the clear icon and button state.
        // Clearing the password afterwards leaves the login button disabled.
        accountEdit.setText(currentAccount);
        accountEdit.setSelection(accountEdit.getText().length());
        pwdEdit.setText("");
    }

    public void doLogin() {
        String account = accountEdit.getText().toString();
        currentAccount = account;
        currentPassword = pwdEdit.getText().toString();

        if (!isPwdLoginMode) {
            // In code mode the account must pass isValidPhone, and an empty code is rejected.
            if (!isValidPhone(account)) {
                showToastDebounced(getString(R.string.hh_register_phone_form_error));
                return;
            } else if (currentPassword.length() == 0) {
                showToastDebounced(getString(R.string.hh_login_code_cant_null));
                return;
            }
        } else {
            // In password mode the account length must be between 6 and 40 inclusive: 5 characters
            // are rejected and 40 are accepted.
            if (account.length() > 40 || account.length() < 6) {
                showToastDebounced(String.format(getString(R.string.hh_login_account_length), 6, 40));
                return;
            } else if (currentPassword.length() == 0) {
                showToastDebounced(getString(R.string.hh_register_code_cant_null));
                return;
            }
        }

        // The agreement check comes after the field checks, so format errors are reported first.
        if (!agreementCheck.isChecked()) {
            hideKeyboard();
            showToastDebounced(getString(R.string.hh_tencent_login_show_check_agreement));
            return;
        } else {
            UiHelper.showLoading(this, getString(R.string.hh_login_loading));
            JSONObject path = new JSONObject();
            path.put("username", account);
            path.put("password", currentPassword);
            // loginType is sent as 1 for code login and 0 for password login.
            path.put("loginType", !isPwdLoginMode ? 1 : 0);
            api.loginByChannel("ly", path.toJSONString(), buildLoginCommonModel(), new api.Callback() {
                @Override
                public void onFailure(Object obj, Exception e) {
                    // The fail message only dismisses the loading dialog; the error report below
                    // carries the request context.
                    mainHandler.sendEmptyMessage(MSG_LOGIN_FAIL);
                    Map map = new HashMap();
                    map.put("channel", "ly");
                    map.put("username", currentAccount);
                    map.put("pid", null);
                    map.put("platform", "android");
                    map.put("LoginDetailRequest", JSON.toJSONString(buildLoginCommonModel()));
                    map.put("version", "2.1.8");
                    ErrorHandler.reportLoginError(BaseLoginActivity.this, e, map, obj);
                }

                @Override
                public void onSuccess(Object obj, String response) {
                    // The errno value in the parsed RequestModel decides success or failure in
                    // handleLoginResponse.
                    handleLoginResponse(JSON.parseObject(response, RequestModel.class));
                }
            });
        }
    }

    public void handleLoginResponse(RequestModel resultModel) {
        KLogger.d("doAuthLogin==" + resultModel.toString());
        // Only errno 200 counts as success; any other value falls through to the failure branch at
        // the end.
        if (resultModel.getErrno() == 200) {
            UmengHelper.onEvent(this, "login");
            JSONObject data = JSON.parseObject(resultModel.getData());
            String sessionToken = data.getString("session");
            // Only "***" or "" is logged, never the token itself.
            KLogger.d("Session==" + (TextUtils.isEmpty(sessionToken) ? "" : "***"));
            String userId = data.getString(KEY_USER_ID);
            // The account is stored under the key for the current mode, which onCreate reads back
            // as savedPhone or savedAccount next time.
            if (!isPwdLoginMode) {
                SpHelper.put(this, "phoneNumber", currentAccount);
            } else {
                SpHelper.put(this, "account", currentAccount);
            }
            SpHelper.put(this, KEY_USER_ID, userId);
            SpHelper.put(this, "session", sessionToken);
            SpHelper.put(this, "agreeLogin", agreementCheck.isChecked());
            api.getInstance().setSession(sessionToken);
            initUserInfo(userId);
            // initUserInfo and connectIm do not wait for each other or block here.
            // MSG_LOGIN_SUCCESS follows immediately, so the activity may finish before the profile
            // request returns.
            connectIm(userId);
            UmengHelper.onProfileSignIn(data.getString("channel"), userId);
            setPushAlias(userId);
            UserStats.reportUser(userId, deviceId);
            UserStats.reportGame(userId, deviceId);
            mainHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
            return;
        }
        // A non-200 errno dismisses loading through the fail message and shows the server's error.
        mainHandler.sendEmptyMessage(MSG_LOGIN_FAIL);
        ErrorHandler.showErrorMessage(this, resultModel);
    }

    /**
     * Loads the signed-in user's profile into the app state, where the home screen reads it.
     */
    public void initUserInfo(String userId) {
        api.fetchAccountInfo(userId, new api.Callback() {
            @Override
            public void onFailure(Object obj, Exception e) {
                // A failed profile request is only logged; the app's user info stays as
                // clearLoginState left it.
                KLogger.e(e);
            }

            @Override
            public void onSuccess(Object obj, String response) {
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                if (model.getErrno() == 200) {
                    api.getInstance().setUserInfo(JSON.parseObject(model.getData(), LYUserInfoModel.class));
                }
            }
        });
    }

    public final void deletePushAlias() {
        // The user id from the last successful login is used, or "" if none was stored, with alias
        // type "Pocket_Dragonest".
        String userId = (String) SpHelper.get(this, KEY_USER_ID, "");
        PushAgent.getInstance(this).deleteAlias(userId, "Pocket_Dragonest", (isSuccess, message) -> logDeleteAliasResult(isSuccess, message));
    }

    public final void clearLoginState() {
        // If any step throws, the remaining steps are skipped, but the exception is caught so
        // onCreate continues.
        try {
            deletePushAlias();
            CacheUtils.clearUserCache(this);
            api.getInstance().clearUser();
            api.getInstance().setBindChecked(false);
            SpHelper.remove(this, "session");
            SpHelper.remove(this, "openToken");
            AIHelpSupport.resetUserInfo();
            // MQTT is closed only when the api reports a live connection.
            if (api.getInstance().isMqttConnected()) {
                closeMqtt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static target for the deleteAlias callback; it only logs the outcome.
     */
    public static void logDeleteAliasResult(boolean isSuccess, String message) {
        KLogger.d("isSuccess==" + isSuccess + ",message==" + message);
    }

    public final void closeMqtt() {
        LYIMMqttManager.closeMqtt(new LYIMCallback() {
            @Override
            public void onSuccess(Object obj) {
                // Auto refresh is turned off only after the close succeeds; on failure the setting
                // is left unchanged.
                api.getInstance().setAutoRefresh(false);
                KLogger.d("Mqtt关闭成功");
            }

            @Override
            public void onFail(Object obj) {
                KLogger.d("Mqtt关闭失败");
            }
        });
    }

    public void onSendCodeRequest() {
        String phone = accountEdit.getText().toString();
        currentAccount = phone;
        // Empty input and badly formed input show different messages, and neither case sends a
        // request.
        if (phone.length() == 0) {
            showToastDebounced(getString(R.string.hh_register_phone_cant_null));
        } else if (!isValidPhone(phone)) {
            showToastDebounced(getString(R.string.hh_register_phone_form_error));
        } else {
            requestVerifyCode(phone);
        }
    }

    public void requestVerifyCode(String phone) {
        // The button is disabled before the request so repeated taps cannot send duplicates. It is
        // re-enabled on failure or when the countdown ends.
        sendCodeView.setEnabled(false);
        api.sendSmsLoginCode(phone, new api.Callback() {
            @Override
            public void onFailure(Object obj, Exception e) {
                mainHandler.sendEmptyMessage(MSG_SEND_CODE_FAIL);
                ErrorHandler.handleException(BaseLoginActivity.this, e);
            }

            @Override
            public void onSuccess(Object obj, String response) {
                KLogger.d("s" + response);
                RequestModel resultModel = JSON.parseObject(response, RequestModel.class);
                if (resultModel.getErrno() == 200) {
                    mainHandler.sendEmptyMessage(MSG_SEND_CODE_SUCCESS);
                } else {
                    mainHandler.sendEmptyMessage(MSG_SEND_CODE_FAIL);
                    ErrorHandler.showErrorMessage(BaseLoginActivity.this, resultModel);
                }
            }
        });
    }

    public boolean isValidPhone(String phone) {
        // The whole string must be "1" followed by exactly 10 digits: "12345678901" matches, while
        // a 10-digit "1234567890" or one with spaces does not.
        Matcher matcher = Pattern.compile("^1\\d{10}$").matcher(phone);
        return matcher.matches();
    }

    public void startCountDown() {
        // The timer runs 59 seconds with one-second ticks. Integer division truncates, so 58999 ms
        // left shows as 58s.
        countDownTimer = new CountDownTimer(59000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                Message msg = mainHandler.obtainMessage();
                msg.what = MSG_COUNT_DOWN;
                msg.obj = String.valueOf(millisUntilFinished / 1000);
                mainHandler.sendMessage(msg);
            }

            @Override
            public void onFinish() {
                // onFinish goes through the same reset path as a manual cancel, restoring the
                // label and enabling the button.
                resetSendCodeButton();
            }
        };
        countDownTimer.start();
    }

    public void resetSendCodeButton() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        sendCodeView.setText(getString(R.string.hh_login_sendCode));
        sendCodeView.setEnabled(true);
    }

    public void togglePasswordVisibility() {
        if (passwordHidden) {
            pwdEyeView.setImageResource(R.mipmap.ly_login_pwd_eye_close_icon);
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwdEyeView.setImageResource(R.mipmap.ly_login_pwd_eye_open_icon);
        }
        // Changing the transformation method can move the cursor, so it is put back at the end.
        pwdEdit.setSelection(pwdEdit.getText().length());
        passwordHidden = !passwordHidden;
    }

    public void finishWithResult() {
        // Screens opened after an invalid session start MainActivity. Otherwise the caller gets
        // RESULT_LOGIN_SUCCESS.
        if (fromInvalidSession) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            setResult(RESULT_LOGIN_SUCCESS);
        }
        finish();
    }

    public void exitLogin() {
        if (fromInvalidSession) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and dropping queued messages stops ticks or late callbacks from
        // updating views after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        mainHandler.removeCallbacksAndMessages((Object) null);
    }

    @Override
    public void onBackPressed() {
        // The system back action takes the same path as the toolbar back button.
        exitLogin();
    }

    public LoginCommonModel buildLoginCommonModel() {
        LoginCommonModel commonModel = new LoginCommonModel();
        commonModel.setApkVersion(DeviceUtil.getAppVersion(this));
        commonModel.setBrand(DeviceUtil.getPhoneBrand());
        commonModel.setManufacturer(DeviceUtil.getPhoneManufacturer());
        commonModel.setPackageId(packageName);
        // Every call builds a fresh model from DeviceUtil; the login failure path builds a second
        // one for its report.
        commonModel.setDeviceId(DeviceUtil.getIMEI(this));
        KLogger.d("commonModel==" + JSON.toJSON(commonModel).toString());
        return commonModel;
    }

    public SpannableStringBuilder buildAgreementText() {
        String preText = getString(R.string.hh_login_userAgreement_pre);
        String agreementText = getString(R.string.hh_login_dragonest_userAgreement);
        String andText = getString(R.string.hh_login_And);
        String privacyText = getString(R.string.hh_login_Privacy);
        String agreeStr;
        // Only the en_US language puts a line break before the privacy text.
        if ("en_US".equals(api.getInstance().getLanguage())) {
            agreeStr = preText + agreementText + andText + System.getProperty("line.separator") + privacyText;
        } else {
            agreeStr = preText + agreementText + andText + privacyText;
        }
        SpannableStringBuilder spanStr = new SpannableStringBuilder(agreeStr);
        // Offsets follow the concatenation order; the privacy text ends the string, after the
        // line separator in English. With pre, agreement, "and" and privacy lengths of 5, 4, 1 and
        // 6 and no separator, the agreement spans [5, 9) and the privacy link [10, 16).
        int aStart = preText.length();
        int aEnd = preText.length() + agreementText.length();
        int pStart = agreeStr.length() - privacyText.length();
        int pEnd = agreeStr.length();
        // The agreement link opens contract type 1 and the privacy link opens type 2. Both keep
        // their link color but drop the underline.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                openContractOrPolicy(1);
            }
        }, aStart, aEnd, 33);
        // A matching color span covers the same range as each clickable span, so the link text is
        // colored.
        spanStr.setSpan(new ForegroundColorSpan(-65536), aStart, aEnd, 33);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                openContractOrPolicy(2);
            }
        }, pStart, pEnd, 33);
        spanStr.setSpan(new ForegroundColorSpan(-65536), pStart, pEnd, 33);
        return spanStr;
    }
}
