/*
 * Runs a two-step account binding screen. Step one takes a game ID, an invite code and an image
 * captcha and submits them. A confirmation dialog then leads either to a pre-bind check or
 * straight to an email confirmation request, and step two offers that email request as a button.
 * Most network callbacks report back by posting a message code to the handler, so view changes
 * happen in handleMessage; the step-two switch goes through runOnUiThread instead. After the email
 * request succeeds, the bound flag is set, user info and then the bind list are refreshed in
 * sequence, and the activity finishes with RESULT_BOUND.
 */
package com.rennotix.autochesstools.act.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import utils.KLogger;
import utils.DisplayUtils;
import utils.SpHelper;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.fragment.mine.BindComfirmDialogFragment;
import com.rennotix.autochesstools.fragment.mine.BindHelpDialogFragment;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.BindInfoModel;
import com.rennotix.autochesstools.model.mine.BindUserModel;

import java.util.ArrayList;
import java.util.List;

import p7.ErrorHandler;
import p7.api;

import p8.BindUserPopup;

import db.ConfigDb;

public class BindAccountActivity extends BaseActivity {
    /**
     * Result code that finish sets only when bound is true, so the caller can tell a completed
     * bind from a plain back press.
     */
    public static final int RESULT_BOUND = 13;
    /**
     * Message codes posted from the network callbacks; each one selects a branch of handleMessage.
     */
    public static final int MSG_HINT = 10;
    public static final int MSG_EMAIL_FAILED = 11;
    public static final int MSG_EMAIL_SENT = 12;
    public static final int MSG_BIND_FAILED = 14;
    public static final int MSG_BIND_INFO = 16;
    public static final int MSG_IMAGE_CODE = 17;
    public static final int MSG_FINISH = 19;
    /**
     * Intent extra keys that readIntentExtras uses to prefill the invite code and game ID inputs.
     */
    public static final String EXTRA_GAME_INVITE_CODE = "gameInviteCode";
    public static final String EXTRA_GAME_ID = "gameID";
    /**
     * Built while the activity is constructed, so it delivers on that thread's looper, the main
     * thread, and routes every message to handleMessage.
     */
    public final Handler handler = new Handler(this::handleMessage);


    public RelativeLayout toolbarBackLayout;

    public LinearLayout stepOneLayout;
    public LinearLayout gameIdLayout;
    public EditText gameIdInput;
    public ImageView dropDownIcon;
    public EditText inviteCodeInput;
    public TextView helpText;
    public EditText imageCodeInput;
    public ImageView imageCodeView;
    public TextView refreshText;
    public Button bindButton;

    public LinearLayout stepTwoLayout;
    public Button confirmEmailButton;

    public TextView tipsText;

    public BindUserPopup gameIdPopup;
    public BindHelpDialogFragment helpDialog;

    /**
     * Set by MSG_EMAIL_SENT; finish reads it to decide whether to report RESULT_BOUND.
     */
    public boolean bound;

    /**
     * Filled from the bind-hint reply and passed to each new game ID popup; the whole list is
     * replaced, not merged, on a 200 reply.
     */
    public List<BindUserModel> bindUsers = new ArrayList<>();

