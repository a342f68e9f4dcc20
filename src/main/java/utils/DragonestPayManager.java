/*
 * Runs one in-app purchase in stages. onPaymentInfo reads the purchase JSON, initialises a pay
 * plugin when the channel changes, and after a delay asks the server for an order, either by
 * recharge id or by custom amount. A valid order sends MSG_FETCH_SESSION; the channel auth reply
 * fills session, appId and clientId and sends MSG_PAY, and handleMessage then launches the Google
 * or PayPal payment depending on paypalWeb. Network callbacks only post messages, so each UI step
 * runs on the handler's thread, and any failure posts MSG_ERROR, which hides the loading dialog.
 * Result code 18211 from the plugin posts MSG_PAY_SUCCESS, which runs successCallback.
 */
package utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.auction.DragonestPayModel;
import com.obrelin.googlepay.GoogleChannelType;
import com.obrelin.payframework.api.PayComponentManager;
import com.obrelin.payframework.business.EnumInterface;
import com.obrelin.payframework.call.PayCallback;
import com.obrelin.payframework.model.PayParam;
import com.obrelin.paypal.PaypalChannelType;
import com.luck.picture.lib.utils.ToastUtils;

import kotlin.Unit;

import p7.api;
import b8.UiHelper;

public class DragonestPayManager {

    /**
     * Single route by which network and plugin callbacks hand work back; cancelPending clears
     * everything queued on it.
     */
    public final Handler handler;
    public final Activity activity;
    /**
     * appId, session and clientId are filled by fetchChannelSession and read by the pay methods,
     * so they are only valid after MSG_PAY is sent.
     */
    public String appId;
    public String session;

    /**
     * Set by whichever order request ran last; null until one succeeds.
     */
    public DragonestPayModel orderInfo;
    /**
     * Name of the plugin last initialised by this manager. It starts empty, so the first matching
     * onPaymentInfo initialises a plugin and later calls for the same channel skip it.
     */
    public String payChannel = "";

    // 金额
    public int amount;
    public String productId;
    public String productName;
    public String currencyCode;
    public String clientId;
    /**
     * Set to true when payMethod is paypal_web. It then selects the custom-amount order, the
     * paypal channel auth and the PayPal payment.
     */
    public boolean paypalWeb;
    public Runnable successCallback;
    // 拉取渠道Session
    public static final int MSG_FETCH_SESSION = 612;
    /**
     * These are `what` codes routed by handleMessage; MSG_DISMISS and MSG_ERROR are handled the
     * same way.
     */
    public static final int MSG_PAY = 613;
    public static final int MSG_PAY_SUCCESS = 614;
    public static final int MSG_DISMISS = 615;
    public static final int MSG_ERROR = 617;

    public DragonestPayManager(Activity activity) {
        // Handler(Callback) binds to the constructing thread's Looper, so the manager must be
        // built on a thread that has one, such as the main thread.
        this.handler = new Handler( msg -> handleMessage(msg));
        this.activity = activity;
    }


    public void onPaymentInfo(String data) {
        KLogger.log("data=="+data);
        JSONObject json = JSON.parseObject(data);
        // The data must carry an integer amount, because the Integer is unboxed into an int here.
        int price = json.getInteger("amount");
        this.amount = price;

        this.productId = json.getString("productId");
        this.productName = json.getString("productName");
        this.currencyCode = json.getString("currencyCode");
        String payMethod = json.getString("payMethod");
        if("paypal_web".equals(payMethod)){
            this.paypalWeb = true;
        }
        // isInherit is true only when api holds pay info whose pay method is "paypal".
        boolean isInherit = api.getInstance().getPayInfo()!=null && "paypal".equals(api.getInstance().getPayInfo().getPayMethod());
        // 50 ms normally, and 3000 ms right after a plugin init. For example, the first paypal_web
        // call with no inherited PayPal info inits PayPal and waits 3000 ms; an identical second
        // call finds payChannel already "paypal" and waits 50 ms.
        long delay = 50;
        // Any other combination of paypalWeb and isInherit initialises no plugin and keeps the 50
        // ms delay.
        if(paypalWeb && !isInherit && !"paypal".equals(payChannel)){
            // 初始化Paypal支付插件
            PayComponentManager.Companion.getInstance().init(activity, PaypalChannelType.PAYPAL);
            payChannel = "paypal";
            delay = 3000;
        }
        else if(!paypalWeb && isInherit && !"google".equals(payChannel)){
            // 初始化Google支付插件
            PayComponentManager.Companion.getInstance().init(activity, GoogleChannelType.GOOGLE);
            payChannel = "google";
            delay = 3000;
        }

        // 注册回调接口
        PayComponentManager.Companion.getInstance().setPayCallback(callback -> {
            return registerPayCallback(callback);
        });

        // 刚初始化支付插件时延迟更久再拉取订单
        handler.postDelayed(() -> {
            // If cancelPending runs before the delay ends, this fetch never happens.
            fetchOrder(json);
        },delay);
    }

