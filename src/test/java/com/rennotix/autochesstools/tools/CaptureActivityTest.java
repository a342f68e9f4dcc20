/*
 * Checks QR scanning from the drawer: a click on the drawer's scan entry must start
 * CaptureActivity for a result. That activity gets its frames from a static supplier that the test
 * controls, first giving no picture and then a rendered QR code. The result is fed back to
 * MainActivity, whose dialog must show the code's text on one-line buttons and copy it to the
 * clipboard on confirm. A second test calls the static decoder directly on a Data Matrix code and
 * on a blank white image.
 */
package com.rennotix.autochesstools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.tools.zxinglibrary.android.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.StandInServer;


/** The drawer's QR scan, on a stand-in frame source; the code's text can be copied. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @After
    public void tearDown() {
        // The frame source is static, so it is reset to keep later tests from reading this test's
        // supplier.
        CaptureActivity.setFrameSource(null);
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        // a white margin of 20 pixels around the code, as a printed code has
        int w = matrix.getWidth() + 40, h = matrix.getHeight() + 40;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean inside = x >= 20 && y >= 20 && x < w - 20 && y < h - 20;
                // Margin pixels are never read from the matrix; inside pixels are shifted back by
                // 20 to matrix coordinates.
                pixels[y * w + x] = inside && matrix.get(x - 20, y - 20) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The stride is w, so each row of the array fills one bitmap row.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawerScanShowsTheCodeInFrontOfTheCameraAndCopiesIt() throws Exception {
        StandInServer server = ToolsTestSupport.startBackend();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // With CAMERA already granted, the activity can go straight to scanning.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.ll_sweep_code).performClick();
            ShadowLooper.idleMainLooper();
            // Kept, because the same intent is handed back to receiveResult later.
            Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

            Bitmap[] shown = {null};
            // The supplier reads shown[0] on every call, so setting the array later changes the
            // frames scanned; it starts out null, with no code in view.
            CaptureActivity.setFrameSource(() -> shown[0]);
            CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
            // Advances the main looper clock by 300 ms, giving the scanner time to try frames.
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertFalse("no code in view: still scanning", activity.isFinishing());

            shown[0] = toBitmap(new QRCodeWriter().encode("room:4711", BarcodeFormat.QR_CODE, 200, 200));
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

            // Delivers the scan's result to MainActivity as if it were returning from the
            // activity, which opens the text dialog.
            shadowOf(main).receiveResult(scan, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            Dialog shownDialog = ShadowDialog.getLatestDialog();
            assertEquals("room:4711", ((TextView) shownDialog.findViewById(R.id.dialog_content)).getText().toString());
            // the dialog is wide enough for its buttons' labels
            ShadowLooper.idleMainLooper();
            // The line count is read after the looper has run the layout; 1 means the cancel label
            // did not wrap.
            assertEquals(1, ((TextView) shownDialog.findViewById(R.id.dialog_cancel)).getLineCount());
            shownDialog.findViewById(R.id.dialog_confirm).performClick();
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("room:4711", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void dataMatrixIsReadAndBlankFramesAreNot() throws Exception {
        // decode is static and needs no activity; the 120 by 120 Data Matrix gets the same
        // 20-pixel white margin.
        assertEquals("A-1056", CaptureActivity.decode(toBitmap(
                new DataMatrixWriter().encode("A-1056", BarcodeFormat.DATA_MATRIX, 120, 120))));
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // An all-white frame holds no code, so decode yields null instead of text.
        assertNull(CaptureActivity.decode(blank));
    }
}
