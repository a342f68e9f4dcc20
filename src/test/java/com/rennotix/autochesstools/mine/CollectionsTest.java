/*
 * Seeds the news part of the server state with a favourite or a read-history entry for USER, then
 * opens the matching screen as the home drawer would. open builds MainActivity, clicks the drawer
 * row, and builds the target activity from the intent Robolectric recorded, so the screen starts
 * with the row's own extras. The seeding comes before open so the screen finds the entry when it
 * loads. Both lists are checked by the texts their rows show.
 */
package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.mine.MineCollectActivity;
import com.rennotix.autochesstools.act.mine.MineHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drawer's favourites and history list what the user kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest extends MineTestSupport {
    @Test
    public void favouritesListTheKeptArticle() throws Exception {
        JSONObject favourites = new JSONObject();
        // A favourite is keyed as the user id, a pipe and the article code, so this marks article
        // n3 for USER.
        favourites.put(USER + "|n3", true);
        server.state.getJSONObject("news").put("favorites", favourites);
        MineCollectActivity screen = open(R.id.ll_collection, MineCollectActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_frag_news_recommend);
        MineTestSupport.waitUntil("the favourite", () -> list.getChildCount() == 1);
        // The title shown is the one the server data holds for article n3.
        assertTrue(MineTestSupport.texts(list).contains("How economy works in the late game"));
    }

    /** Read on another device: the history a new install shows comes from the server. */
    @Test
    public void historyListsWhatWasRead() throws Exception {
        JSONObject read = new JSONObject();
        read.put("resourceCode", "n2");
        // createTime is in seconds, hence the millisecond clock divided by 1000.
        read.put("createTime", System.currentTimeMillis() / 1000);
        read.put("type", "1");
        read.put("userId", USER);
        read.put("gameSerialNo", "1001");
        JSONArray reads = new JSONArray();
        reads.add(read);
        // A fresh history object means USER's list holds only this one read.
        server.state.getJSONObject("news").put("history", new JSONObject());
        server.state.getJSONObject("news").getJSONObject("history").put(USER, reads);
        MineHistoryActivity history = open(R.id.ll_history, MineHistoryActivity.class);
        // The list view may not exist until the screen has loaded, hence the null check inside the
        // wait. n2's title must then appear among its texts.
        MineTestSupport.waitUntil("the read article", () -> history.findViewById(R.id.rv_frag_news_recommend) != null
                && MineTestSupport.texts(history.findViewById(R.id.rv_frag_news_recommend)).contains("Season patch notes explained"));
    }

    /** The home screen's drawer row opens the screen. */
    static <T extends Activity> T open(int row, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(row).performClick();
        // Takes the intent the row started, with any extras the row put on it, and consumes it.
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
