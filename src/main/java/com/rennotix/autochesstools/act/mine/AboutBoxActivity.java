/*
 * Shows the about screen, with the app version label, a link to the app agreement and a button
 * that checks the server for a newer version. checkVersion shows a loading dialog and calls
 * api.fetchAppConfig. Its callback hides the loading dialog and then shows a toast or, for a newer
 * version, the update dialog. Loading and dialog changes go through runOnUiThread.
 * showUpdateDialog stores the package URL in updateTag before wiring the dialog's two listeners,
 * which either open the download or record the offered version.
 */
package com.rennotix.autochesstools.act.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import utils.KLogger;
import utils.SpHelper;
import util.UpdateUtils;
import b8.UiHelper;
import b8.UmengHelper;
import utils.VersionUtils;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.WebviewActivity;
import com.rennotix.autochesstools.fragment.AppUpdateDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.VersionBean;

import p7.api;

public class AboutBoxActivity extends BaseActivity {
    /**
     * Result code handed back to the launching activity by onUpdateConfirm when the offered
     * VersionBean has isVersionUpdate set, just before this screen finishes.
     */
    public static final int RESULT_VERSION_UPDATE = 101;
    /**
     * Package download URL of the VersionBean most recently shown in the update dialog, set by
     * showUpdateDialog and read by onUpdateLater.
     */
    public String updateTag;

    private void openAgreement(View v) {
        // The agreement opens only when a config is loaded and it carries a non-empty contract
        // URL; otherwise the tap does nothing.
        if(api.getInstance().getConfig() != null && !TextUtils.isEmpty(api.getInstance().getConfig().getAppContract())) {
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("url", api.getInstance().getConfig().getAppContract());
            startActivity(intent);
        }
    }


    private void onUpdateLater(AppUpdateDialogFragment fragment){
        fragment.dismissAllowingStateLoss();
        // The dialog's cancel button is its update button: it opens the package download.
        UpdateUtils.openDownload(this, updateTag);
    }

    private void onUpdateConfirm(AppUpdateDialogFragment fragment, VersionBean bean){
        fragment.dismissAllowingStateLoss();
        // When the bean flags a version update, the caller is given RESULT_VERSION_UPDATE and this
        // screen closes. Otherwise the version is remembered so it is not offered again.
        if(bean.isVersionUpdate()) {
            setResult(RESULT_VERSION_UPDATE);
            finish();
        } else {
            SpHelper.put(this, "", bean.getVersion());
        }
    }

    private void showUpdateDialog(VersionBean bean) {
        AppUpdateDialogFragment fragment = new AppUpdateDialogFragment();
        // Assigned before the listeners are attached, so a click on this dialog downloads the URL
        // of this same bean.
        updateTag = bean.getApkUrl();
        fragment.setOnCancelListener(() -> {
            onUpdateLater(fragment);
        });
        fragment.setOnConfirmListener(() -> {
            onUpdateConfirm(fragment, bean);
        });
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        bundle.putBoolean("showConfirm", false);
        fragment.setArguments(bundle);
        fragment.showDialog(getSupportFragmentManager(), AppUpdateDialogFragment.class.getSimpleName());
    }


    /**
     * 监测是否有新版本
     */
    public final void checkVersion() {
        // Every callback path calls hideLoading first, so the loading dialog shown here is closed
        // on both success and failure.
        UiHelper.showLoadingWithText(this,getString(R.string.hh_about_testing));
        api.fetchAppConfig(new api.Callback() {
            @Override
            public void onFailure(Object o, Exception e) {
                e.printStackTrace();
                hideLoading();
                showVersionFailToast(AboutBoxActivity.this, getString(R.string.hh_getversion_fail));
                // A failed request is also sent to UmengHelper as an error report, after the user
                // has been told with a toast.
                UmengHelper.reportError(AboutBoxActivity.this.getApplicationContext(), e);
            }

            @Override
            public void onSuccess(Object o, String e) {
                hideLoading();
                KLogger.log("doGetServerUrl:" + e);
                // The response is parsed twice: errno 200 marks success, and then the data field
                // is itself a JSON string parsed into a VersionBean.
                RequestModel m = JSON.parseObject(e, RequestModel.class);
                if (m.getErrno() == 200) {
                    VersionBean bean = JSON.parseObject(m.getData(), VersionBean.class);
                    // The update dialog is posted only when VersionUtils.isNewVersion accepts the
                    // server's version; otherwise the user is told they already have the latest
                    // version.
                    boolean isNew = VersionUtils.isNewVersion(bean.getVersion());
                    if (!isNew) {
                        showLatestVersionToast(AboutBoxActivity.this, getString(R.string.hh_mine_setting_bestNewVersion));
                    } else {
                        showUpdate(AboutBoxActivity.this, bean);
                    }
                } else {
                    // Any errno other than 200 shows the server's own message as a toast.
                    showServerErrorToast(AboutBoxActivity.this, m.getMsg());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_about_box;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @SuppressLint("SetTextI18n")
    public final void initView() {
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        TextView toolbaTitle = findViewById(R.id.tv_toolbar_title);
        toolbaTitle.setText(getString(R.string.hh_mine_setting_about));


        findViewById(R.id.rl_toolbar_back).setOnClickListener(v -> {
            onBackClick(v);
        });

        TextView tv = findViewById(R.id.app_version);
        findViewById(R.id.check_version).setOnClickListener(v -> {
            onCheckVersionClick(v);
        });
        tv.setText("V2.1.8");

        findViewById(R.id.text_agreenment).setOnClickListener(v->{
            openAgreement(v);
        });

    }

    /**
     * Forwards to postUpdateDialog, so the dialog is built on the UI thread whatever thread the
     * network callback runs on.
     */
    private static void showUpdate(AboutBoxActivity tmp, VersionBean bean){
        tmp.postUpdateDialog(bean);
    }

    private static void showLatestVersionToast(AboutBoxActivity tmp, String msg) {
        tmp.showToastDebounced(msg);
    }

    private static void showServerErrorToast(AboutBoxActivity tmp, String msg) {
        tmp.showToastDebounced(msg);
    }

    private static void showVersionFailToast(AboutBoxActivity tmp, String msg) {
        tmp.showToastDebounced(msg);
    }

    private void onBackClick(View v){
        finish();
    }

    private void onCheckVersionClick(View v){
        checkVersion();
    }

    /**
     * Wrapped in runOnUiThread so the network callback can call it from any thread.
     */
    public void hideLoading() {
        runOnUiThread(() -> {
            UiHelper.dismissLoading();
        });
    }

    /**
     * showUpdateDialog uses the fragment manager, so it is queued onto the UI thread rather than
     * called straight from the callback.
     */
    public final void postUpdateDialog(VersionBean bean){
        runOnUiThread(() -> {
            showUpdateDialog(bean);
        });
    }
}
