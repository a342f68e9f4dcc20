/*
 * Walks the account deletion screen: it waits for the holdings the server reports, ticks the
 * agreement and drives the main looper clock through the count-down. The confirm button must stay
 * disabled at 3 seconds and be enabled at 11 seconds. Tapping it must start the result screen and
 * mark USER's account with logOff 1 in the server state. icons counts the items of every
 * RecyclerView under the content layout, so the roles and frames are counted wherever their grids
 * sit.
 */
package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.mine.CancelAccountConfirmActivity;
import com.rennotix.autochesstools.act.mine.CancelAccountResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The deletion info shows what the user holds; after the ten-second wait the confirmation deletes the account and shows the result screen. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest extends MineTestSupport {
    @Test
    public void confirmedDeletionIsApplied() throws Exception {
        CancelAccountConfirmActivity confirm = Robolectric.buildActivity(CancelAccountConfirmActivity.class).setup().get();
        // what the deletion takes away: the trade balance, and the two roles and two frames the user owns
        android.view.ViewGroup content = confirm.findViewById(R.id.ll_cancel_confirm_content);
        // Built to match the screen's line exactly: a leading ideographic space, the currency
        // label, a full-width colon and the balance 100.0.
        String balance = "\u3000" + confirm.getString(R.string.hh_compare_establish_fill_currency_dragonest) + "：100.0";
        MineTestSupport.waitUntil("the balance", () -> MineTestSupport.texts(content).contains(balance));
        // Four icons are the two roles plus the two frames, summed over all the grids.
        MineTestSupport.waitUntil("the icons", () -> icons(content) == 4);
        ((CheckBox) confirm.findViewById(R.id.cb_cancel_confirm)).setChecked(true);
        // idleFor advances the looper clock. After 3 seconds the count-down is still running, and
        // the 8 more seconds below bring the total to 11, past the ten-second wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse("the button waits for the count-down", confirm.findViewById(R.id.tv_cancel_confirm).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(confirm.findViewById(R.id.tv_cancel_confirm).isEnabled());

        confirm.findViewById(R.id.tv_cancel_confirm).performClick();
        // peek leaves the intent in place, so getNextStartedActivity below still finds it.
        MineTestSupport.waitUntil("the result screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(CancelAccountResultActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // Every account entry with USER's id must be marked, not just the first one.
        for (Object o : server.state.getJSONArray("accounts")) {
            com.alibaba.fastjson.JSONObject a = (com.alibaba.fastjson.JSONObject) o;
            if (MineTestSupport.USER.equals(a.getString("userId"))) {
                assertEquals(1, a.getIntValue("logOff"));
            }
        }
    }

    /** How many icons the deletion info's grid holds. */
    static int icons(android.view.View view) {
        // A RecyclerView counts its adapter's items, including ones not laid out. It counts 0 when
        // it has no adapter and is not descended into.
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            return ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() == null ? 0
                    : ((androidx.recyclerview.widget.RecyclerView) view).getAdapter().getItemCount();
        }
        int n = 0;
        // A view that is not a ViewGroup adds 0. For example, two grids of 2 items each under one
        // layout give 4.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            n += icons(((android.view.ViewGroup) view).getChildAt(i));
        }
        return n;
    }
}
