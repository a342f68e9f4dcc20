package p7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.model.ConfigModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.VersionBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.AppHost;
import backend.StandInServer;

/**
 * Requests through p7.api reach the stand-in backend (found through the "host" and
 * "versionCheckUrl" preferences) and come back through the caller's Callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiBackendTest {
    private StandInServer server;

    /** Collects one answer from the OkHttp thread. */
    static class Answer implements BaseApi.Callback {
        final CountDownLatch done = new CountDownLatch(1);
        String body;
        Exception error;

        @Override
        public void onSuccess(Object tag, String body) {
            this.body = body;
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
    public void configForTheGameComesBackThroughTheCallback() throws Exception {
        Answer answer = new Answer();
        api.fetchConfig("1001", answer);
        RequestModel model = answer.await();

        assertEquals(200, model.getErrno());
        ConfigModel config = JSON.parseObject(model.getData(), ConfigModel.class);
        assertEquals("google", config.getPayMethod());
        assertEquals(server.baseUrl() + "/data/zizouqi", config.getTypeDataResponse().getUrl());
    }

    @Test
    public void versionCheckNamesTheServerTheAppUses() throws Exception {
        Answer answer = new Answer();
        api.fetchAppConfig(answer);
        RequestModel model = answer.await();

        VersionBean version = JSON.parseObject(model.getData(), VersionBean.class);
        assertEquals(server.baseUrl(), version.getServerUrl());
        assertFalse(version.isVersionUpdate());
    }
}
