/*
 * Checks the daily sign-in task and the achievements tab of the growth screen against the server
 * state. The first test fetches the task definitions and stores them in the api singleton, as the
 * home screen does, and only then builds MineGrowUpActivity, which reads them. Tapping the first
 * row's finish label must flip it to the finished text and add one sign record for USER. A second
 * signGroup call is then made directly and must be refused without adding a record. The second
 * test opens the achievements tab and reads each row's texts in layout order.
 */
package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.mine.MineGrowUpActivity;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.SignTaskModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import p7.api;

/** The daily sign-in task signs the user in once; a second tap the same day adds nothing. */
@RunWith(RobolectricTestRunner.class)
public class DailySignTest extends MineTestSupport {
    @Test
    public void signTaskSignsInOncePerDay() throws Exception {
        // the task definitions, loaded the way MainActivity loads them after sign-in
        api.fetchTaskExpList(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                // The growth screen builds its task rows from these stored definitions, so the
                // wait below must end before the screen is built.
                api.getInstance().setSignTasks(JSON.parseArray(model.getData(), SignTaskModel.class));
            }

            @Override
            public void onFailure(Object tag, Exception e) {
            }
        });
        MineTestSupport.waitUntil("the task definitions", () -> api.getInstance().getSignTasks() != null);

        MineGrowUpActivity activity = Robolectric.buildActivity(MineGrowUpActivity.class).setup().get();
        RecyclerView tasks = activity.findViewById(R.id.rv_task);
        String go = activity.getString(R.string.hh_mine_sign_task_not_finish);
        // Waits for rows and for the first row to read as not finished, so the tap below acts on a
        // task not yet signed.
        MineTestSupport.waitUntil("the task list", () -> tasks.getChildCount() > 0 && go.equals(finish(tasks).getText().toString()));
        // each task tells its own reward (the post task here)
        org.junit.Assert.assertTrue(MineTestSupport.texts(tasks).toString(), MineTestSupport.texts(tasks).contains("+20 EXP"));

        finish(tasks).performClick();
        String done = activity.getString(R.string.hh_mine_sign_task_finish);
        MineTestSupport.waitUntil("the sign-in", () -> done.equals(finish(tasks).getText().toString()));
        // Exactly one record after the first sign-in.
        assertEquals(1, signs().size());

        // a second sign-in the same day is refused (10101) and adds no record
        AtomicInteger errno = new AtomicInteger();
        api.signGroup(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                errno.set(JSON.parseObject(response, RequestModel.class).getErrno());
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                errno.set(-1);
            }
        });
        MineTestSupport.waitUntil("the second answer", () -> errno.get() != 0);
        // A transport failure would give -1 and fail here instead of hanging.
        assertEquals(10101, errno.get());
        assertEquals(1, signs().size());
    }

    /** The achievements tab: each achievement's level and progress from what the user has (the seeded followers here). */
    @Test
    public void achievementsShowTheUsersProgress() throws Exception {
        MineGrowUpActivity activity = Robolectric.buildActivity(MineGrowUpActivity.class).setup().get();
        // The tab's list may be created only after this tap, hence the null check inside the wait.
        // The wait ends once it holds three rows.
        activity.findViewById(R.id.rb_attain).performClick();
        MineTestSupport.waitUntil("the achievements", () -> activity.findViewById(R.id.rv_attain) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_attain)).getChildCount() == 3);
        RecyclerView attains = activity.findViewById(R.id.rv_attain);
        // Row 2 reads level 2 with 12 followers out of 100. Row 0 reads level 0 with 0 of 1 days,
        // because this test signs nothing in.
        assertEquals(java.util.Arrays.asList("Popular", "Lv.2", "Followers", "12", "/100"), MineTestSupport.texts(attains.getChildAt(2)));
        assertEquals(java.util.Arrays.asList("Regular", "Lv.0", "Days signed in", "0", "/1"), MineTestSupport.texts(attains.getChildAt(0)));
    }

    static TextView finish(RecyclerView tasks) {
        // The first row is the sign-in task, and its tv_finish label shows whether it is done.
        return tasks.getChildAt(0).findViewById(R.id.tv_finish);
    }

    JSONArray signs() {
        // USER's sign records in the server state, one per accepted sign-in.
        return server.state.getJSONObject("mine").getJSONObject("signs").getJSONArray(MineTestSupport.USER);
    }
}
