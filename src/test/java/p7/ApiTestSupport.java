package p7;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.model.RequestModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.AppHost;
import backend.StandInServer;

/** The stand-in backend for each test of p7.api's requests, and one answer collected from OkHttp's thread. */
abstract class ApiTestSupport {
    StandInServer server;

    /** Collects one answer from the OkHttp thread. */
    static class Answer implements BaseApi.Callback {
        /**
         * A count of one: whichever callback comes first releases await, and any later call
         * changes nothing.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final Runnable onAnswer;
        String body;
        Exception error;

        Answer() {
            this(() -> { });
        }

        /** onAnswer runs on the OkHttp thread once the body is there. */
        Answer(Runnable onAnswer) {
            this.onAnswer = onAnswer;
        }

        @Override
        public void onSuccess(Object tag, String body) {
            this.body = body;
            // onAnswer runs before the latch opens, so everything it does is finished by the time
            // await returns.
            onAnswer.run();
            done.countDown();
        }

        @Override
        public void onFailure(Object tag, Exception e) {
            // A failure records the exception and skips onAnswer; await then fails on the non-null
            // error.
            error = e;
            done.countDown();
        }

        RequestModel await() throws InterruptedException {
            // await returns false after 30 s with no callback, and the assertion fails with "no
            // answer".
            assertTrue("no answer", done.await(30, TimeUnit.SECONDS));
            assertNull(error);
            return JSON.parseObject(body, RequestModel.class);
        }
    }

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NetUtils.init(context);
        server = AppHost.start(context);
    }

    @After
    public void tearDown() {
        // Each test stops its own server, so the next test starts a new one on a free port.
        server.stop();
    }
}