    // 注册回调
    private Unit registerPayCallback(PayCallback callback) {
        // Every payment result from the plugin is funnelled into onPayResult. The returned null
        // stands for Kotlin's Unit.
        callback.payResult((enumInterface, code, msg) -> {
            return onPayResult(enumInterface,code,msg);
        });
        return null;
    }

    /**
     * 支付回调
     */
    private Unit onPayResult(EnumInterface enumInterface, Integer code, String msg) {
        // 18211 counts as success and is posted rather than handled here, so successCallback runs
        // on the handler's thread. 12107 is ignored silently.
        if(code==18211){
            KLogger.log("paySuccess");
            handler.sendEmptyMessage(MSG_PAY_SUCCESS);
        }
        else if(code==12107){//不做提示

        }
        else{
            KLogger.log("msg=="+msg+",code=="+code);
            // Any other code shows the plugin's own message as a toast.
            ToastUtils.showToast(activity,msg);
        }
        return null;
    }

    // 拉取游戏支付订单号
    private void fetchOrder(JSONObject json) {
        // PayPal web orders are created from the amount alone; other orders need the "id" field of
        // the purchase JSON.
        if(paypalWeb){
            fetchCustomOrder(amount);
        }
        else{
            String fetchId = json.getString("id");
            fetchRechargeOrderById(fetchId);
        }
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FETCH_SESSION:
                fetchChannelSession();
                break;
            case MSG_PAY:
                // Hides the loading dialog, which has been up since the order request, before
                // handing control to the plugin.
                dismissLoading();
                // The channel is chosen from paypalWeb, not from payChannel.
                if(!paypalWeb){
                    payWithGoogle();
                }
                else{
                    payWithPaypal();
                }
                break;
            case MSG_PAY_SUCCESS:
                if(successCallback!=null){
                    successCallback.run();
                }
                break;
            case MSG_DISMISS:
            case MSG_ERROR:
                dismissLoading();
                break;
            default:
                break;
        }
        // Returning false lets Handler also call its own handleMessage, which does nothing here.
        return false;
    }

    /**
     * 通过充值ID请求服务器创建订单
     */
    public final void fetchRechargeOrderById(String fetchId) {
        // A null activity returns silently. An empty id shows a toast and returns before any
        // loading dialog is shown.
        if(activity==null){
            return;
        }
        if (TextUtils.isEmpty(fetchId)) {
            Toast.makeText(activity, activity.getString(R.string.hh_recharge_id_null), Toast.LENGTH_LONG).show();
            return;
        }
        //显示加载框
        UiHelper.showLoading(activity);
        // The loading dialog shown above stays visible through the session fetch until MSG_PAY,
        // MSG_ERROR or MSG_DISMISS is handled.
        api.fetchRechargeOrder(fetchId, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String requestData) {
                KLogger.log("doGetDragonestRechargeOrder:" + requestData);
                RequestModel requestModel = JSON.parseObject(requestData, RequestModel.class);
                // errno 200 means success, but an order without an orderSn is still treated as an
                // error.
                if (requestModel.getErrno() == 200) {
                    // 正确返回
                    orderInfo = JSON.parseObject(requestModel.getData(), DragonestPayModel.class);
                    if (orderInfo == null || TextUtils.isEmpty(orderInfo.getOrderSn())) {
                        handler.sendEmptyMessage(MSG_ERROR);
                    } else {
                        // 成功获得正确支付订单信息
                        handler.sendEmptyMessage(MSG_FETCH_SESSION);
                    }
                } else {
                    // 服务器返回错误
                    handler.sendEmptyMessage(MSG_ERROR);
                    KLogger.logError(requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception error) {
                // 网络存在问题
                handler.sendEmptyMessage(MSG_ERROR);
                KLogger.logError(error);
            }
        });
    }


    /**
     * Handles replies the same way as fetchRechargeOrderById, but the server builds the order from
     * the given amount and no empty-input check is made.
     */
    public final void fetchCustomOrder(int amountFen) {
        if(activity==null){
            return;
        }
        //显示加载框
        UiHelper.showLoading(activity);
        api.fetchCustomRechargeOrder(amountFen, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String requestData) {
                KLogger.log("doGetDragonestRechargeOrder:" + requestData);
                RequestModel requestModel = JSON.parseObject(requestData, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    // 正确返回
                    orderInfo = JSON.parseObject(requestModel.getData(), DragonestPayModel.class);
                    if (orderInfo == null || TextUtils.isEmpty(orderInfo.getOrderSn())) {
                        handler.sendEmptyMessage(MSG_ERROR);
                    } else {
                        // 成功获得正确支付订单信息
                        handler.sendEmptyMessage(MSG_FETCH_SESSION);
                    }
                } else {
                    // 服务器返回错误
                    handler.sendEmptyMessage(MSG_ERROR);
                    KLogger.logError(requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception error) {
                // 网络存在问题
                handler.sendEmptyMessage(MSG_ERROR);
                KLogger.logError(error);
            }
        });

    }

    // 谷歌渠道支付
    public final void payWithGoogle() {
        try {
            // Needs orderInfo and session from the earlier steps. skuId comes from the purchase
            // JSON's productId, while productId comes from the server order. amount is passed as
            // the decimal string of the int received, e.g. 499 becomes "499".
            PayParam.Builder builder = new PayParam.Builder()
                    .setAppId(appId)
                    .setOrderId(orderInfo.getOrderSn())
                    .setSession(session)
                    .setActivity(activity)
                    .setSkuId(productId)
                    .setDebug(false)
                    .setProductId(orderInfo.getProductId())
                    .setProductName(productName)
                    .setPayMethod("googlepay")
                    .setNotifyUri(orderInfo.getNotifyUri())
                    .setAmount(String.valueOf(amount))
                    .setCurrencyCode(currencyCode);

            PayParam param = builder.build();

            PayComponentManager.Companion.getInstance().pay(GoogleChannelType.GOOGLE, param);
        } catch (Exception e) {
            // Because the loading dialog was already dismissed, a failure here is only printed and
            // the user sees no message.
            e.printStackTrace();
        }
    }

    // Paypal渠道支付
    public final void payWithPaypal() {
        try {
            // Unlike the Google path, this also sends the clientId from channel auth, the open id
            // and a fixed redirect URI.
            PayParam.Builder builder = new PayParam.Builder()
                    .setAppId(appId)
                    .setOrderId(orderInfo.getOrderSn())
                    .setSession(session)
                    .setActivity(activity)
                    .setSkuId(productId)
                    .setDebug(false)
                    .setProductId(orderInfo.getProductId())
                    .setProductName(productName)
                    .setNotifyUri(orderInfo.getNotifyUri())
                    .setAmount(String.valueOf(amount))
                    .setPayMethod("paypal")
                    .setCurrencyCode(currencyCode)
                    .setClientId(clientId)
                    .setOpenId(CommonUtils.getOpenId())
                    .setRedirectUri("com.example.app://paypalpay");

            PayParam param = builder.build();

            PayComponentManager.Companion.getInstance().pay(PaypalChannelType.PAYPAL, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 拉取渠道
    public final void fetchChannelSession() {
        //联运渠道认证
        api.fetchUnionChannelAuth((paypalWeb? "paypal" : "googlepay"), new api.Callback() {
            @Override
            public void onSuccess(Object tag, String requestData) {
                KLogger.log("doGetChannlSession");

                RequestModel requestModel = JSON.parseObject(requestData, RequestModel.class);

                if (requestModel.getErrno() == 200) {
                    JSONObject sessionData = JSON.parseObject(requestModel.getData());
                    // These overwrite values from any earlier purchase. Only an empty session
                    // stops the flow; an empty appId or clientId still leads to MSG_PAY.
                    session = sessionData.getString("session");
                    appId = sessionData.getString("appId");
                    clientId = sessionData.getString("clientId");
                    if (!TextUtils.isEmpty(session)) {
                        handler.sendEmptyMessage(MSG_PAY);
                    } else {
                        handler.sendEmptyMessage(MSG_ERROR);
                    }
                } else {
                    // 错误
                    handler.sendEmptyMessage(MSG_ERROR);
                    KLogger.logError(requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception error) {
                //显示网络异常
                handler.sendEmptyMessage(MSG_ERROR);
                KLogger.logError(error);
            }
        });

    }

    public String getOrderSn(){
        // Returns "" before any order has been fetched.
        if(orderInfo==null){
            return "";
        }
        return orderInfo.getOrderSn();
    }

    // 关闭加载中动画
    public final void dismissLoading() {
        UiHelper.hideLoading();
    }

    // 销毁所有的任务
    public void cancelPending() {
        // This drops the delayed fetchOrder and any queued messages, but requests already in
        // flight can still post messages when they finish.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * The callback runs on the handler's thread after a result code of 18211.
     */
    public void setSuccessCallback(Runnable successCallback) {
        this.successCallback = successCallback;
    }
}
