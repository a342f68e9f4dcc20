/*
 * Collects a country, nickname, email and emailed verification code, and submits them as a
 * developer registration through the p7 api. The network callbacks only post message codes to a
 * Handler, and handleMessage then hides the progress dialog and updates the buttons, the arrow and
 * the countdown label. onCreate finds the views, wires the clicks and starts the country load,
 * whose result decides whether the picker arrow is shown. A successful code request starts a
 * 59-second countdown that replaces the get-code button. A successful submit returns result code
 * 101 and closes the screen.
 */
package com.rennotix.autochesstools.act.tools;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import utils.DisplayUtils;
import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.tools.play.PlayCountryModel;

import java.util.ArrayList;
import java.util.List;

import p7.BaseApi;
import p7.api;
import p7.ErrorHandler;

import p8.CountryPopup;

public class RegisterContributionActivity extends BaseActivity {
    public LinearLayout layoutCountry;
    public TextView tvCountry;
    public ImageView ivDown;

    public EditText etNickName;
    public EditText etEmail;
    public EditText etEmailCode;
    public RelativeLayout rlCountdown;
    public TextView tvTime;
    public Button btnGetCode;
    public Button btnComfirm;


    /**
     * Holds the last email read from the input; both the code request and the submit overwrite it.
     */
    public String email;
    /**
     * Set only when a country is picked from the popup. Until then it stays null and submit stops
     * with a toast.
     */
    public String countryCode;

    /**
     * Starts empty and is replaced by the parsed server list on a successful load. The popup is
     * built from whatever this holds when it is opened.
     */
    public List<PlayCountryModel> countrys = new ArrayList<>();
    public CountryPopup countryPopup;
    public CountDownTimer countDownTimer;

