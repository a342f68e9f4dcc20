/*
 * Runs the SDK's sign-in, event store and upload against a MockWebServer whose dispatcher answers
 * the token, init and upload paths. Latches fix the order of events. The token answer is held back
 * until an event has been recorded, so that event is stored while no token exists. The test then
 * waits in turn for sign-in, for the upload request, and for the stored row to change status. Rows
 * are read back through PostDateDao and counted by event and status.
 */
package com.weltazo.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.weltazo.database.dao.PostDateDao;
import com.weltazo.database.table.PostDateTable;
import com.weltazo.em.SendType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An event recorded before the SDK has signed in is kept, and once the server at the "host"
 * setting has handed out a token it is uploaded with that token and marked sent.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDataUploadTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void eventStoredBeforeSignInIsUploadedWithTheToken() throws Exception {
        CountDownLatch eventRecorded = new CountDownLatch(1);
        CountDownLatch uploaded = new CountDownLatch(1);
        String[] uploadAuth = new String[1];
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getPath();
                if (path.startsWith("/api/auth/token")) {
                    // Blocks the server thread, for at most 30 s, until the test has stored its
                    // event; this keeps sign-in from finishing first.
                    eventRecorded.await(30, TimeUnit.SECONDS);
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"access_token\":\"tok-1\","
                            + "\"access_expire\":3600,\"refresh_after\":" + (System.currentTimeMillis() / 1000 + 3600) + "}}");
                }
                if (path.startsWith("/api/init")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"server_time\":"
                            + System.currentTimeMillis() + ",\"session_id\":\"s-1\"}}");
                }
                if (path.startsWith("/api/upload")) {
                    // The header is kept for the later assert, and the latch lets the test stop
                    // polling.
                    uploadAuth[0] = request.getHeader("Authorization");
                    uploaded.countDown();
                    return new MockResponse().setBody("{\"code\":0}");
                }
                // Any other path gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();

        Application app = RuntimeEnvironment.getApplication();
        String host = server.url("/").toString();
        app.getSharedPreferences(Gamer.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(Gamer.KEY_HOST, host.substring(0, host.length() - 1)).commit();
        CountDownLatch signedIn = new CountDownLatch(1);
        Gamer.setDeviceID("device-1");
        GamerCenter center = Gamer.init(app, "app-1", "ly", "access", "secret", new XZLoginCallBack() {
            @Override
            public void onLoginSuccess() {
                signedIn.countDown();
            }

            @Override
            public void onLoginFailed() {
            }
        });

        HashMap<String, String> fields = new HashMap<>();
        fields.put("pageId", "3");
        center.custumEvent("pageView", fields);
        // Right after custumEvent, the row exists with WAIT status, before any token exists.
        assertEquals(1, pendingWith("pageView", SendType.WAIT));
        // Releasing this latch lets the token answer go out.
        eventRecorded.countDown();
        assertTrue(signedIn.await(30, TimeUnit.SECONDS));

        long end = System.currentTimeMillis() + 30_000;
        // Idles the main looper in 500 ms steps while it waits, so work the upload posts there can
        // run; the loop ends when the latch opens or after 30 s.
        while (uploaded.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            uploaded.await(100, TimeUnit.MILLISECONDS);
        }
        // The Authorization header must be exactly the token, with no prefix.
        assertEquals("tok-1", uploadAuth[0]);
        end = System.currentTimeMillis() + 30_000;
        // The row's status changes after the upload answer, so it is polled on its own, for up to
        // 30 s.
        while (pendingWith("pageView", SendType.SUCCESSS) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(1, pendingWith("pageView", SendType.SUCCESSS));
    }

    private static int pendingWith(String event, SendType type) {
        // Counts the rows for app-1 with that status whose JSON data contains the event name as
        // its "event" field; rows with null data are skipped.
        ArrayList<PostDateTable> rows = PostDateDao.queryByStatus(RuntimeEnvironment.getApplication(), "app-1", type);
        assertNotNull(rows);
        int n = 0;
        for (PostDateTable row : rows) {
            if (row.getData() != null && row.getData().contains("\"event\":\"" + event + "\"")) n++;
        }
        return n;
    }
}
