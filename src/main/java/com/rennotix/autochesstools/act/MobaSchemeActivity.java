/*
 * Receives a VIEW deep link, copies selected query parameters into extras for either the main
 * screen or the splash screen, and then finishes without showing anything. It goes straight to the
 * main screen only when a user is logged in and the stored game type is already "1003". Otherwise
 * it stores that game type and routes through the splash screen. Action "3" forwards a rebuilt
 * path with its query string, and any other action forwards a fixed set of item fields, some under
 * renamed keys.
 */
package com.rennotix.autochesstools.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import utils.KLogger;
import utils.SpHelper;

import java.util.Set;

import p7.api;

public class MobaSchemeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intents with another action or with no data skip all routing and reach finish directly.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData() != null) {
            // 查询参数中带有 token，日志里不输出查询部分
            KLogger.logTag("WebAction", "data==" + getIntent().getData().buildUpon().clearQuery().build());
            String auctionPage = getIntent().getData().getQueryParameter("auctionPage");
            String gameScheme = getIntent().getData().getQueryParameter("gameScheme");
            String imageURL = getIntent().getData().getQueryParameter("imageURL");
            String action = getIntent().getData().getQueryParameter("action");
            String itemId = getIntent().getData().getQueryParameter("itemId");
            String token = getIntent().getData().getQueryParameter("token");
            String gameIdentify = getIntent().getData().getQueryParameter("gameIdentify");
            String gameAbrasion = getIntent().getData().getQueryParameter("gameAbrasion");
            String gameAffix = getIntent().getData().getQueryParameter("gameAffix");
            String orderSn = getIntent().getData().getQueryParameter("orderSn");
            // Falls back to "1001" when no game type has been stored yet, and that value sends the
            // link through the splash screen.
            String gameType = (String) SpHelper.get(this, "gameType", "1001");
            Intent intent;
            if (api.getInstance().isLoggedIn() && "1003".equals(gameType)){
                //有用户并且是moba 直接进主页
                intent = new Intent(this, MainActivity.class);
            }else {
                SpHelper.put(this, "gameType", "1003");
                intent = new Intent(this, SplashActivity.class);
            }
            // Set on both targets so they can tell that the launch came from this link.
            intent.putExtra("fromMoba",true);
            if (!TextUtils.isEmpty(action)) {
                intent.putExtra("action", action);
            }
            if (!TextUtils.isEmpty(token)){
                intent.putExtra("token", token);
            }
            if ("3".equals(action)) {
                String typeChose = getIntent().getData().getQueryParameter("tradeEnabledLimited");
                String path = getIntent().getData().getQueryParameter("path");
                // Rebuilds the forwarded query; for example, path=/x&a=1&b=2&token=t&action=3
                // gives "/x?a=1&b=2&", with "&" after each kept pair.
                Set<String> keys = getIntent().getData().getQueryParameterNames();
                StringBuilder params = new StringBuilder();
                params.append(path);
                params.append("?");
                for (String key : keys) {
                    // These four keys are skipped because they are forwarded as separate extras or
                    // form the path prefix itself.
                    if (key.equals("token")||key.equals("tradeEnabledLimited")||key.equals("path")||key.equals("action")){
                        continue;
                    }
                    params.append(key);
                    params.append("=");
                    // For a key that appears more than once, getQueryParameter returns only its
                    // first decoded value.
                    params.append(getIntent().getData().getQueryParameter(key));
                    params.append("&");

                }
                if (!TextUtils.isEmpty(typeChose)) {
                    intent.putExtra("tradeEnabledLimited", typeChose);
                }
                if (!TextUtils.isEmpty(params.toString())) {
                    intent.putExtra("params", params.toString());
                }
            } else {
                //其它action跳到其它页面
                if (!TextUtils.isEmpty(auctionPage)) {//拍卖行网页打开拍卖行
                    // Each non-empty value is forwarded separately. gameScheme becomes "result",
                    // and the game identify, abrasion and affix values lose their "game" prefix.
                    intent.putExtra("AuctionHouse", auctionPage);
                }

                if (!TextUtils.isEmpty(imageURL)) {//拍卖行网页携带图片url
                    intent.putExtra("imageUrl", imageURL);
                }

                if (!TextUtils.isEmpty(gameScheme)) {
                    intent.putExtra("result", gameScheme);

                }

                if (!TextUtils.isEmpty(itemId)) {
                    intent.putExtra("itemId", itemId);

                }
                if (!TextUtils.isEmpty(gameIdentify)) {
                    intent.putExtra("identify", gameIdentify);

                }
                if (!TextUtils.isEmpty(gameAbrasion)) {
                    intent.putExtra("abrasion", gameAbrasion);

                }
                if (!TextUtils.isEmpty(gameAffix)) {
                    intent.putExtra("affix", gameAffix);

                }
                if (!TextUtils.isEmpty(orderSn)) {
                    intent.putExtra("orderSn", orderSn);

                }
            }
            startActivity(intent);

        }
        // Runs on every path, so the activity closes immediately whether or not a link was routed.
        finish();
    }
}
