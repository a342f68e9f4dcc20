package com.rennotix.autochesstools.act.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.obrelin.googlepay.GoogleChannelType;
import com.obrelin.payframework.api.PayComponentManager;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActionActivity;
import com.rennotix.autochesstools.act.CommonWebActivity;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.WebActionActivity;
import com.rennotix.autochesstools.act.mine.PrivateChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import p7.api;
import utils.SpHelper;

/**
 * The auction house from the home screen's auction tab: its page (the stand-in's) is opened for
 * the signed-in user and role, and the page's calls through the JS bridge reach the app's handlers;
 * a recharge the page asks for runs the app's purchase against the stand-ins and ends unpaid, and
 * one without a known recharge item stops before the store.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionPageTest extends RoomsTestSupport {
    @Override
    @Before
    public void setUp() throws Exception {
        BillingClient.StandIn.reset();
        super.setUp();
    }

    static MainActionActivity openAuction() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoomsTestSupport.waitFor("bound roles", () -> api.getInstance().getBindUsers() != null);
        View tab = main.findViewById(R.id.rlBottom3);
        assertEquals(View.VISIBLE, tab.getVisibility());
        tab.performClick();
        Intent auction = RoomsTestSupport.nextStarted("the auction house");
        assertEquals(MainActionActivity.class.getName(), auction.getComponent().getClassName());
        return Robolectric.buildActivity(MainActionActivity.class, auction).setup().get();
    }

    /** The page calls one of the app's handlers (the bridge's message queue, as the page flushes it). */
    static void pageCalls(WebView page, String handler, JSONObject data, String callbackId) {
        JSONObject message = new JSONObject();
        message.put("handlerName", handler);
        message.put("data", data.toJSONString());
        if (callbackId != null) {
            message.put("callbackId", callbackId);
        }
        JSONArray queue = new JSONArray();
        queue.add(message);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "yy://return/_fetchQueue/" + Uri.encode(queue.toJSONString()));
    }

    static JSONObject json(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    @Test
    public void pageOpensForTheUserAndItsBridgeCallsReachTheApp() throws Exception {
        MainActionActivity auction = openAuction();
        WebView page = auction.findViewById(R.id.web_act_main);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/h5/trade?token=" + RoomsTestSupport.SESSION
                + "&isApp=true&userId=" + RoomsTestSupport.USER));
        assertTrue(url, url.contains("&gameId=20001&"));

        // the page keeps a value in the app and reads it back through a callback
        pageCalls(page, "saveData", json("key", "H5_tradeLanguageId", "value", "en"), null);
        assertEquals("en", SpHelper.get(auction, "H5_tradeLanguageId", ""));
        pageCalls(page, "getData", json("key", "H5_tradeLanguageId"), "cb_7");
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(answer, answer.contains("\"responseId\":\"cb_7\"") && answer.contains("\"responseData\":\"en\""));

        // it hides the title bar, then opens a chat with a player the user follows
        pageCalls(page, "tabbarIsHiddenInAuctionMain", json("isHidden", true), null);
        assertEquals(View.GONE, auction.findViewById(R.id.ll_title).getVisibility());
        pageCalls(page, "showChat", json("userId", "100002", "followHe", "1"), null);
        Intent chat = RoomsTestSupport.nextStarted("the chat");
        assertEquals(PrivateChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100002", chat.getStringExtra("UserId"));
    }

    @Test
    public void anotherSiteReachedFromThePageKeepsNothingInTheApp() throws Exception {
        MainActionActivity auction = openAuction();
        WebView page = auction.findViewById(R.id.web_act_main);
        pageCalls(page, "saveData", json("key", "H5_tradeLanguageId", "value", "en"), null);
        // the user follows a link to another site, whose page keeps its own language through a bridge of the same name
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example.com/article");
        assertEquals("https://news.example.com/article", page.getUrl());
        pageCalls(page, "saveData", json("key", "H5_tradeLanguageId", "value", "fr"), null);
        assertEquals("en", SpHelper.get(auction, "H5_tradeLanguageId", ""));
    }

    @Test
    public void hallTopUpOpensTheMallPageOfTheTradeSite() throws Exception {
        // the room hall's pay popup (quick match) offers a top-up: the mall's buy page in the trade site
        // (for a user of the app's own account, channel "ly" in the profile)
        CompareHallActivity hall = RoomHallTest.openHall();
        RoomsTestSupport.waitFor("rules", () -> hall.ruleModel != null);
        RoomsTestSupport.tap(hall.findViewById(R.id.fl_add));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RoomsTestSupport.tap(((androidx.fragment.app.DialogFragment) hall.getSupportFragmentManager()
                .findFragmentByTag("CompareSettingDialogFragment")).getView().findViewById(R.id.tv_save));
        RoomsTestSupport.waitFor("fee popup", () -> hall.matchPopup != null && hall.matchPopup.isShowing());
        RoomsTestSupport.tap(hall.matchPopup.rechargeView);
        Intent mall = RoomsTestSupport.nextStarted("the mall page");
        assertEquals(WebActionActivity.class.getName(), mall.getComponent().getClassName());

        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class, mall).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.web_act_main)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/h5/trade/mallBuyDN?&didInStackBottom=true&"));
        assertTrue(url, url.contains("&token=" + RoomsTestSupport.SESSION + "&isApp=true&userId=" + RoomsTestSupport.USER));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        page.disconnect();
        // its title bar shows refresh and close; close leaves the page
        RoomsTestSupport.tap(web.findViewById(R.id.iv_refresh));
        RoomsTestSupport.tap(web.findViewById(R.id.iv_close));
        assertTrue(web.isFinishing());
    }

    @Test
    public void newsFloatingEntryOpensItsPageInTheCommonWebScreen() throws Exception {
        // the config names a floating entry on the news tab and the page it opens (a mall page)
        api.getInstance().getConfig().getCommonFloatingWindowConfig().setEnabled(true);
        api.getInstance().getConfig().getCommonFloatingWindowConfig().setRedirectUrl(server.baseUrl() + "/h5/trade/mallBuy");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoomsTestSupport.waitFor("bound roles", () -> api.getInstance().getBindUsers() != null);
        View entry = main.fragments[0].getView().findViewById(R.id.iv_float);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Intent web = RoomsTestSupport.nextStarted("the common web screen");
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());

        CommonWebActivity screen = Robolectric.buildActivity(CommonWebActivity.class, web).setup().get();
        WebView page = screen.findViewById(R.id.web_act_main);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/h5/trade/mallBuy?token=" + RoomsTestSupport.SESSION));
        // its page's bridge calls reach the app: the page hides the title bar
        pageCalls(page, "tabbarIsHiddenInAuctionMain", json("isHidden", true), null);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_title).getVisibility());
    }

    @Test
    public void rechargeFromThePageEndsUnpaid() throws Exception {
        // the store sells the item (the test's own call); the pay server is the stand-in (its setting)
        BillingClient.StandIn.addProduct("gem_60");
        SpHelper.put(RuntimeEnvironment.getApplication(), "payHost", server.baseUrl());
        MainActionActivity auction = openAuction();
        // the Google channel as the splash starts it for the config's pay method "google"
        assertEquals("google", api.getInstance().getConfig().getPayMethod());
        PayComponentManager.Companion.getInstance().init(auction, GoogleChannelType.GOOGLE);
        WebView page = auction.findViewById(R.id.web_act_main);
        pageCalls(page, "showRecharge", json("amount", 99, "productId", "gem_60", "productName", "60 gems",
                "currencyCode", "USD", "payMethod", "googlepay", "id", "r60"), null);
        // app order, channel session, channel order, then the store's purchase flow, which pays nothing
        RoomsTestSupport.waitFor("the store's answer", () -> "Purchase failed".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject rooms = server.state.getJSONObject("rooms");
        JSONObject order = rooms.getJSONObject("orders").getJSONObject("SO10001");
        assertEquals("gem_60", order.getString("productId"));
        assertEquals("unpaid", order.getString("status"));
        JSONObject channel = rooms.getJSONObject("channelOrders").getJSONObject("USO10001");
        assertEquals("googlepay", channel.getString("payMethod"));
        assertEquals("unpaid", channel.getString("status"));
        assertTrue(BillingClient.StandIn.ownedPurchases().isEmpty());
        assertFalse(shadowOf(page).getLastLoadedUrl().contains("notifyPaySuccess"));
    }

    @Test
    public void paypalRechargeFromThePageEndsUnpaid() throws Exception {
        // the pay server is the stand-in (its setting); PayPal approves nothing
        SpHelper.put(RuntimeEnvironment.getApplication(), "payHost", server.baseUrl());
        MainActionActivity auction = openAuction();
        WebView page = auction.findViewById(R.id.web_act_main);
        // a PayPal top-up of an amount: the app starts the PayPal channel, orders it, and checks out
        pageCalls(page, "showRecharge", json("amount", 500, "productId", "", "productName", "5 USD",
                "currencyCode", "USD", "payMethod", "paypal_web"), null);
        JSONObject rooms = server.state.getJSONObject("rooms");
        RoomsTestSupport.waitFor("the checkout's end", () -> rooms.getJSONObject("channelOrders").containsKey("USO10001")
                && ShadowToast.shownToastCount() > 0);
        JSONObject order = rooms.getJSONObject("orders").getJSONObject("SO10001");
        assertEquals("500", order.getString("amount"));
        assertEquals("unpaid", order.getString("status"));
        JSONObject channel = rooms.getJSONObject("channelOrders").getJSONObject("USO10001");
        assertEquals("paypal", channel.getString("payMethod"));
        assertEquals("unpaid", channel.getString("status"));
        assertFalse(shadowOf(page).getLastLoadedUrl().contains("notifyPaySuccess"));
    }

    @Test
    public void rechargeWithoutAKnownItemStopsBeforeTheStore() throws Exception {
        // the auction house as MainActivity.openAuction starts it
        MainActionActivity auction = Robolectric.buildActivity(MainActionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActionActivity.class)).setup().get();
        WebView page = auction.findViewById(R.id.web_act_main);
        PayComponentManager.Companion.getInstance().init(auction, GoogleChannelType.GOOGLE);

        pageCalls(page, "showRecharge", json("amount", 99, "productId", "gem_60", "productName", "60 gems",
                "currencyCode", "USD", "payMethod", "googlepay", "id", ""), null);
        RoomsTestSupport.waitFor("the empty id refused", () -> auction.getString(R.string.hh_recharge_id_null)
                .equals(ShadowToast.getTextOfLatestToast()));

        Dialog before = ShadowDialog.getLatestDialog();
        pageCalls(page, "showRecharge", json("amount", 99, "productId", "gem_60", "productName", "60 gems",
                "currencyCode", "USD", "payMethod", "googlepay", "id", "r999"), null);
        // the loading shown while the order is asked for closes on the server's refusal
        RoomsTestSupport.waitFor("the server's refusal", () -> ShadowDialog.getLatestDialog() != before
                && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.state.getJSONObject("rooms").getJSONObject("orders").isEmpty());
        assertFalse(ShadowToast.showedToast("Goods is empty"));
    }
}
