/*
 * Collects game analytics events, turns each into a JSON string and stores it in a local database
 * for SendDataPool to upload. Most public event methods follow the same path: build a model,
 * optionally validate it with checkParams, pass the per-second throttle in controlThroughput, let
 * buildQueueItem add a per-event daily tick and a nodeId, then hand the string to addData. The
 * constructor builds the shared PostDateTable header first and then requests a token. Only once
 * tokenModel is set does addData trigger batch sends, and a successful login also runs initSdk and
 * initData. accountId, dataTable and the throttle counters are shared by every event method.
 */
package com.weltazo.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.weltazo.constant.Constant;
import com.weltazo.database.dao.PostDateDao;
import com.weltazo.database.helper.DatabaseHelper;
import com.weltazo.database.table.PostDateTable;
import com.weltazo.em.GenderType;
import com.weltazo.em.PaymentType;
import com.weltazo.em.SendType;
import com.weltazo.em.TypeVirtualCurrency;
import com.weltazo.em.TypeVirtualItem;
import com.weltazo.inf.NetListener;
import com.weltazo.model.LocationData;
import com.weltazo.model.PostDateModel;
import com.weltazo.model.account.ExitModel;
import com.weltazo.model.account.LocationMode;
import com.weltazo.model.account.LoginModel;
import com.weltazo.model.account.LogoutModel;
import com.weltazo.model.account.MobileBindModel;
import com.weltazo.model.account.OnlineMode;
import com.weltazo.model.account.RegisterModel;
import com.weltazo.model.account.RoleLogin;
import com.weltazo.model.account.RoleRegister;
import com.weltazo.model.account.SetAccountTypeModel;
import com.weltazo.model.account.SetAgeModel;
import com.weltazo.model.account.SetGameServerModel;
import com.weltazo.model.account.SetGenderModel;
import com.weltazo.model.account.SetLevelModel;
import com.weltazo.model.account.TokenModel;
import com.weltazo.model.coin.BuyGift;
import com.weltazo.model.coin.BuyVirtualCurrency;
import com.weltazo.model.coin.BuyVirtualItemsByRC;
import com.weltazo.model.coin.BuyVirtualItemsByVC;
import com.weltazo.model.coin.ConsumeVirtualItem;
import com.weltazo.model.coin.ExchangeVCbyVC;
import com.weltazo.model.coin.ExchangeVCbyVI;
import com.weltazo.model.coin.ExchangeVIbyVI;
import com.weltazo.model.coin.OpenGift;
import com.weltazo.model.coin.SysGiveVC;
import com.weltazo.model.coin.SysGiveVI;
import com.weltazo.model.coin.VirtualCoin;
import com.weltazo.model.coin.VirtualItemType;
import com.weltazo.model.error.ErrorEvent;
import com.weltazo.model.level.LevelsBegin;
import com.weltazo.model.level.LevelsCompleteModel;
import com.weltazo.model.level.LevelsFailModel;
import com.weltazo.model.operate.ActivityLifeModel;
import com.weltazo.model.operate.ActivityTimeModel;
import com.weltazo.model.operate.CustomEvent;
import com.weltazo.model.operate.OtherEvent;
import com.weltazo.model.operate.SDKButtonClickModel;
import com.weltazo.model.operate.StartUpModel;
import com.obrelin.pingFramwork.TraceRouteListener;
import com.obrelin.pingFramwork.TraceRouteCore;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 此文件为平台基础类，实现上报的所有接口，进行必要的调整
 */
public class GamerCenter {
    /**
     * Log tag used by most messages here; it is public and not final, so other code can reassign
     * it.
     */
    public static String Tag = "GamerCenter";
    /**
     * Placeholder that addLocationData passes for region and district, because LocationData
     * supplies neither on this path.
     */
    public static final String DEFAULT_VAULE = "unKnown";

    public Context context;
    /**
     * One header object reused for every stored row: addData overwrites its ts and data before
     * each insert. initDataTable builds it, and it is null before that.
     */
    private PostDateTable dataTable;
    /**
     * Base server URL; each call to loginSDK replaces it with the URL passed in.
     */
    public String mServerUrl;
    private String appId;
    private String channel;

    /**
     * Passed unchanged into every PostDateTable this class builds.
     */
    private int dataType = 1;
    private long resumeTime; // online事件需要的部分参数开始时间
    /**
     * Starts as "unknown". initAccountId replaces that value, null or empty with the device ID,
     * while Login and setAccount overwrite it. Event models copy it when they are built, so a
     * change affects only later events.
     */
    public String accountId = "unknown";

    /**
     * Explicit device ID; while it is null, getDeviceId falls back to DeviceUtil.getIMEI.
     */
    public String deviceID;

    private SendDataPool sendDataPool;  // 上报数据池
    /**
     * Static, so every instance shares one window start, while throughPutCount and throughPutLimit
     * belong to each instance.
     */
    private static long lastThroughputTime;

    /**
     * Set only by a successful loginSDK response. While it is null, addData still stores rows but
     * skips both sending and cleanup.
     */
    public TokenModel tokenModel = null;
    /**
     * Kept together with access_key so that addData can retry loginSDK without the caller
     * supplying the keys again.
     */
    public String secret_key;
    public String access_key;
    /**
     * Session ID taken from the initSdk response; it stays null until that response is parsed.
     */
    public String session;
    /**
     * True while a token request is in flight; loginSDK returns early during that time, so only
     * one request runs at once.
     */
    private boolean loginPending;
    /**
     * Whether addData may start another automatic loginSDK. Any server response clears it,
     * including a rejected one, and only a network failure sets it again.
     */
    private boolean retryLogin = true;

