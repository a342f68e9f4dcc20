package p7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.model.ConfigModel;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.VersionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Requests through p7.api reach the stand-in backend (found through the "host" and
 * "versionCheckUrl" preferences) and come back through the caller's Callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiBackendTest extends ApiTestSupport {
    @Test
    public void configForTheGameComesBackThroughTheCallback() throws Exception {
        Answer answer = new Answer();
        api.fetchConfig("1001", answer);
        // Blocks until OkHttp's thread delivers a body, for at most 30 s, and fails the test on a
        // transport error.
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
