/*
 * Hosts a web fragment for the auction pages under a title bar with close and refresh buttons. On
 * creation it reuses a fragment that the fragment manager restored under its tag, or else creates
 * one and passes on any "type" extra. Later intents switch the fragment's tab instead. The back
 * key first steps back in the web view's history; otherwise, like the close button, it starts the
 * main screen.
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

public class MainActionActivity extends BaseActivity {

    private MainAuctionWebFragment auctionFragment;

    public static String currentType;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_main_auction;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        LinearLayout llTitle = (LinearLayout)findViewById(R.id.ll_title);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.iv_refresh).setOnClickListener(this::onRefreshClick);

        // After recreation the fragment manager has already restored the fragment under this tag,
        // so reusing it avoids adding a second copy. The new title bar still has to be attached.
        auctionFragment = (MainAuctionWebFragment) getSupportFragmentManager()
                .findFragmentByTag(MainAuctionWebFragment.class.getSimpleName());
        if (auctionFragment != null) {
            auctionFragment.setBottomBar(llTitle);
            return;
        }
        auctionFragment = new MainAuctionWebFragment();
        // Arguments are set only when the launching intent carries "type"; otherwise the fragment
        // starts with no arguments.
        if (getIntent().hasExtra("type")) {
            KLogger.log("type==" + getIntent().getStringExtra("type"));
            Bundle bundle = new Bundle();
            bundle.putString("type", getIntent().getStringExtra("type"));
            bundle.putBoolean("NO_SHOW_ERROR_PAGE", false);
            auctionFragment.setArguments(bundle);
        }
        auctionFragment.setBottomBar(llTitle);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_web
                ,auctionFragment, MainAuctionWebFragment.class.getSimpleName()).show(auctionFragment).commit();
    }

    private void onCloseClick(View view){
        openMainActivity();
    }
    private void onRefreshClick(View view){
        if (auctionFragment != null){
            auctionFragment.reloadPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the web view can go back, that navigation consumes the key and the activity stays
            // as it is.
            if (auctionFragment != null && auctionFragment.goBackInWebView()) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with "type" changes the tab of the existing fragment rather than rebuilding
        // it; nothing happens if no fragment exists yet.
        if (intent != null && intent.hasExtra("type")) {
            if (auctionFragment != null) {
                auctionFragment.callChangeTab(intent.getStringExtra("type"));
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back starts the main screen instead of finishing this activity, so this activity stays
        // alive under it.
        openMainActivity();
    }

    public void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }
}
