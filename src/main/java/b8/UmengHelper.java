/*
 * Wraps the Umeng analytics and push SDKs: setup, push registration, keeping a single language tag
 * on the device, event and page reporting, and a custom page-view event sent through the game
 * center object from api. preInit registers the app key with the push agent and pre-initializes
 * the SDK. init then completes initialization, configures notifications, sends notification clicks
 * to HeiHeApplication.handleNotificationClick, and requests push registration before calling
 * PushHelper.init. Tag handling is a chain of asynchronous callbacks: addLanguageTag leads to
 * onAddTags, then onGetTags, then onDeleteTags for each stale tag. The remaining methods forward
 * to MobclickAgent or to other methods here.
 */
package b8;

import android.content.Context;

import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.model.mine.BindUserModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.inapp.InAppMessageManager;

import utils.CommonUtils;
import utils.KLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import p7.api;

public class UmengHelper {


    /**
     * Log tag for every tagged log call here; getTag returns it for the registration callbacks.
     */
    public static final String TAG = "k";

    /**
     * 初始化友盟
     */
    public static void preInit(Context mContext) {
        // The same key and message secret, with channel "ly", are passed again by init.
        PushAgent.setup(mContext, "YOUR_UMENG_APPKEY", "YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.preInit(mContext, "YOUR_UMENG_APPKEY", "ly");
    }

    /**
     * 第二次初始化友盟
     */
    public static void init(Context mContext) {
        KLogger.logWithTag(TAG, "初始化友盟");
        UMConfigure.init(mContext, "YOUR_UMENG_APPKEY", "ly", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        //应用内消息的调试模式。参数为true则开启调试模式，false则关闭；
        InAppMessageManager.getInstance(mContext).setInAppMsgDebugMode(false);
        //获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(mContext);
        //设置通知显示样式为三条
        mPushAgent.setDisplayNotificationNumber(3);
        //设置使用的R文件的包名
        mPushAgent.setResourcePackageName("com.rennotix.autochesstools");
        //点击通知事件处理
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            // Clicks that open an activity are passed with their message to the application
            // singleton.
            @Override
            public void openActivity(Context context, UMessage uMessage) {
                KLogger.log("收到推送:HeiHeApplication");
                HeiHeApplication.getInstance().handleNotificationClick(context, uMessage);
            }
        });
        //注册推送服务
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Both registration outcomes are only logged; the device token is not kept here.
                KLogger.logWithTag(UmengHelper.getTag(), "注册成功：deviceToken：-->" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                KLogger.logWithTag(UmengHelper.getTag(), "注册失败：--> s:" + s + ",s1:" + s1);
            }
        });

        // Runs as soon as register returns, without waiting for onSuccess or onFailure.
        PushHelper.init(mContext);
    }


    public static void onAppStart(Context mContext){
        PushAgent.getInstance(mContext).onAppStart();
    }
    /**
    * 关于打标签统计情况
    * */
    public static void addLanguageTag(PushAgent mPushAgent) {
        //增加标签
        String tags = "language_"+api.getInstance().getLanguage();
        // For language "en" this adds the tag language_en. When the add reports back, onAddTags
        // fetches the full tag list so that older language tags can be removed.
        mPushAgent.getTagManager().addTags((boolean result, ITagManager.Result addResult) -> onAddTags(mPushAgent,tags,result,addResult), tags);
    }

    public static void onAddTags( PushAgent mPushAgent,String tags,boolean bool,ITagManager.Result paramResult) {
        KLogger.logWithTag(TAG, "addTags: -->" + bool + ",addResult:" + paramResult.toString());
        // The fetch is issued only after the add callback has fired.
        mPushAgent.getTagManager().getTags((getResult, lists) -> onGetTags(tags,mPushAgent,getResult,lists));
    }

    public static void onGetTags(String tags,PushAgent mPushAgent,boolean getResult,List<String> lists ) {
        KLogger.logWithTag(TAG, "getTags: -->" + getResult + ",getResult:" + lists.toString());
        List<String> languageTags = new ArrayList<>();
        String stmp;
        if (lists.size() > 0) {
            // Keeps tags containing language_ that differ from the current one. With current tag
            // language_en and stored tags language_zh, language_en and vip, only language_zh is
            // deleted.
            for (String tag : lists) {
                KLogger.logWithTag(TAG, "tag : " + tag);
                if (tag.contains("language_")) {
                    stmp = tag;
                    if (!stmp.equals(tags)) {
                        languageTags.add(stmp);
                    }
                }
            }
        }
        KLogger.logWithTag(TAG, "langusgeTags==" + languageTags);
        if (languageTags.size() > 0) {
            for(String languageTag : languageTags){
                // One deleteTags call per stale tag; each result is only logged.
                mPushAgent.getTagManager().deleteTags((boolean res, ITagManager.Result result) -> onDeleteTags(res,result), languageTag);
            }
        }
    }

    public static void onDeleteTags(boolean deleteSuccess,ITagManager.Result deleteResult ) {
        KLogger.logWithTag(TAG, "deleteTags: -->" + deleteSuccess + ",deleteResult:" + deleteResult.toString());
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 友盟自定义统计事件
     */
    public static void onEventObject(Context context,String eventKey, Map<String, Object> params) {
        KLogger.log("onEventObject==" + eventKey);
        MobclickAgent.onEventObject(context, eventKey,params);
    }

    public static void onPageEnd(String count) {
        MobclickAgent.onPageEnd(count);
    }
    public static void onPageStart(String count) {
        MobclickAgent.onPageStart(count);
    }
    public static void onEvent(Context context,String eventkey) {MobclickAgent.onEvent(context,eventkey);}
    public static void onProfileSignIn(String levelName, String type) {
        MobclickAgent.onProfileSignIn(levelName, type);
    }

    /**
     * 页面打点逻辑
     **/
    public static void reportPageView(int pageId, int goodsId,int step) {
        // Any Exception while building or sending the event is printed and swallowed, so it does
        // not reach the caller.
        try {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("pageId", String.valueOf(pageId));
            paramsMap.put("step",String.valueOf(step));
            // A goodsId of -1 leaves the goodsId key out of the event.
            if(goodsId!=-1) paramsMap.put("goodsId", String.valueOf(goodsId));
            BindUserModel model = CommonUtils.getBindUser();
            // accountId is the bound user's game id, or an empty string when no user is bound.
            if(model!=null){
                paramsMap.put("accountId", model.getGameId());
            }else {
                paramsMap.put("accountId", "");
            }
            // When the game center is null, the event is dropped and only a log line is written.
            if (api.getInstance().getGamerCenter() != null) {
                api.getInstance().getGamerCenter().custumEvent("pageView", paramsMap);
            } else {
                KLogger.log("gamerCenter==null");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //捕获异常
    public static void reportError(Context context,Exception e) {
        MobclickAgent.reportError(context, e);
    }

    // The names the screens report events by.
    public static void recordEvent(Context context, String eventKey) {
        // recordEvent, logEvent, trackEvent and doUmengEvent all equal onEvent. statAuctionEntry
        // reports a page view, and registerPush only refreshes the language tag rather than
        // registering for push.
        onEvent(context, eventKey);
    }

    public static void logEvent(Context context, String eventKey) {
        onEvent(context, eventKey);
    }

    public static void trackEvent(Context context, String eventKey) {
        onEvent(context, eventKey);
    }

    public static void doUmengEvent(Context context, String eventKey) {
        onEvent(context, eventKey);
    }

    public static void initUmeng(Context context) {
        init(context);
    }

    public static void reportException(Context context, Exception e) {
        reportError(context, e);
    }

    public static void statAuctionEntry(int pageId, int goodsId, int step) {
        reportPageView(pageId, goodsId, step);
    }

    public static void registerPush(PushAgent pushAgent) {
        addLanguageTag(pushAgent);
    }
}
