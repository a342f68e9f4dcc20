/*
 * Uses CommunityTestSupport to open the community tab and wait for posts. It then taps an author's
 * name and follows the UserInfoActivity that tap started. Once the loaded nickname shows, it
 * checks the profile's avatar, and that the toolbar's "..." button brings up a
 * ShareDialogFragment.
 */
package com.rennotix.autochesstools.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.mine.UserInfoActivity;
import com.rennotix.autochesstools.community.CommunityTestSupport;
import com.rennotix.autochesstools.fragment.dialog.ShareDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every post author is an account: his profile opens from the community feed, with its "..." menu. */
@RunWith(RobolectricTestRunner.class)
public class PostAuthorProfileTest extends CommunityTestSupport {
    @Test
    public void postAuthorsProfileOpensFromTheFeed() throws Exception {
        MainActivity main = openCommunityTab();
        waitUntil("the posts on screen", () -> feed(main).commentRecycler.getChildCount() > 0);
        tapText(feed(main).commentRecycler, "Rook Runner");
        UserInfoActivity profile = started(main, UserInfoActivity.class);
        TextView nick = profile.findViewById(R.id.tv_my_nick);
        // The nickname is filled in once the profile's answer arrives, so the test waits for it
        // before reading the model's avatar.
        waitUntil("the profile", () -> "Rook Runner".contentEquals(nick.getText()));
        // the avatar his posts show
        assertTrue(profile.userInfoModel.getAvatar().endsWith("/avatar/200.png"));

        profile.findViewById(R.id.ll_toolbar_more).performClick();
        // The dialog is added through a fragment transaction queued on the main looper; idling the
        // looper runs it so the fragment can be found by its class's simple name.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(profile.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getSimpleName()));
    }
}
