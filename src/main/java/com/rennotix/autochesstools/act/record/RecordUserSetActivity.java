/*
 * Shows the game accounts bound to the signed-in user and lets them pick the one shown as default,
 * unbind accounts, open the bind screen and view a rule popup. On create it builds the views and
 * adapter, fills the list from the bound users cached in the api singleton, then starts an
 * auto-bind request and a fetch of bound users. Network callbacks report back either by posting
 * messages to mHandler or through refreshOnUiThread, and these change bindUserModels and the
 * adapter. Leaving by the back key or the toolbar back button returns RESULT_USER_CHANGED to the
 * caller.
 */
package com.rennotix.autochesstools.act.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.KLogger;
import utils.SpHelper;
import b8.UiHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.mine.BindAccountActivity;
import com.rennotix.autochesstools.adapter.record.RecordUserSetAdapter;
import com.rennotix.autochesstools.fragment.record.UnbindDialogFragment;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.BindUserModel;


import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import p8.CompareRulePopup;

import db.ConfigDb;

public class RecordUserSetActivity extends BaseActivity {

    /**
     * Sent by finishWithResult on every exit, whether or not any account was changed.
     */
    public static final int RESULT_USER_CHANGED =2581;

    /**
     * Message codes read by mHandler, which is built when the activity is constructed, so its
     * callback runs on that thread's looper rather than on the network callback's thread.
     */
    public static final int MSG_DEFAULT_CHANGED = 0x01;
    public static final int MSG_DELETE_SUCCESS = 0x02;
    public static final int MSG_DISMISS_LOADING = 0x03;
    public static final int MSG_SHOW_ERROR = 0x04;
    public TextView rightTextView;
    /**
     * Backs the adapter; refreshUserList replaces it with the singleton's list, while mHandler
     * edits it in place.
     */
    public List<BindUserModel> bindUserModels = new ArrayList<>();
    public RecyclerView recyclerView;
    public RecordUserSetAdapter userAdapter;
    public LinearLayout mainLayout;
    public CompareRulePopup popupMenu;
    /**
     * Edit mode, passed to the adapter by toggleEditMode and reset on destroy.
     */
    public boolean isEdit;
    public TextView bindTxt;
    public TextView bottomDesc;

    public final Handler mHandler = new Handler(msg -> {
        switch (msg.what) {
            // Here arg1 is the removed position and obj is that account's game id. With several
            // accounts and the default one removed, e.g. [A(default), B] deleting index 0, the
            // list becomes [B] and B is chosen as the new default. The loading dialog stays up in
            // that case until chooseRecord's request ends.
            case MSG_DELETE_SUCCESS:
                if (bindUserModels.size() > 1) {
                    if (bindUserModels.get(msg.arg1).isDefault()) {
                        bindUserModels.remove(msg.arg1);
                        // chooseRecord shows its own loading dialog; its success path posts
                        // MSG_DEFAULT_CHANGED, which dismisses it.
                        chooseRecord(bindUserModels.get(0));
                    } else {
                        UiHelper.dismissLoading();
                        bindUserModels.remove(msg.arg1);
                    }
                } else {
                    UiHelper.dismissLoading();
                    bindUserModels.remove(msg.arg1);
                    // The last account was removed, so no account is left as the shown one.
                    api.getInstance().getUserInfo().setShowCombat(null);
                }
                updateBindButtonState();
                // Writes the edited list back to the singleton and re-applies the current
                // bind-checked flag.
                api.getInstance().setBindUsers(bindUserModels);
                api.getInstance().setBindChecked(api.getInstance().isBindChecked());
                // If the deleted account is the current combat account, it is cleared and re-read
                // from CommonUtils.getBindUser(). String.valueOf turns a null obj into "null".
                if (api.getInstance().getCurrentCombat() != null && String.valueOf(msg.obj).equals(api.getInstance().getCurrentCombat().getGameId())){
                    api.getInstance().setCurrentCombat(null);
                    api.getInstance().setCurrentCombat(CommonUtils.getBindUser());
                }
                userAdapter.setData(bindUserModels);
                break;
            // Moves the chosen model to the front and keeps the others in order, e.g. [A, B, C]
            // choosing C gives [C, A, B]. refreshUserList then recomputes the default flags.
            case MSG_DEFAULT_CHANGED:
                UiHelper.dismissLoading();
                if (bindUserModels != null && bindUserModels.size() > 0) {
                    List<BindUserModel> newList = new ArrayList<>();
                    newList.add((BindUserModel) msg.obj);
                    for (int i = 0; i < bindUserModels.size(); i++) {
                        // Compares by reference, so the model must be the same instance held in
                        // the list; an equal copy would appear twice.
                        if (bindUserModels.get(i) != msg.obj) {
                            newList.add(bindUserModels.get(i));
                        }
                    }
                    bindUserModels.clear();
                    bindUserModels.addAll(newList);
                }
                refreshUserList();
                break;
            case MSG_DISMISS_LOADING:
                UiHelper.dismissLoading();
                break;
            // obj carries the server's message text for the toast.
            case MSG_SHOW_ERROR:
                UiHelper.dismissLoading();
                showToastDebounced((String) msg.obj);
                break;
            default:
                break;
        }
        return false;
    });