    /**
     * Per-window event limit. Because of how controlThroughput counts, a value of 10 lets 12
     * events through each second.
     */
    private int throughPutLimit = 10;
    private int throughPutCount = 0;

    /**
     * 初始化方法，进行必要数据初始化
     * @param context       上下文信息
     * @param baseUrl       服务器地址
     * @param appId         应用ID
     * @param platformInfo  渠道信息
     * @param deviceID      设备ID
     * @param accessKey     key
     * @param secretKey     secret
     * @param callBack      认证结果回调
     */
    @SuppressLint("NewApi")
    public GamerCenter(Context context, String baseUrl, String appId,
                       String platformInfo, String deviceID,
                       String accessKey, String secretKey,
                       XZLoginCallBack callBack) {
        // This only logs. Construction carries on with a null context or an empty channel, but
        // addData then discards every event while channel is empty.
        if (context == null || (platformInfo == null || platformInfo.isEmpty())) {
            Logd.e(Tag, "error ! context: " + (context == null) + ", channel: " + platformInfo);
        }

        this.context = context;
        this.channel = platformInfo;
        this.appId = appId;
        this.mServerUrl = baseUrl;
        this.deviceID = deviceID;

        // onPause reports an online span that starts here, until onResume replaces this value.
        resumeTime = DeviceUtil.getOffsetTime();  // 默认用户状态为在线状态

        // 初始化发送数据池
        sendDataPool = SendDataPool.getSdkCenterInit(context, appId, accessKey, secretKey);

        // 初始化必要数据
        initModel();

        // 身份认证
        loginSDK(mServerUrl, accessKey, secretKey, callBack);
    }

    /**
     * Runs only once a token exists, either from loginSDK's success or from addData's lazy setup.
     * It requests the location asynchronously and queues it as a location event, queues and
     * flushes a startup event, then deletes rows already marked as sent.
     */
    private void initData() {
        Logd.e(Tag, "====================>calling initData...");

        //初始化位置信息
        LocationManager.getLocation(context, appId, mServerUrl, new LocationManager.LocationListener() {
            @Override
            public void onEvent(LocationData data) {
                // The location event is built from country, province, city and language data, with
                // DEFAULT_VAULE filling region and district.
                addLocationData(data.getCountryCode(), data.getProvince(), data.getCity()
                        , DEFAULT_VAULE, DEFAULT_VAULE, data.getLanguage(), data.getLanguageCountryCode());
            }
        });

        // 初始化启动事件
        sendStartUp();

        // 删除已发送事件
        deleteSentData();
    }

