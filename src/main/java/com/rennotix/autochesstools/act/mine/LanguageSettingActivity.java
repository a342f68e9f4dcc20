/*
 * Lets the user pick the app language from four fixed choices: system, chinese, english and
 * vietnam. The current choice starts as the stored "language" preference, or "system" when none is
 * stored. loadLanguages builds the list before initView hands it to the adapter. Each selection
 * updates the checked flags and enables the confirm button only when the choice differs from the
 * stored value. Confirm runs applyLanguage, which stores the choice, resets the api data,
 * relaunches the app's launch activity and finishes every activity api keeps in its list.
 */
package com.rennotix.autochesstools.act.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.SpHelper;
import utils.LocaleHelper;
import utils.LocaleUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.mine.LanguageAdapter;
import com.rennotix.autochesstools.model.LanguageModel;

import java.util.ArrayList;
import java.util.List;

import p7.api;

/**
 * 语言设置页面
 */
public class LanguageSettingActivity extends BaseActivity {

    /**
     * Holds one model per choice; refreshState changes their checked flags in place and hands the
     * same list back to the adapter.
     */
    public List<LanguageModel> languageList;
    public LanguageAdapter languageAdapter;
    public Button confirmButton;
    /**
     * The type key of the current choice, compared with the keys used in loadLanguages and with
     * the stored preference.
     */
    public String selectedLanguage;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_language_setting;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before loadLanguages, because each model's checked flag comes from
        // comparing its key with this value.
        selectedLanguage = (String) SpHelper.get(this,
                "language", "system");
        loadLanguages();
        initView();
    }

    /**
     * Builds the list in a fixed order, so system is always the first row. Exactly one row starts
     * checked when the stored key is one of the four keys, and none when it matches no key.
     */
    public final void loadLanguages() {
        languageList = new ArrayList<>();

        // 插入系统语言
        LanguageModel systemLanguage = new LanguageModel(
                "system",
                getString(R.string.hh_mine_setting_language_system),
                "system".equals(selectedLanguage)
        );
        languageList.add(systemLanguage);

        // 插入中文
        LanguageModel chineseLanguage = new LanguageModel(
                "chinese",
                getString(R.string.hh_mine_setting_language_chinese),
                "chinese".equals(selectedLanguage)
        );
        languageList.add(chineseLanguage);

        // 插入英文
        LanguageModel englishLanguage = new LanguageModel(
                "english",
                getString(R.string.hh_mine_setting_language_english),
                "english".equals(selectedLanguage)
        );
        languageList.add(englishLanguage);

        // 插入越南语
        LanguageModel vietnameseLanguage = new LanguageModel(
                "vietnam",
                getString(R.string.hh_mine_setting_language_vn),
                "vietnam".equals(selectedLanguage)
        );
        languageList.add(vietnameseLanguage);
    }

    @SuppressLint("NonConstantResourceId")
    public final void initView() {
        // The back button only finishes this page, so a selection that was never confirmed is
        // dropped.
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        RecyclerView recyclerView = findViewById(R.id.rv_language);
        languageAdapter = new LanguageAdapter(this, languageList);
        languageAdapter.setOnItemClickListener(this::onLanguageSelected);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(languageAdapter);

        confirmButton = findViewById(R.id.btn_comfirm);
        confirmButton.setOnClickListener(this::onConfirmClick);
        // Confirm starts unclickable because the initial choice always equals the stored
        // preference.
        confirmButton.setClickable(false);
    }

    /**
     * Selecting the row that is already chosen does nothing, so the list and the button are not
     * refreshed for it.
     */
    private void onLanguageSelected(LanguageModel languageModel) {
        if(!selectedLanguage.equals(languageModel.getType())){
            selectedLanguage = languageModel.getType();
            refreshState();
        }
    }

    /**
     * Rechecks every row so only the selected key stays checked, then refreshes the adapter.
     */
    public final void refreshState() {
        for (LanguageModel languageModel : languageList) {
            languageModel.setChecked(selectedLanguage.equals(languageModel.getType()));
        }
        languageAdapter.setData(languageList);

        // The stored value is read again on each change rather than cached, and "system" is the
        // fallback when none is stored.
        String savedLanguage = (String)SpHelper.get(this,
                "language",
                "system");
        // For example, with "english" stored, choosing chinese enables confirm and choosing
        // english again disables it.
        boolean hasChanged = !selectedLanguage.equals(savedLanguage);

        // 控制按钮是否可以点击
        confirmButton.setClickable(hasChanged);
        // The button's look follows its clickable state, using the selected background when a
        // change is pending and the plain one otherwise.
        if(hasChanged){
            // 按钮样式
            confirmButton.setBackgroundResource(R.drawable.ly_btn_select_bg);
            confirmButton.setTextColor(Color.parseColor("#FF303033"));
        }else{
            confirmButton.setBackgroundResource(R.drawable.bg_yoke_simulator_transit_chess);
            confirmButton.setTextColor(Color.parseColor("#FF87878A"));
        }
    }

    private void onConfirmClick(View v) {
        applyLanguage();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Runs only from the confirm button, which is clickable only while the choice differs from the
     * stored preference.
     */
    public void applyLanguage() {
        // Only "system" sets a locale here, the device's own (api.getSystemLocale). Every key is
        // written to the preference and handed to api (locale and "language" header).
        if(selectedLanguage.equals("system")){
            LocaleUtils.setLocale(this,
                    api.getInstance().getSystemLocale());
        }

        // api's cached data is cleared before the new language is stored and the app restarts.
        api.getInstance().clearData();
        // The choice is stored before LocaleHelper.applyToApi runs and before the restart, so the
        // next launch reads the new key.
        SpHelper.put(this, "language", selectedLanguage);
        LocaleHelper.applyToApi(this);

        // The app is restarted from its own launch intent, so every screen is rebuilt under the
        // new language.
        Intent intent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        // CLEAR_TOP clears any activities above the launch activity if it is already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Each activity in api's list is finished, so screens still showing the old language do
        // not remain on the back stack.
        List<Activity> activities = api.getInstance().getActivityList();

        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
