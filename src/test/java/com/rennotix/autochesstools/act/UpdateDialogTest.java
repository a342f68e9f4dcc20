/*
 * Starts SplashActivity from the launcher intent against the server that AppHost starts, with that
 * server's version record naming a newer version, and checks the update dialog the splash stops
 * on. setUp stores the privacy consent, the first-open flag and a session "s-1" before each test,
 * so the splash gets as far as its version check while signed in. Each test edits server.state
 * before calling updateDialog, because the splash is built, and asks for the version, only inside
 * that call. tearDown stops the server so that the next test starts its own.
 */
package com.rennotix.autochesstools.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
 * on: a forced update drops the stored login and its other button closes the app; otherwise that
 * button ("Later") remembers the version and the start goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    /**
     * All three are set again for each test: app and server in setUp, and splash by updateDialog.
     */
    private Application app;
    private StandInServer server;
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppHost.start(app);
        // These are the preferences the splash reads on its way to the version check; "s-1" is the
        // stored login that the forced case expects to be cleared and the "Later" case expects to
        // survive.
        SpHelper.put(app, "agreenPrivacy", true);
        SpHelper.put(app, "firstOpen", "1");
        SpHelper.put(app, "session", "s-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app from the launcher and waits for the update dialog. */
    AppUpdateDialogFragment updateDialog() throws Exception {
        // The launcher's own intent gives the splash the same path as a real start, and setup()
        // takes it through create, start and resume.
        splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        String tag = AppUpdateDialogFragment.class.getSimpleName();
        // The dialog appears only after the server answers, so the test waits until the fragment
        // manager holds a fragment under the class's simple name, the tag that both lookups use.
        AppHost.waitUntil("update dialog", () -> splash.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // Idling the main looper lets the fragment create and fill its view before its text views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AppUpdateDialogFragment) splash.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void forcedUpdateDropsTheLoginAndItsOtherButtonClosesTheApp() throws Exception {
        // The version must be set before updateDialog builds the splash; "9.0.0" only has to be
        // newer than the app's own version for the dialog to be offered.
        server.state.getJSONObject("version").put("version", "9.0.0");
        server.state.getJSONObject("version").put("note", "Faster start");
        server.state.getJSONObject("version").put("forceUpdate", true);
        AppUpdateDialogFragment dialog = updateDialog();
        // The version text gets a "V" in front, so "9.0.0" reads "V9.0.0".
        assertEquals("V9.0.0", ((TextView) dialog.getView().findViewById(R.id.tv_version)).getText().toString());
        assertEquals("Faster start", ((TextView) dialog.getView().findViewById(R.id.dialog_content)).getText().toString());
        // The forced dialog clears the session before any button is pressed, so the stored "s-1"
        // already reads back as the default "".
        assertEquals("", SpHelper.get(app, "session", ""));

        // In the forced case the iv_google_play view is the button that closes the app: the splash
        // finishes and starts no other screen.
        dialog.getView().findViewById(R.id.iv_google_play).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void laterRemembersTheVersionAndGoesOn() throws Exception {
        server.state.getJSONObject("version").put("version", "9.0.0");
        // Without forceUpdate the same view is the "Later" button, labelled with
        // start_update_confirm.
        TextView later = updateDialog().getView().findViewById(R.id.iv_google_play);
        assertEquals(app.getString(R.string.start_update_confirm), later.getText().toString());
        later.performClick();
        // "Later" leaves the stored login alone, unlike the forced case.
        assertEquals("s-1", SpHelper.get(app, "session", ""));
        assertEquals("9.0.0", SpHelper.get(app, "", ""));
        // StartToHomeTest.nextStarted reads the next started activity; after "Later" the start
        // goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), StartToHomeTest.nextStarted(app).getComponent().getClassName());

        // the next start offers that version no more
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The server still names 9.0.0, yet the second launch goes straight to MainActivity and
        // leaves no dialog, because that version was remembered.
        assertEquals(MainActivity.class.getName(), StartToHomeTest.nextStarted(app).getComponent().getClassName());
        assertNull(again.getSupportFragmentManager().findFragmentByTag(AppUpdateDialogFragment.class.getSimpleName()));
    }
}
