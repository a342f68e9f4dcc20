/*
 * Exercises the app's database helpers GameWeeklyDb, ChatDbHelper, BlackNewsDbHelper and
 * NewsDbHelper on the database the Robolectric application sets up at its start. Each test writes
 * through a helper or a DBFlow model adapter and reads back through the helpers, so both paths
 * have to reach the same tables. tearDown destroys FlowManager after each test. The next test runs
 * on a new application, whose start sets DBFlow up again.
 */
package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.model.mine.PrivateChatModel;
import com.rennotix.autochesstools.model.news.BlackNews;
import com.rennotix.autochesstools.model.news.DBNewsContent;
import com.rennotix.autochesstools.model.record.round.GameWeeklyModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbHelpersTest {

    @Before
    public void setUp() {
        // The tables come from the app's own start (HeiHeApplication.onCreate), nothing here.
        assertTrue(RuntimeEnvironment.getApplication() instanceof HeiHeApplication);
    }

    @After
    public void tearDown() {
        // Tearing DBFlow down here lets the next test's application start initialise it afresh.
        FlowManager.destroy();
    }

    /**
     * Every model gets the server asia, so reading that field back shows the whole row came back.
     */
    private static GameWeeklyModel game(String gameId, String pvpId, String content) {
        GameWeeklyModel model = new GameWeeklyModel();
        model.setGameId(gameId);
        model.setPvpId(pvpId);
        model.setServer("asia");
        model.setRoundContent(content);
        return model;
    }

    @Test
    public void modelSavedThroughItsAdapterIsReadBackByItsHelper() {
        GameWeeklyModel saved = game("g1", "pvp7", "[1,2]");
        // Written through the DBFlow adapter rather than a helper, so the helper read below has to
        // find a row it did not write itself.
        FlowManager.getModelAdapter(GameWeeklyModel.class).insert(saved);
        // Two more rows: g2 under pvp7 and g1 under pvp8; together with the first, that makes two
        // rows for pvp7.
        GameWeeklyDb.saveGameWeeklyList(java.util.Arrays.asList(game("g2", "pvp7", "[3]"), game("g1", "pvp8", "[4]")));

        // The insert sets the generated id on the same object.
        assertTrue("the insert writes the new key back", saved.getId() > 0);
        GameWeeklyModel read = GameWeeklyDb.queryGameWeekly("g1", "pvp7");
        assertNotNull(read);
        assertEquals(saved.getId(), read.getId());
        assertEquals("asia", read.getServer());
        assertEquals("[1,2]", read.getRoundContent());
        assertEquals(2, GameWeeklyDb.queryByPvpId("pvp7").size());
        // g2 exists only under pvp7, so the pair g2, pvp8 finds nothing; the query matches on both
        // keys.
        assertNull(GameWeeklyDb.queryGameWeekly("g2", "pvp8"));
    }

    private static PrivateChatModel chat(String clientId, long timeStamp, String content) {
        PrivateChatModel model = new PrivateChatModel();
        model.setAppId("app");
        model.setMyId("me");
        model.setClientId(clientId);
        model.setTimeStamp(timeStamp);
        model.setContent(content);
        return model;
    }

    @Test
    public void chatQueryFiltersOnItsConditionsAndKeepsTheOrder() {
        // The rows go in out of time order and include another client, so the reads have to both
        // sort and filter.
        ChatDbHelper.insertMessages(java.util.Arrays.asList(
                chat("bob", 300, "third"), chat("bob", 100, "first"), chat("eve", 200, "other"),
                chat("bob", 200, "second")));

        // Bob's three rows come back oldest first: 100, 200, 300.
        List<PrivateChatModel> withBob = ChatDbHelper.getMessagesWithClient("app", "me", "bob");
        assertEquals(3, withBob.size());
        assertEquals("first", withBob.get(0).getContent());
        assertEquals("second", withBob.get(1).getContent());
        assertEquals("third", withBob.get(2).getContent());

        // getMessages takes every client for app and me, newest first: 300 at the front, 100 at
        // the end.
        List<PrivateChatModel> all = ChatDbHelper.getMessages("app", "me");
        assertEquals(4, all.size());
        assertEquals(300, all.get(0).getTimeStamp());
        assertEquals(100, all.get(3).getTimeStamp());
        // A different myId matches no row and gives an empty list rather than null.
        assertTrue(ChatDbHelper.getMessages("app", "someone else").isEmpty());
    }

    @Test
    public void markAsReadClearsOnlyThatClientsUnreadMessages() {
        ChatDbHelper.insertMessages(java.util.Arrays.asList(chat("bob", 1, "a"), chat("bob", 2, "b"), chat("eve", 3, "c")));
        // New messages count as unread, so all three are unread before the mark.
        assertEquals(3, ChatDbHelper.getUnreadMessages("app", "me").size());

        // Only bob's rows change; eve's message stays unread.
        ChatDbHelper.markAsRead("app", "me", "bob");

        List<PrivateChatModel> unread = ChatDbHelper.getUnreadMessages("app", "me");
        assertEquals(1, unread.size());
        assertEquals("eve", unread.get(0).getClientId());
        // The read flag is saved on the rows themselves, as the later query shows.
        assertTrue(ChatDbHelper.getMessagesWithClient("app", "me", "bob").get(0).isHasRead());
    }

    @Test
    public void savingTheSameNewsAgainUpdatesTheRowInsteadOfAddingOne() {
        BlackNewsDbHelper.saveBlackNews(new BlackNews("n1", 0, 5L, "title"));
        BlackNewsDbHelper.saveBlackNews(new BlackNews("n2", 1, 6L, "other"));
        // The object read back is saved again with a new title, and that save must update row n1
        // in place.
        BlackNews again = BlackNewsDbHelper.getBlackNewsById("n1");
        again.setNewsTitle("renamed");
        BlackNewsDbHelper.saveBlackNews(again);

        assertEquals(2, BlackNewsDbHelper.getAllBlackNews().size());
        BlackNews stored = BlackNewsDbHelper.getBlackNewsById("n1");
        assertEquals("renamed", stored.getNewsTitle());
        // The save changes addTime from the 5 it was given.
        assertNotEquals(5L, stored.getAddTime());
        // Status 0 matches only n1, since n2 has status 1.
        assertEquals(1, BlackNewsDbHelper.getBlackNewsByStatus(0).size());

        // After the delete, n1 reads as null and one row remains.
        BlackNewsDbHelper.deleteBlackNews("n1");
        assertNull(BlackNewsDbHelper.getBlackNewsById("n1"));
        assertEquals(1, BlackNewsDbHelper.getAllBlackNews().size());
    }

    @Test
    public void newsContentKeyedByTextIsInsertedOnceThenUpdated() {
        NewsDbHelper.saveNews(new DBNewsContent("key1", "url", "v1", 1L));
        // The same key, key1, is saved twice; the second save updates the first row rather than
        // adding a new one.
        NewsDbHelper.saveNews(new DBNewsContent("key1", "url", "v2", 1L));

        assertEquals(1, NewsDbHelper.getAllNews().size());
        assertEquals("v2", NewsDbHelper.getNewsById("key1").getNewsContent());
        assertNull(NewsDbHelper.getNewsById(""));
        assertFalse(NewsDbHelper.getAllNews().isEmpty());
    }
}
