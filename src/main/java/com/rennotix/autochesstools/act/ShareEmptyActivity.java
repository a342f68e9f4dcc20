/*
 * Receives a VIEW intent that carries a data URI, forwards it to SplashActivity and always
 * finishes. When the action query parameter is "1", Splash starts only if the api instance has not
 * started yet, and no extras are passed. Otherwise msgId and type are copied into extras when
 * non-empty, and Splash always starts.
 */
package com.rennotix.autochesstools.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import utils.KLogger;

import p7.api;

/**
 * description: 分享的空activity，用以接收分享链接并跳转到启动页
 */

public class ShareEmptyActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && getIntent().getData() != null) {
            //如果action为1,那么只是打开应用, 不进入其他具体页面
            if ("1".equals(getIntent().getData().getQueryParameter("action"))) {
                if (!api.getInstance().isStarted()) {
                    Intent intent1 = new Intent(ShareEmptyActivity.this, SplashActivity.class);
                    startActivity(intent1);
                }
            } else {
                String msgId = getIntent().getData().getQueryParameter("msgId");
                // The URI parameter named type is forwarded under the extra key style.
                String style = getIntent().getData().getQueryParameter("type");
                KLogger.log("ShareEmptyActivity_msgId==" + msgId);
                KLogger.log("ShareEmptyActivity_style==" + style);
                Intent intent1 = new Intent(ShareEmptyActivity.this, SplashActivity.class);
                if (!TextUtils.isEmpty(msgId)) {
                    intent1.putExtra("msgId", msgId);
                }
                if (!TextUtils.isEmpty(style)) {
                    intent1.putExtra("style", style);
                }
                startActivity(intent1);
            }
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        return -1;
    }
}
