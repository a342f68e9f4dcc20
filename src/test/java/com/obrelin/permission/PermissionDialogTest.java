/*
 * Two Robolectric tests show the permission dialog through PermissionManager.Companion.show, using
 * a PermissionParam built by its Builder, and log each PermissionCallBack call into a list of
 * events. After show, pending fragment transactions are executed and the main looper is idled, so
 * the DialogFragment is added and its view exists before it is looked up under the empty tag. The
 * first test checks the title, rows and agreement text and then taps agree. The second presses
 * back.
 */
package com.obrelin.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrelin.permission.core.PermissionCallBack;
import com.obrelin.permission.ex.PermissionKey;
import com.obrelin.permission.model.PermissionParam;
import com.obrelin.permission.ui.PermissionManager;
import com.rennotix.autochesstools.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The splash's permission dialog lists the asked permissions with the agreement text, and
 * agreeing (the only way on, besides refusing) reports success and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {

    @Test
    public void agreeReportsSuccessAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two permissions give two list rows. The agreement's title must appear in the dialog's
        // content text.
        PermissionParam param = new PermissionParam.Builder()
                .setTitle("Before you start")
                .addPermission(PermissionKey.PERMISSION_STORAGE, "Storage", "Saves pictures")
                .addPermission(PermissionKey.PERMISSION_CAMERA, "Camera", "Scans codes")
                .addAgreement("User agreement", "http://localhost/agreement")
                .build();
        List<String> events = new ArrayList<>();
        // agreementClick records "link:" plus the tag, so a stray link click would add an event
        // and fail the size check below.
        PermissionManager.Companion.show(activity, param, new PermissionCallBack() {
            @Override
            public void agreementClick(String tag) {
                events.add("link:" + tag);
            }

            @Override
            public void succeed() {
                events.add("succeed");
            }

            @Override
            public void fail() {
                events.add("fail");
            }
        });
        // show only commits a fragment transaction. Without running it and idling,
        // findFragmentByTag could still return null.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("");
        assertNotNull(dialog);
        View root = dialog.getView();
        assertEquals("Before you start", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertEquals(2, ((ListView) root.findViewById(R.id.listView)).getAdapter().getCount());
        // The list rows hold views with the same id, so the dialog's own text is looked up among
        // the root's children.
        String content = ((TextView) childWithId((ViewGroup) root, R.id.content)).getText().toString();
        assertTrue(content, content.contains("User agreement"));

        // performClick runs agree's listener directly; the idle then runs whatever work that
        // queued on the main looper.
        root.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertEquals("succeed", events.get(0));
        // Either state counts as closed: isRemoving while the removal is still under way, or not
        // added once it has finished.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }

    /** Back does not close the dialog: it stays until the user agrees or refuses. */
    @Test
    public void backLeavesTheDialogShowing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionParam param = new PermissionParam.Builder().setTitle("Before you start")
                .addPermission(PermissionKey.PERMISSION_STORAGE, "Storage", "Saves pictures").build();
        List<String> events = new ArrayList<>();
        PermissionManager.Companion.show(activity, param, new PermissionCallBack() {
            @Override
            public void agreementClick(String tag) {
            }

            @Override
            public void succeed() {
                events.add("succeed");
            }

            @Override
            public void fail() {
                events.add("fail");
            }
        });
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("")).getDialog();

        // Back is sent straight to the Dialog. Afterwards neither callback may have run, and the
        // dialog must still show.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        assertTrue(events.isEmpty());
    }

    /**
     * Looks only at direct children and returns the first match, or null if there is none. Views
     * deeper in the list rows are never reached, so their identical ids cannot be picked.
     */
    private static View childWithId(ViewGroup parent, int id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getId() == id) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }
}