    /**
     * Message codes sent to handler by the network callbacks and the countdown timer.
     * MSG_COUNTRY_FAILED has no case in handleMessage, so it only hides the progress dialog.
     */
    public static final int MSG_COUNTRY = 15;
    public static final int MSG_COUNTRY_FAILED = 14;
    public static final int MSG_GET_CODE = 16;
    public static final int MSG_GET_CODE_FAILED = 17;
    public static final int MSG_COMMIT_FAILED = 18;
    public static final int MSG_COMMIT = 19;
    public static final int MSG_COUNTDOWN = 20;

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the activity, which is
     * the main thread. So handleMessage runs where view changes are allowed, whichever thread the
     * api callbacks use.
     */
    @SuppressLint("SetTextI18n")
    public final Handler handler = new Handler(this::handleMessage);

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_register_contribute;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // bindListeners uses the views that initView found, and the result of loadCountries
        // touches ivDown.
        bindListeners();
        loadCountries();
    }



    private boolean handleMessage(Message msg) {
        // Runs for every message, including each countdown tick, so any message closes an open
        // progress dialog.
        UiHelper.hideProgress();
        switch (msg.what) {
            case MSG_COUNTRY:
                // The arrow that opens the popup appears only if the load produced a non-empty
                // list. With no countries the picker cannot be opened.
                if(countrys != null && countrys.size() > 0){
                    ivDown.setVisibility(View.VISIBLE);
                }else {
                    ivDown.setVisibility(View.GONE);
                }
                break;
            case MSG_GET_CODE:
                startCountdown();
                // Re-enabled on both success and failure. On success, startCountdown has already
                // hidden the button, and resetCountdown shows it again later.
                btnGetCode.setEnabled(true);
                break;
            case MSG_GET_CODE_FAILED:
                btnGetCode.setEnabled(true);
                break;
            case MSG_COMMIT_FAILED:
                btnComfirm.setClickable(true);
                break;
            case MSG_COMMIT:
                btnComfirm.setClickable(true);
                // 101 is the result code the caller receives for a successful registration.
                setResult(101);
                finish();
                break;
            case MSG_COUNTDOWN:
                // msg.obj holds the whole seconds left as a string, so "42" is shown as "42s".
                tvTime.setText(msg.obj + "s");
                break;
        }
        return false;
    }

    private void onCountrySelected(String code, String name) {
        countryCode = code;
        tvCountry.setText(name);
    }

    /**
     * An empty field stops here with a toast and no request is sent. Otherwise progress is shown
     * and the button disabled until MSG_GET_CODE or MSG_GET_CODE_FAILED arrives.
     */
    public final void doGetContributeEmailCode() {
        email = etEmail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            showToast(getString(R.string.hh_mine_edit_email_hint));
            return;
        }
        UiHelper.showProgress(this);
        btnGetCode.setEnabled(false);
        api.sendEmailCode(email, "user_register", new BaseApi.Callback() {
            @Override
            public void onFailure(Object caller, Exception e) {
                handler.sendEmptyMessage(MSG_GET_CODE_FAILED);
                ErrorHandler.handleException(RegisterContributionActivity.this, e);
            }

            @Override
            public void onSuccess(Object caller, String response) {
                KLogger.debug("doGetContributeEmailCode:"+response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                // errno 200 is the only response treated as success. Any other value goes to
                // ErrorHandler.handleError along with the parsed model.
                if (requestModel.getErrno() == 200) {
                    handler.sendEmptyMessage(MSG_GET_CODE);
                } else {
                    handler.sendEmptyMessage(MSG_GET_CODE_FAILED);
                    ErrorHandler.handleError(RegisterContributionActivity.this, requestModel);
                }
            }
        });
    }

    public final void doContributeComfirm() {
        String name = etNickName.getText().toString().trim();
        email = etEmail.getText().toString().trim();
        String code = etEmailCode.getText().toString().trim();

        // The fields are trimmed first, so whitespace-only input counts as empty. countryCode
        // comes from the popup, not from a field.
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(email) || TextUtils.isEmpty(code)) {
            showToast(getString(R.string.hh_err_param_cant_null));
            return;
        }

        UiHelper.showProgress(this);
        // Blocks repeat taps while the request runs; MSG_COMMIT or MSG_COMMIT_FAILED makes the
        // button clickable again.
        btnComfirm.setClickable(false);
        api.registerDeveloperByEmail(countryCode, name, email, code, new BaseApi.Callback() {
            @Override
            public void onFailure(Object caller, Exception e) {
                handler.sendEmptyMessage(MSG_COMMIT_FAILED);
                ErrorHandler.handleException(RegisterContributionActivity.this, e);
            }

            @Override
            public void onSuccess(Object caller, String response) {
                KLogger.debug("doContributeComfirm==" + response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    handler.sendEmptyMessage(MSG_COMMIT);
                } else {
                    handler.sendEmptyMessage(MSG_COMMIT_FAILED);
                    ErrorHandler.handleError(RegisterContributionActivity.this, requestModel);
                }
            }
        });
    }

    public final void loadCountries() {
        UiHelper.showProgress(this);
        api.fetchCountries(new BaseApi.Callback() {
            @Override
            public void onFailure(Object caller, Exception e) {
                handler.sendEmptyMessage(MSG_COUNTRY_FAILED);
                ErrorHandler.handleException(RegisterContributionActivity.this, e);
            }

            @Override
            public void onSuccess(Object caller, String response) {
                KLogger.debug("doGetOpenCountry" + response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    // parseArray replaces the list, and handleMessage checks it for null and for
                    // empty before showing the arrow.
                    countrys = JSON.parseArray(requestModel.getData(), PlayCountryModel.class);
                    handler.sendEmptyMessage(MSG_COUNTRY);
                } else {
                    handler.sendEmptyMessage(MSG_COUNTRY_FAILED);
                    ErrorHandler.handleError(RegisterContributionActivity.this, requestModel);
                }
            }
        });
    }

    public final void bindListeners() {
        ivDown.setOnClickListener(this::onCountryClick);
        btnGetCode.setOnClickListener(this::onGetCodeClick);
        btnComfirm.setOnClickListener(this::onSubmitClick);
    }

    public final void startCountdown() {
        rlCountdown.setVisibility(View.VISIBLE);
        btnGetCode.setVisibility(View.GONE);

        // Runs 59,000 ms in total, ticking every 1,000 ms. Each tick posts the remaining whole
        // seconds through handler instead of setting the text directly. For example, 42,700 ms
        // left gives 42700/1000 = 42.
        countDownTimer = new CountDownTimer(59000, 1000){
            @Override
            public void onTick(long millisUntilFinished){
                Message msg = handler.obtainMessage();
                msg.what = MSG_COUNTDOWN;
                msg.obj = String.valueOf(millisUntilFinished / 1000);
                handler.sendMessage(msg);
            }

            @Override
            public void onFinish(){
                // When time runs out, the countdown view is hidden and the get-code button comes
                // back.
                resetCountdown();
            }
        }.start();
    }

    public final void resetCountdown() {
        rlCountdown.setVisibility(View.GONE);
        btnGetCode.setVisibility(View.VISIBLE);
        // The null check lets this run both from onFinish and later without touching a timer that
        // is gone. A null field means no countdown is running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The timer is cancelled first so it posts nothing more. A null token then clears every
        // queued tick and result, so none of them reach views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    private void onCountryClick(View view) {
        showCountryPopup();
    }

    public final void showCountryPopup() {
        // Works as a toggle: a tap while the popup is showing closes it. Otherwise a new popup is
        // built from the current list.
        if (countryPopup != null && countryPopup.isShowing()) {
            countryPopup.dismiss();
            return;
        }
        countryPopup = new CountryPopup(this,countrys);
        countryPopup.setListener(this::onCountrySelected);
        // Drops down below the country row, with an 8dp vertical offset converted to pixels.
        countryPopup.showAsDropDown(layoutCountry, 0, DisplayUtils.dpToPx(this, 8.0F));
    }

    private void onGetCodeClick(View view) {
        doGetContributeEmailCode();
    }

    private void onSubmitClick(View view) {
        doContributeComfirm();
    }

    /**
     * Must run before bindListeners, which attaches clicks to the ivDown, btnGetCode and
     * btnComfirm views found here.
     */
    public final void initView(){
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.hh_tools_contribution_title));

        layoutCountry = findViewById(R.id.ll_country);
        tvCountry = findViewById(R.id.tv_country);
        ivDown = findViewById(R.id.iv_down);

        etNickName = findViewById(R.id.et_nikename);
        etEmail = findViewById(R.id.et_email);
        etEmailCode = findViewById(R.id.et_email_code);
        btnGetCode = findViewById(R.id.tv_get_code);
        rlCountdown = findViewById(R.id.rl_cutdown);
        btnComfirm = findViewById(R.id.btn_comfirm);
        tvTime = findViewById(R.id.tv_time);
    }

    private void onBackClick(View view) {
        finish();
    }

}
