/*
 * Builds a trade-web URL from intent extras and shows it in a MainAuctionWebFragment, with close
 * and reload buttons; the back key goes through the page history first. onCreate calls parseIntent
 * before initView because initView hands the computed url to the fragment's arguments. parseIntent
 * chooses by type: the share types use shareUrl, TYPE_PARAMS_URL appends the params extra to the
 * base URL, and types 0 to 8 index urlPaths through buildUrl. Any other type opens the bare base
 * URL. Every URL except TYPE_SHARE_URL ends with didInStackBottom=true&.
 */
package com.rennotix.autochesstools.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import utils.KLogger;
import b8.UiHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.fragment.MainAuctionWebFragment;

import api.AppConfig;

/**
 * Description   :  根据type拼接出对应的H5页面url, 并用MainAuctionWebFragment展示
 */
public class WebActionActivity extends BaseActivity {

    /**
     * Values 0x00 to 0x08 are also indices into urlPaths, so their order must match that array;
     * 0x65, 0x6F and 0x70 are handled before any indexing.
     */
    public static final int TYPE_MALL_BUY_DN = 0x00;                 //钻石商场界面按钮DN购买
    public static final int TYPE_MALL_BUY_DONUT = 0x01;               //甜甜圈购买
    public static final int TYPE_MALL_BUY = 0x02;                     //商场界面跳充值钻石界面
    public static final int TYPE_MALL_MY_PROP = 0x03;                 //跳转我的界面
    public static final int TYPE_MALL_MY_PROP_KEY = 0x04;             //跳转我的界面道具
    public static final int TYPE_MALL_DETAIL = 0x05;                  //跳转商品详情
    public static final int TYPE_LAKH_SUBSIDY = 0x06;                  //拉新补贴
    public static final int TYPE_MALL_BUY_OR_SELL_DETAIL = 0x07;      //商城购买订单详情
    public static final int TYPE_MALL_SHOP = 0X08;                   //商城店铺
    public static final int TYPE_PARAMS_URL = 0x65;               //任意参数拼装
    public static final int TYPE_SHARE_URL_WITH_QUERY = 0x6F;               //分享的url 加后缀query
    public static final int TYPE_SHARE_URL = 0x70;               //分享的url

    //path
    private static final String PATH_MALL_BUY_DN = "/mallBuyDN?";                                   //钻石商场界面按钮DN购买
    private static final String PATH_MALL_BUY_DONUT = "/mallBuyDonut?";                            //甜甜圈购买
    private static final String PATH_MALL_BUY = "/mallBuy?";                                        //商场界面跳钻石充值
    private static final String PATH_MALL_MY_PROP = "/mallMyProp?";                                 //我的界面
    /**
     * Same path as PATH_MALL_MY_PROP; the two types differ only in the query that buildUrl
     * appends.
     */
    private static final String PATH_MALL_MY_PROP_KEY = "/mallMyProp?";                             //我的界面道具
    private static final String PATH_MALL_DETAIL = "/mallDetail?";                                  //商品详情
    private static final String PATH_LAKH_SUBSIDY = "/activity/lakh-subsidy/main?";                  //拉新补贴
    private static final String PATH_MALL_BUY_OR_SELL_DETAIL = "/mallBuyOrSellDetail?";             //购买订单详情,特化
    /**
     * Ends with a slash rather than a question mark, because buildUrl appends the user id and then
     * the ?.
     */
    private static final String PATH_MALL_SHOP = "/mallShop/";                                      //商城店铺

    public MainAuctionWebFragment mAuctionFragment;
    /**
     * These defaults are replaced in parseIntent by getStringExtra, which gives null for an absent
     * extra; StringBuilder appends that as the text null where it is not checked with isEmpty.
     */
    public String targetGameId = "";
    public String targetUserId = "";
    public String gameItemId = "";
    public String shareUrl = "";
    //游戏识别
    public String identify = "";
    public String abrasion = "";
    public String affix = "";
    public String orderSn = "";
    public String url = "";
    /**
     * Stays -1 when the extra is absent, which lies outside urlPaths, so the base URL is used.
     */
    public int type = -1;
    public int typeSecCode = -1;
    /**
     * Indexed by the TYPE_ constants 0 to 8; a new path needs a matching constant at the next
     * index.
     */
    public final String[] urlPaths = {PATH_MALL_BUY_DN,                                       //钻石商场界面按钮DN购买
            PATH_MALL_BUY_DONUT,                                   //甜甜圈购买
            PATH_MALL_BUY,                                        //商场界面跳钻石充值
            PATH_MALL_MY_PROP,                                    //我的界面
            PATH_MALL_MY_PROP_KEY,                               //我的界面道具
            PATH_MALL_DETAIL,                                   //商品详情
            PATH_LAKH_SUBSIDY,                                 //拉新补贴
            PATH_MALL_BUY_OR_SELL_DETAIL,                    //商城购买订单详情
            PATH_MALL_SHOP,                                 //商城店铺

    };

    /**
     * Passes url to the fragment through its arguments and gives it the title bar as its bottom
     * bar, so parseIntent must already have set url.
     */
    public final void initView() {
        LinearLayout mLlTitle = findViewById(R.id.ll_title);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.iv_refresh).setOnClickListener(this::onRefreshClick);

