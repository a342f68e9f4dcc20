/*
 * Shows and edits two privacy flags for the signed-in user (hiding combat records and hiding
 * dynamics), lets the user pick which bound game role is shown, and opens the blacklist screen.
 * onCreate runs initView, which reads the current flags and the shown role from the api
 * singleton's user info. It then runs bindListeners, which hooks up the switches and the blacklist
 * row. Each switch change stores "1" or "0" in its field and sends both flags through
 * savePrivacySettings. Choosing a different role calls chooseRecord, whose success path updates
 * user info and posts a message so the handler refreshes the nickname.
 */
package com.rennotix.autochesstools.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import p7.ErrorHandler;
import p7.api;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.fragment.mine.DefautRoleDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.BindUserModel;
import com.rennotix.autochesstools.view.CheckBoxView;

import androidx.annotation.NonNull;

import utils.CommonUtils;
import utils.KLogger;

public class PrivacySetActivity extends BaseActivity {

    public LinearLayout blacklistLayout;
    public TextView gameNameText;
    public CheckBoxView recordCheckBox;
    public CheckBoxView dynamicCheckBox;
    /**
     * Flags are kept as the strings "1" (hide) and "0" (show), the form user info returns and
     * updatePrivacySetting is sent. Both are always sent together, so each must hold the last
     * value chosen even when only the other switch moved.
     */
    public String hideCombat = "0";
    public String hideDynamic = "0";
    public static final int MSG_REFRESH_NICKNAME = 2;

    /**
     * Built without an explicit looper, so it dispatches on the thread that constructs the
     * activity. chooseRecord's callback posts MSG_REFRESH_NICKNAME here instead of setting the
     * text itself. Returning false lets the Handler's own handleMessage run as well.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case MSG_REFRESH_NICKNAME:
                    // Reads the nickname back from user info, which chooseRecord has just set to
                    // the selected role when user info was present.
                    gameNameText.setText(api.getInstance().getUserInfo().getShowCombat().getNickName());
                    break;
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_privacy_set;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onRoleClick(View v) {
        // The role dialog opens only when at least one bound role exists; with a null or empty
        // list the tap does nothing.
        if (api.getInstance().getBindUsers() != null && api.getInstance().getBindUsers().size() > 0) {
            showDefaultRoleDialog();
        }
    }

    private void onHideCombatChanged(CheckBoxView checkBoxView, boolean isChecked) {
        if (isChecked) {
            hideCombat = "1";
        } else {
            hideCombat = "0";
        }
        savePrivacySettings();
    }

    private void onHideDynamicChanged(CheckBoxView checkBoxView, boolean isChecked) {
        if (isChecked) {
            hideDynamic = "1";
        } else {
            hideDynamic = "0";
        }
        savePrivacySettings();
    }

    private void onBlacklistClick(View v) {
        startActivity(new Intent(PrivacySetActivity.this, BlackListActivity.class));
    }

    private void onRoleSelected(BindUserModel bindUserModel) {
        if (api.getInstance().getUserInfo() != null) {
            // Requests a switch only when user info exists and either no role is shown or the
            // chosen role differs by game id; picking the current role sends no request.
            if (api.getInstance().getUserInfo().getShowCombat() == null ||
                    !bindUserModel.getGameId().equals(api.getInstance().getUserInfo().getShowCombat().getGameId())) {
                chooseRecord(bindUserModel);
            }
        }
    }

    /**
     * Must run after initView, because the three views used here are assigned there and would
     * still be null before. Attaching the switch listeners last also keeps initView's setChecked
     * calls away from the change handlers and their save.
     */
    public final void bindListeners() {
        recordCheckBox.setOnCheckedChangeListener((checkBoxView, isChecked) -> onHideCombatChanged(checkBoxView, isChecked));
        dynamicCheckBox.setOnCheckedChangeListener((checkBoxView, isChecked) -> onHideDynamicChanged(checkBoxView, isChecked));
        blacklistLayout.setOnClickListener(v -> onBlacklistClick(v));
    }

