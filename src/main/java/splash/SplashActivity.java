/*
 * Drives the app's startup chain: consent and permissions, server host discovery, version check,
 * the app-wide and per-game config downloads, then routing to the guide or main screen. Each step
 * starts the next from its callback: fetchDebugServers or fetchServerUrl, then applyServerUrl,
 * fetchAppConfig, fetchGameConfig and applyConfig, and last the handler message that runs
 * handleSessionMessage and proceedAfterInit. Failed network steps fall back to values cached in
 * the config database or preferences. When no fallback exists, showError sets loadFailed so a tap
 * on the background restarts from fetchServerUrl. Subclasses supply onConfigReceived and
 * showUpdateDialog.
 */
package splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import utils.CommonUtils;
import utils.KLogger;
import utils.DisplayUtils;
import util.SessionHelper;
import utils.SpHelper;
import b8.UmengHelper;
import utils.VersionUtils;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.act.GuideActivity;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.WebviewActivity;
import com.rennotix.autochesstools.fragment.ServerChooseDialogFragment;
import com.rennotix.autochesstools.model.AppConfigModel;
import com.rennotix.autochesstools.model.ConfigModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.ServerModel;
import com.rennotix.autochesstools.model.VersionBean;
import com.rennotix.autochesstools.model.db.BaseConfigDbModel;
import com.rennotix.autochesstools.model.db.ConfigDbModel;
import com.rennotix.autochesstools.service.NetStatusService;
import com.rennotix.autochesstools.tools.NetCheckUtils;
import com.obrelin.permission.core.PermissionCallBack;
import com.obrelin.permission.ex.PermissionKey;
import com.obrelin.permission.model.PermissionParam;
import com.obrelin.permission.ui.PermissionManager;
import com.umeng.message.PushAgent;

import b8.PushHelper;

import java.io.InputStream;
import java.io.Serializable;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import db.ConfigDb;
import db.ConfigDbHelper;

@SuppressLint("CustomSplashScreen")
public abstract class SplashActivity extends BaseActivity {
    /**
     * The only message code the handler acts on; applyConfig posts it once a config is in place.
     */
    public static final int MSG_CHECK_SESSION = 0;

    /**
     * Saved login session read in onCreate; an empty value means no logged-in user, so
     * handleSessionMessage skips the restore, chat connect and push alias.
     */
    public String session;
    /**
     * Set by showError and cleared by onRetryClick, so a background tap restarts loading only
     * after a failure and only once per failure.
     */
    public boolean loadFailed;
    /**
     * Agreement and privacy links shown in the permission dialog; onCreate swaps both for English
     * pages when the language is en_US.
     */
    public String contractUrl = "http://www.studio.example/Index/gameContract.html";
    public String privacyUrl = "http://www.studio.example/Index/privacy.html";
    public String downloadUrl;

    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper
     * and the session check runs there whichever thread calls applyConfig.
     */
    @SuppressLint("NewApi")
    public Handler handler = new Handler(this::handleSessionMessage);

    /**
     * Returns false, so the message is also passed on to the handler's own handleMessage. An
     * exception during the restore is reported, and startup still continues through
     * proceedAfterInit.
     */
    private boolean handleSessionMessage(Message msg) {
        if (msg.what == MSG_CHECK_SESSION) {
            try {
                KLogger.d("Session==" + !TextUtils.isEmpty(session));
                if (!TextUtils.isEmpty(session)) {
                    // With a saved session, restores it and registers the stored user id for chat
                    // and push under the current game type; the id defaults to an empty string.
                    SessionHelper.restoreSession();
                    String uid = (String) SpHelper.get(this, "userId", "");
                    connectIm(uid);
                    PushHelper.setAlias(uid, gameType);
                    PushHelper.addTag(uid, gameType);
                } else if (getIntent().hasExtra("token")) {
                    SpHelper.put(this, "firstOpen", "1");
                }
                proceedAfterInit();
            } catch (Exception e) {
                ErrorHandler.handle(this, e);
                // Proceeds anyway, so a failed restore does not stop startup on the splash screen.
                proceedAfterInit();
            }
        }
        return false;
    }

    /**
     * Background tap handler; it does nothing unless a load step has failed.
     */
    private void onRetryClick(View v) {
        if (loadFailed) {
            loadFailed = false;
            fetchServerUrl();
        }
    }

