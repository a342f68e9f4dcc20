/*
 * Puts a 4096-byte file into the application's cache folder, opens the settings screen, taps the
 * clear-cache row and confirms in the shared confirm dialog. The cache text row is read after the
 * dialog appears and again after confirming, and the two readings must differ. The file is written
 * before the screen is built, so the cache is not empty when the row is first read.
 */
package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.mine.SettingActivity;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Clearing the cache, once confirmed, empties the cache folder and the row shows it. */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheTest extends MineTestSupport {
    @Test
    public void confirmedClearEmptiesTheCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 4096 zero bytes make the cache non-empty, so the size text has something to drop
            // when it is cleared.
            out.write(new byte[4096]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_act_setting_clearCache).performClick();
        MineTestSupport.waitUntil("the confirm dialog", () -> dialog(settings) != null);
        // Read after the dialog is up but before confirming, so this is the text that still counts
        // the file.
        String before = cacheText(settings);
        dialog(settings).getDialog().findViewById(R.id.dialog_confirm).performClick();

        // Checked straight after the click with no wait, so the deleting and the row update must
        // both finish inside the click.
        assertFalse(cached.exists());
        assertNotEquals(before, cacheText(settings));
        // Every entry must be gone, not just the file written here.
        assertEquals(0, settings.getCacheDir().list().length);
    }

    static String cacheText(SettingActivity settings) {
        return ((TextView) settings.findViewById(R.id.cache_text)).getText().toString();
    }

    static DialogFragment dialog(SettingActivity activity) {
        // Found by the class simple name tag, and null until the dialog is shown.
        return (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PubConfirmDialogFragment.class.getSimpleName());
    }
}