    // 批处理打满，发送数据
    private void sendIfBatchFull() {
        // Counts this appId's rows that are still waiting or have failed. At 20 or more it asks
        // the pool to prepare a send: 19 pending rows stay put, and the 20th triggers the send. A
        // query exception is printed and swallowed, so storing an event never fails because of
        // this step.
        try {
            ArrayList<PostDateTable> data = PostDateDao.queryByStatus(context, appId, SendType.WAIT, SendType.FAIL);
            Logd.e("tag_statis", "statisticDataNumber: " + data.size() + ", " + appId);
            if (data.size() >= 20) {
                Logd.e("tag_number", "data.size(): " + data.size());
                sendDataPool.readyData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity生命周期数据
     * @param activityName  活动名称
     * @param lifeTime      活动生命周期
     */
    public void ActivityLife(String activityName, String lifeTime) {
        // The model is built before the throttle check, so an event dropped by the throttle is
        // never stored. This model has no checkParams step.
        Logd.d(Tag, "ActivityLife calling...");
        try {
            ActivityLifeModel mode = new ActivityLifeModel(accountId, activityName, lifeTime, DeviceUtil.getOffsetTime());
            if (!controlThroughput()) return;
            addData(buildQueueItem(mode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity运行时长数据
     * @param duration 持续时间
     * @param activity 活动
     */
    public void ActivityUserRunningTime(int duration, String activity) {
        // The duration is passed through as given; with no validation, any int value, negative
        // ones included, is queued.
        Logd.d(Tag, "ActivityUserRunningTime calling...");
        try {
            ActivityTimeModel mode = new ActivityTimeModel(accountId, duration, activity, DeviceUtil.getOffsetTime());
            if (!controlThroughput()) return;
            addData(buildQueueItem(mode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SDK按钮点击事件
     * @param buttonName 按钮名称
     */
    public void ButtonClick(String buttonName) {
        // Unlike its neighbours, this logs through android.util.Log rather than Logd.
        Log.d(Tag, "SDKButtonClick calling...");
        try {
            SDKButtonClickModel model = new SDKButtonClickModel(accountId, buttonName, DeviceUtil.getOffsetTime());
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出游戏上报数据
     */
    public void ExitEvent() {
        // The exit event is only queued, with no flush, so it leaves with the next batch or an
        // explicit sendDataImmediately.
        Logd.e(Tag, "exitEvent calling..." + appId);
        try {
            ExitModel mode = new ExitModel(accountId, DeviceUtil.getOffsetTime());
            if (!controlThroughput()) return;
            addData(buildQueueItem(mode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 此方法为登录方法，进行必要判断后添加数据，然后发送
     * @param accountId 账号ID
     */
    public void Login(String accountId) {
        // accountId is replaced before checkParams runs, so even a rejected ID becomes the account
        // for later events. An accepted login is flushed at once through readyData instead of
        // waiting for the 20-row batch.
        try {
            Logd.e(Tag, "login calling..");
            this.accountId = accountId;
            LoginModel model = new LoginModel(accountId, DeviceUtil.getOffsetTime());
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
            sendDataPool.readyData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 手机绑定
    public void MobileBind(String mobile, boolean bindResult) {
        // If checkParams fails, the event is dropped silently, before the throttle check, so it
        // does not use up a throttle slot.
        Logd.e(Tag, "mobileBind calling..");
        try {
            MobileBindModel model = new MobileBindModel(accountId, mobile, DeviceUtil.getOffsetTime(), bindResult);
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 其他事件上报
    public void OtherEvent(String category, String key) {
        // trimData also calls this internally to report rows it could not re-insert.
        Logd.e(Tag, "OtherEvent calling...");
        try {
            OtherEvent mode = new OtherEvent(accountId, category, key, DeviceUtil.getOffsetTime());
            if (!controlThroughput()) return;
            addData(buildQueueItem(mode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 注册接口
    public void Register(String phone, String loginType, String pwd, String mail) {
        // The current accountId goes into the model, not phone or mail. An accepted registration
        // is flushed immediately, just as Login is.
        Logd.e(Tag, "Register call...");
        try {
            RegisterModel model = new RegisterModel(accountId, phone, loginType, pwd, mail, DeviceUtil.getOffsetTime());
            if (!model.checkParam()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
            sendDataPool.readyData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 添加数据
    @SuppressLint("NewApi")
    public void addData(String jsonString) {
        // This lazy login retry runs before any other check, even for empty input. It passes a
        // null callback, so nobody is told how it ends.
        if (tokenModel == null && !loginPending && retryLogin) {
            loginSDK(mServerUrl, access_key, secret_key, null);
        }

        Logd.e("addData", "addData calling..." + jsonString);
        // An empty string is what buildQueueItem returns on failure, so failed conversions stop
        // here and are not stored.
        if (jsonString == null || jsonString.isEmpty()) {
            Logd.e(Tag, "添加数据失败，因为数据不能为空");
            return;
        }
        // The constructor normally builds dataTable already; this path rebuilds it if it is
        // missing. If a token exists, it also runs initData, whose own events re-enter addData
        // with dataTable already set, so the recursion ends there.
        if (dataTable == null) {
            initAccountId();
            // With no channel, the event is discarded instead of stored.
            if (TextUtils.isEmpty(channel)) {
                Logd.d("GamerCenter", "mSender is null, now return...");
                return;
            }
            initDataTable(context, channel);
            //初始化组件数据
            if (tokenModel != null) initData();
        }
        // Overwriting the shared header means each insert stores this event's timestamp and
        // payload together with the common device and app fields.
        dataTable.setTs(DeviceUtil.getOffsetTime());
        dataTable.setData(jsonString);
        Logd.e(Tag, "添加数据:" + dataTable.toString());
        // cleanupData reuses the returned row ID to decide when to purge or rebuild the table.
        int id = PostDateDao.insert(context, dataTable);
        Logd.d(Tag, "数据ID:" + id);
        // Without a token, rows pile up in the database and are only counted for sending by a
        // later addData call that finds a token.
        if (tokenModel == null) {
            Logd.e(Tag, "用户未认证成功，添加数据后暂不发送");
            return;
        }
        // 数据发送
        sendIfBatchFull();
        // 数据清理
        if (Logd.isDebug) cleanupData(id);
    }

    // 角色登录数据
    public void addRoleLogin(String roleId, String roleName, String roleLevel) {
        Logd.e(Tag, "addRoleLogin calling..");
        try {
            // The role fields are passed through without validation, so only the throttle can drop
            // this event.
            RoleLogin mode = new RoleLogin(accountId, roleId, roleName, roleLevel, DeviceUtil.getOffsetTime());
            if (!controlThroughput()) return;
            addData(buildQueueItem(mode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 角色注册
    public void addRoleRegister(String account, String name, String level) {
        Logd.e(Tag, "addRoleLogin calling..");
        try {
            // The first argument is the SDK-wide accountId, and account is the role's own value,
            // sent as a separate field.
            RoleRegister model = new RoleRegister(accountId, account, name, level, DeviceUtil.getOffsetTime());
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 购买礼包
    public void buyGift(String productId, TypeVirtualCurrency coinType, int coinAmount,
                        String txId, PaymentType payType) {
        Logd.e(Tag, "buyGift calling...");
        try {
            // Validated, throttled, then flushed at once, like the other purchase events.
            BuyGift model = new BuyGift(accountId, productId, coinType, coinAmount, DeviceUtil.getOffsetTime(), txId, payType);
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
            sendDataPool.readyData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 购买虚拟货币
    public void buyVirtualCurrency(String orderId, int coinAmount, TypeVirtualCurrency coinType,
                                   int currencyAmount, String currencyType, PaymentType payType) {
        Logd.e(Tag, "buyVirtualItemsByVC calling...");
        try {
            // This purchase event is also flushed immediately after it is stored.
            BuyVirtualCurrency model = new BuyVirtualCurrency(accountId, orderId, coinAmount, coinType, currencyAmount, DeviceUtil.getOffsetTime(), payType, currencyType);
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
            sendDataPool.readyData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 消耗真实货币购买虚拟物品
    public void buyVirtualItemsByRC(TypeVirtualCurrency coinType, int currencyAmount,
                                    ArrayList<VirtualItemType> items, String currencyType, PaymentType payType) {
        Logd.e(Tag, "buyVirtualItemsByRC calling...");
        try {
            // Real-currency purchases are flushed immediately, just as the other paid events are.
            BuyVirtualItemsByRC model = new BuyVirtualItemsByRC(accountId, coinType, currencyAmount, items, DeviceUtil.getOffsetTime(), currencyType, payType);
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
            sendDataPool.readyData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 消耗虚拟货币购买虚拟物品
    public void buyVirtualItemsByVC(String coinType, int coinAmount, ArrayList<VirtualItemType> items) {
        Logd.e(Tag, "buyVirtualItemsByVC calling...");
        try {
            // Virtual-currency purchases are only queued, with no immediate flush.
            BuyVirtualItemsByVC model = new BuyVirtualItemsByVC(accountId, coinType, coinAmount, items, DeviceUtil.getOffsetTime());
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 使用虚拟物品
    public void consumeVirtualItem(TypeVirtualItem virtualItem, String virtualType, int amount) {
        Logd.e(Tag, "consumeVirtualItem calling...");
        try {
            // Queued for the next batch; no flush is requested.
            ConsumeVirtualItem model = new ConsumeVirtualItem(accountId, virtualItem, virtualType, amount, DeviceUtil.getOffsetTime());
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 流量控制：每秒内超过上限的事件被丢弃
    public synchronized boolean controlThroughput() {
        // A window starts on the first call at least 1000 ms after the previous window start. That
        // call resets the count to 0 and passes. Inside the window, a call passes while the count
        // is at most the limit, and then increments it. With a limit of 10, the reset call passes,
        // then calls seeing counts 0 to 10 pass, which is 11 more, and the 13th call sees 11 and
        // is rejected. Rejected calls never move the window.
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - lastThroughputTime;
        if (duration < 1 * 1000) {
            Logd.e(Tag, "controlThroughput..."+throughPutCount);
            if (throughPutCount > throughPutLimit) return false;
            throughPutCount += 1;
            return true;
        } else {
            lastThroughputTime = currentTime;
            throughPutCount = 0;
            return true;
        }
    }

    // 自定义事件
    public void custumEvent(String category, HashMap<String, String> eventHashMap) {
        // This path skips both checkParams and the throttle; the map is converted by
        // CustomEvent.OnEvent.
        Logd.e(Tag, "custumEvent calling...");
        try {
            addData(buildQueueItem(CustomEvent.OnEvent(category, eventHashMap)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 用户错误上报
    public void errorReport(String key) {
        Logd.e(Tag, "errorReport calling...");
        try {
            // registerCrashHandler also routes crash text here. Because it is throttled, a burst
            // of crashes can lose reports.
            ErrorEvent mode = new ErrorEvent(accountId, key, DeviceUtil.getOffsetTime());
            if (!controlThroughput()) return;
            addData(buildQueueItem(mode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 虚拟货币兑换
    public void exchangeVCbyVC(String exchangeCoin, int exchangeAmount,
                               String toCoin, int toAmount) {
        Logd.e(Tag, "exchangeVCbyVC calling...");
        try {
            // Queued only after checkParams and the throttle pass.
            ExchangeVCbyVC model = new ExchangeVCbyVC(accountId, exchangeCoin, exchangeAmount, toCoin, toAmount, DeviceUtil.getOffsetTime());
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 虚拟物品兑换虚拟货币
    public void exchangeVCbyVI(ArrayList<VirtualItemType> exchangeItems,
                               String coinType, int coinAmount) {
        Logd.e(Tag, "exchangeVCbyVI calling...");
        try {
            // The item list goes to the model as given; checkParams decides whether it is
            // accepted.
            ExchangeVCbyVI model = new ExchangeVCbyVI(accountId, exchangeItems, coinType, coinAmount, DeviceUtil.getOffsetTime());
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 虚拟物品兑换虚拟物品
    public void exchangeVIbyVI(ArrayList<VirtualItemType> exchangeItems,
                               ArrayList<VirtualItemType> toItems) {
        Logd.e(Tag, "exchangeVIbyVI calling...");
        try {
            // Both item lists are validated together by the model's checkParams.
            ExchangeVIbyVI model = new ExchangeVIbyVI(accountId, exchangeItems, toItems, DeviceUtil.getOffsetTime());
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 启动事件
    public void sendStartUp() {
        Logd.e(Tag, "startUp calling..");
        try {
            // The startup model carries no accountId. initData calls this right after login, and
            // it is flushed immediately.
            StartUpModel mode = new StartUpModel(DeviceUtil.getOffsetTime());
            if (!controlThroughput()) return;
            addData(buildQueueItem(mode));
            sendDataPool.readyData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 关卡开始
    public void gameBegin(String level) {
        Logd.e(Tag, "gameBegin calling...");
        try {
            // Level events are validated first, so a rejected level never uses up a throttle slot.
            LevelsBegin model = new LevelsBegin(accountId, level, DeviceUtil.getOffsetTime());
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 关卡完成
    public void gameComplete(String level) {
        Logd.e(Tag, "gameComplete calling...");
        try {
            // Same validate, throttle and store order as gameBegin.
            LevelsCompleteModel model = new LevelsCompleteModel(accountId, level, DeviceUtil.getOffsetTime());
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 关卡失败
    public void gameFail(String level, String reason) {
        Logd.e(Tag, "gameFail calling...");
        try {
            // The reason is sent together with the level; checkParams decides whether they are
            // accepted.
            LevelsFailModel model = new LevelsFailModel(accountId, level, reason, DeviceUtil.getOffsetTime());
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化账号ID和数据模型
     */
    public void initModel() {
        // Order matters here: the account ID is resolved first so that initDataTable writes the
        // resolved value into the header.
        Logd.e(Tag, "initModel calling...");
        initAccountId(); // 账号ID为空时使用设备ID
        initDataTable(context, channel);
    }

    // 认证接口
    public void loginSDK(String baseUrl, String access_key, String secret_key, XZLoginCallBack callBack) {
        // Returns silently, calling no callback, when a request is already pending or either key
        // is empty. A constructor given empty keys therefore never hears back, and tokenModel
        // stays null.
        if (loginPending || (TextUtils.isEmpty(access_key) || TextUtils.isEmpty(secret_key))) return;
        loginPending = true;

        this.access_key = access_key;
        this.secret_key = secret_key;
        this.mServerUrl = baseUrl;

        ServerApi.requestToken(appId, baseUrl, access_key, secret_key, new NetListener() {
            @Override
            public void onFailure(Object o, Exception e) {
                // A network failure re-enables the lazy retry in addData.
                retryLogin = true;
                loginPending = false;
                Logd.e(Tag, "======================>身份认证失败，错误信息：" + e.getMessage());
                if (callBack != null) callBack.onLoginFailed();
            }

            @Override
            public void onSuccess(Object o, String result) {
                // Any response clears retryLogin, so after a rejected code no automatic retry
                // happens again.
                loginPending = false;
                retryLogin = false;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 0 counts as success; a missing code reads as -1 and is handled as
                    // a rejection.
                    if (jsonObject.optInt("code", -1) == 0) {
                        Logd.e(Tag, "======================>身份认证成功");
                        // The token is parsed with fastjson from the "data" field, and only a
                        // masked marker is logged.
                        tokenModel = JSON.parseObject(jsonObject.optString("data"), TokenModel.class);
                        Logd.e(Tag, "model================>" + (TextUtils.isEmpty(tokenModel.getAccess_token()) ? "" : "******"));
                        if (callBack != null) callBack.onLoginSuccess();
                        // Runs after the success callback, in this order: initSdk fetches the
                        // session and clock offset, then initData queues the location and startup
                        // events now that a token exists.
                        initSdk();
                        initData();
                    } else {
                        Logd.e(Tag, "======================>身份认证失败，请检查accessKey和secretKey是否正确，错误信息:" + result);
                        if (callBack != null) callBack.onLoginFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logd.e(Tag, "======================>身份认证失败，数据异常，错误信息：" + result);
                    if (callBack != null) callBack.onLoginFailed();
                }
            }
        });
    }

    // 账户登出
    public void logout() {
        Logd.e(Tag, "logout calling...");
        try {
            // accountId is left unchanged after logout, so later events still carry it.
            LogoutModel mode = new LogoutModel(accountId, DeviceUtil.getOffsetTime());
            if (!controlThroughput()) return;
            addData(buildQueueItem(mode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 在线监听接口
    public void onPause() {
        Logd.e(Tag, "onPasue calling...");
        try {
            OnlineMode mode = new OnlineMode();
            // Only null or empty is replaced here; unlike initAccountId, the literal "unknown" is
            // kept.
            if (accountId == null || accountId.length() == 0) {
                accountId = getDeviceId();
            }
            Logd.e(Tag, "accountId: " + accountId);
            mode.setAccountId(accountId);
            // The span runs from the last onResume to now: for example, a resume at 1000 and a
            // pause at 61000 give start 1000 and end 61000.
            mode.setStart(resumeTime);
            mode.setEnd(DeviceUtil.getOffsetTime());
            mode.setTs(DeviceUtil.getOffsetTime());

            if (!controlThroughput()) return;
            String bodyValue = buildQueueItem(mode);
            Logd.d(Tag, "online事件添加：" + JSON.toJSONString(mode));
            addData(bodyValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the start of the next online span reported by onPause; nothing is queued here.
     */
    public void onResume() {
        Logd.e(Tag, "onResume calling...");
        resumeTime = DeviceUtil.getOffsetTime();
    }

    // 打开礼包
    public void openGift(String giftId, ArrayList<VirtualItemType> items, ArrayList<VirtualCoin> coins) {
        Logd.e(Tag, "openGift calling...");
        try {
            // Both item and coin lists go into one event, validated by checkParams.
            OpenGift model = new OpenGift(accountId, giftId, items, coins, DeviceUtil.getOffsetTime());
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 注册 异常处理
    public void registerCrashHandler() {
        // Requires a context. Each crash string is reported through errorReport and is therefore
        // subject to the throttle.
        if (context == null) return;
        CrashHandler.getInstance(context, new ClientContext() {
            @Override
            public void onCrash(String arg) {
                errorReport(arg);
            }
        });
    }

    // 立即发送接口
    public void sendDataImmediately() {
        // Asks the pool to send without waiting for the 20-row batch threshold.
        if (sendDataPool == null) return;
        sendDataPool.readyData();
    }

    // 设置账号类型
    public void setAccountType(String accountName) {
        Logd.e(Tag, "setAccountType calling...");
        try {
            // The account type name is validated before it is queued.
            SetAccountTypeModel model = new SetAccountTypeModel(accountId, accountName, DeviceUtil.getOffsetTime());
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 年龄上报
    public void setAge(int age) {
        Logd.e(Tag, "setAge calling...");
        try {
            // checkParams decides which ages are accepted.
            SetAgeModel model = new SetAgeModel(accountId, age, DeviceUtil.getOffsetTime());
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置设备ID
    public void setDeviceID(String deviceID) {
        // The dataTable header keeps the device ID it was built with; only later getDeviceId
        // callers, such as nodeId and the account fallback, see the new value.
        this.deviceID = deviceID;
        if (sendDataPool != null) sendDataPool.deviceID = deviceID;
        else Logd.e("tag", "sendDataPool is null !");
    }

    // 设置游戏区服
    public void setGameArea(String area) {
        Logd.e(Tag, "setGameArea calling...");
        // This only changes the header that later rows share, so no event is queued.
        if (dataTable != null) {
            dataTable.setGameArea(area);
        } else {
            Logd.e(Tag, "设置区服失败，因为数据模型为空，请检查是否初始化");
        }
    }

    // 设置区服
    public void setGameServer(String server) {
        Logd.e(Tag, "setGameServer calling...");
        try {
            // The static gameArea is set before validation, so even a server value that
            // checkParams rejects is still applied.
            PostDateModel.gameArea = server;
            SetGameServerModel model = new SetGameServerModel(accountId, server, DeviceUtil.getOffsetTime());
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置性别
    public void setGender(GenderType gender) {
        Logd.e(Tag, "setGender calling...");
        try {
            // The enum ordinal is sent, so reordering GenderType changes the reported numbers. A
            // null gender throws inside the try and is only printed.
            SetGenderModel model = new SetGenderModel(accountId, gender.ordinal(), DeviceUtil.getOffsetTime());
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置等级
    public void setLevel(int level) {
        Logd.e(Tag, "setLevel calling...");
        try {
            // checkParams decides which levels are accepted before the event is throttled and
            // stored.
            SetLevelModel model = new SetLevelModel(accountId, level, DeviceUtil.getOffsetTime());
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置角色ID
    public void setRoleId(String roleId) {
        // The role ID is kept on the pool only; no event is queued.
        if (sendDataPool != null) sendDataPool.roleId = roleId;
        else Logd.e("tag", "sendDataPool is null !");
    }

    /**
     * ROUTER-------------------------开始----------------------------
     *
     **/
    // ROUTER地址检测使用
    public void setTracerouteEventWithHost(final Activity activity, String remoteHost) {
        // The listener is set on the shared TraceRouteCore instance before startRouter runs the
        // trace to remoteHost.
        TraceRouteCore.Companion.getInstance().setRouterListener(new TraceRouteListener() {

            @Override
            public void OnNetTraceUpdated(String p0) {
                Logd.e(Tag, "router OnNetTraceUpdated :" + p0);
            }

            @Override
            public void OnNetTraceFinished(String p0) {
                Logd.e(Tag, "router OnNetTraceFinished :" + p0);
                try {
                    // The finished result must be JSON object text. It is recorded as a
                    // "traceroute" event and flushed immediately; parse errors are only logged.
                    JSONObject jsonObject = new JSONObject(p0);
                    setTracerouteEventWithHost("traceroute", jsonObject);
                    sendDataImmediately();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logd.e(Tag, "OnNetTraceFinished JSONException========>" + e.getCause());
                }

            }

            @Override
            public void OnNetTraceError(int p0, String p1) {
                Logd.e(Tag, "router OnNetTraceError========>" + p0 + ":::::" + p1);
                // The Toast is posted through runOnUiThread, so it appears whichever thread
                // reports the error.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(activity, p1, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        TraceRouteCore.Companion.getInstance().startRouter(activity, remoteHost, null, null, null);
    }

    /**
     * Mutates the given object by adding "event" and "ts", then stores it. This path skips the
     * throttle.
     */
    public void setTracerouteEventWithHost(String category, JSONObject jsonObject) {
        Logd.e(Tag, "custumEvent calling...");
        try {
            jsonObject.put("event", category);
            jsonObject.put("ts", DeviceUtil.getOffsetTime());
            String jsonString = buildQueueItem(jsonObject);
            addData(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ROUTER-------------------------结束----------------------------
     *
     **/

    // 系统赠送虚拟货币
    public void sysGiveVC(String coinType, int coinAmount) {
        Logd.e(Tag, "sysGiveVC calling...");
        try {
            // Validated, throttled, then queued without a flush.
            SysGiveVC model = new SysGiveVC(accountId, coinType, coinAmount, DeviceUtil.getOffsetTime());
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 系统赠送虚拟物品
    public void sysGiveVI(ArrayList<VirtualItemType> items) {
        Logd.e(Tag, "sysGiveVI calling...");
        try {
            // The item list is checked by the model's checkParams before it is queued.
            SysGiveVI model = new SysGiveVI(accountId, items, DeviceUtil.getOffsetTime());
            if (!model.checkParams()) return;
            if (!controlThroughput()) return;
            addData(buildQueueItem(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置account，为空时不修改
    public void setAccount(String account) {
        // Null is ignored, but an empty string is accepted and replaces the current account.
        if (account != null) {
            this.accountId = account;
        }
    }

    // 设置throughPut
    public void setThroughPut(int throughputs) {
        // A limit of n lets n + 2 events through per window, as traced in controlThroughput.
        this.throughPutLimit = throughputs;
    }

    // 请求服务器初始化，获取服务器时间差和session
    private void initSdk() {
        // Failure is only logged, so session and Constant.serverTimeOffset keep whatever values
        // they had.
        ServerApi.requestInit(appId, mServerUrl, new NetListener() {
            @Override
            public void onFailure(Object o, Exception e) {
                Logd.d("Init", "onFailure, " + e);
                Logd.e(Tag, "初始化失败！请求服务器失败,等待下次重试");
            }

            @Override
            public void onSuccess(Object o, String result) {
                if (result == null) {
                    Logd.e(Tag, "init failed");
                    return;
                }
                Logd.e(Tag, result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // Stores the server clock minus the local clock: for example, a server time of
                    // 1,000,500 against a local 1,000,000 gives an offset of 500.
                    Constant.serverTimeOffset = dataObject.optLong("server_time") - System.currentTimeMillis();
                    session = dataObject.optString("session_id");
                    Logd.e(Tag, "game data, init success");
                } catch (Exception e) {
                    e.printStackTrace();
                    Logd.e(Tag, "初始化数据解析异常,数据初始化失败");
                }

            }
        });
    }


    private void initAccountId() {
        // Treats null, empty and the initial "unknown" all as unset and falls back to getDeviceId.
        if (accountId == null || accountId.length() == 0 || accountId.equals("unknown")) {
            accountId = getDeviceId();
        }
    }

    /**
     * Takes a snapshot of app, device, network and screen data at call time; later changes reach
     * stored rows only if this method runs again.
     */
    private void initDataTable(Context context, String platform) {
        String appId = this.appId;
        String appPackage = AppUtil.getPackageName(context);
        String appVersion = DeviceUtil.getAppVersion(context);
        String sdkVersion = "1.1.0.3";
        Long ts = DeviceUtil.getOffsetTime();
        String ip = DeviceUtil.getPhoneIp();
        String deviceId = getDeviceId();
        String manufacturer = DeviceUtil.getPhoneManufacturer();
        String model = DeviceUtil.getPhoneBrand();
        String networkClass = DeviceUtil.getPhoneNetWork(context);
        String operator = DeviceUtil.getSIMResolution(context);
        // The mac field is filled from DeviceUtil.getRandomString(32) rather than read from the
        // device.
        String mac = DeviceUtil.getRandomString(32);
        String uid =  "";

        // 屏幕数据
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The ratio is height to width reduced by their gcd: for example, 1080 wide and 2340 high
        // give a gcd of 180 and the ratio "13:6".
        int gcd = DeviceUtil.gcd(width, height);
        String ratio = (height / gcd + ":" + width / gcd);
        int statusBarHeight = DeviceUtil.getStatusBarHeight(context);
        float fontSize = DeviceUtil.getFontSize(context);

        // The header also fixes the current accountId, so it has to be resolved before this call.
        dataTable = new PostDateTable(appId, dataType, platform, appPackage, appVersion
                , sdkVersion, ts, ip, deviceId, manufacturer, model
                , networkClass, operator, mac, uid, ratio, width, height
                , statusBarHeight, fontSize, accountId);
    }

    private String getDeviceId() {
        // The explicit deviceID takes priority; the IMEI is read only when none was set.
        return deviceID == null ? DeviceUtil.getIMEI(context) : deviceID;
    }

    public void getLocation(Activity activity, String appId, LocationManager.LocationListener listener) {
        // Uses the caller's appId but this instance's server URL.
        LocationManager.getLocation(activity, appId, mServerUrl, listener);
    }

    public void getCountry(Activity activity, LocationManager.LocationListener listener) {
        // Same lookup as getLocation, but with this instance's own appId.
        LocationManager.getLocation(activity, appId, mServerUrl, listener);
    }


    // 重建数据表，数据量不大时将原数据重新写入
    private void trimData() {
        // Reached from cleanupData once row IDs pass 200000. It reads every row, then clears the
        // whole table.
        ArrayList<PostDateTable> allData = PostDateDao.queryAll(context);
        DatabaseHelper.getInstance(context).clearTable();
        if (allData != null) {
            // More than 1000 rows are not re-inserted. Instead, an OtherEvent reports the count,
            // and that event itself goes into the freshly cleared table.
            if (allData.size() > 1000) {
                Logd.e("SendDataPool", "数据库中数据总条数：" + allData.size());
                OtherEvent("DataException", "datas.size:" + allData.size() + " 条数据可能丢失");
            } else {
                for (PostDateTable date : allData) {
                    PostDateDao.insert(context, date);
                }
            }
        }

    }

    private void deleteSentData() {
        // Catches Throwable, so even errors during the delete never stop initData.
        try {
            PostDateDao.deleteByStatus(context, SendType.SUCCESSS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void cleanupData(int id) {
        // A row ID that is a multiple of 1000 purges sent rows; other IDs above 200000 rebuild the
        // table. For example, 2000 purges, 200001 trims, and 201000 purges.
        if (id % 1000 == 0) {
            PostDateDao.deleteByStatus(context, SendType.SUCCESSS);
            Logd.d(Tag, "清理数据");
            Logd.e("SendDataPool", "清理数据, 总条数：" + id);
        } else if (id > 200000) {
            trimData();
            Logd.d(Tag, "清理表");
        }
    }


    // 构建队列事件对象，并添加自定义字段
    public String buildQueueItem(Object obj) {
        Logd.e(Tag, "getQueueItem calling...");
        String data;
        // A JSONObject or String is used as is, null becomes an ErrorEvent, and any other object
        // is serialized with fastjson.
        if (obj instanceof JSONObject) {
            data = obj.toString();
        } else if (obj instanceof String) {
            data = (String) obj;
        } else if (obj == null) {
            data = JSON.toJSONString(new ErrorEvent(accountId, "getQueueItem发送错误", DeviceUtil.getOffsetTime()));
        } else {
            data = JSON.toJSONString(obj);
        }

        // TICK 和 NODEID 值生成
        // 本地所有事件记录
        String appId = dataTable != null ? dataTable.getAppId() : "APPID";
        // The saved data is a JSON array of entries holding EVENT, TIME and INDEX, one per event
        // name.
        String datas = PrefsDateUtils.getIndexData(context, appId);
        int orderIndex = 1;
        JSONObject jsonObject;
        try {
            // 将事件拷贝到新对象，并产生 tick和nodeId字段
            jsonObject = new JSONObject(data);
            String event = jsonObject.optString("event");
            // json array 转换
            if (!datas.isEmpty()) {
                JSONArray dataArray = new JSONArray(datas);
                // If several entries match, the last one wins.
                int datIndex = -1;
                // 找到和当前事件名称相同的events的index，和 对应的tick
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonEvent = dataArray.getJSONObject(i);
                    String eventName = jsonEvent.optString("EVENT");
                    if (eventName.equals(event)) {
                        datIndex = i;
                    }
                }
                JSONArray jsonArray = new JSONArray();
                // 添加去除当前事件的数据
                long ts = DeviceUtil.getOffsetTime();
                JSONObject jsonObj = new JSONObject();

                // 如果找到
                if (datIndex != -1) {
                    // 如果是同一天
                    JSONObject obj1 = dataArray.getJSONObject(datIndex);
                    long ts1 = obj1.optLong("TIME");
                    // If the match is from the same day, its INDEX plus one becomes the tick:
                    // stored INDEX 3 today gives 4. From an older day, the entry is dropped and
                    // orderIndex stays at 1.
                    if (PrefsDateUtils.isSameDay(ts1, ts)) {
                        // 去除当前事件数据
                        for (int i = 0; i < dataArray.length(); i++) {
                            if (i != datIndex)
                                jsonArray.put(dataArray.get(i));
                        }
                        // 添加更新 tick 数据
                        JSONObject object = dataArray.getJSONObject(datIndex);
                        orderIndex = object.optInt("INDEX") + 1;
                    } else {
                        for (int i = 0; i < dataArray.length(); i++) {
                            if (i != datIndex)
                                jsonArray.put(dataArray.get(i));
                        }
                    }
                } else {
                    // 添加原始数据
                    for (int i = 0; i < dataArray.length(); i++) {
                        jsonArray.put(dataArray.get(i));
                    }
                }

                // 添加更新 tick 数据
                jsonObj.put("INDEX", orderIndex);
                jsonObj.put("TIME", ts);
                jsonObj.put("EVENT", event);
                jsonArray.put(jsonObj);
                // 更新存入SP
                PrefsDateUtils.putIndexData(context, jsonArray.toString(), appId);
            } else {
                // json array 为空时
                JSONArray array = new JSONArray();
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("EVENT", event);
                jsonObj.put("TIME", DeviceUtil.getOffsetTime());
                jsonObj.put("INDEX", 1);
                array.put(jsonObj);
                PrefsDateUtils.putIndexData(context, array.toString(), appId);
            }

            // tick and nodeId are added to every payload; nodeId follows the current getDeviceId
            // value.
            jsonObject.put("tick", orderIndex);
            jsonObject.put("nodeId", getDeviceId());
            data = jsonObject.toString();

        } catch (Exception e) {
            // Any parse or storage error yields an empty string, which addData then rejects.
            data = "";
        }
        return data;
    }

    /**
     * 设置位置数据
     */
    private void addLocationData(String countryCode, String province, String city,
                                 String region, String district, String language,
                                 String languageCode) {
        try {
            // This goes straight to addData with no throttle check, so initData's location result
            // is always queued.
            LocationMode mode = new LocationMode(accountId, countryCode, province, city,
                    region, district, language, languageCode, DeviceUtil.getOffsetTime());
            String str = buildQueueItem(mode);
            Logd.e("locationMode---->" + str);
            addData(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the shared pool, whose deviceID and roleId the setters here also change.
     */
    public SendDataPool getSendDataPool() {
        return sendDataPool;
    }
}