    /**
     * An empty pick falls back to the online server lookup. A chosen host is saved as the active
     * host, and loading jumps straight to fetchAppConfig, skipping the version check in
     * fetchServerUrl.
     */
    private void onServerChosen(ServerChooseDialogFragment fragment, String host) {
        fragment.dismiss();
        if (TextUtils.isEmpty(host)) {
            fetchServerUrl();
        } else {
            api.getInstance().setUseRemoteHost(true);
            SpHelper.put(SplashActivity.this, "host", host);
            fetchAppConfig();
        }
    }

    /**
     * The list is put in the Bundle through a cast to Serializable, so a list object that is not
     * Serializable throws ClassCastException here.
     */
    private void showServerChooser(List list) {
        ServerChooseDialogFragment serverChooserDialog = new ServerChooseDialogFragment();
        // The listener captures the dialog so that onServerChosen can dismiss it.
        serverChooserDialog.setListener(host -> onServerChosen(serverChooserDialog, host));
        Bundle b = new Bundle();
        b.putSerializable("data", (Serializable) list);
        serverChooserDialog.setArguments(b);
        serverChooserDialog.show(getSupportFragmentManager(), ServerChooseDialogFragment.class.getName());
    }

    /**
     * Reads the client certificate bundled in assets and shows a warning toast when it expires
     * within 180 days or has already expired; any read or parse error is only logged.
     */
    public void checkCertificateExpiry() {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            InputStream inputStream = getAssets().open("client.crt");
            Certificate cert = factory.generateCertificate(inputStream);
            X509Certificate x509Cert = (X509Certificate) cert;
            Date expiryDate = x509Cert.getNotAfter();
            long expiryTime = expiryDate.getTime();
            // Whole days left, truncated toward zero: 36 hours left gives 1, while 20 hours gives
            // 0 and so takes the expired branch.
            long clientDay = (expiryTime - System.currentTimeMillis()) / (1000 * 60 * 60 * 24);
            KLogger.d("clientDay==" + clientDay);
            if (clientDay > 0) {
                long showDay = 180;
                if (clientDay < showDay) {
                    showToastDebounced("SSL证书还有" + clientDay + "天过期，请联系相关人员及时更新！");
                }
            } else {
                showToastDebounced("SSL证书已过期，请联系相关人员更新！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the launch intent's notification and deep-link extras to MainActivity, then finishes
     * the splash screen so Back does not return to it.
     */
    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().hasExtra("msgId")) {
            intent.putExtra("msgId", getIntent().getStringExtra("msgId"));
        }
        if (getIntent().hasExtra("style")) {
            intent.putExtra("style", getIntent().getStringExtra("style"));
        }
        if (getIntent().hasExtra("fromUser")) {
            intent.putExtra("fromUser", getIntent().getStringExtra("fromUser"));
        }
        if (getIntent().hasExtra("parentType")) {
            intent.putExtra("parentType", getIntent().getStringExtra("parentType"));
        }
        // The remaining extras are forwarded only for game types 1001 and 1003; equals is called
        // on gameType directly, so it must not be null here.
        if (gameType.equals("1001") || gameType.equals("1003")) {
            if (getIntent().hasExtra("fromAutoChess")) {
                intent.putExtra("fromAutoChess", getIntent().getBooleanExtra("fromAutoChess", false));
            }
            if (getIntent().hasExtra("fromMoba")) {
                intent.putExtra("fromMoba", getIntent().getBooleanExtra("fromMoba", false));
            }
            if (getIntent().hasExtra("result")) {
                intent.putExtra("result", getIntent().getStringExtra("result"));
            }
            if (getIntent().hasExtra("imageUrl")) {
                intent.putExtra("imageUrl", getIntent().getStringExtra("imageUrl"));
            }
            if (getIntent().hasExtra("AuctionHouse")) {
                intent.putExtra("AuctionHouse", getIntent().getStringExtra("AuctionHouse"));
            }
            if (getIntent().hasExtra("action")) {
                intent.putExtra("action", getIntent().getStringExtra("action"));
            }
            if (getIntent().hasExtra("itemId")) {
                intent.putExtra("itemId", getIntent().getStringExtra("itemId"));
            }
            if (getIntent().hasExtra("token")) {
                intent.putExtra("token", getIntent().getStringExtra("token"));
            }
            if (getIntent().hasExtra("identify")) {
                intent.putExtra("identify", getIntent().getStringExtra("identify"));
            }
            if (getIntent().hasExtra("abrasion")) {
                intent.putExtra("abrasion", getIntent().getStringExtra("abrasion"));
            }
            if (getIntent().hasExtra("affix")) {
                intent.putExtra("affix", getIntent().getStringExtra("affix"));
            }
            if (getIntent().hasExtra("orderSn")) {
                intent.putExtra("orderSn", getIntent().getStringExtra("orderSn"));
            }
            if (getIntent().hasExtra("tradeEnabledLimited")) {
                intent.putExtra("tradeEnabledLimited", getIntent().getStringExtra("tradeEnabledLimited"));
            }
            if (getIntent().hasExtra("params")) {
                intent.putExtra("params", getIntent().getStringExtra("params"));
            }
        }
        startActivity(intent);
        finish();
    }

    /**
     * Resolves the effective game type first, then downloads that game's config. On success the
     * config is applied and its raw JSON is cached under that game with type 1; an error or a
     * non-200 reply goes to onConfigFailed, which reads that cache.
     */
    public void fetchGameConfig() {
        String gameType = resolveGameType();
        // This local gameType shadows the inherited field, so both callbacks use the value
        // resolved when the request was made.
        api.fetchConfig(gameType, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String value) {
                KLogger.d("getGameConfig==" + value);
                try {
                    RequestModel model = JSON.parseObject(value, RequestModel.class);
                    // 200 is the success code in the reply envelope; any other code passes the
                    // reply's message on for display.
                    if (model.getErrno() == 200) {
                        ConfigModel configModel = JSON.parseObject(model.getData(), ConfigModel.class);
                        if (configModel != null) {
                            callApplyConfig(SplashActivity.this, configModel);
                            ConfigDb.saveConfigGame(SplashActivity.this.context.getPackageName(),
                                    gameType, model.getData(), 1);
                        } else {
                            callConfigFailed(SplashActivity.this,
                                    gameType, model.getMsg(), null);
                        }
                    } else {
                        callConfigFailed(SplashActivity.this,
                                gameType, model.getMsg(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callConfigFailed(SplashActivity.this,
                            gameType, "", e);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                callConfigFailed(SplashActivity.this, gameType, "", e);
            }
        });
    }

    // Falls back to the default game when the selected one is disabled or no app config is loaded.
    public final String resolveGameType() {
        // Example: gameType 1004 with the wxwy switch at 0 becomes 1001 and is saved to
        // preferences, so later launches also start with 1001; an enabled type or any other code
        // is kept as it is.
        if (api.getInstance().getAppConfig() != null && api.getInstance().getAppConfig().getEnables() != null) {
            if (gameType.equals("1003") && api.getInstance().getAppConfig().getEnables().getMobaEnable() == 0) {
                gameType = "1001";
                SpHelper.put(this, "gameType", "1001");
            }
            if (gameType.equals("1004") && api.getInstance().getAppConfig().getEnables().getWxwyEnable() == 0) {
                gameType = "1001";
                SpHelper.put(this, "gameType", "1001");
            }
            if (gameType.equals("1005") && api.getInstance().getAppConfig().getEnables().getCytus2Enable() == 0) {
                gameType = "1001";
                SpHelper.put(this, "gameType", "1001");
            }
        } else {
            gameType = "1001";
            SpHelper.put(this, "gameType", "1001");
        }
        return gameType;
    }

    /**
     * Shown only until the user accepts once. Acceptance stores agreenPrivacy, so on later
     * launches onCreate skips this dialog and starts the receiver and the network check directly.
     */
    public final void requestPermissions() {
        PermissionParam params = new PermissionParam.Builder()
                .setTitle(getString(R.string.hh_permission_dialog_title))
                .addPermission(PermissionKey.PERMISSION_STORAGE, getString(R.string.hh_permission_dialog_storage), getString(R.string.hh_permission_dialog_storage_describe))
                .addPermission(PermissionKey.PERMISSION_CAMERA, getString(R.string.hh_permission_dialog_camera), getString(R.string.hh_permission_dialog_camera_describe))
                .addPermission(PermissionKey.PERMISSION_PHONE, getString(R.string.hh_permission_dialog_phone), getString(R.string.hh_permission_dialog_phone_describe))
                .addAgreement(getString(R.string.hh_mine_setting_agreement), contractUrl)
                .addAgreement(getString(R.string.hh_mine_setting_statement), privacyUrl)
                .build();
        PermissionManager.Companion.show(this, params, new PermissionCallBack() {
            @Override
            public void agreementClick(@NonNull String url) {
                Intent intent = new Intent(SplashActivity.this, WebviewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }

            @Override
            public void succeed() {
                // Saved before analytics init; the steps after it match those onCreate runs for
                // returning users.
                SpHelper.put(SplashActivity.this, "agreenPrivacy", true);
                UmengHelper.init(getApplicationContext());
                initMqttReceiver();
                checkNetworkAndStart();
            }

            @Override
            public void fail() {
                // Declining closes the splash screen, so startup does not go on without consent.
                finish();
            }
        });
    }

    /**
     * 检查网络状态，决定是否获取调试服务器列表
     */
    public void checkNetworkAndStart() {
        // The network flag is also handed to the logger. Only with a connection are the
        // certificate and the debug server list checked; offline, startup goes straight to the
        // online server lookup, whose failure path falls back to the backup host.
        boolean netWorkStatus = NetCheckUtils.isNetworkAvailable(this);
        KLogger.setNetworkAvailable(netWorkStatus);
        if (netWorkStatus) {
            checkCertificateExpiry();
            fetchDebugServers();
        } else {
            // 直接获取线上服务器地址
            fetchServerUrl();
        }
    }


    /**
     * Fallback when the app config download fails: loads the app config cached with type 0, if
     * any, then requests the game config anyway. With no cache, api keeps whatever app config it
     * held, and resolveGameType falls back to 1001 if that is null.
     */
    public final void loadCachedAppConfig() {
        ConfigDbModel configDbModel = ConfigDb.queryConfig(
                context.getPackageName(), 0);
        if (configDbModel != null) {
            AppConfigModel appConfigModel = JSON.parseObject(configDbModel.getJsonContent(), AppConfigModel.class);
            api.getInstance().setAppConfig(appConfigModel);
        }
        fetchGameConfig();
    }

    /**
     * tag is the game type. The game config cached for it with type 1 is applied as if it had just
     * been downloaded; otherwise the error is shown and retry is enabled.
     */
    public final void onConfigFailed(String tag, String msg, Exception e) {
        ConfigDbModel model = ConfigDb.queryConfigByGame(
                context.getPackageName(), tag, 1);
        if (model != null) {
            ConfigModel configModel = JSON.parseObject(model.getJsonContent(), ConfigModel.class);
            if (configModel != null) {
                applyConfig(configModel);
            } else {
                showError(msg, e);
            }
        } else {
            showError(msg, e);
        }
    }

    /**
     * Turns off the remote host flag, then tries the host that applyServerUrl saved under the
     * ServerUrl key. If one exists, loading continues with fetchAppConfig; otherwise the error is
     * shown.
     */
    public void onServerUrlFailed(String s, Exception e) {
        UmengHelper.onEvent(this, "Net_Error");
        api.getInstance().setUseRemoteHost(false);

        //从数据库读取备份的ServerUrl Start
        BaseConfigDbModel configDbModel = ConfigDbHelper.getConfig("ServerUrl", "2.1.8", context.getPackageName());
        if (configDbModel != null && !TextUtils.isEmpty(configDbModel.getValue())) {
            SpHelper.put(SplashActivity.this, "host", configDbModel.getValue());
            KLogger.d("ServerUrl==" + configDbModel.getValue());
            fetchAppConfig();
            return;
        }
        //从数据库读取备份的ServerUrl End
        showError(s, e);
    }

    /**
     * Final step: starts the network status service unless api reports it running, then opens the
     * guide on a first launch or the main screen otherwise.
     */
    public final void proceedAfterInit() {
        //检测是否需要启动网络服务 Start
        if (!api.getInstance().isNetServiceRunning()) {
            try {
                // startService throws IllegalStateException when the app is not allowed to start a
                // background service; startup continues without the service.
                startService(new Intent(this, NetStatusService.class));
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
        //检测是否需要启动网络服务 End

        //检测是否要加载新手引导 Start
        Object isFirstOpen = SpHelper.get(
                this, "firstOpen", "0");
        // firstOpen defaults to 0, so a fresh install sees the guide. The guide's flags clear the
        // task, which removes this activity, while openMainActivity finishes it explicitly.
        if ("0".equals(isFirstOpen)) {
            Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            openMainActivity();
        }
        //检测是否要加载新手引导 End
    }

    /**
     * Stores the config app-wide and lets the subclass react, then queues the session check
     * through the handler instead of calling it directly.
     */
    public final void applyConfig(ConfigModel configModel) {
        CommonUtils.setConfigModel(getApplicationContext(), configModel);
        onConfigReceived(configModel);
        handler.sendEmptyMessage(MSG_CHECK_SESSION);
    }

    /**
     * A non-empty debug list lets the user pick a host on the UI thread. Null or empty, which
     * fetchDebugServers passes on any failure, goes straight to the online lookup.
     */
    public final void onServersLoaded(List<ServerModel> result) {
        if (result != null && result.size() > 0) {
            runOnUiThread(() -> showServerChooser(result));
        } else {
            fetchServerUrl();
        }
    }

    /**
     * Marks loading as failed so a background tap retries. An exception takes precedence over the
     * message, and with neither, nothing is shown.
     */
    public void showError(String error, Exception e) {
        loadFailed = true;
        if (e != null) {
            ErrorHandler.handle(this, e);
        } else if (!TextUtils.isEmpty(error)) {
            showToastDebounced(error);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes every other open activity that api tracks, so the app restarts from a fresh
        // stack; other splash instances are kept.
        for (Activity activity : api.getInstance().getActivities()) {
            if (!(activity instanceof SplashActivity)) {
                activity.finish();
            }
        }
        // The session defaults to an empty string. Cached user info and extra data are cleared so
        // nothing from the previous run carries into the new start.
        session = (String) SpHelper.get(SplashActivity.this, "session", "");
        api.getInstance().setSession(session);
        if ("en_US".equals(api.getInstance().getLanguage())) {
            contractUrl = "http://www.studio.example/Index/gameContract_en.html";
            privacyUrl = "http://www.studio.example/Index/privacy_en.html";
        }
        api.getInstance().setUserInfo(null);
        api.getInstance().setExtraData(null);
        api.getInstance().setExtraInfo(null);
        DisplayUtils.init(this);
        findViewById(R.id.splash_rl_bg).setOnClickListener(this::onRetryClick);
        // A missing preference counts as not agreed. Returning users skip the dialog and start
        // push, the receiver and the network check right away.
        Object agree = SpHelper.get(this, "agreenPrivacy", false);
        boolean isAgreePrivacy = false;
        if (agree != null) {
            isAgreePrivacy = (boolean) agree;
        }
        if (isAgreePrivacy) {
            PushAgent mPushAgent = PushAgent.getInstance(this);
            mPushAgent.onAppStart();
            initMqttReceiver();
            checkNetworkAndStart();
        } else {
            requestPermissions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending session check so it cannot open a screen after this activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called from applyConfig before the session check is queued.
     */
    public abstract void onConfigReceived(ConfigModel configModel);

    /**
     * Called from fetchServerUrl when a newer version is found; this class starts no further
     * loading after the call.
     */
    public abstract void showUpdateDialog(VersionBean versionBean);

    /**
     * Downloads the app-wide config. On success it is set on api, cached with type 0, and followed
     * by the game config; a parse failure, a non-200 code, an empty payload or a network error all
     * go to loadCachedAppConfig instead.
     */
    public void fetchAppConfig() {
        api.fetchSysConfig(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String value) {
                KLogger.d("getAppConfig==" + value);
                RequestModel model = null;
                try {
                    model = JSON.parseObject(value, RequestModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (model != null && model.getErrno() == 200) {
                    AppConfigModel appConfigModel = JSON.parseObject(model.getData(), AppConfigModel.class);
                    if (appConfigModel != null) {
                        api.getInstance().setAppConfig(appConfigModel);
                        ConfigDb.saveConfig(SplashActivity.this.context.getPackageName(), model.getData(), 0);
                        fetchGameConfig();
                    } else {
                        callLoadCachedConfig(SplashActivity.this);
                    }
                } else {
                    callLoadCachedConfig(SplashActivity.this);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                callLoadCachedConfig(SplashActivity.this);
            }
        });
    }

    /**
     * Asks for the debug server list; this reply is checked by a code field, unlike the errno
     * envelope used elsewhere. Any failure passes null, which onServersLoaded treats as having no
     * debug servers.
     */
    public final void fetchDebugServers() {
        api.fetchServerEnvUrl(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String value) {
                KLogger.d("doGetDebugServerUrl==" + value);
                try {
                    if (JSON.parseObject(value).getIntValue("code") == 200) {
                        List<ServerModel> models = JSON.parseArray(JSON.parseObject(value).getString("data"), ServerModel.class);
                        callServersLoaded(SplashActivity.this, models);
                    } else {
                        callServersLoaded(SplashActivity.this, null);
                    }
                } catch (Exception e) {
                    callServersLoaded(SplashActivity.this, null);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                callServersLoaded(SplashActivity.this, null);
            }
        });
    }

    /**
     * Queries the online server address and version info. Depending on the version flags, it
     * either shows the update dialog or applies the returned server url. Every failure, including
     * an empty payload, goes to onServerUrlFailed.
     */
    public void fetchServerUrl() {
        api.fetchAppConfig(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String value) {
                try {
                    KLogger.d("doGetServerUrl==" + value);
                    RequestModel model = JSON.parseObject(value, RequestModel.class);
                    if (model.getErrno() == 200) {
                        // Set before the payload is parsed, so it stays true if later steps fail;
                        // onServerUrlFailed turns it off again.
                        api.getInstance().setUseRemoteHost(true);
                        VersionBean resultModel = JSON.parseObject(model.getData(), VersionBean.class);
                        if (resultModel != null) {
                            // isVersionUpdate marks a forced update: when the version check says
                            // an update is needed, the saved session is removed from preferences
                            // and from api before the dialog appears.
                            if (resultModel.isVersionUpdate()) {
                                if (VersionUtils.needsUpdate(resultModel.getVersion())) {
                                    SpHelper.remove(SplashActivity.this, "session");
                                    api.getInstance().setSession("");
                                    showUpdateDialog(resultModel);
                                } else {
                                    applyServerUrl(resultModel.getServerUrl());
                                }
                            } else {
                                // For an optional update, the dialog is skipped when the version
                                // equals the preference value it is compared with, and the server
                                // url is applied instead.
                                if (VersionUtils.needsUpdate(resultModel.getVersion()) && !resultModel.getVersion().equals(SpHelper.get(SplashActivity.this, "", ""))) {
                                    showUpdateDialog(resultModel);
                                } else {
                                    applyServerUrl(resultModel.getServerUrl());
                                }
                            }
                        } else {
                            onServerUrlFailed("", null);
                        }
                    } else {
                        onServerUrlFailed(model.getMsg(), null);
                    }
                } catch (Exception e) {
                    onServerUrlFailed("", e);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                onServerUrlFailed("", e);
            }
        });
    }

    /**
     * Saves a non-empty url as the active host and as the ServerUrl backup that onServerUrlFailed
     * reads, then loads the app config; an empty url is handled as a failure.
     */
    public void applyServerUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            SpHelper.put(SplashActivity.this, "host", url);
            ConfigDbHelper.saveConfig("ServerUrl", url, "2.1.8", "1", context.getPackageName());
            fetchAppConfig();
        } else {
            onServerUrlFailed("", null);
        }
    }

    /**
     * Static forwarders used by the callbacks; each calls the matching instance method on the
     * given activity.
     */
    public static void callConfigFailed(SplashActivity th, String tag, String msg, Exception e) {
        th.onConfigFailed(tag, msg, e);
    }

    public static void callApplyConfig(SplashActivity th, ConfigModel configModel) {
        th.applyConfig(configModel);
    }

    public static void callServersLoaded(SplashActivity activity, List result) {
        activity.onServersLoaded(result);
    }

    public static void callLoadCachedConfig(SplashActivity activity) {
        activity.loadCachedAppConfig();
    }

}
