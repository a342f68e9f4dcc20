/*
 * Checks the messages flow on Robolectric. MainActivity fetches the user's messages from the
 * server into MessageDb, and the drawer row opens NotificationActivity with per-kind counts. A
 * category there opens NotificationDetailActivity, whose RecyclerView rows are checked. Each test
 * seeds the server state first, for example with an extra post, notice, session or IM message.
 * Each next activity is built by hand from the intent the previous one recorded, and asynchronous
 * loads are awaited with waitUntil.
 */
package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelin.mamager.LYIMMqttManager;
import com.obrelin.model.IMMessage;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.Taps;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.mine.NotificationActivity;
import com.rennotix.autochesstools.act.mine.NotificationDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import db.MessageDb;
import p7.api;

/** The notices the home screen fetches show on the messages screen with their unread count; opening one marks it read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends MineTestSupport {
    @Test
    public void noticeIsListedAndReadOnOpen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home screen fetches the new messages itself and shows the unread dot on the avatar
        View avatar = main.findViewById(R.id.rl_avatar);
        // The unread dot is taken to be the second child of the avatar's parent; the wait holds
        // only once it exists and is visible, after the fetch has returned.
        MineTestSupport.waitUntil("the unread dot", () -> ((ViewGroup) avatar.getParent()).getChildCount() == 2
                && ((ViewGroup) avatar.getParent()).getChildAt(1).getVisibility() == View.VISIBLE);
        // the drawer's row opens the messages screen
        main.findViewById(R.id.ll_message).performClick();
        // Robolectric records the started intent instead of launching it, so the next screen is
        // built from that intent here.
        Intent open = shadowOf(main).getNextStartedActivity();
        NotificationActivity messages = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        // One unread notice and one unread comment in the seeded data for this user.
        assertEquals("1", ((TextView) messages.findViewById(R.id.tv_notice_number)).getText().toString());
        assertEquals("1", ((TextView) messages.findViewById(R.id.tv_comment_number)).getText().toString());

        messages.findViewById(R.id.ll_notice).performClick();
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), next.getComponent().getClassName());
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, next).setup().get();
        RecyclerView list = detail.findViewById(R.id.rv_notification);
        MineTestSupport.waitUntil("the notice row", () -> list.getChildCount() == 1);
        assertEquals("Season 12 starts on Friday",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_content)).getText().toString());

        list.getChildAt(0).performClick();
        // Clicking the row is expected to mark notice 9001 read in the local database for game
        // "1001" without waiting, so the check runs right after the click.
        assertTrue(MessageDb.queryUnreadMessages(MineTestSupport.USER, "1001").stream().noneMatch(m -> m.getId() == 9001));
    }

    /** Another user's like on the user's post reaches the Likes list; the user's own like makes no message. */
    @Test
    public void likeByAnotherUserIsListed() throws Exception {
        com.alibaba.fastjson.JSONObject post = new com.alibaba.fastjson.JSONObject();
        // putAll copies the first post shallowly, so nested objects stay shared; only id and owner
        // are replaced, making p9 the signed-in user's post.
        post.putAll(server.state.getJSONObject("community").getJSONArray("posts").getJSONObject(0));
        post.put("id", "p9");
        post.put("userId", MineTestSupport.USER);
        server.state.getJSONObject("community").getJSONArray("posts").add(post);
        // 100002 likes it on their own phone; the user likes it too
        server.state.getJSONObject("sessions").put("phone-2", "100002");
        assertEquals(200, MineTestSupport.call(server, "phone-2", "PUT", "/thumb/comment?type=community&commentId=p9&isThumb=1").getIntValue("errno"));
        // The user's own like on their own post, sent with USER as the session token.
        assertEquals(200, MineTestSupport.call(server, MineTestSupport.USER, "PUT", "/thumb/comment?type=community&commentId=p9&isThumb=1").getIntValue("errno"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait pins an exact total for game "1001", so an extra message from the user's own
        // like would keep it from ever holding.
        MineTestSupport.waitUntil("the messages", () -> MessageDb.queryMessages(MineTestSupport.USER, "1001").size() == 3);
        main.findViewById(R.id.ll_message).performClick();
        NotificationActivity messages = Robolectric.buildActivity(NotificationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("1", ((TextView) messages.findViewById(R.id.tv_thumb_number)).getText().toString());
        messages.findViewById(R.id.ll_thumb).performClick();
        NotificationDetailActivity likes = Robolectric.buildActivity(NotificationDetailActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        RecyclerView list = likes.findViewById(R.id.rv_notification);
        MineTestSupport.waitUntil("the like", () -> list.getChildCount() == 1);
        // texts() is used because the sender's name may sit in any TextView of the row.
        assertTrue(MineTestSupport.texts(list.getChildAt(0)).contains("Studio Two"));
    }

    /** A message another user sent is listed under their name, which the server gives by IM id. */
    @Test
    public void chatListNamesTheSender() throws Exception {
        // Gives both users IM ids, so the server can resolve the sender's nickname from the mid
        // the message carries.
        api.getInstance().getUserInfo().setMid("mid-100001");
        MineTestSupport.account("100002").put("mid", "mid-100002");
        // the home screen takes the IM messages as the splash sets it up; one arrives from 100002
        Robolectric.buildActivity(MainActivity.class).setup().get().initMqttReceiver();
        // The message comes from 100002's mid, is addressed to the signed-in user's client topic
        // and is stamped in seconds (milliseconds / 1000).
        LYIMMqttManager.getMessageCallback().messageArrived(new IMMessage(1, "mid-100002", "rematch?", 0, 0, 0, 0,
                "im:client:mid-100001", System.currentTimeMillis() / 1000));

        // Built without an intent; the chat list comes from what the arrived message left behind.
        NotificationActivity messages = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView chats = messages.findViewById(R.id.rv_private_news);
        MineTestSupport.waitUntil("the sender's name", () -> chats.getChildCount() == 1
                && MineTestSupport.texts(chats.getChildAt(0)).contains("Studio Two"));
    }

    /** Swiping the second notice and tapping its delete removes that notice, not the first. */
    @Test
    public void swipedNoticeIsTheOneDeleted() throws Exception {
        com.alibaba.fastjson.JSONObject notice = new com.alibaba.fastjson.JSONObject();
        // A second notice is made from the user's first one, with id 9003 and new text, so the
        // detail list has two rows.
        notice.putAll(server.state.getJSONObject("mine").getJSONObject("messages").getJSONArray(USER).getJSONObject(0));
        notice.put("id", 9003);
        notice.put("message", "Patch 1.2 is out");
        server.state.getJSONObject("mine").getJSONObject("messages").getJSONArray(USER).add(notice);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Here the count is taken for game "1000", unlike the "1001" the other tests query.
        MineTestSupport.waitUntil("the messages", () -> MessageDb.queryMessages(USER, "1000").size() == 2);
        main.findViewById(R.id.ll_message).performClick();
        NotificationActivity messages = Robolectric.buildActivity(NotificationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        messages.findViewById(R.id.ll_notice).performClick();
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        RecyclerView list = detail.findViewById(R.id.rv_notification);
        MineTestSupport.waitUntil("the notice rows", () -> list.getChildCount() == 2);
        // The first row's text is kept to show afterwards that the delete did not take it.
        String kept = ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_content)).getText().toString();

        // a finger swipes the second row to the left, then taps its delete
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        Rect shown = new Rect();
        row.getGlobalVisibleRect(shown);
        long t = SystemClock.uptimeMillis();
        float y = shown.exactCenterY();
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.right - 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, shown.right - 10 - step * 60, y, 0));
        }
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, shown.right - 610, y, 0));
        // The delete control is found by its label among the row's descendants; find returns null
        // when nothing matches.
        Taps.tap(find(row, detail.getString(R.string.hh_comment_delete)));

        // The delete finishes asynchronously, so the row count is awaited.
        MineTestSupport.waitUntil("one notice left", () -> list.getChildCount() == 1);
        assertEquals(kept, ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_content)).getText().toString());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; unlike
     * texts(), it also looks inside hidden views. The instanceof test in the loop condition lets
     * leaf views skip the loop.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
