/*
 * Reads the stored game type, defaulting to "1001", before the base setup runs, so subclasses see
 * it during creation.
 */
package com.rennotix.autochesstools.act;

import android.content.Context;
import android.os.Bundle;

import utils.SpHelper;

public abstract class BaseActivity extends BaseBaseActivity {
    public String gameType;
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        gameType = (String) SpHelper.get(this, "gameType", "1001");
        super.onCreate(savedInstanceState);
    }
}
