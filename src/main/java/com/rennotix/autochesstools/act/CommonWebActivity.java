/*
 * Hosts a single MainAuctionWebFragment that loads the "url" intent extra, with close and refresh
 * buttons in a title bar handed to the fragment. onCreate reads the url before calling initView,
 * which copies it into the fragment arguments. The back key first steps back through the
 * fragment's web history; otherwise it falls through to default handling, and onBackPressed then
 * opens MainActivity without finishing this activity.
 */
package com.rennotix.autochesstools.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import utils.KLogger;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.fragment.MainAuctionWebFragment;

public class CommonWebActivity extends BaseActivity {
    public static String currentUrl;
    public MainAuctionWebFragment webFragment;
    public String url;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_main_auction;
    }

    public final void initView() {
        LinearLayout llTitle = findViewById(R.id.ll_title);
        // Close behaves like back: it opens MainActivity.
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.iv_refresh).setOnClickListener(this::onRefreshClick);

        webFragment = new MainAuctionWebFragment();
        Bundle bundle = new Bundle();
        // These flags tell the fragment it runs standalone and should not show its error page.
        bundle.putBoolean("NO_SHOW_ERROR_PAGE", true);
        bundle.putBoolean("IS_FROM_SINGLE", true);
        bundle.putString("url", url);
        webFragment.setArguments(bundle);
        // The fragment receives the title bar to manage as its bottom bar.
        webFragment.setBottomBar(llTitle);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_web, webFragment, MainAuctionWebFragment.class.getSimpleName())
                .show(webFragment)
                .commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("url");

        KLogger.d("url==" + url);

        initView();
    }

    @Override
    public void onBackPressed() {
        openMainActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webFragment != null
                && webFragment.goBackInWebView()) {
            // Returning true consumes the key when the web view could go back, so the activity's
            // back handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When this activity receives a new intent, a "type" extra is forwarded to the fragment as
        // a tab change.
        if (intent != null && intent.hasExtra("type") && webFragment != null) {
            webFragment.callChangeTab(intent.getStringExtra("type"));
        }
    }

    private void onCloseClick(View v) {
        openMainActivity();
    }

    public void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    private void onRefreshClick(View v) {
        if (webFragment != null) {
            webFragment.reloadPage();
        }
    }

}
