package p7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.model.RequestModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.AppHost;
import backend.StandInServer;

/**
 * An error answer of the stand-in backend, through p7.api and the caller's Callback, reaches
 * ErrorHandler, which shows the server's message. Kept out of src/test/java until
 * p7/ErrorHandler is in the build (it waits on MainActivity and LoginActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorAnswerTest {
    private StandInServer server;

    /** Collects one answer from the OkHttp thread. */
    static class Answer implements BaseApi.Callback {
        final CountDownLatch done = new CountDownLatch(1);
        final Runnable onAnswer;
        String body;
        Exception error;

        Answer(Runnable onAnswer) {
            this.onAnswer = onAnswer;
        }

        @Override
        public void onSuccess(Object tag, String body) {
            this.body = body;
            onAnswer.run();
            done.countDown();
        }

        @Override
        public void onFailure(Object tag, Exception e) {
            error = e;
            done.countDown();
        }

        RequestModel await() throws InterruptedException {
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
        server.stop();
    }

    @Test
    public void errorAnswerReachesErrorHandlerAsAToast() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Answer[] holder = new Answer[1];
        holder[0] = new Answer(() -> ErrorHandler.handleError(activity, JSON.parseObject(holder[0].body, RequestModel.class)));
        api.fetchConfig("9999", holder[0]);
        RequestModel model = holder[0].await();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(400, model.getErrno());
        assertEquals("unknown game: 9999", ShadowToast.getTextOfLatestToast());
    }
}
