/*
 * Turns a VIEW deep link into an intent for the app's main screen or splash screen, then finishes.
 * The query parameters are read first. The target screen depends on login state and the stored
 * game type. Each action value decides which parameters are forwarded as extras. Action "4"
 * instead opens the login or account-binding flow. If login is needed, this activity stays open,
 * and onActivityResult with request code 100 finishes that flow.
 */
package com.rennotix.autochesstools.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import p7.api;
import utils.KLogger;
import utils.SpHelper;

import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.mine.BindAccountActivity;

import java.util.Set;

/**
 * 描述:Scheme入口
 */
public class AutoChessSchemeActivity extends BaseActivity {

    /**
     * Returns -1, so BaseBaseActivity skips setContentView and this screen never shows a layout.
     */
    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only VIEW intents that carry a URI are handled; any other launch goes straight to
        // finish() below.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData() != null) {
            KLogger.logWithTag("WebAction", "data==" + getIntent().getData());
            String auctionPage = getIntent().getData().getQueryParameter("auctionPage");
            String result = getIntent().getData().getQueryParameter("gameScheme");
            String imageUrl = getIntent().getData().getQueryParameter("imageURL");
            String action = getIntent().getData().getQueryParameter("action");
            String itemId = getIntent().getData().getQueryParameter("itemId");
            String token = getIntent().getData().getQueryParameter("token");
            String identify = getIntent().getData().getQueryParameter("gameIdentify");
            String abrasion = getIntent().getData().getQueryParameter("gameAbrasion");
            String affix = getIntent().getData().getQueryParameter("gameAffix");
            String orderSn = getIntent().getData().getQueryParameter("orderSn");
            // Falls back to "1001" when no game type has been stored.
            String gameType = (String) SpHelper.get(AutoChessSchemeActivity.this, "gameType", "1001");
            Intent intent = null;
            // Both checks must pass to go straight to MainActivity; otherwise the stored game type
            // is overwritten with "1001" and the link goes through SplashActivity.
            if (api.getInstance().isLoggedIn() && "1001".equals(gameType)) {
                intent = new Intent(AutoChessSchemeActivity.this, MainActivity.class);
            } else {
                //保存游戏类型
                SpHelper.put(AutoChessSchemeActivity.this, "gameType", "1001");
                intent = new Intent(AutoChessSchemeActivity.this, SplashActivity.class);
            }
            // Every forwarded intent carries this flag, plus action and token when they are
            // non-empty.
            intent.putExtra("fromAutoChess", true);
            if (!TextUtils.isEmpty(action)) {
                intent.putExtra("action", action);
            }
            if (!TextUtils.isEmpty(token)) {
                intent.putExtra("token", token);
            }
            // Action "3" rebuilds a query string from the path and every parameter except token,
            // tradeEnabledLimited, path and action. For example, path=/p&action=3&x=1&token=t
            // yields "/p?x=1&", with the trailing ampersand kept.
            if ("3".equals(action)) {
                String tradeEnabledLimited = getIntent().getData().getQueryParameter("tradeEnabledLimited");
                String path = getIntent().getData().getQueryParameter("path");
                Set<String> names = getIntent().getData().getQueryParameterNames();
                StringBuilder str = new StringBuilder();
                str.append(path).append("?");
                for (String name : names) {
                    // 不要添加
                    if (!name.equals("token") && !name.equals("tradeEnabledLimited") && !name.equals("path") && !name.equals("action")) {
                        str.append(name).append("=").append(getIntent().getData().getQueryParameter(name)).append("&");
                    }
                }
                if (!TextUtils.isEmpty(tradeEnabledLimited)) {
                    intent.putExtra("tradeEnabledLimited", tradeEnabledLimited);
                }
                // The builder always holds at least the "?", so params is always attached for this
                // action.
                if (!TextUtils.isEmpty(str.toString())) {
                    intent.putExtra("params", str.toString());
                }
                startActivity(intent);
            } else if ("4".equals(action)) {
                // An empty open id sends the user to login first; the return skips finish() so
                // this activity is still alive to receive request code 100.
                if (TextUtils.isEmpty(api.getInstance().getOpenId())) {
                    startActivityForResult(new Intent(AutoChessSchemeActivity.this, LoginActivity.class), 100);
                    return;
                } else {
                    // Invite code and game id are always put as extras, as empty strings when
                    // absent, so the binding screen can read them without null checks.
                    Intent intent2 = new Intent(AutoChessSchemeActivity.this, BindAccountActivity.class);
                    String invitationCode = getIntent().getData().getQueryParameter("gameInviteCode");
                    String gameID = getIntent().getData().getQueryParameter("gameID");
                    if (!TextUtils.isEmpty(invitationCode)) {
                        intent2.putExtra("gameInviteCode", invitationCode);
                    } else {
                        intent2.putExtra("gameInviteCode", "");
                    }
                    if (!TextUtils.isEmpty(gameID)) {
                        intent2.putExtra("gameID", gameID);
                    } else {
                        intent2.putExtra("gameID", "");
                    }
                    startActivity(intent2);
                }
            } else {
                // All other actions copy each non-empty parameter under its own extra key; several
                // are renamed, e.g. auctionPage becomes "AuctionHouse" and gameScheme becomes
                // "result".
                if (!TextUtils.isEmpty(auctionPage))
                    intent.putExtra("AuctionHouse", auctionPage);
                if (!TextUtils.isEmpty(imageUrl))
                    intent.putExtra("imageUrl", imageUrl);
                if (!TextUtils.isEmpty(result))
                    intent.putExtra("result", result);
                if (!TextUtils.isEmpty(itemId))
                    intent.putExtra("itemId", itemId);
                if (!TextUtils.isEmpty(identify))
                    intent.putExtra("identify", identify);
                if (!TextUtils.isEmpty(abrasion))
                    intent.putExtra("abrasion", abrasion);
                if (!TextUtils.isEmpty(affix))
                    intent.putExtra("affix", affix);
                if (!TextUtils.isEmpty(orderSn))
                    intent.putExtra("orderSn", orderSn);
                startActivity(intent);
            }
        }
        // Reached on every path except the login detour for action "4".
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Repeats the binding launch only if login produced an open id, reading the parameters
        // again from the original link; the activity finishes whether or not login succeeded.
        if (requestCode == 100) {
            if (!TextUtils.isEmpty(api.getInstance().getOpenId())) {
                Intent intent2 = new Intent(AutoChessSchemeActivity.this, BindAccountActivity.class);
                String invitationCode = getIntent().getData().getQueryParameter("gameInviteCode");
                String gameID = getIntent().getData().getQueryParameter("gameID");
                intent2.putExtra("gameInviteCode", TextUtils.isEmpty(invitationCode) ? "" : invitationCode);
                intent2.putExtra("gameID", TextUtils.isEmpty(gameID) ? "" : gameID);
                startActivity(intent2);
            }
            finish();
        }
    }
}
