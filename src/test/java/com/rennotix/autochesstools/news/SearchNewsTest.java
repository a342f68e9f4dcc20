/*
 * Drives the news search and tag screens through Robolectric against the server state shared from
 * NewsTestSupport. Each test types a keyword into the search box, fires the IME search action,
 * then polls with waitUntil until the asynchronous answers reach the fragment adapters before
 * asserting. The lineup test edits the server's seeded lineups before any screen exists, so the
 * search already sees the extra entries.
 */
package com.rennotix.autochesstools.news;

import static com.rennotix.autochesstools.news.NewsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.news.SearchNewsActivity;
import com.rennotix.autochesstools.act.news.TipsNewsActivity;
import com.rennotix.autochesstools.fragment.tools.SearchLineUpsResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.SpHelper;

/**
 * A keyword typed into the search box finds the news whose title holds it and is kept in
 * the search history; a blank keyword searches nothing; the news of one tag are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsTest extends NewsTestSupport {
    /**
     * Builds the activity through its whole lifecycle so the views exist, sets the text before
     * firing the search action so the action sees the keyword, and returns at once, before any
     * answer arrives; callers must poll.
     */
    private SearchNewsActivity search(String typed) {
        SearchNewsActivity screen = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
        EditText box = screen.findViewById(R.id.et_search_content);
        box.setText(typed);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return screen;
    }

    @Test
    public void keywordFindsNewsAndIsRemembered() throws Exception {
        SearchNewsActivity screen = search("patch");
        // The adapter is checked for null first because it may not exist yet when polling starts;
        // one match is expected for "patch".
        waitUntil("the results", () -> screen.newsResultFragment.adapter != null
                && screen.newsResultFragment.adapter.getItemCount() == 1);
        assertEquals("n2", screen.newsResultFragment.adapter.getNews().get(0).getResourceCode());
        // After this single search the stored history is exactly the typed keyword.
        assertEquals("patch", SpHelper.get(screen, "searchNewsHistory", ""));
    }

    @Test
    public void lineupsLoadedFurtherKeepTheFirstPage() throws Exception {
        // The state is changed before the search screen is built, so the very first request
        // already sees the added lineups.
        JSONArray lineups = server.state.getJSONObject("tools").getJSONArray("lineups");
        for (int i = 0; i < 11; i++) {
            // Each copy is a cloned object so changing its id and createTime leaves the original
            // alone; copy i gets the original time plus 1 + i, so "elf10" is eleven ahead and the
            // newest.
            JSONObject copy = (JSONObject) lineups.getJSONObject(0).clone();
            copy.put("id", "elf" + i);
            copy.put("createTime", copy.getLongValue("createTime") + 1 + i);
            lineups.add(copy);
        }
        SearchNewsActivity screen = search("Elf");
        // Switches without animation to page 2, whose fragment is read from lineUpsResultFragment
        // on the next line.
        screen.viewPager.setCurrentItem(2, false);
        SearchLineUpsResultFragment found = screen.lineUpsResultFragment;
        // The first page stops at 10 of the 12 matching lineups.
        waitUntil("the first page", () -> found.adapter != null && found.adapter.getItemCount() == 10);
        found.refreshLayout.autoLoadMore();
        // loadingMore clears once the next page's answer has been handled, so the count can be
        // read right after.
        waitUntil("the next page", () -> !found.loadingMore);
        // 10 from the first page plus the remaining 2 make 12: the eleven copies and the original.
        assertEquals(12, found.adapter.getItemCount());
        // Index 0 must still be "elf10", the newest, so the next page was appended after the first
        // page rather than replacing it.
        assertEquals("elf10", found.adapter.getItems().get(0).getId());
    }

    @Test
    public void blankKeywordSearchesNothing() {
        // A keyword made only of spaces.
        SearchNewsActivity screen = search("   ");
        // The history panel stays visible, so no result view took its place.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_history).getVisibility());
        // The default is null here so a missing key can be told apart from a stored empty string.
        assertNull(SpHelper.get(screen, "searchNewsHistory", null));
    }

    @Test
    public void tagListsItsNews() throws Exception {
        // The tag screen reads the tag's id and display name from these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipsNewsActivity.class);
        intent.putExtra(TipsNewsActivity.EXTRA_TIPS_ID, "s1");
        intent.putExtra(TipsNewsActivity.EXTRA_TIPS_NAME, "Beginner");
        TipsNewsActivity screen = Robolectric.buildActivity(TipsNewsActivity.class, intent).setup().get();
        // Tag "s1" holds two news items, with "n1" first.
        waitUntil("the tag's news", () -> screen.newsAdapter.getItemCount() == 2);
        assertEquals("n1", screen.newsAdapter.getNews().get(0).getResourceCode());
    }
}
