/*
 * Binds a game account. The user picks a game id from a popup of the bind users held by api, types
 * an invite code and the code shown in a server-supplied image, then submits. submitBind calls
 * api.bindOpenAccount, and on errno 200 confirmEmail calls api.fetchOpenCode. Only when that also
 * returns 200 does the screen close with RESULT_BIND_SUCCESS. Network callbacks never touch views:
 * they post message codes to handler, whose handleMessage updates the UI. Any failure re-enables
 * the confirm button and fetches a fresh image code.
 */
package com.rennotix.autochesstools.act.mine;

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

import utils.DisplayUtils;
import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.fragment.mine.BindHelpDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.BindUserModel;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import p8.BindUserPopup;

public class AuthorizeActivity extends BaseActivity {
    /**
     * Set as the result in finish only when bindSuccess is true; any other exit leaves the default
     * result.
     */
    public static final int RESULT_BIND_SUCCESS = 13;

    /**
     * Message codes sent by the network callbacks to handler; handleMessage does all view updates
     * for them.
     */
    public static final int MSG_BIND_FAILED = 11;
    public static final int MSG_EMAIL_CONFIRMED = 12;
    public static final int MSG_IMAGE_CODE_LOADED = 17;

    public RelativeLayout toolbarBack;
    public LinearLayout gameIdLayout;
    public TextView gameIdText;
    public ImageView arrowDown;
    public EditText inviteCodeInput;
    public TextView helpText;
    public EditText imageCodeInput;
    public ImageView imageCodeView;
    public TextView refreshText;
    public Button confirmButton;
    /**
     * Replaced in onCreate by api.getInstance().getBindUsers() and passed to each new game popup.
     */
    public List<BindUserModel> bindUsers = new ArrayList<>();
    public BindUserPopup gameListPopup;
    /**
     * Set by a popup selection, but submitBind reads it again from gameIdText, so the text view is
     * what gets submitted.
     */
    public String gameId = "";
    public boolean bindSuccess;
    /**
     * Base64 image from the last fetchOauthCode reply with errno 200. A failed or rejected fetch
     * leaves the old value, so the previous image is drawn again. While it is still empty, the
     * placeholder and refresh text are shown.
     */
    public String imageCodeBase64 = "";
    public BindHelpDialogFragment helpDialog;

    /**
     * Built on the thread that constructs the activity, so messages from network callbacks are
     * handled on that thread's looper.
     */
    public final Handler handler = new Handler(msg -> handleMessage(msg));

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            // After a failed bind or confirm step, the confirm button turns clickable again and a
            // new image code is requested for the next try.
            case MSG_BIND_FAILED:
                UiHelper.dismissLoading();
                confirmButton.setClickable(true);
                loadImageCode();
                break;

            case MSG_EMAIL_CONFIRMED:
                UiHelper.dismissLoading();
                bindSuccess = true;
                finish();
                break;

            case MSG_IMAGE_CODE_LOADED:
                // Undoes the disable done at the start of loadImageCode, so the image can start
                // another fetch only after this one has answered.
                imageCodeView.setEnabled(true);
                // A malformed base64 string makes Base64.decode throw; the catch keeps that from
                // crashing, and the view keeps whatever it showed before.
                try {
                    if (!TextUtils.isEmpty(imageCodeBase64)) {
                        refreshText.setVisibility(View.GONE);
                        byte[] imgStringb64 = Base64.decode(imageCodeBase64, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imgStringb64, 0, imgStringb64.length);
                        imageCodeView.setImageBitmap(bitmap);
                    } else {
                        refreshText.setVisibility(View.VISIBLE);
                        imageCodeView.setImageResource(R.mipmap.ly_icon_image_code_defaut);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;

            default:
                break;
        }

        // Returning false lets Handler fall through to its own handleMessage after this one.
        return false;
    }

    private void setGameId(String newGameId) {
        gameIdText.setText(newGameId);
        this.gameId = newGameId;
    }

    @Override
    public void finish() {
        if (bindSuccess) {
            setResult(RESULT_BIND_SUCCESS);
        }

        super.finish();
        // Called after super.finish so the bottom-close animation replaces the default exit
        // transition.
        overridePendingTransition(0, R.anim.ly_anim_bottom_close);
    }

    public final void initView() {
        toolbarBack = findViewById(R.id.rl_toolbar_back);
        gameIdLayout = findViewById(R.id.ll_game_id);
        gameIdText = findViewById(R.id.tv_gameid);
        arrowDown = findViewById(R.id.iv_down);
        inviteCodeInput = findViewById(R.id.et_invite_code);
        helpText = findViewById(R.id.tv_help);
        imageCodeInput = findViewById(R.id.et_image_code);
        imageCodeView = findViewById(R.id.iv_code);
        refreshText = findViewById(R.id.tv_refresh);
        confirmButton = findViewById(R.id.btn_comfirm);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindUsers = api.getInstance().getBindUsers();
        // initView must run before bindClickListeners and loadImageCode, because both use the view
        // fields it assigns.
        initView();
        bindClickListeners();
        loadImageCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued when the activity is destroyed, so they are not handled
        // against its views.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_authorize;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onGameIdClick(View view) {
        toggleGamePopup();
    }

