/*
 * Shares a game screenshot through GameShareActivity and checks the upload and the post on the
 * server. The share helper first sets the image-store config from the server's base URL,
 * initialises OSS with its endpoint, and sets the user. It then opens the screen with an image URL
 * and waits for the plates list and its picker. It picks the first plate, types the text, and
 * sends. One test checks that the image was uploaded signed under a key beginning with
 * community-USER_ and that the post's pic contains that key. The other checks that an image that
 * cannot be fetched shows the failure toast, posts nothing, and leaves send enabled.
 */
package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.posts;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.GameShareActivity;
import com.rennotix.autochesstools.model.LYUserInfoModel;
import com.rennotix.autochesstools.model.OssConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.UploadEndpoints;
import p7.api;
import utils.CommonUtils;

/**
 * The game's screenshot is uploaded to the image store and posted with the typed text. Bitmaps
 * are decoded for real (native graphics), as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameShareTest extends CommunityTestSupport {
    /** Opens the share screen for a screenshot (a path: on the stand-in), picks the first plate, types the text and sends. */
    private GameShareActivity share(String imageUrl) throws Exception {
        // what the start's config sync and the login leave behind: the image store, the user
        OssConfig oss = UploadEndpoints.ossConfig(server.baseUrl()).toJavaObject(OssConfig.class);
        // The image-store config and the OSS client both come from the server's base URL, so
        // uploads go to the same server whose state is checked.
        api.getInstance().getConfig().setOssConfig(oss);
        CommonUtils.initOss(RuntimeEnvironment.getApplication(), oss.getEndPoint());
        LYUserInfoModel user = new LYUserInfoModel();
        user.setUserId(CommunityTestSupport.USER);
        api.getInstance().setUserInfo(user);

        // the intent MainActivity builds when the game hands over a screenshot
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameShareActivity.class);
        intent.putExtra("imageUrl", imageUrl.startsWith("/") ? server.baseUrl() + imageUrl : imageUrl);
        intent.putExtra("result", "game://back");
        GameShareActivity screen = Robolectric.buildActivity(GameShareActivity.class, intent).setup().get();
        // the list comes on the answer's thread, the picker is filled after it on the main thread
        waitUntil("the plates", () -> !screen.plates.isEmpty()
                && ((ViewGroup) screen.findViewById(R.id.fl_plate)).getChildCount() > 0);
        // the first plate's tag in the picker
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.fl_plate)).getChildAt(0)).getChildAt(0).performClick();
        ((EditText) screen.findViewById(R.id.et_post)).setText("Eight knights, first place!");
        screen.findViewById(R.id.btn_toolbar_send).performClick();
        return screen;
    }

    @Test
    public void screenshotIsUploadedAndPosted() throws Exception {
        GameShareActivity screen = share("/share/shot/match-7.png");
        // Four posts are seeded, so the shared post is the fifth, at index 4.
        waitUntil("the shared post", () -> posts(server).size() == 5);
        JSONObject post = posts(server).getJSONObject(4);
        assertEquals("Eight knights, first place!", post.getString("content"));
        assertEquals(screen.plates.get(0).getId(), post.getString("plateId"));
        JSONObject uploads = server.state.getJSONObject("uploads");
        // Exactly one upload is kept. Its key begins with community-USER_, the post's pic URL
        // contains that key, and the upload is marked signed.
        assertEquals(1, uploads.size());
        String key = uploads.keySet().iterator().next();
        assertTrue(key.startsWith("community-" + CommunityTestSupport.USER + "_"));
        assertTrue(post.getString("pic").contains("/" + key));
        assertTrue(uploads.getJSONObject(key).getBooleanValue("signed"));
    }

    @Test
    public void screenshotThatCannotBeFetchedIsNotPosted() throws Exception {
        GameShareActivity screen = share("file:///sdcard/match-7.png");
        waitUntil("the failure", () -> screen.getString(R.string.hh_share_fail).equals(ShadowToast.getTextOfLatestToast()));
        // Still the four seeded posts, and the send button is enabled again after the failure.
        assertEquals(4, posts(server).size());
        assertTrue(screen.findViewById(R.id.btn_toolbar_send).isEnabled());
    }
}
