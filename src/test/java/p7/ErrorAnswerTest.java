package p7;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.model.RequestModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * An error answer of the stand-in backend, through p7.api and the caller's Callback, reaches
 * ErrorHandler, which shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorAnswerTest extends ApiTestSupport {
    @Test
    public void errorAnswerReachesErrorHandlerAsAToast() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The lambda needs the Answer it belongs to, which can't be named before it is assigned; a
        // one-element array lets the lambda read it once it is set.
        final Answer[] holder = new Answer[1];
        // handleError runs on OkHttp's thread, before await returns, and uses the same parsed
        // answer the test checks.
        holder[0] = new Answer(() -> ErrorHandler.handleError(activity, JSON.parseObject(holder[0].body, RequestModel.class)));
        api.fetchConfig("9999", holder[0]);
        RequestModel model = holder[0].await();
        // Runs the main looper's pending work, so a toast that handleError queued there is shown
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(400, model.getErrno());
        assertEquals("unknown game: 9999", ShadowToast.getTextOfLatestToast());
    }
}
