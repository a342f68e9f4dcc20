/*
 * Lets the user switch five kinds of message notification on or off and saves each change to the
 * server as soon as a box is toggled. initView reads the stored enable list from api's user info
 * and checks the boxes before setListeners attaches the handlers. Each handler writes the shared
 * type and enabled fields, then calls saveMessageSettings. A successful save sets hasChanged, and
 * on leaving, by the toolbar back button or the system back key, refreshUserInfo fetches the
 * account again only when that flag is set.
 */
package com.rennotix.autochesstools.act.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import utils.KLogger;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.MessageSetItemModel;
import com.rennotix.autochesstools.view.CheckBoxView;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import db.ConfigDb;

/**
 * Box types map as 1 notice, 2 comment, 3 thumb, 4 chat and 5 follow, both when the stored states
 * are applied and when changes are saved.
 */
public class MessageSettingActivity extends BaseActivity {

    public CheckBoxView noticeBox;
    public CheckBoxView commentBox;
    public CheckBoxView thumbBox;
    public CheckBoxView chatBox;
    public CheckBoxView followBox;
    /**
     * Set only after a save returns errno 200; a failed save does not set it.
     */
    public boolean hasChanged;
    public List<MessageSetItemModel> messageSetItems = new ArrayList<>();
    /**
     * Written by a box handler immediately before saveMessageSettings reads it together with
     * enabled, so the pair always describes one toggle.
     */
    public int type;
    public boolean enabled;



    /**
     * The system back key refreshes user info before closing, as the toolbar back button does.
     */
    @Override
    public void onBackPressed() {
        refreshUserInfo();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView applies the stored states before setListeners attaches the handlers, so
        // checking boxes at startup does not send any save requests.
        initView();
        setListeners();
    }

    public final void setListeners() {
        noticeBox.setOnCheckedChangeListener(this::onNoticeChecked);
        commentBox.setOnCheckedChangeListener(this::onCommentChecked);
        thumbBox.setOnCheckedChangeListener(this::onThumbChecked);
        chatBox.setOnCheckedChangeListener(this::onChatChecked);
        followBox.setOnCheckedChangeListener(this::onFollowChecked);
    }

    /**
     * For example, switching the notice box off sends enabled false with type 1.
     */
    private void onNoticeChecked(CheckBoxView boxView, boolean enabled) {
        this.enabled = enabled;
        this.type = 1;
        saveMessageSettings();
    }

    private void onCommentChecked(CheckBoxView boxView, boolean enabled) {
        this.enabled = enabled;
        this.type = 2;
        saveMessageSettings();
    }

    private void onThumbChecked(CheckBoxView boxView, boolean enabled) {
        this.enabled = enabled;
        this.type = 3;
        saveMessageSettings();
    }

    private void onChatChecked(CheckBoxView boxView, boolean enabled) {
        this.enabled = enabled;
        this.type = 4;
        saveMessageSettings();
    }

    private void onFollowChecked(CheckBoxView boxView, boolean enabled) {
        this.enabled = enabled;
        this.type = 5;
        saveMessageSettings();
    }

    private void onBackClick(View v) {
        refreshUserInfo();
        finish();
    }

    /**
     * Fetches the account only after at least one successful save. The request is started and the
     * page then closes without waiting for its reply.
     */
    public final void refreshUserInfo() {
        if(hasChanged){
            // 发生变更, 刷新用户信息
            api.fetchAccountInfo("", new api.Callback() {
                @Override
                public void onSuccess(Object obj, String response) {
                    KLogger.log("doGeUserInfo：" + response);
                    RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                    // Only errno 200 updates anything. Other replies and failures are ignored
                    // here, leaving the old user info in place.
                    if(requestModel.getErrno() == 200){
                        // The data string is parsed into user info and stored in api, even when it
                        // parses to null.
                        LYUserInfoModel userInfoModel = JSON.parseObject(requestModel.getData(), LYUserInfoModel.class);
                        api.getInstance().setUserInfo(userInfoModel);
                        if(userInfoModel != null){
                            // The raw data string is persisted under the game type and package.
                            // The null check skips saving when data parses to nothing.
                            ConfigDb.saveConfigUserGame(gameType, packageName, userInfoModel.getUserId(),
                                    requestModel.getData(),
                                    7);
                        }
                    }
                }

                @Override
                public void onFailure(Object obj, Exception error) {

                }
            });
        }
    }

    public final void initView() {
        // 标题文案
        TextView titleView = findViewById(R.id.tv_toolbar_title);
        titleView.setText(getString(R.string.hh_setting_message));

        // 更多
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);

        // 返回按钮
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        noticeBox = findViewById(R.id.radio_notice);
        commentBox = findViewById(R.id.radio_comment);
        thumbBox = findViewById(R.id.radio_thumb);
        chatBox = findViewById(R.id.radio_chat);
        followBox = findViewById(R.id.radio_follow);

        // Boxes are set only when both the user info and its notification config exist; otherwise
        // every box keeps its layout default.
        if(api.getInstance().getUserInfo() != null &&
                api.getInstance().getUserInfo().getNotificationConfigResponse() != null){
            messageSetItems = api.getInstance().getUserInfo().getNotificationConfigResponse().getEnableList();
            // A null or empty enable list leaves every box unchanged.
            if(messageSetItems != null && messageSetItems.size() > 0){
                applyEnableStates();
            }
        }
    }

    /**
     * Types outside 1 to 5 are skipped, and a box is checked only when its enable value is exactly
     * 1. If a type appears twice, the later entry wins.
     */
    public final void applyEnableStates() {
        if(messageSetItems == null) return;
        for (MessageSetItemModel msg : messageSetItems) {
            if(msg.getType() == 1){
                noticeBox.setChecked(msg.getEnable() == 1);
            }else if(msg.getType() == 2){
                commentBox.setChecked(msg.getEnable() == 1);
            }else if(msg.getType() == 3){
                thumbBox.setChecked(msg.getEnable() == 1);
            }else if(msg.getType() == 4){
                chatBox.setChecked(msg.getEnable() == 1);
            }else if(msg.getType() == 5){
                followBox.setChecked(msg.getEnable() == 1);
            }
        }
    }

    /**
     * Sends the type and enabled values as they are when the call starts, one request per toggle.
     */
    public final void saveMessageSettings() {
        // 保存设置
        api.setNotifyConf(enabled, type, new api.Callback() {
            @Override
            public void onSuccess(Object obj, String response) {
                KLogger.log("doSetMessage:" + response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);
                // Only errno 200 marks the settings as changed; any other errno goes to
                // ErrorHandler and the box stays as the user left it.
                if(requestModel.getErrno() == 200){
                    hasChanged = true;
                    KLogger.log("设置成功");
                } else {
                    ErrorHandler.handleResponseError(MessageSettingActivity.this,requestModel);
                }
            }

            @Override
            public void onFailure(Object obj, Exception error) {
                ErrorHandler.handleException(MessageSettingActivity.this, error);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_message_setting;
    }
}
