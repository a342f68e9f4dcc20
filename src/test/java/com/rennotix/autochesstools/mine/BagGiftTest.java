/*
 * Walks from another user's profile into their bag and through the gift flow, against the server
 * that MineTestSupport starts. profile builds UserInfoActivity for a user id and returns once the
 * role they show has loaded. From there, View opens UserPackageActivity, whose type rows open a
 * WebActionActivity; its page is fetched here from its real URL. Give opens UserGiveActivity, then
 * UserGiveGoodsActivity and its confirmation dialog. Afterwards the gift test reads the server's
 * bags and trade balance to confirm the item moved and the fee was taken.
 */
package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.WebActionActivity;
import com.rennotix.autochesstools.act.mine.UserGiveActivity;
import com.rennotix.autochesstools.act.mine.UserGiveGoodsActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.act.mine.UserPackageActivity;
import com.rennotix.autochesstools.fragment.mine.GiveGoodsComfirmDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import p7.api;
import utils.CommonUtils;

/**
 * On another user's profile, "View" lists the item types in the bag of the role they show
 * (a type, its items), and "Give" sends an item of the user's own role to it, the fee taken from the trade balance.
 */
@RunWith(RobolectricTestRunner.class)
public class BagGiftTest extends MineTestSupport {
    @Test
    public void viewListsTheirBag() throws Exception {
        UserInfoActivity profile = profile("100002");
        profile.findViewById(R.id.tv_zzq_look).performClick();
        // The View button starts the bag screen, which is built from that started intent.
        UserPackageActivity bag = Robolectric.buildActivity(UserPackageActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView types = bag.findViewById(R.id.rv_items);
        // The bag lists its two item types once the server's answer arrives.
        MineTestSupport.waitUntil("the item types", () -> types.getChildCount() == 2);
        assertEquals(Arrays.asList("Couriers", "Boards"), names(types));
        // The screen's own texts include its title, Bag.
        assertTrue(MineTestSupport.texts(bag.getWindow().getDecorView()).contains("Bag"));

        // a type opens the trade site's page (the game config's address, as the splash applies it)
        // of that type's items in their role's bag
        backend.AppHost.applyGameConfig(bag, "1001");
        // The first row is Couriers; clicking it starts the web screen with the trade page's
        // address.
        types.getChildAt(0).performClick();
        WebActionActivity web = Robolectric.buildActivity(WebActionActivity.class, shadowOf(bag).getNextStartedActivity()).setup().get();
        // The WebView's last loaded URL is read from its shadow and fetched with a plain URL
        // stream, so the page's HTML can be checked.
        String url = shadowOf((WebView) web.findViewById(R.id.web_act_main)).getLastLoadedUrl();
        String page;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        // The Couriers page lists that type's item and nothing of Boards, showing the page is
        // limited to the tapped type.
        assertTrue(page, page.contains("<h1>Couriers</h1>") && page.contains("Frost Courier × 1") && !page.contains("Board"));
    }

    @Test
    public void giftMovesTheItemAndTakesTheFee() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((DrawerLayout) main.findViewById(R.id.drawerlayout)).openDrawer(GravityCompat.START, false);
        // Opening the drawer makes the home screen load the user's profile and bound role; the
        // test waits until the channel is ly and a bound user exists before Give is tried.
        MineTestSupport.waitUntil("the user's profile and roles", () -> "ly".equals(api.getInstance().getUserInfo().getChannel())
                && CommonUtils.getBindUser() != null);

        UserInfoActivity profile = profile("100002");
        profile.findViewById(R.id.tv_zzq_give).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserGiveActivity.class.getName(), next.getComponent().getClassName());
        UserGiveActivity give = Robolectric.buildActivity(UserGiveActivity.class, next).setup().get();
        RecyclerView types = give.findViewById(R.id.rv_items);
        // The giving user's own role shows three item types, one more than the other user's bag
        // listed.
        MineTestSupport.waitUntil("the item types", () -> types.getChildCount() == 3);
        assertEquals(Arrays.asList("Couriers", "Boards", "Consumables"), names(types));

        types.getChildAt(0).performClick();
        UserGiveGoodsActivity goods = Robolectric.buildActivity(UserGiveGoodsActivity.class, shadowOf(give).getNextStartedActivity()).setup().get();
        RecyclerView grid = goods.findViewById(R.id.rv_property);
        // The grid holds two couriers once the Couriers goods load.
        MineTestSupport.waitUntil("the couriers", () -> grid.getChildCount() == 2);
        assertEquals("Golden Courier", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_image).getVisibility());
        // Ticking the first courier selects it, so the send button has an item to send.
        grid.getChildAt(0).findViewById(R.id.iv_game_check).performClick();
        goods.findViewById(R.id.tv_gift_title_send).performClick();

        String tag = GiveGoodsComfirmDialogFragment.class.getSimpleName();
        // The confirmation dialog fragment appears asynchronously and is found by its class's
        // simple name.
        MineTestSupport.waitUntil("the confirmation", () -> goods.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment confirm = (DialogFragment) goods.getSupportFragmentManager().findFragmentByTag(tag);
        View dialog = confirm.getDialog().getWindow().getDecorView();
        // The fee and the balance use the same format string, filled with 5 and 100.
        String fee = goods.getString(R.string.hh_mine_property_dragonest_exchange_number, "5");
        String balance = goods.getString(R.string.hh_mine_property_dragonest_exchange_number, "100");
        MineTestSupport.waitUntil("the fee and the balance", () -> fee.equals(((TextView) dialog.findViewById(R.id.tv_cost)).getText().toString())
                && balance.equals(((TextView) dialog.findViewById(R.id.tv_dragonest)).getText().toString()));
        dialog.findViewById(R.id.tv_comfirm).performClick();
        // iv_status can be missing until the result view is in place, so it is checked for null
        // before its visibility is read.
        MineTestSupport.waitUntil("the gift's result", () -> dialog.findViewById(R.id.iv_status) != null
                && dialog.findViewById(R.id.iv_status).getVisibility() == View.VISIBLE);

        JSONArray theirs = server.state.getJSONObject("mine").getJSONObject("bags").getJSONArray("20002");
        // The gift is added at the end of the receiving bag, so its last entry must be the sent
        // courier.
        assertEquals("i101", theirs.getJSONObject(theirs.size() - 1).getString("itemId"));
        // The balance drops from 100 by the fee of 5 to 95.
        assertEquals("95", backend.RoomsEndpoints.balance(server.state, MineTestSupport.USER).getString("money"));
    }

    /** The item type names a list shows. */
    static java.util.List<String> names(RecyclerView types) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < types.getChildCount(); i++) {
            names.add(((TextView) types.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Another user's profile, once the role they show has loaded. */
    static UserInfoActivity profile(String userId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        intent.putExtra(UserInfoActivity.KEY_USER_ID, userId);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        View role = profile.findViewById(R.id.ll_zzq_yes);
        // The profile is returned only once its role view shows Rook, so callers can tap View or
        // Give right away.
        MineTestSupport.waitUntil("the role they show", () -> MineTestSupport.texts(role).contains("Rook"));
        return profile;
    }
}
