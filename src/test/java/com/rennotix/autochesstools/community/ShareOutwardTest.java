/*
 * Drives the post detail screen's share sheet under Robolectric. The test opens the detail
 * activity for post p2 with the extras the feed sends and waits for the post to load. It then
 * opens the sheet from the toolbar's more button and taps entries by their share type. openSheet
 * runs before every tapMenuItem, so each tap works on a sheet freshly looked up by its class-name
 * tag. The copied link is read back from the system clipboard, and the Facebook outcome from the
 * latest toast.
 */
package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.CommunityDetailActivity;
import com.rennotix.autochesstools.fragment.dialog.ShareDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A post's share sheet copies the post's link; sharing to Facebook tells the user it failed
 * (the app has no Facebook app id).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareOutwardTest extends CommunityTestSupport {
    @Test
    public void linkIsCopiedAndFacebookFailureShown() throws Exception {
        // the intent the feed builds for a tapped post
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class);
        intent.putExtra("commentId", "p2");
        intent.putExtra("position", 0);
        intent.putExtra("isSingle", 0);
        CommunityDetailActivity screen = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        // Nothing is tapped until the activity's comment field is set, because the sheet shares
        // the loaded post.
        waitUntil("the post", () -> screen.comment != null);

        tapMenuItem(openSheet(screen), 11); // copy the link
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The assertion message is the link itself, so a failure shows what was copied. Both the
        // post id and the gameSerialNo parameter must appear in it.
        assertTrue(link, link.contains("p2") && link.contains("gameSerialNo=1001"));

        tapMenuItem(openSheet(screen), 5); // Facebook
        waitUntil("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Facebook sharing is not available"));
    }

    private static ShareDialogFragment openSheet(CommunityDetailActivity screen) {
        screen.findViewById(R.id.rl_toolbar_more).performClick();
        // Idling the main looper runs the work the click posted, so the dialog fragment is
        // committed before findFragmentByTag looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return (ShareDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(ShareDialogFragment.class.getSimpleName());
    }

    /** Taps the sheet's entry of the given type, as its grid shows it. */
    @SuppressWarnings("unchecked")
    private static void tapMenuItem(ShareDialogFragment sheet, int type) {
        RecyclerView grid = sheet.getView().findViewById(R.id.rv_share);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
        // Entries are matched on getType rather than on grid position, so the tap follows the
        // entry wherever the sheet places it. A type with no entry ends in the AssertionError
        // below.
        for (int i = 0; i < sheet.shareTypes.size(); i++) {
            if (sheet.shareTypes.get(i).getType() == type) {
                // The view holder is created and bound by hand at index i instead of being taken
                // from the laid-out grid. The click therefore does not depend on the grid having
                // been measured.
                RecyclerView.ViewHolder row = adapter.onCreateViewHolder(grid, adapter.getItemViewType(i));
                adapter.onBindViewHolder(row, i);
                row.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry of type " + type);
    }
}
