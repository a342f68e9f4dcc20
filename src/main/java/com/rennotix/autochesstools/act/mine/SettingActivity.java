/*
 * Builds the settings screen: it fills in the title, language label, cache size and auto-play
 * switch, and routes each row to its own screen or dialog. The logout button and the login-only
 * section are shown only when the api singleton holds a token. onCreate calls initView before
 * bindListeners because the switch and the logout button are looked up in initView. Clearing the
 * cache, logging out and enabling auto-play each go through a PubConfirmDialogFragment whose
 * confirm callback does the work. A logout, whether made here or reported back from the about
 * screen, is passed to this activity's caller as RESULT_LOGOUT before finishing.
 */
package com.rennotix.autochesstools.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import p7.api;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.view.CheckBoxView;

import utils.AppUtils;
import utils.CacheUtils;
import utils.KLogger;
import utils.SpHelper;
import b8.UiHelper;

public class SettingActivity extends BaseActivity {

    /**
     * Used in both directions: received from the about screen in onActivityResult and set on this
     * activity by logout, so a logout deep inside settings reaches the screen that opened
     * settings.
     */
    public static final int RESULT_LOGOUT = 101;
    public TextView languageText;
    public TextView logoutButton;
    public TextView cacheText;
    public CheckBoxView wifiCheckBox;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_setting;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onPrivacyClick(View v) {
        UiHelper.openActivity(SettingActivity.this, PrivacySetActivity.class);
    }

    private void onLogoutClick(View v) {
        showLogoutDialog();
    }

    private void onMyInfoClick(View v) {
        UiHelper.openActivity(SettingActivity.this, EditInfoActivity.class);
    }

    private void onMessageClick(View v) {
        UiHelper.openActivity(SettingActivity.this, MessageSettingActivity.class);
    }

    private void onClearCacheClick(View v) {
        showClearCacheDialog();
    }

    private void onFeedbackClick(View v) {
        UiHelper.openActivity(SettingActivity.this, FeedbackActivity.class);
    }

    private void onLanguageClick(View v) {
        UiHelper.openActivity(SettingActivity.this, LanguageSettingActivity.class);
    }

    private void onAgreementClick(View v) {
        openContractOrPolicy(1);
    }

    private void onPrivacyPolicyClick(View v) {
        openContractOrPolicy(2);
    }

    private void onAboutClick(View v) {
        startActivityForResult(new Intent(SettingActivity.this, AboutBoxActivity.class), 100);
    }

    /**
     * Turning the switch on saves nothing yet; it asks for confirmation first. Turning it off
     * writes false straight to the "autoVideo" preference.
     */
    private void onAutoPlayChecked(CheckBoxView checkBoxView, boolean isChecked) {
        KLogger.d("isChecked==" + isChecked);
        if (isChecked) {
            showAutoPlayDialog();
        } else {
            SpHelper.put(SettingActivity.this, "autoVideo", false);
        }
    }

