package com.rennotix.autochesstools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rennotix.autochesstools.tools.zxinglibrary.android.CaptureActivity;
import com.rennotix.autochesstools.tools.zxinglibrary.bean.ZxingConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


/** Job 11: the drawer's QR scan, on a stand-in frame source. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @After
    public void tearDown() {
        CaptureActivity.setFrameSource(null);
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        // a white margin of 20 pixels around the code, as a printed code has
        int w = matrix.getWidth() + 40, h = matrix.getHeight() + 40;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean inside = x >= 20 && y >= 20 && x < w - 20 && y < h - 20;
                pixels[y * w + x] = inside && matrix.get(x - 20, y - 20) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** The intent MainActivity.openScanner builds. */
    private static Intent scanIntent() {
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(false);
        config.setShake(false);
        config.setFullScreen(false);
        return new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("zxingConfig", config);
    }

    @Test
    public void scanReturnsTheTextOfTheCodeInFrontOfTheCamera() throws Exception {
        Bitmap[] shown = {null};
        CaptureActivity.setFrameSource(() -> shown[0]);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, scanIntent()).setup();
        CaptureActivity activity = controller.get();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse("no code in view: still scanning", activity.isFinishing());

        shown[0] = toBitmap(new QRCodeWriter().encode("room:4711", BarcodeFormat.QR_CODE, 200, 200));
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertEquals("room:4711", org.robolectric.Shadows.shadowOf(activity).getResultIntent()
                .getStringExtra(CaptureActivity.CODED_CONTENT));
    }

    @Test
    public void dataMatrixIsReadAndBlankFramesAreNot() throws Exception {
        assertEquals("A-1056", CaptureActivity.decode(toBitmap(
                new DataMatrixWriter().encode("A-1056", BarcodeFormat.DATA_MATRIX, 120, 120))));
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertNull(CaptureActivity.decode(blank));
    }
}