    /**
     * Captured trimmed in submitBind and reused later by preBindGame and fetchOpenCode, so those
     * steps use the ID as submitted rather than the input's current text.
     */
    public String gameId = "";
    /**
     * Base64 captcha image from the last 200 reply; an empty value makes MSG_IMAGE_CODE show the
     * default image and the refresh link.
     */
    public String imageCodeBase64="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound first, because the listeners, loadImageCode and readIntentExtras all
        // dereference view fields.
        initView();
        bindClickListeners();
        fetchBindHint();
        loadImageCode();
        readIntentExtras();
    }

    /**
     * Returns false so the Handler falls through to its own handleMessage after this callback.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_BIND_INFO:
                UiHelper.dismissLoading();
                // Re-enables the button that submitBind made unclickable; the parsed model travels
                // in msg.obj.
                bindButton.setClickable(true);
                BindInfoModel bindInfo = (BindInfoModel) msg.obj;
                showBindConfirm(bindInfo);
                break;
            case MSG_BIND_FAILED:
                bindButton.setClickable(true);
                // A fresh captcha is requested after each failed bind attempt.
                loadImageCode();
                UiHelper.dismissLoading();
                break;
            case MSG_EMAIL_FAILED:
                confirmEmailButton.setClickable(true);
                UiHelper.dismissLoading();
                break;
            case MSG_EMAIL_SENT:
                bound = true;
                // Loading stays visible here; MSG_FINISH dismisses it after the user-info and
                // bind-list chain completes.
                fetchUserInfo();
                break;
            case MSG_IMAGE_CODE:
                // Undoes the disable from loadImageCode, so taps cannot start overlapping captcha
                // requests while one is pending.
                imageCodeView.setEnabled(true);
                try {
                    if(TextUtils.isEmpty(imageCodeBase64)){
                        refreshText.setVisibility(View.VISIBLE);
                        imageCodeView.setImageResource(R.mipmap.ly_icon_image_code_defaut);
                    }else{
                        refreshText.setVisibility(View.GONE);
                        // A malformed Base64 string throws inside decode and is caught below,
                        // leaving the previous image in place.
                        byte[] bytes = Base64.decode(imageCodeBase64,Base64.DEFAULT);
                        Bitmap bm=BitmapFactory.decodeByteArray(bytes,0,bytes.length);
                        imageCodeView.setImageBitmap(bm);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                break;
            case MSG_HINT:
                // The drop-down icon appears only when at least one bound user is known, since the
                // popup would otherwise be empty.
                if (bindUsers != null && bindUsers.size() > 0) {
                    dropDownIcon.setVisibility(View.VISIBLE);
                } else {
                    dropDownIcon.setVisibility(View.GONE);
                }
                break;
            case MSG_FINISH:
                UiHelper.dismissLoading();
                finish();
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages already queued so none is handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void finish() {
        if (bound) {
            // Set before super.finish so the result reaches the caller; both the back button and
            // MSG_FINISH exit through this method.
            setResult(RESULT_BOUND);
        }
        super.finish();
        // Enter animation 0 with a slide-down exit for the closing screen.
        overridePendingTransition(0, R.anim.ly_anim_bottom_close);
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_bind;
    }

    public final void initView() {
        toolbarBackLayout = findViewById(R.id.rl_toolbar_back);

        stepOneLayout = findViewById(R.id.ll_step1);
        gameIdLayout = findViewById(R.id.ll_game_id);
        gameIdInput = findViewById(R.id.et_game_id);
        dropDownIcon = findViewById(R.id.iv_down);

        inviteCodeInput = findViewById(R.id.et_invite_code);
        helpText = findViewById(R.id.tv_help);

        imageCodeInput = findViewById(R.id.et_image_code);
        imageCodeView = findViewById(R.id.iv_code);
        refreshText=findViewById(R.id.tv_refresh);
        bindButton = findViewById(R.id.btn_bind);

        stepTwoLayout = findViewById(R.id.ll_step2);
        confirmEmailButton = findViewById(R.id.btn_bind_comfirm_email);

        tipsText = findViewById(R.id.tv_tips);


    }

    public final void bindClickListeners() {
        toolbarBackLayout.setOnClickListener(this::onBackClicked);
        dropDownIcon.setOnClickListener(this::onDropDownClicked);
        imageCodeView.setOnClickListener(this::onImageCodeClicked);
        helpText.setOnClickListener(this::onHelpGameClicked);
        bindButton.setOnClickListener(this::onBindClicked);
        confirmEmailButton.setOnClickListener(this::onConfirmEmailClicked);
        tipsText.setOnClickListener(this::onHelpInviteClicked);
        refreshText.setOnClickListener(this::onRefreshClicked);
    }

    /**
     * A missing extra yields null, which setText shows as empty text.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            String gameInviteCode = intent.getStringExtra(EXTRA_GAME_INVITE_CODE);
            String gameIDStr = intent.getStringExtra(EXTRA_GAME_ID);
            gameIdInput.setText(gameIDStr);
            inviteCodeInput.setText(gameInviteCode);
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onDropDownClicked(View view) {
        toggleGameIdPopup();
    }

    private void onImageCodeClicked(View view) {
        loadImageCode();
    }

    private void onHelpGameClicked(View view) {
        // 1 and 2 are passed to the dialog as its "type" argument; 2 comes from the tips text.
        showHelpDialog(1);
    }

    private void onBindClicked(View view) {
        submitBind();
    }

    private void onConfirmEmailClicked(View view) {
        confirmEmail();
    }

    private void onHelpInviteClicked(View view) {
        showHelpDialog(2);
    }

    private void onRefreshClicked(View view){
        loadImageCode();
    }

    // Popup toggle
    public final void toggleGameIdPopup() {
        if (gameIdPopup != null && gameIdPopup.isShowing()) {
            gameIdPopup.dismiss();
            return;
        }

        gameIdPopup = new BindUserPopup(this, bindUsers);
        gameIdPopup.setListener(this::fillGameId);
        gameIdPopup.showAsDropDown(gameIdLayout, 0, DisplayUtils.dp(this, 8f));
    }

    // Network
    public final void fetchBindHint() {
        // MSG_HINT is also posted on a non-200 reply and on failure, so the drop-down icon is
        // re-evaluated against whatever bindUsers holds.
        api.fetchBindHint(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                try {
                    KLogger.debug("doGetBindHint：" + response);
                    RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                    if (requestModel.getErrno() == 200) {
                        bindUsers = JSON.parseArray(requestModel.getData(), BindUserModel.class);
                    }
                    handler.sendEmptyMessage(MSG_HINT);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Object tag, Exception error) {
                handler.sendEmptyMessage(MSG_HINT);
            }
        });
    }

    public final void loadImageCode() {
        // Disabled until MSG_IMAGE_CODE arrives; a non-200 reply or a failure keeps the old
        // imageCodeBase64, so the previous image or the default stays.
        imageCodeView.setEnabled(false);
        api.fetchOauthCode(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.debug("doGetImageCode==" + response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                if(requestModel.getErrno()==200){
                    imageCodeBase64=requestModel.getData();
                }
                handler.sendEmptyMessage(MSG_IMAGE_CODE);
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_IMAGE_CODE);
            }
        });
    }

    public final void submitBind() {
        gameId = gameIdInput.getText().toString().trim();
        String invite = inviteCodeInput.getText().toString().trim();
        String imageCode = imageCodeInput.getText().toString().trim();

        // All three trimmed fields are required; a game ID of "  " trims to empty and only shows
        // the toast, with no request.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(invite) || TextUtils.isEmpty(imageCode)) {
            showToastDebounced(getString(R.string.hh_err_param_cant_null));
            return;
        }

        hideKeyboard();
        UiHelper.showLoading(this);
        // Stays unclickable until MSG_BIND_INFO or MSG_BIND_FAILED restores it, preventing
        // duplicate submissions.
        bindButton.setClickable(false);
        api.bindOpenAccount(gameId, invite, imageCode, new api.Callback() {
                    @Override
                    public void onSuccess(Object tag, String response) {
                        try {
                            KLogger.debug("doOpenBind==" + response);
                            RequestModel openBindRM = JSON.parseObject(response, RequestModel.class);
                            if (openBindRM.getErrno() == 200) {
                                BindInfoModel bindInfo = JSON.parseObject(openBindRM.getData(), BindInfoModel.class);
                                Message message = handler.obtainMessage();
                                message.obj = bindInfo;
                                message.what = MSG_BIND_INFO;
                                handler.sendMessage(message);
                            } else {
                                handler.sendEmptyMessage(MSG_BIND_FAILED);
                                ErrorHandler.showError(BindAccountActivity.this, openBindRM);
                            }
                        } catch (Exception e) {
                            handler.sendEmptyMessage(MSG_BIND_FAILED);
                            ErrorHandler.showException(BindAccountActivity.this, e);
                        }
                    }

                    @Override
                    public void onFailure(Object tag, Exception error) {
                        handler.sendEmptyMessage(MSG_BIND_FAILED);
                        ErrorHandler.showException(BindAccountActivity.this, error);
                    }
                }
        );
    }

    /**
     * The parameter is the dialog type, not the game ID, and shadows the gameId field here; any
     * open help dialog is dismissed and replaced so only one shows at a time.
     */
    public final void showHelpDialog(int gameId) {
        if (helpDialog != null) {
            if (helpDialog.getDialog() != null && helpDialog.getDialog().isShowing()) {
                helpDialog.dismiss();
            }
            helpDialog = null;
        }
        helpDialog = new BindHelpDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", gameId);
        // Passes the deviceId field under the "game" key.
        args.putString("game", deviceId);
        helpDialog.setArguments(args);
        helpDialog.show(getSupportFragmentManager(), BindHelpDialogFragment.class.getSimpleName());
    }

    private void fillGameId(String gameId) {
        gameIdInput.setText(gameId);
        // Moves the cursor to the end of the filled ID.
        gameIdInput.setSelection(gameIdInput.getText().length());
    }

    public final void showBindConfirm(BindInfoModel bindInfo) {
        BindComfirmDialogFragment dialog = new BindComfirmDialogFragment();
        // Confirming the dialog continues into verifyBind with the gameId captured by submitBind.
        dialog.setOnConfirmListener(() -> verifyBind());
        Bundle args = new Bundle();
        args.putSerializable("data", bindInfo);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), BindComfirmDialogFragment.class.getSimpleName());
    }

    public final void verifyBind() {
        // deviceId "1001" runs the pre-bind check first, "1003" requests the email confirmation
        // directly, and any other value does nothing.
        if (deviceId.equals("1001")) {
            UiHelper.showLoading(this);
            api.preBindGame(gameId, new api.Callback() {
                @Override
                public void onSuccess(Object tag, String response) {
                    KLogger.debug("doVerifyBind==" + response);
                    RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                    if (requestModel.getErrno() == 200) {
                        // A 200 reply with non-empty data skips step two and goes straight to the
                        // bound chain; empty data, a non-200 reply or a failure all show step two.
                        if (!TextUtils.isEmpty(requestModel.getData())) {
                            handler.sendEmptyMessage(MSG_EMAIL_SENT);
                        } else {
                            showStepTwoOnUiThread();
                        }

                    } else {
                        showStepTwoOnUiThread();
                    }
                }

                @Override
                public void onFailure(Object tag, Exception error) {
                    showStepTwoOnUiThread();
                }
            });

        } else if (deviceId.equals("1003")) {
            confirmEmail();
        }
    }

    public final void showStepTwoOnUiThread() {
        // Posted with runOnUiThread because these callbacks change views without going through the
        // handler.
        runOnUiThread(() -> showStepTwo());
    }

    private void showStepTwo() {
        // Also closes the loading that verifyBind opened.
        UiHelper.dismissLoading();
        stepTwoLayout.setVisibility(View.VISIBLE);
        stepOneLayout.setVisibility(View.GONE);
    }

    /**
     * Reached from the step-two button or directly from verifyBind; the button stays unclickable
     * until MSG_EMAIL_FAILED re-enables it, and success never re-enables it because the screen
     * then finishes.
     */
    public final void confirmEmail() {
        UiHelper.showLoading(this);
        confirmEmailButton.setClickable(false);

        api.fetchOpenCode(gameId, new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception error) {
                handler.sendEmptyMessage(MSG_EMAIL_FAILED);
                ErrorHandler.showException(BindAccountActivity.this, error);
            }

            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.debug("doEmailComfirm==" + response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    handler.sendEmptyMessage(MSG_EMAIL_SENT);
                } else {
                    handler.sendEmptyMessage(MSG_EMAIL_FAILED);
                    ErrorHandler.showError(BindAccountActivity.this, requestModel);
                }

            }
        });
    }

    public final void fetchUserInfo() {
        // The user info is stored on the api instance and persisted; fetchBindUserInfo follows
        // whether the reply is 200 or not, and on failure.
        api.fetchAccountInfo("", new api.Callback() {

            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.debug("doGeUserInfo：" + response);
                try {
                    RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                    if (requestModel.getErrno() == 200) {
                        LYUserInfoModel userInfo = JSON.parseObject(requestModel.getData(), LYUserInfoModel.class);
                        api.getInstance().setUserInfo(userInfo);
                        if(userInfo!=null) {
                            // Persists the raw data JSON under the user's ID only when parsing
                            // produced a model.
                            ConfigDb.saveConfigUserGame(deviceId, packageName, userInfo.getUserId(), requestModel.getData(), 7);
                        }
                    }
                    fetchBindUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object tag, Exception error) {
                fetchBindUserInfo();
            }
        });
    }

    /**
     * Last step of the bound chain: MSG_FINISH is posted on every reply and on failure, so the
     * screen closes either way.
     */
    public final void fetchBindUserInfo() {
        api.fetchOpenBind(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.debug("doGetBindUserInfo：" + response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    List<BindUserModel> bindUserList = JSON.parseArray(requestModel.getData(), BindUserModel.class);
                    api.getInstance().setBindUserList(bindUserList);
                    api.getInstance().setBindChecked(api.getInstance().isBindChecked());
                    // The user ID is read from shared preferences, defaulting to "" when none is
                    // stored.
                    String uid= (String)SpHelper.get(BindAccountActivity.this,"userId","");
                    ConfigDb.saveConfigUserGame( deviceId,packageName,uid,requestModel.getData(),8);
                }
                handler.sendEmptyMessage(MSG_FINISH);
            }

            @Override
            public void onFailure(Object tag, Exception error) {
                handler.sendEmptyMessage(MSG_FINISH);
            }
        });
    }
}
