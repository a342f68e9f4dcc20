/*
 * Runs a two-step email flow. In step one the user enters an email and ticks the agreement box,
 * then the server is asked to send a code. The server's errno decides whether step two is a
 * registration, with the code field shown, or a login, with it hidden. Step two checks the code
 * and password and calls createOpenToken; on success it returns the email and token to the caller
 * with RESULT_CODE_LOGIN and finishes. Network callbacks never touch views: they post message
 * codes to the handler, which clears the loading dialog and switches buttons and layouts. The step
 * field lets back return from step two to step one.
 */
package com.rennotix.autochesstools.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.RequestModel;

import p7.api;
import p7.ErrorHandler;

public class OpenBindEmailActivity extends BaseActivity {

    /**
     * Message codes posted from network callbacks to the handler, which was built on the thread
     * that created the activity, so view changes run there.
     */
    public static final int MSG_ENABLE_NEXT = 14;
    public static final int MSG_SHOW_CODE_STEP = 15;
    public static final int MSG_ENABLE_REGISTER = 16;
    public static final int MSG_REGISTER_SUCCESS = 17;

    /**
     * Passed to setResult on success together with the email_address and token extras.
     */
    public static final int RESULT_CODE_LOGIN = 108;

    public LinearLayout stepOneLayout;
    public LinearLayout stepTwoLayout;
    public EditText emailEdit;
    public EditText codeEdit;
    public EditText passwordEdit;
    public Button nextButton;
    public Button registerButton;
    public AppCompatCheckBox agreementCheckBox;
    public LinearLayout codeLayout;
    /**
     * Re-read from the email field in both requestEmailCode and submitRegister, so the email
     * returned to the caller is the one sent with createOpenToken.
     */
    public String emailAddress;
    /**
     * 1 while the email step is shown and 2 after MSG_SHOW_CODE_STEP; onBackPressed uses it to
     * choose between going back a step and leaving.
     */
    public int step = 1;
    /**
     * Set from the code-request response (errno 200 gives 1, errno 10053 gives 0) and sent
     * unchanged to createOpenToken; it also decides whether submitRegister requires a code.
     */
    public int openType = 1;//0-邮箱登陆 1-邮箱注册

