/*
 * Lets a signed-in user link an account by name and password. The bind button stays inactive until
 * both fields hold non-blank text. A tap checks the input, posts a login request that carries the
 * current user id, and on success reloads the user profile before the screen closes. Network
 * callbacks never touch the views; they post codes to a Handler that shows or clears loading,
 * fetches the profile or finishes. The forget-password and register screens can hand back
 * credentials, which are filled in and submitted at once.
 */
package com.rennotix.autochesstools.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import utils.KLogger;
import utils.StatusBarUtils;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.login.ForgetPasswordActivity;
import com.rennotix.autochesstools.act.login.RegisterActivity;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.RequestModel;

import p7.api;
import p7.ErrorHandler;

import db.ConfigDb;

/**
 * 绑定账号页面
 */
public class DragonestBindActivity extends BaseActivity {

    /**
     * Message codes read by messageHandler; the network callbacks post these instead of updating
     * views themselves.
     */
    public static final int MSG_FINISH = 1001;
    public static final int MSG_LOAD_USER_INFO = 1002;
    public static final int MSG_BIND_FAILED = 1003;
    /**
     * Shared by both child screens; onActivityResult does not check it, so a result from either
     * screen is handled the same way.
     */
    public final static int REQUEST_CODE = 100;
    /**
     * Built during field initialization on the main thread, so it binds to that thread's looper
     * and every case below runs on the UI thread, even when posted from a network callback.
     */
    private final Handler messageHandler = new Handler(msg -> {
        switch (msg.what) {
            case MSG_LOAD_USER_INFO:
                fetchUserInfo();
                break;
            case MSG_FINISH:
                // Reached after the profile fetch ends, whether it succeeded or failed. The bind
                // itself had already succeeded by then, so the success text is shown in both
                // cases.
                showToastDebounced(getString(R.string.hh_dragonest_bind_success));
                UiHelper.hideLoading();
                finish();
                break;
            case MSG_BIND_FAILED:
                // Only the loading state is cleared here; the error text is shown by ErrorHandler
                // in the callback that posted this code.
                UiHelper.hideLoading();
                break;
        }
        return false;
    });

