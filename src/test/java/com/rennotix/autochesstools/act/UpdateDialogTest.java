package com.rennotix.autochesstools.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.fragment.AppUpdateDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.AppHost;
import backend.StandInServer;
import utils.SpHelper;

/**
 * When the server names a newer version, the splash stops on the update dialog instead of going
 * on, and a forced update drops the stored login.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppHost.start(app);
        SpHelper.put(app, "agreenPrivacy", true);
        SpHelper.put(app, "firstOpen", "1");
        SpHelper.put(app, "session", "s-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        server.state.getJSONObject("version").put("version", "9.0.0");
        server.state.getJSONObject("version").put("note", "Faster start");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();

        String tag = AppUpdateDialogFragment.class.getSimpleName();
        AppHost.waitUntil("update dialog", () -> splash.getSupportFragmentManager().findFragmentByTag(tag) != null);
        AppUpdateDialogFragment dialog = (AppUpdateDialogFragment) splash.getSupportFragmentManager().findFragmentByTag(tag);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("V9.0.0", ((TextView) dialog.getView().findViewById(R.id.tv_version)).getText().toString());
        assertEquals("Faster start", ((TextView) dialog.getView().findViewById(R.id.dialog_content)).getText().toString());
        assertEquals("", SpHelper.get(app, "session", ""));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