    public final void bindListeners() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.ll_act_setting_privacy).setOnClickListener(v -> onPrivacyClick(v));
        findViewById(R.id.ll_act_setting_myinfo).setOnClickListener(v -> onMyInfoClick(v));
        findViewById(R.id.ll_act_setting_push).setOnClickListener(v -> onMessageClick(v));
        findViewById(R.id.ll_act_setting_clearCache).setOnClickListener(v -> onClearCacheClick(v));
        findViewById(R.id.ll_act_setting_feedback).setOnClickListener(v -> onFeedbackClick(v));
        findViewById(R.id.ll_act_setting_language).setOnClickListener(v -> onLanguageClick(v));
        findViewById(R.id.ll_agreement).setOnClickListener(v -> onAgreementClick(v));
        findViewById(R.id.ll_privacy).setOnClickListener(v -> onPrivacyPolicyClick(v));
        findViewById(R.id.ll_act_setting_about).setOnClickListener(v -> onAboutClick(v));
        wifiCheckBox.setOnCheckedChangeListener((checkBoxView, isChecked) -> onAutoPlayChecked(checkBoxView, isChecked));
        logoutButton.setOnClickListener(v -> onLogoutClick(v));
    }

    /**
     * 刷新缓存大小
     */
    public final void refreshCacheSize() {
        // Any exception while measuring the cache is only printed, and the label keeps its
        // previous text.
        try {
            String cacheSizeText = CacheUtils.getTotalCacheSize(SettingActivity.this);
            cacheText.setText(cacheSizeText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新语言选择
     */
    public final void refreshLanguageText() {
        // Reads the "language" preference with "system" as the default; any value other than the
        // three known ones also shows the system label.
        String local = (String) SpHelper.get(SettingActivity.this, "language", "system");
        if ("chinese".equals(local)) {
            languageText.setText(getString(R.string.hh_mine_setting_language_chinese));
        } else if ("english".equals(local)) {
            languageText.setText(getString(R.string.hh_mine_setting_language_english));
        } else if ("vietnam".equals(local)) {
            languageText.setText(getString(R.string.hh_mine_setting_language_vn));
        } else {
            languageText.setText(getString(R.string.hh_mine_setting_language_system));
        }
    }

    /**
     * 清除缓存弹框
     */
    public final void showClearCacheDialog() {
        PubConfirmDialogFragment dialogFragment = new PubConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentTx", getString(R.string.hh_mine_setting_clearCache));
        dialogFragment.setConfirmListener(() -> clearCache());
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // The size is measured again after clearing so the label shows what is left.
        CacheUtils.clearAllCache(SettingActivity.this);
        showToastDebounced(getString(R.string.hh_mine_setting_clearCacheSuccess));
        refreshCacheSize();
    }

    /**
     * 退出登录确认弹框
     */
    public final void showLogoutDialog() {
        PubConfirmDialogFragment dialogFragment = new PubConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentTx", getString(R.string.hh_mine_setting_logoutAlert));
        dialogFragment.setConfirmListener(() -> logout());
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    public final void showAutoPlayDialog() {
        PubConfirmDialogFragment dialogFragment = new PubConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentTx", getString(R.string.hh_mine_setting_comfirm_autoplay));
        // Only the confirm path stores true. Cancel unchecks the switch instead, so the box does
        // not stay on without the preference being saved.
        dialogFragment.setConfirmListener(() -> enableAutoPlay());
        dialogFragment.setCancelListener(() -> disableAutoPlay());
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    private void enableAutoPlay() {
        SpHelper.put(SettingActivity.this, "autoVideo", true);
    }

    private void disableAutoPlay() {
        wifiCheckBox.setChecked(false);
    }

    public final void initView() {
        //标题
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        TextView titleTx = findViewById(R.id.tv_toolbar_title);
        titleTx.setText(getString(R.string.hh_main_title_setting));

        View ll_act_setting_agreePrivacy = findViewById(R.id.ll_agree_privacy);
        AppUtils.initAgreePrivacyView(ll_act_setting_agreePrivacy);
        languageText = findViewById(R.id.language_text);
        refreshLanguageText();
        logoutButton = findViewById(R.id.btn_act_quit);
        LinearLayout loginRoot = findViewById(R.id.ll_need_login);
        // An empty or null token counts as logged out and hides both the logout button and the
        // login-only section.
        if (TextUtils.isEmpty(api.getInstance().getToken())) {
            logoutButton.setVisibility(View.GONE);
            loginRoot.setVisibility(View.GONE);
        } else {
            logoutButton.setVisibility(View.VISIBLE);
            loginRoot.setVisibility(View.VISIBLE);
        }

        cacheText = findViewById(R.id.cache_text);
        refreshCacheSize();
        wifiCheckBox = findViewById(R.id.radio_wifi);
        // SpHelper.get returns Object, so a null result is treated as off before the Boolean cast.
        Object isAutoPlay = SpHelper.get(SettingActivity.this, "autoVideo", false);
        if (isAutoPlay != null) {
            wifiCheckBox.setChecked((Boolean) isAutoPlay);
        } else {
            wifiCheckBox.setChecked(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child returning RESULT_LOGOUT makes this screen
        // pass the same code on and close.
        if (resultCode == RESULT_LOGOUT) {
            //退出
            setResult(RESULT_LOGOUT);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        bindListeners();
    }

    private void logout() {
        // Opens the login screen with the "Invalid" extra set to true, then reports RESULT_LOGOUT
        // to the caller and closes this screen.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("Invalid", true);
        startActivity(intent);
        setResult(RESULT_LOGOUT);
        finish();
    }
}