    public final void toggleGamePopup() {
        // A tap while the popup is showing closes it; otherwise a new popup is built from the
        // current bindUsers list.
        if (gameListPopup != null && gameListPopup.isShowing()) {
            gameListPopup.dismiss();
        } else {
            gameListPopup = new BindUserPopup(this, bindUsers);
            gameListPopup.setListener(game -> setGameId(game));
            // The popup opens under gameIdLayout, shifted down by 8 dp converted to pixels.
            gameListPopup.showAsDropDown(gameIdLayout, 0, DisplayUtils.dp2px(this, 8.0F));
        }
    }

    private void onImageCodeClick(View view) {
        loadImageCode();
    }

    private void onHelpClick(View view) {
        showHelpDialog();
    }

    private void onConfirmClick(View view) {
        submitBind();
    }

    private void onRefreshClick(View view) {
        loadImageCode();
    }

    public final void showHelpDialog() {
        // Any earlier help dialog is closed if showing and dropped, so at most one is open from
        // here.
        if (helpDialog != null) {
            if (helpDialog.getDialog() != null && helpDialog.getDialog().isShowing()) {
                helpDialog.dismiss();
            }
            helpDialog = null;
        }

        helpDialog = new BindHelpDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("game", deviceId);
        helpDialog.setArguments(bundle);

        helpDialog.show(getSupportFragmentManager(), BindHelpDialogFragment.class.getSimpleName());
    }

    public final void submitBind() {
        // The game id is read back from the text view, so whatever it shows at submit time is what
        // gets sent.
        gameId = gameIdText.getText().toString().trim();
        String inviteCode = inviteCodeInput.getText().toString().trim();
        String imageCode = imageCodeInput.getText().toString().trim();

        // All three fields are required. If any is empty after trimming, a toast is shown and no
        // request is made.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(inviteCode) || TextUtils.isEmpty(imageCode)) {
            showToastDebounced(getString(R.string.hh_err_param_cant_null));
            return;
        }

        hideKeyboard();

        UiHelper.showLoading(this);
        // Stays unclickable until a MSG_BIND_FAILED message re-enables it. On success the screen
        // finishes instead.
        confirmButton.setClickable(false);

        api.bindOpenAccount(gameId, inviteCode, imageCode, new api.Callback() {
            @Override
            public void onFailure(Object t, Exception e) {
                handler.sendEmptyMessage(MSG_BIND_FAILED);
                ErrorHandler.handleException(AuthorizeActivity.this, e);
            }

            @Override
            public void onSuccess(Object t, String e) {
                KLogger.log("doOpenBind==" + e);
                RequestModel rm = JSON.parseObject(e, RequestModel.class);
                if (rm.getErrno() == 200) {
                    // Binding takes two steps: an accepted bind goes on to confirmEmail, and only
                    // that call's success closes the screen.
                    confirmEmail();
                } else {
                    handler.sendEmptyMessage(MSG_BIND_FAILED);
                    ErrorHandler.handleError(AuthorizeActivity.this, rm);
                }
            }
        });
    }

    public final void confirmEmail() {
        // Uses the gameId field set by submitBind, so it must only follow a submit.
        api.fetchOpenCode(gameId, new api.Callback() {
            @Override
            public void onFailure(Object t, Exception e) {
                handler.sendEmptyMessage(MSG_BIND_FAILED);
                ErrorHandler.handleException(AuthorizeActivity.this, e);
            }

            @Override
            public void onSuccess(Object t, String e) {
                KLogger.log("doEmailComfirm==" + e);
                RequestModel rm = JSON.parseObject(e, RequestModel.class);
                if (rm.getErrno() == 200) {
                    handler.sendEmptyMessage(MSG_EMAIL_CONFIRMED);
                } else {
                    handler.sendEmptyMessage(MSG_BIND_FAILED);
                    ErrorHandler.handleError(AuthorizeActivity.this, rm);
                }
            }
        });
    }

    public final void loadImageCode() {
        // Disabled until MSG_IMAGE_CODE_LOADED arrives, so taps cannot start a second fetch while
        // one is pending.
        imageCodeView.setEnabled(false);
        api.fetchOauthCode(new api.Callback() {
            @Override
            public void onFailure(Object t, Exception e) {
                // The failure path still sends the loaded message, so the image view is
                // re-enabled. imageCodeBase64 keeps its old value.
                handler.sendEmptyMessage(MSG_IMAGE_CODE_LOADED);
            }

            @Override
            public void onSuccess(Object t, String e) {
                KLogger.log("doGetImageCode==" + e);
                RequestModel rm = JSON.parseObject(e, RequestModel.class);
                if (rm.getErrno() == 200) {
                    imageCodeBase64 = rm.getData();
                }
                handler.sendEmptyMessage(MSG_IMAGE_CODE_LOADED);
            }
        });
    }

    public final void bindClickListeners() {
        toolbarBack.setOnClickListener(v -> onBackClick(v));
        // The popup opens only from the arrow icon, not from gameIdLayout or the game id text.
        arrowDown.setOnClickListener(v -> onGameIdClick(v));
        imageCodeView.setOnClickListener(v -> onImageCodeClick(v));
        helpText.setOnClickListener(v -> onHelpClick(v));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        refreshText.setOnClickListener(v -> onRefreshClick(v));
    }
}