        //初始化内容
        mAuctionFragment = new MainAuctionWebFragment();
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putBoolean("NO_SHOW_ERROR_PAGE", false);
        mAuctionFragment.setArguments(data);
        mAuctionFragment.setBottomBar(mLlTitle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_web, mAuctionFragment, MainAuctionWebFragment.class.getSimpleName())
                .show(mAuctionFragment)
                .commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_main_auction;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //意图取值
        parseIntent();
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back inside the fragment's page; the activity handles it only when
        // goBackInWebView returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAuctionFragment != null && mAuctionFragment.goBackInWebView()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Description  根据类型拼接出url
     *
     * @param pathType 路径
     */
    public final String buildUrl(int pathType) {
        StringBuilder builder = new StringBuilder();
        builder.append(AppConfig.tradeWebUrl).append(urlPaths[pathType]);
        switch (pathType) {
            case TYPE_MALL_BUY_DN:
                break;
            case TYPE_MALL_BUY_DONUT:
                builder.append("&key=").append("donut");
                break;
            case TYPE_MALL_BUY:
                builder.append("&key=").append("key");
                break;
            case TYPE_MALL_MY_PROP:
                // typeSecCode is appended as a number, so an absent extra gives key=-1.
                builder.append("&key=").append(typeSecCode).append("&targetGameId=").append(targetGameId).append("&targetUserId=").append(targetUserId).append("&readOnly=true");
                break;
            case TYPE_MALL_MY_PROP_KEY:
                builder.append("&key=").append(typeSecCode);
                break;
            case TYPE_MALL_DETAIL:
                builder.append("&gameItemId=").append(gameItemId);
                if (!TextUtils.isEmpty(identify)) {
                    builder.append("&gameIdentify=").append(identify);
                }
                if (!TextUtils.isEmpty(abrasion)) {
                    builder.append("&gameAbrasion=").append(abrasion);
                }
                if (!TextUtils.isEmpty(affix)) {
                    builder.append("&gameAffix=").append(affix);
                }
                break;
            case TYPE_LAKH_SUBSIDY:
                if (!TextUtils.isEmpty(shareUrl)) {
                    // Only taskId and userId are read from shareUrl, and userId is sent as
                    // inviteId.
                    String taskId = UiHelper.getUrlParam(shareUrl, "taskId");
                    String users = UiHelper.getUrlParam(shareUrl, "userId");
                    if (!TextUtils.isEmpty(taskId)) {
                        builder.append("&").append("taskId=").append(taskId);
                    }
                    if (!TextUtils.isEmpty(users)) {
                        builder.append("&").append("inviteId=").append(users);
                    }
                }
                break;
            case TYPE_MALL_BUY_OR_SELL_DETAIL:
                if (!TextUtils.isEmpty(orderSn)) {
                    builder.append("&").append("orderSn=").append(orderSn);
                }
                break;

            case TYPE_MALL_SHOP:
                // The user id goes into the path: base + "/mallShop/" + id +
                // "?&didInStackBottom=true&".
                builder.append(targetUserId).append("?");
                break;
        }
        // Added for every type, including TYPE_MALL_BUY_DN, which adds nothing else.
        builder.append("&").append("didInStackBottom=true&");
        return builder.toString();
    }

    /**
     * Description     意图分析
     */
    public final void parseIntent() {
        if (null != getIntent()) {
            type = getIntent().getIntExtra("type", -1);
            typeSecCode = getIntent().getIntExtra("typeSecCode", -1);
            targetGameId = getIntent().getStringExtra("targetGameId");
            targetUserId = getIntent().getStringExtra("targetUserId");
            gameItemId = getIntent().getStringExtra("gameItemId");
            shareUrl = getIntent().getStringExtra("shareUrl");
            identify = getIntent().getStringExtra("identify");
            abrasion = getIntent().getStringExtra("abrasion");
            affix = getIntent().getStringExtra("affix");
            orderSn = getIntent().getStringExtra("orderSn");
        }
        // A shareUrl of a/b becomes a/b?didInStackBottom=true&, while a/b?x=1 becomes
        // a/b?x=1&didInStackBottom=true&.
        if (type == TYPE_SHARE_URL_WITH_QUERY) {
            if (!shareUrl.contains("?")) {
                url = shareUrl + "?didInStackBottom=true&";
            } else {
                url = shareUrl + "&didInStackBottom=true&";
            }
        } else if (TYPE_SHARE_URL == type) {
            url = shareUrl;
        } else if (type == TYPE_PARAMS_URL) {
            KLogger.logWithTag("WebAction", "params==" + getIntent().getStringExtra("params"));
            // params is appended as it is and must supply its own path, ? and trailing &, because
            // the flag follows it directly.
            StringBuilder builder = new StringBuilder().append(AppConfig.tradeWebUrl).append(getIntent().getStringExtra("params")).append("didInStackBottom=true&");
            url = builder.toString();
        } else {
            url = AppConfig.tradeWebUrl;
            // The range check keeps unknown or absent types on the bare base URL.
            if (type >= 0 && type < urlPaths.length) {
                url = buildUrl(type);
            }
        }
    }

    private void onRefreshClick(View view) {
        if (mAuctionFragment != null) {
            mAuctionFragment.reloadPage();
        }
    }

    private void onCloseClick(View view) {
        finish();
    }
}