    public final void initView() {
        //标题
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        TextView titleTx = findViewById(R.id.tv_toolbar_title);
        titleTx.setText(getString(R.string.hh_mine_setting_privacy));
        findViewById(R.id.rl_toolbar_back).setOnClickListener(v -> onBackClick(v));

        LinearLayout recordShowLayout = findViewById(R.id.ll_act_record_show);
        gameNameText = findViewById(R.id.tv_gamename);
        TextView tipsTx = findViewById(R.id.tv_tips);
        // The role row and its tip appear only when deviceId equals "1001" and at least one bound
        // role exists; every other case hides both.
        if (deviceId.equals("1001")) {
            if (api.getInstance().getBindUsers() != null && api.getInstance().getBindUsers().size() > 0) {
                recordShowLayout.setVisibility(View.VISIBLE);
                tipsTx.setVisibility(View.VISIBLE);
            } else {
                recordShowLayout.setVisibility(View.GONE);
                tipsTx.setVisibility(View.GONE);
            }
        } else {
            recordShowLayout.setVisibility(View.GONE);
            tipsTx.setVisibility(View.GONE);
        }

        if (api.getInstance().getUserInfo() != null && api.getInstance().getUserInfo().getShowCombat() != null) {
            // The label shows the nickname of the bound role matching the shown game id; if none
            // matches, the label keeps its layout text.
            BindUserModel bindUserModel = CommonUtils.getBindById(api.getInstance().getUserInfo().getShowCombat().getGameId());
            if (bindUserModel != null) {
                gameNameText.setText(bindUserModel.getNickName());
            }
        }
        recordShowLayout.setOnClickListener(v -> onRoleClick(v));
        dynamicCheckBox = findViewById(R.id.radio_dynamic);
        recordCheckBox = findViewById(R.id.radio_record);
        blacklistLayout = findViewById(R.id.ll_act_setting_blacklist);
        // An empty or missing stored flag falls back to "0" and an unchecked switch; a non-empty
        // value is kept as is, and only "1" checks the switch.
        if (api.getInstance().getUserInfo() != null && !TextUtils.isEmpty(api.getInstance().getUserInfo().getHideDynamic())) {
            hideDynamic = api.getInstance().getUserInfo().getHideDynamic();
            dynamicCheckBox.setChecked(hideDynamic.equals("1"));
        } else {
            hideDynamic = "0";
            dynamicCheckBox.setChecked(false);
        }
        if (api.getInstance().getUserInfo() != null && !TextUtils.isEmpty(api.getInstance().getUserInfo().getHideCombat())) {
            hideCombat = api.getInstance().getUserInfo().getHideCombat();
            recordCheckBox.setChecked(hideCombat.equals("1"));
        } else {
            hideCombat = "0";
            recordCheckBox.setChecked(false);
        }
    }

    public final void showDefaultRoleDialog() {
        DefautRoleDialogFragment dialogFragment = new DefautRoleDialogFragment();
        dialogFragment.setOnCallBackListener((bindUserModel) -> {
            onRoleSelected(bindUserModel);
        });
        dialogFragment.show(getSupportFragmentManager(), DefautRoleDialogFragment.class.getSimpleName());
    }

    public void chooseRecord(BindUserModel bindUserModel) {
        // Sends the chosen role's game id, server and openid. On errno 200 the role becomes the
        // shown combat both in user info and through setShowCombatUser; otherwise the server's
        // error is displayed.
        api.syncShow(bindUserModel.getGameId(), bindUserModel.getServer(), bindUserModel.getOpenid(), new api.Callback() {
            @Override
            public void onSuccess(Object data0, String json) {
                KLogger.d("doChooseRecord==" + json);
                RequestModel model = JSON.parseObject(json, RequestModel.class);
                if (model.getErrno() == 200) {
                    if (api.getInstance().getUserInfo() != null) {
                        api.getInstance().getUserInfo().setShowCombat(bindUserModel);
                    }
                    api.getInstance().setShowCombatUser(bindUserModel);
                    handler.sendEmptyMessage(MSG_REFRESH_NICKNAME);
                } else {
                    ErrorHandler.showErrorMsg(PrivacySetActivity.this, model);
                }
            }

            @Override
            public void onFailure(Object data0, Exception e) {
                ErrorHandler.showExceptionMsg(PrivacySetActivity.this, e);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a queued nickname refresh so it is not handled after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends the current values of both fields, not only the one that changed. User info is updated
     * only after errno 200, so after a failed save the stored flags stay as they were while the
     * switch keeps its new position.
     */
    public final void savePrivacySettings() {
        api.updatePrivacySetting(hideCombat, hideDynamic, new api.Callback() {
            @Override
            public void onSuccess(Object data0, String json) {
                KLogger.d("doSetPrivacy:" + json);
                RequestModel model = JSON.parseObject(json, RequestModel.class);
                if (model.getErrno() == 200) {
                    api.getInstance().getUserInfo().setHideCombat(hideCombat);
                    api.getInstance().getUserInfo().setHideDynamic(hideDynamic);
                } else {
                    ErrorHandler.showErrorMsg(PrivacySetActivity.this, model);
                }
            }

            @Override
            public void onFailure(Object data0, Exception e) {
                ErrorHandler.showExceptionMsg(PrivacySetActivity.this, e);
            }
        });
    }
}
