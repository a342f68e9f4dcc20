package com.rennotix.autochesstools.act;

public abstract class BaseActivity extends BaseBaseActivity {
}
