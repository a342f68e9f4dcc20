package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.mine.NotificationActivity;
import com.rennotix.autochesstools.act.mine.NotificationDetailActivity;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.MessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import db.MessageDb;
import p7.api;

/** Job 5: fetched notices show on the messages screen with their unread count; opening one marks it read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends MineTestSupport {
    @Test
    public void noticeIsListedAndReadOnOpen() throws Exception {
        // fetched and stored the way BaseFragment.fetchMessages stores them
        AtomicBoolean stored = new AtomicBoolean();
        api.fetchMessages(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                MessageDb.saveMessages(JSON.parseArray(JSON.parseObject(response, RequestModel.class).getData(), MessageModel.class));
                stored.set(true);
            }

            @Override
            public void onFailure(Object tag, Exception e) {
            }
        });
        MineTestSupport.waitUntil("the messages", stored::get);

        // the home screen's drawer row opens the messages screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_message).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        NotificationActivity messages = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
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
        assertTrue(MessageDb.queryUnreadMessages(MineTestSupport.USER, "1001").stream().noneMatch(m -> m.getId() == 9001));
    }
}
