/*
 * Extends the shared splash screen: it makes the status bar transparent before inherited creation,
 * picks the payment channel from the received configuration and shows the update dialog on the UI
 * thread. onConfigReceived sets PayComponentManager to PayPal only when the config is non-null and
 * its pay method is "paypal". Any other case, including a null config, uses Google.
 */
package com.rennotix.autochesstools.act;

import android.os.Bundle;

import utils.StatusBarUtils;
import utils.SpHelper;
import util.UpdateUtils;

import com.rennotix.autochesstools.fragment.AppUpdateDialogFragment;
import com.rennotix.autochesstools.model.ConfigModel;
import com.rennotix.autochesstools.model.VersionBean;
import com.obrelin.googlepay.GoogleChannelType;
import com.obrelin.payframework.api.PayComponentManager;
import com.obrelin.paypal.PaypalChannelType;

public class SplashActivity extends splash.SplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Cancelling the dialog still opens downloadUrl, which showUpdateDialog2 set from the model's
     * apk URL before wiring this listener.
     */
    private void onUpdateDismissed(AppUpdateDialogFragment fragment) {
        fragment.dismissAllowingStateLoss();
        UpdateUtils.openDownload(SplashActivity.this, downloadUrl);
    }

    /**
     * On confirm, a model flagged isVersionUpdate closes the splash; otherwise the version is
     * stored and the model's server URL is applied.
     */
    private void onUpdateConfirmed(AppUpdateDialogFragment fragment, VersionBean model) {
        fragment.dismissAllowingStateLoss();
        if(model.isVersionUpdate()) {
            finish();
        } else {
            SpHelper.put(this, "", model.getVersion());
            applyServerUrl(model.getServerUrl());
        }
    }

    @Override
    public void onConfigReceived(ConfigModel configModel) {
        if(configModel!=null && "paypal".equals(configModel.getPayMethod())){
            PayComponentManager.Companion.getInstance().init(this, PaypalChannelType.PAYPAL);
        }else{
            PayComponentManager.Companion.getInstance().init(this, GoogleChannelType.GOOGLE);
        }
    }

    @Override
    public void showUpdateDialog(VersionBean model) {
        runOnUiThread(() -> {
            showUpdateDialog2(model);
        });
    }

    /**
     * Sets downloadUrl before wiring the listeners, passes the model as the data argument and sets
     * showConfirm to false.
     */
    private void showUpdateDialog2(VersionBean model){
        final AppUpdateDialogFragment fragment = new AppUpdateDialogFragment();
        downloadUrl = model.getApkUrl();
        fragment.setOnCancelListener(() -> onUpdateDismissed(fragment));
        fragment.setOnConfirmListener(() -> onUpdateConfirmed(fragment, model));
        final Bundle args = new Bundle();
        args.putSerializable("data", model);
        args.putBoolean("showConfirm", false);
        fragment.setArguments(args);
        fragment.showDialog(getSupportFragmentManager(), AppUpdateDialogFragment.class.getSimpleName());
    }
}
