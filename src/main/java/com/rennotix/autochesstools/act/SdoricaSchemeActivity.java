/*
 * Handles a VIEW intent by storing gameType "1004" and opening SplashActivity, unless the api
 * instance is already started and deviceId already equals "1004". It always finishes at once and
 * returns -1 as its layout id.
 */
package com.rennotix.autochesstools.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import utils.SpHelper;

import p7.api;

public class SdoricaSchemeActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            if(!(api.getInstance().isStarted()&&"1004".equals(deviceId))) {
                SpHelper.put(SdoricaSchemeActivity.this, "gameType", "1004");
                Intent intent1 = new Intent(SdoricaSchemeActivity.this,SplashActivity.class);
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