    /**
     * Every message first dismisses the loading dialog, and each network path posts exactly one
     * message, so the spinner always ends. Returning false lets Handler.handleMessage run as well,
     * which adds nothing here.
     */
    public final Handler handler = new Handler(msg -> {
        UiHelper.dismissLoading();
        switch (msg.what) {
            case MSG_ENABLE_NEXT:
                nextButton.setEnabled(true);
                break;
            case MSG_SHOW_CODE_STEP:
                // Login mode hides the code field because submitRegister skips the code check when
                // openType is 0.
                if (openType == 0) {
                    codeLayout.setVisibility(View.GONE);
                    registerButton.setText(getString(R.string.hh_overseas_login));
                } else {
                    codeLayout.setVisibility(View.VISIBLE);
                    registerButton.setText(getString(R.string.hh_overseas_regiser));
                }
                stepOneLayout.setVisibility(View.GONE);
                stepTwoLayout.setVisibility(View.VISIBLE);
                // Recorded so that onBackPressed can undo this switch.
                step = 2;
                break;
            case MSG_ENABLE_REGISTER:
                registerButton.setEnabled(true);
                break;
            case MSG_REGISTER_SUCCESS:
                if (openType == 1) {
                    showToastDebounced(getString(R.string.hh_register_success));
                } else {
                    showToastDebounced(getString(R.string.hh_login_success));
                }
                // msg.obj holds the token string that register took from the response data.
                Intent intent1 = new Intent();
                intent1.putExtra("email_address", emailAddress);
                intent1.putExtra("token", (String) msg.obj);
                setResult(RESULT_CODE_LOGIN, intent1);
                finish();
                break;
            default:
                break;
        }
        return false;
    });

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_open_bind;
    }


    @Override
    public void onBackPressed() {
        // Going back from step two shows step one again and re-enables Next, which
        // requestEmailCode had disabled; the typed email is kept.
        if (step == 2) {
            step = 1;
            stepOneLayout.setVisibility(View.VISIBLE);
            stepTwoLayout.setVisibility(View.GONE);
            nextButton.setEnabled(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued at destruction so the handler does not touch views
        // afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * description: 构建账号协议协议
     */
    public final SpannableStringBuilder buildAgreementText() {
        String agonest = getString(R.string.hh_deagonest_login_tips);
        String agonest_agreement = getString(R.string.hh_deagonest_login_agreement);
        String agonest_and = getString(R.string.hh_deagonest_login_and);
        String agonest_privacy = getString(R.string.hh_deagonest_login_privacy);
        String text = agonest + agonest_agreement + agonest_and + agonest_privacy;
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        int start_agreement = agonest.length();
        int end_agreement = agonest.length() + agonest_agreement.length();
        int start_privacy = agonest.length() + agonest_agreement.length() + agonest_and.length();
        int end_privacy = agonest.length() + agonest_agreement.length() + agonest_and.length() + agonest_privacy.length();
        //设置用户协议为可点击状态
        style.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去除下划线
            }

            @Override
            public void onClick(View widget) {
                openWebPage("https://open.publisher.example/doc_developer");
            }

        }, start_agreement, end_agreement, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置点击部分文字颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#007AFF"));
        style.setSpan(colorSpan, start_agreement, end_agreement, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去除下划线
            }

            @Override
            public void onClick(View widget) {
                openWebPage("https://open.publisher.example/doc_secrets");
            }

        }, start_privacy, end_privacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#007AFF"));
        style.setSpan(colorSpan1, start_privacy, end_privacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    /**
     * description: 打开链接
     */
    public final void openWebPage(String url) {
        Intent intent = new Intent(OpenBindEmailActivity.this, WebviewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    /**
     * description: 请求邮箱验证码
     */
    public final void requestEmailCode() {
        //先校验协议
        if (!agreementCheckBox.isChecked()) {
            showToastDebounced(getString(R.string.hh_deagonest_login_toast));
            return;
        }
        UiHelper.showLoading(OpenBindEmailActivity.this);
        nextButton.setEnabled(false);
        emailAddress = emailEdit.getText().toString();
        api.sendRegisterEmailCode(emailAddress, new api.Callback() {
            @Override
            public void onFailure(Object attach, Exception exception) {
                handler.sendEmptyMessage(MSG_ENABLE_NEXT);
                ErrorHandler.handleException(OpenBindEmailActivity.this, exception);
            }

            @Override
            public void onSuccess(Object attach, String json) {
                KLogger.log("doGetEmailCode:" + json);
                RequestModel model = JSON.parseObject(json, RequestModel.class);
                // 200 opens step two in registration mode and 10053 opens it in login mode; any
                // other errno re-enables Next and hands the model to ErrorHandler.
                if (model.getErrno() == 200) {
                    // Set before posting so the handler reads the new mode when it builds step
                    // two.
                    openType = 1;
                    handler.sendEmptyMessage(MSG_SHOW_CODE_STEP);
                } else if (model.getErrno() == 10053) {
                    openType = 0;
                    handler.sendEmptyMessage(MSG_SHOW_CODE_STEP);
                } else {
                    handler.sendEmptyMessage(MSG_ENABLE_NEXT);
                    ErrorHandler.handleErrorModel(OpenBindEmailActivity.this, model);
                }
            }
        });
    }

    /**
     * description: 注册
     */
    public final void submitRegister() {
        emailAddress = emailEdit.getText().toString();
        String pwd = passwordEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(emailAddress)) {
            return;
        }
        //校验验证码
        if (openType == 1 && TextUtils.isEmpty(code)) {
            showToastDebounced(getString(R.string.hh_register_code_cant_null));
            return;
        }
        //校验密码
        if (pwd.length() < 6 || pwd.length() > 16) {
            String pswFormat = String.format(getString(R.string.hh_register_pwd_length), 6, 16);
            showToastDebounced(pswFormat);
            return;
        }
        register(emailAddress, code, pwd);
    }

    /**
     * description： 注册
     */
    public final void register(String email, String code, String psw) {
        registerButton.setEnabled(false);
        UiHelper.showLoading(OpenBindEmailActivity.this);
        api.createOpenToken(email, code, psw, openType, new api.Callback() {
            @Override
            public void onFailure(Object attach, Exception exception) {
                handler.sendEmptyMessage(MSG_ENABLE_REGISTER);
                ErrorHandler.handleException(OpenBindEmailActivity.this, exception);
            }

            @Override
            public void onSuccess(Object attach, String json) {
                KLogger.log("doOpenEmailRegister");
                RequestModel model = JSON.parseObject(json, RequestModel.class);
                if (model.getErrno() == 200) {
                    JSONObject data = JSON.parseObject(model.getData());
                    String token = data.getString("token");
                    // obtainMessage returns a pooled Message already targeted at this handler.
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_REGISTER_SUCCESS;
                    msg.obj = token;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(MSG_ENABLE_REGISTER);
                    ErrorHandler.handleErrorModel(OpenBindEmailActivity.this, model);
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        stepOneLayout = (LinearLayout) findViewById(R.id.ll_stup1);
        stepTwoLayout = (LinearLayout) findViewById(R.id.ll_stup2);
        emailEdit = (EditText) findViewById(R.id.et_email_address);
        codeEdit = (EditText) findViewById(R.id.et_email_code);
        passwordEdit = (EditText) findViewById(R.id.et_act_pwd);
        nextButton = (Button) findViewById(R.id.btn_act_next);
        registerButton = (Button) findViewById(R.id.btn_act_register);
        agreementCheckBox = (AppCompatCheckBox) findViewById(R.id.cb_agreement);
        TextView tvAgreement = findViewById(R.id.tv_act_agreement);
        // 内容解析
        tvAgreement.setText(buildAgreementText());
        // 设置点击后的颜色为透明
        tvAgreement.setHighlightColor(Color.TRANSPARENT);
        // 开始响应点击
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        codeLayout = (LinearLayout) findViewById(R.id.ll_code);
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        //邮箱输入不为空时才可点击下一步
        emailEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps Next disabled whenever the email field is empty, so step one cannot send
                // an empty address.
                nextButton.setEnabled(charSequence.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        nextButton.setOnClickListener(this::onNextClick);
        registerButton.setOnClickListener(this::onRegisterClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onNextClick(View view) {
        requestEmailCode();
    }

    private void onRegisterClick(View view) {
        submitRegister();
    }
}