    /**
     * Current combat is set to null before it is reassigned from the bound-user lookup, then the
     * list is redrawn.
     */
    private void refreshShowCombat() {
        api.getInstance().setCurrentCombat(null);
        api.getInstance().setCurrentCombat(CommonUtils.getBindUser());
        refreshUserList();
    }

    /**
     * 刷新用戶來自本地數據
     */
    public final void refreshUserList() {
        // A null list from the singleton becomes an empty one, so the adapter and button state
        // never see null.
        bindUserModels = api.getInstance().getBindUsers();
        if (bindUserModels == null) bindUserModels = new ArrayList<>();
        // Only the entry whose game id matches the shown account is flagged default. Without user
        // info or a shown account, the existing flags are left as they are.
        if (api.getInstance().getUserInfo() != null)
            if (api.getInstance().getUserInfo().getShowCombat() != null) {
                for (BindUserModel bindUserModel : bindUserModels) {
                    bindUserModel.setDefault(bindUserModel.getGameId().equals(api.getInstance().getUserInfo().getShowCombat().getGameId()));
                }

            }
        userAdapter.setData(bindUserModels);
        updateBindButtonState();
    }


    /**
     * Used by togglePopup to dim the screen to 0.5 and restore it to 1.0.
     */
    public final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams window = getWindow().getAttributes();
        window.alpha = alpha;
        getWindow().setAttributes(window);
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_record_user_set;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initView assigns recyclerView and bindTxt, setupRecyclerView creates
        // userAdapter, and only then can refreshUserList call setData and updateBindButtonState.
        super.onCreate(savedInstanceState);
        initView();
        setupRecyclerView();
        refreshUserList();
        bindVoluntarily();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isEdit = false;
        // Drops queued messages so the handler does not touch views after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    public final void initView() {
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.hh_record_game_user));
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClicked);

        // The bind button; updateBindButtonState enables it only when no account is bound.
        bindTxt = findViewById(R.id.tv_bind);

        rightTextView = findViewById(R.id.tv_right);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(R.string.hh_bind_role_manage);
        rightTextView.setOnClickListener(this::toggleEditMode);

        mainLayout = findViewById(R.id.main_layout);
        recyclerView = findViewById(R.id.rv_user);
        bottomDesc = findViewById(R.id.tv_bottom_bind_rule_description);
        bottomDesc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        bottomDesc.setOnClickListener(this::onRuleClicked);
        // Same view as bindTxt.
        findViewById(R.id.tv_bind).setOnClickListener(this::openBindAccount);
    }



    private void onBackClicked(View v) {
        finishWithResult();
    }

    private void onRuleClicked(View v) {
        togglePopup();
    }

    /**
     * Switches the right toolbar label between "done" and "manage" and tells the adapter the new
     * mode.
     */
    private void toggleEditMode(View v) {
        if (!isEdit) {
            isEdit = true;
            rightTextView.setText(R.string.hh_mine_done);
        } else {
            isEdit = false;
            rightTextView.setText(R.string.hh_bind_role_manage);
        }
        if (userAdapter != null) {
            userAdapter.setEditing(isEdit);
        }
    }

    private void openBindAccount(View v) {
        Intent intent = new Intent(this, BindAccountActivity.class);
        // Request code 100 is not checked; onActivityResult reacts only to result code 13.
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.ly_anim_bottom_open, R.anim.ly_anim_silent);
    }

    public final void setupRecyclerView() {
        // At this point bindUserModels is still the empty initial list; refreshUserList fills it
        // next.
        userAdapter = new RecordUserSetAdapter(this, bindUserModels);
        userAdapter.setOnItemDefaultClickListener(this::onSetDefaultClicked);
        userAdapter.setOnItemDeleteClickListener(this::onDeleteClicked);
        recyclerView.setAdapter(userAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void onSetDefaultClicked(View view, int position) {
        // position indexes the adapter's current data list.
        chooseRecord(userAdapter.getDataList().get(position));
    }

    /**
     * Set while a syncShow request is in flight. A second tap during it is dropped, not queued.
     * Both callbacks clear it.
     */
    public boolean isRequesting = false;
    public void chooseRecord(BindUserModel model) {
        // 防止重复请求
        if (isRequesting) {
            return;
        }
        isRequesting = true;

        // 显示加载对话框
        UiHelper.showLoading(this);

        api.syncShow(
                model.getGameId(),
                model.getServer(),
                model.getOpenid(),
                new api.Callback() {
                    @Override
                    public void onSuccess(Object tag, String response) {
                        // 请求成功，重置锁
                        isRequesting = false;

                        KLogger.log("doChooseRecord==" + response);
                        RequestModel requestModel = com.alibaba.fastjson.JSON.parseObject(
                                response,
                                RequestModel.class
                        );

                        // An errno of 200 means success; any other value goes to ErrorHandler.
                        if (requestModel.getErrno() == 200) {
                            // 设置当前显示的用户
                            if (api.getInstance().getUserInfo() != null) {
                                // Updates the local shown account and current combat before the
                                // handler reorders the list.
                                api.getInstance().getUserInfo().setShowCombat(model);
                            }
                            api.getInstance().setCurrentCombat(model);

                            // 更新UI
                             Message message = mHandler.obtainMessage();
                             message.what = MSG_DEFAULT_CHANGED;
                             message.obj = model;
                             mHandler.sendMessage(message);

                        } else {
                            // Dismissal goes through the handler, like the other UI changes made
                            // from callbacks.
                            mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
                            // 使用 ErrorHandler 统一处理
                            ErrorHandler.handleResponse(RecordUserSetActivity.this, requestModel);
                        }
                    }

                    @Override
                    public void onFailure(Object tag, Exception e) {
                        // 网络错误，重置锁
                        isRequesting = false;

                        // 关闭对话框
                        mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);

                        // 使用 ErrorHandler 统一处理网络错误
                        ErrorHandler.handleException(RecordUserSetActivity.this, e);
                    }
                }
        );
    }
    public final void finishWithResult() {
        setResult(RESULT_USER_CHANGED);
        finish();
    }
    public final void showUnbindDialog(int position) {
        UnbindDialogFragment f = new UnbindDialogFragment();
        // The unbind runs only on confirm, using the position captured when the dialog opened.
        f.setOnConfirmListener(() -> unbindAfterConfirm(position));
        Bundle bundle = new Bundle();
        // The dialog receives the account as a Serializable under "model".
        bundle.putSerializable("model", userAdapter.getDataList().get(position));
        f.setArguments(bundle);
        f.show(getSupportFragmentManager(), UnbindDialogFragment.class.getSimpleName());
    }

    private void onDeleteClicked(View view, int position) {
        showUnbindDialog(position);
    }
    private void unbindAfterConfirm(int position) {
        unbindUser(position);
    }

    public final void unbindUser(int position) {
        UiHelper.showLoading(this);
        // position is read from the adapter list again inside the success callback, so the list
        // must not shift while the request runs.
        api.deleteOpenBinding(
                userAdapter.getDataList().get(position).getOpenid(),
                new api.Callback() {
                    @Override
                    public void onSuccess(Object tag, String response) {
                        KLogger.log("doDeleteBind==" + response);
                        RequestModel requestModel = com.alibaba.fastjson.JSON.parseObject(response, RequestModel.class);
                        if (requestModel.getErrno() == 200) {
                            Message message = mHandler.obtainMessage();
                            message.what = MSG_DELETE_SUCCESS;
                            message.arg1 = position;
                            message.obj=userAdapter.getDataList().get(position).getGameId();
                            mHandler.sendMessage(message);
                        } else {
                            Message message = mHandler.obtainMessage();
                            message.what = MSG_SHOW_ERROR;
                            message.obj = requestModel.getMsg();
                            mHandler.sendMessage(message);
                            // The server message is shown as a toast and is also passed to
                            // ErrorHandler.
                            ErrorHandler.handleResponse(RecordUserSetActivity.this, requestModel);
                        }
                    }

                    @Override
                    public void onFailure(Object tag, Exception e) {
                        mHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        ErrorHandler.handleException(RecordUserSetActivity.this, e);
                    }
                }
        );
    }

    public final void bindVoluntarily() {
        // On success this reloads account info, which then reloads bound users again.
        api.autoBind(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doVoluntaryBind==" + response);
                RequestModel requestModel = com.alibaba.fastjson.JSON.parseObject(response, RequestModel.class);
                if (requestModel.getErrno() == 200) {

                    loadUserInfo();
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                e.printStackTrace();
            }
        });
        // Runs right away without waiting for auto-bind, so bound users are fetched at least once
        // either way.
        loadBindUsers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //绑定账号刷新
        if (resultCode == 13) {
            refreshOnUiThread();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateBindButtonState() {
        // Enabled (white text) only for an empty list. A null list falls into the disabled grey
        // branch.
        if (bindUserModels != null && bindUserModels.size() == 0) {
            bindTxt.setTextColor(Color.parseColor("#FFFFFFFF"));
            bindTxt.setBackground(getResources().getDrawable(R.drawable.bg_commuity_invite_all_answer));
            bindTxt.setEnabled(true);
        } else {
            bindTxt.setTextColor(Color.parseColor("#8A8A8A"));
            bindTxt.setBackground(getResources().getDrawable(R.drawable.bg_commuity_invite_all_unanswer));
            bindTxt.setEnabled(false);
        }
    }

    public final void refreshOnUiThread() {
        // Posted to the main thread because loadBindUsers calls it from a network callback.
        runOnUiThread(this::refreshShowCombat);
    }

    public final void loadBindUsers() {
        api.fetchOpenBind(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.log("doGetBindUserInfo：" + response);
                RequestModel requestModel = com.alibaba.fastjson.JSON.parseObject(response, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    // The parsed list goes to the singleton. The raw JSON is saved in ConfigDb
                    // under the userId read from SharedPreferences (default "") with tag 8; user
                    // info uses tag 7. Failures are ignored.
                    List<BindUserModel> uiModels = com.alibaba.fastjson.JSON.parseArray(requestModel.getData(), BindUserModel.class);
                    api.getInstance().setBindUsers(uiModels);
                    api.getInstance().setBindChecked(api.getInstance().isBindChecked());
                    String userId = (String) SpHelper.get(RecordUserSetActivity.this, "userId", "");
                    ConfigDb.saveConfigUserGame(
                            deviceId,
                            packageName,
                            userId,
                            requestModel.getData(),
                            8
                    );
                    refreshOnUiThread();
                }
            }
            @Override
            public void onFailure(Object tag, Exception e) {}
        });
    }

    public final void loadUserInfo() {
        api.fetchAccountInfo("", new api.Callback() {
            @Override
            public void onSuccess(Object object, String response) {
                KLogger.log("doGeUserInfo："+response);
                RequestModel requestModel = com.alibaba.fastjson.JSON.parseObject(response, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    LYUserInfoModel mUserModel = com.alibaba.fastjson.JSON.parseObject(requestModel.getData(), LYUserInfoModel.class);
                    // Stored even when parsing yields null; saving to ConfigDb is skipped in that
                    // case.
                    api.getInstance().setUserInfo(mUserModel);
                    if (mUserModel!=null) {
                        ConfigDb.saveConfigUserGame(
                                deviceId,
                                packageName,
                                mUserModel.getUserId(),
                                requestModel.getData(),
                                7);
                    }
                }
                // Bound users are reloaded after both success and failure.
                loadBindUsers();
            }

            @Override
            public void onFailure(Object object, Exception e) {
                loadBindUsers();
            }
        });
    }

    public final void togglePopup() {
        // 已经显示则关闭
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            return;
        }

        // 打开时变暗
        setWindowAlpha(0.5f);

        // 创建弹窗
        popupMenu = new CompareRulePopup(this, null);

        // 关闭时恢复
        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        popupMenu.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }



}