    private EditText accountInput;
    private EditText passwordInput;
    private TextView bindButton;
    /**
     * Refreshed from the fields on every keystroke and again when a bind is attempted.
     */
    private String account;
    private String password;
    /**
     * Taken from the current user info when one exists; otherwise it keeps its previous value,
     * which is null on first use.
     */
    private String userId;
    private boolean passwordVisible;
    private ImageView passwordEyeIcon;
    private ImageView clearAccountIcon;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_dragonest_bind_new;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.apply(this);
        StatusBarUtils.setup(this);
        // 初始化视图
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //返回按钮
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        //绑定按钮
        bindButton = findViewById(R.id.tv_bind);
        bindButton.setOnClickListener(this::onBindClick);
        //账号输入框
        accountInput = findViewById(R.id.et_account);
        clearAccountIcon = findViewById(R.id.iv_clear_account);
        clearAccountIcon.setOnClickListener(this::onClearAccountClick);
        //密码输入框
        passwordEyeIcon = findViewById(R.id.iv_pwd_eye);
        passwordEyeIcon.setOnClickListener(this::onPasswordEyeClick);
        // The hint depends on the host application's package id, so an installation under that id
        // asks for an email address instead of an account name.
        if (HeiHeApplication.getInstance().getPackageName().equals("com.dragonest.pocket.google")){
            accountInput.setHint(getString(R.string.hh_overseas_email_address));
        }else {
            accountInput.setHint(getString(R.string.hh_dragonest_login_account));
        }
        // Each keystroke re-evaluates the bind button and the clear icon, so both always match the
        // current text.
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                refreshBindState();
                updateClearIconVisibility(accountInput.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Send on the account field moves focus to the password field. Returning false still lets
        // the default editor action run.
        accountInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                passwordInput.requestFocus();
            }
            return false;
        });
        passwordInput = findViewById(R.id.et_pwd);
        watchPasswordInput(passwordInput);
        passwordInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                hideKeyboard();
            }
            return false;
        });
        //忘记密码
        findViewById(R.id.tv_forget).setOnClickListener(this::onForgetPasswordClick);
        //立即注册
        findViewById(R.id.tv_register).setOnClickListener(this::onRegisterClick);

        // Both fields start empty, so the button starts inactive until a watcher enables it.
        setBindButtonEnabled(false);
    }

    /**
     * 监听密码输入框
     */
    private void watchPasswordInput(EditText pwdInputET) {
        pwdInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                refreshBindState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 更新清除图标显示隐藏
     */
    private void updateClearIconVisibility(String content) {
        // Null or empty text hides the icon, so clearing the field also hides its own clear
        // button.
        if (content != null && !content.equals("")) {
            clearAccountIcon.setVisibility(View.VISIBLE);
        } else {
            clearAccountIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新绑定按钮状态
     */
    private void refreshBindState() {
        // The values are trimmed, so whitespace-only input keeps the button inactive; for example,
        // "   " becomes "" and TextUtils.isEmpty is true.
        account = accountInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        boolean enable = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);
        setBindButtonEnabled(enable);
    }

    /**
     * 绑定按钮是否可点击
     */
    private void setBindButtonEnabled(boolean enabled) {
        // Clickability is toggled rather than enabled state, together with a matching text colour
        // and background per state.
        if (enabled) {
            bindButton.setTextColor(Color.WHITE);
            bindButton.setBackgroundResource(R.mipmap.ly_login_right_now_bg);
            bindButton.setClickable(true);
        } else {
            bindButton.setTextColor(Color.parseColor("#FFA8A8A8"));
            bindButton.setBackgroundResource(R.mipmap.ly_login_right_now_gray_bg);
            bindButton.setClickable(false);
        }
    }

    /**
     * 发起绑定请求
     */
    private void attemptBind() {
        // Unlike refreshBindState, the raw text is used here untrimmed, so spaces count toward the
        // 6 to 40 length rule; for example, "abc   " has 6 characters and passes.
        account = accountInput.getText().toString();
        password = passwordInput.getText().toString();
        if (account.length() > 40 || account.length() < 6) {
            showToastDebounced(String.format(getString(R.string.hh_login_account_length), 6, 40));
            return;
        }
        if (password.length() == 0 ){
            showToastDebounced(getString(R.string.hh_login_code_cant_null));
            return;
        }
        if (api.getInstance().getUserInfo() != null){
            userId = api.getInstance().getUserInfo().getUserId();
        }
        // Loading is shown before the request; every path through both callbacks later posts
        // MSG_BIND_FAILED or MSG_FINISH, and both of those hide it.
        UiHelper.showLoading(this);
        JSONObject object = new JSONObject();
        object.put("username",account);
        object.put("password",password);
        // The credentials travel as a JSON string with "username" and "password" keys, alongside
        // the "ly" channel tag and the user id read above.
        api.loginByUser("ly", userId, object.toJSONString(), new api.Callback() {
            @Override
            public void onFailure(Object request, Exception e) {
                messageHandler.sendEmptyMessage(MSG_BIND_FAILED);
                ErrorHandler.handleException(DragonestBindActivity.this, e);
            }

            @Override
            public void onSuccess(Object request, String r) {
                KLogger.log("doPartnerBind==" + r);
                RequestModel result = JSON.parseObject(r, RequestModel.class);
                // Only errno 200 counts as success; any other value is passed to ErrorHandler and
                // treated as a failed bind.
                if (result.getErrno() == 200) {
                    //绑定成功，获取用户信息
                    messageHandler.sendEmptyMessage(MSG_LOAD_USER_INFO);
                } else {
                    messageHandler.sendEmptyMessage(MSG_BIND_FAILED);
                    ErrorHandler.handleErrorResponse(DragonestBindActivity.this, result);
                }
            }
        });
    }

    /**
     * 拉取用户信息
     */
    private void fetchUserInfo(){
        // Runs only after a successful bind, through MSG_LOAD_USER_INFO; it is called with an
        // empty string argument.
        api.fetchAccountInfo("", new api.Callback() {
            @Override
            public void onFailure(Object request, Exception e) {
                // A failed fetch still posts MSG_FINISH, so the screen closes with the success
                // toast after the error is reported.
                messageHandler.sendEmptyMessage(MSG_FINISH);
                ErrorHandler.handleException(DragonestBindActivity.this, e);
            }

            @Override
            public void onSuccess(Object request, String r) {
                KLogger.log("doGeUserInfo：" + r);
                RequestModel result = JSON.parseObject(r, RequestModel.class);
                if (result.getErrno() == 200) {
                    LYUserInfoModel userInfo = JSON.parseObject(result.getData(), LYUserInfoModel.class);
                    // The parsed model is stored even if parsing yields null. It is persisted with
                    // the deviceId and packageName fields inherited from the base class only when
                    // it is non-null.
                    api.getInstance().setUserInfo(userInfo);
                    if (userInfo != null) {
                        ConfigDb.saveConfigUserGame(deviceId,packageName,userInfo.getUserId(),result.getData(),7);
                    }
                } else {
                    ErrorHandler.handleErrorResponse(DragonestBindActivity.this, result);
                }
                // Posted after both the success and the error branches, so any completed fetch
                // closes the screen.
                messageHandler.sendEmptyMessage(MSG_FINISH);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 13 with data carries credentials under "username" and "pwd". Setting
        // them fires the watchers, which refresh the button, and then the bind is submitted
        // directly without a tap.
        if (resultCode == 13 && data != null) {
            accountInput.setText(data.getStringExtra("username"));
            passwordInput.setText(data.getStringExtra("pwd"));
            attemptBind();
        }
    }

    /**
     * 绑定点击事件
     */
    private void onBindClick(View view) {
        attemptBind();
    }

    /**
     * 清除账号框内容
     */
    private void onClearAccountClick(View view) {
        accountInput.setText("");
    }

    /**
     * 点击显示密码
     */
    private void onPasswordEyeClick(View view) {
        togglePasswordVisibility();
    }

    /**
     * 切换密码框的显示效果
     */
    private void togglePasswordVisibility() {
        // The flag holds the state before the toggle: true switches back to masked dots, false
        // reveals the plain text; the flag flips at the end.
        if (passwordVisible) {
            passwordEyeIcon.setImageResource(R.mipmap.ly_login_pwd_eye_close_icon);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordEyeIcon.setImageResource(R.mipmap.ly_login_pwd_eye_open_icon);
        }
        //移动光标
        Editable etable = passwordInput.getText();
        // Puts the caret back at the end of the password after the transformation is swapped.
        Selection.setSelection(etable, etable.length());
        passwordVisible = !passwordVisible;
    }

    /**
     * 忘记密码
     */
    private void onForgetPasswordClick(View view) {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 立即注册
     */
    private void onRegisterClick(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued messages so none of them runs finish or fetchUserInfo after the screen
        // is destroyed.
        messageHandler.removeCallbacksAndMessages(null);
    }
}
