/*
 * Opens PrivateChatActivity through open(), with 100002 as the other party, and exercises paths
 * that need only local storage and the HTTP server. These are a message sent through the editor's
 * send action, a mute flag set on the account in server state, a picture row stored straight into
 * ChatDbHelper, and a report sent from the toolbar's menu dialog. send() presses the keyboard's
 * send action on the input field rather than a button.
 */
package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.mine.PrivateChatActivity;
import com.rennotix.autochesstools.model.LYUserInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Private chat, the paths that need no IM server: a typed message joins the conversation and, with the
 * IM connection down, is marked not sent (retry mark); a muted account finds the input closed with the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest extends MineTestSupport {
    @Test
    public void messageWithoutConnectionIsMarkedNotSent() throws Exception {
        PrivateChatActivity chat = open();
        send(chat, "hello there");
        RecyclerView rows = chat.findViewById(R.id.rv_news);
        // The row appears first and the failure mark only after the send attempt fails, so they
        // are waited for separately.
        MineTestSupport.waitUntil("the row", () -> rows.getChildCount() == 1);
        assertEquals("hello there", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_mine_content)).getText().toString());
        MineTestSupport.waitUntil("the failure mark",
                () -> rows.getChildAt(0).findViewById(R.id.tv_send_fail).getVisibility() == View.VISIBLE);
    }

    @Test
    public void mutedAccountFindsTheInputClosed() throws Exception {
        // The mute flag must be set before the screen opens, because the check runs when the chat
        // loads.
        for (Object o : server.state.getJSONArray("accounts")) {
            com.alibaba.fastjson.JSONObject a = (com.alibaba.fastjson.JSONObject) o;
            if (MineTestSupport.USER.equals(a.getString("userId"))) {
                a.put("muted", true);
            }
        }
        PrivateChatActivity chat = open();
        EditText input = chat.findViewById(R.id.et_input_news);
        MineTestSupport.waitUntil("the mute check", () -> !input.isEnabled());
        // The hint is replaced by the muted-account text, and no message rows exist.
        assertEquals(chat.getString(R.string.hh_account_muted), input.getHint().toString());
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.rv_news)).getAdapter().getItemCount());
    }

    /** A received picture whose name has "--" in it (no size after it) still opens with the chat. */
    @Test
    public void receivedPictureWithAHyphenatedNameOpensTheChat() throws Exception {
        // The local mid must equal the stored message's myId for the chat query to find it.
        p7.api.getInstance().getUserInfo().setMid("mid-100001");
        com.rennotix.autochesstools.model.mine.PrivateChatModel picture = new com.rennotix.autochesstools.model.mine.PrivateChatModel();
        picture.setAppId(RuntimeEnvironment.getApplication().getPackageName());
        picture.setMyId("mid-100001");
        picture.setClientId("mid-100002");
        picture.setSendId("mid-100002");
        // Stored as message type 2, with a picture address as its content.
        picture.setMsgType(2);
        picture.setContent("https://cdn.example/chat/photo--v2.png");
        picture.setTimeStamp(System.currentTimeMillis());
        // Inserted before the screen opens so the chat loads it from the database; the row
        // appearing shows that parsing the "--" name did not stop the load.
        db.ChatDbHelper.insertMessage(picture);
        PrivateChatActivity chat = open();
        RecyclerView rows = chat.findViewById(R.id.rv_news);
        MineTestSupport.waitUntil("the picture", () -> rows.getChildCount() == 1);
    }

    /** The chat's menu reports the other user: the server keeps the report under their id. */
    @Test
    public void reportFromTheMenuIsKept() throws Exception {
        PrivateChatActivity chat = open();
        chat.findViewById(R.id.rl_toolbar_more).performClick();
        // The menu dialog is looked up by its tag, the dialog class's simple name.
        String tag = com.rennotix.autochesstools.fragment.mine.PrivateDialogFragment.class.getSimpleName();
        MineTestSupport.waitUntil("the menu", () -> chat.getSupportFragmentManager().findFragmentByTag(tag) != null);
        ((androidx.fragment.app.DialogFragment) chat.getSupportFragmentManager().findFragmentByTag(tag))
                .getDialog().findViewById(R.id.tv_report).performClick();
        // The "reports" array may not exist before the first report, so null is checked before
        // emptiness.
        MineTestSupport.waitUntil("the report", () -> server.state.getJSONObject("community").getJSONArray("reports") != null
                && !server.state.getJSONObject("community").getJSONArray("reports").isEmpty());
        com.alibaba.fastjson.JSONObject report = server.state.getJSONObject("community").getJSONArray("reports").getJSONObject(0);
        assertEquals("user", report.getString("reportType"));
        assertEquals("100002", report.getString("reportId"));
    }

    static PrivateChatActivity open() {
        LYUserInfoModel other = new LYUserInfoModel();
        other.setUserId("100002");
        other.setNickName("Studio Two");
        other.setMid("mid-100002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateChatActivity.class);
        // The other user travels as a model extra; its mid is the IM id the chat uses.
        intent.putExtra(PrivateChatActivity.EXTRA_MODEL, other);
        return Robolectric.buildActivity(PrivateChatActivity.class, intent).setup().get();
    }

    static void send(PrivateChatActivity chat, String text) {
        EditText input = chat.findViewById(R.id.et_input_news);
        input.setText(text);
        // Calling onEditorAction runs the field's editor listener as a keyboard send key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }
}
