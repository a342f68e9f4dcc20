/*
 * Base class for the news tests. setUp starts the backend through CommunityTestSupport with a
 * signed-in user, and tearDown stops it. The static current field remembers the last server
 * started, so that the static waitUntil can hand it to AppHost. openItem, item and showsOwnPicture
 * are helpers that the test classes import statically.
 */
package com.rennotix.autochesstools.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.community.CommunityTestSupport;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.AppHost;
import backend.StandInServer;

/**
 * What the news tests share: the stand-in backend with the news seed, the game config the app
 * reads at start (its tabs come from there), a logged-in user, and waiting for answers that come
 * back on OkHttp's thread and are handed to the main looper.
 */
public abstract class NewsTestSupport {
    /**
     * Same user id as the community tests, so server keys such as follows and hidden lists use it.
     */
    public static final String USER = CommunityTestSupport.USER;
    /** The stand-in the last start made. */
    static StandInServer current;
    /** A test that extends this class starts with the user logged in. */
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Always starts signed in. A test that needs another state calls startBackend itself.
        server = startBackend(true);
    }

    @After
    public void tearDown() {
        // Stops the server this test started. The static current still refers to it afterwards.
        server.stop();
    }

    /** The community tests' start (the news seed is part of the default seed). */
    public static StandInServer startBackend(boolean loggedIn) throws Exception {
        current = CommunityTestSupport.startBackend(loggedIn);
        return current;
    }

    /** Runs the main looper until the condition holds, read under the stand-in's lock (AppHost.waitUntil). */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Passes the last server started, since a static method has no instance. If a test starts
        // a second server, waits use that one.
        AppHost.waitUntil(what, current, condition);
    }

    /** A news screen opened the way the feed opens an item: its resource code in the intent. */
    static <T extends Activity> T openItem(Class<T> screen, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Only resourceCode goes in the intent. The screen loads everything else from the server.
        intent.putExtra("resourceCode", code);
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static JSONObject item(StandInServer server, String code) {
        // Linear search through the seeded items. It returns the object held in server.state, so
        // its fields show the server's current counts, or null when no item has that code.
        for (Object o : server.state.getJSONObject("news").getJSONArray("items")) {
            if (code.equals(((JSONObject) o).getString("resourceCode"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Whether the image shows a picture of its own, not the default avatar (decoded for real: GraphicsMode NATIVE). */
    public static boolean showsOwnPicture(ImageView image) {
        // A drawable that is not a bitmap, such as one still loading, counts as not shown.
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Bitmap standard = BitmapFactory.decodeResource(image.getResources(), R.mipmap.ly_default_header);
        // Only the centre pixels are compared, so a picture whose centre matches the default
        // avatar's centre would read as the default.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) != standard.getPixel(standard.getWidth() / 2, standard.getHeight() / 2);
    }
}
