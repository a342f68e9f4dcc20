/*
 * Runs a polling scan loop on the main thread: while the screen is resumed, scanStep takes a frame
 * from the static FrameSource every 100 ms and runs it through decode, and the first hit goes to
 * onDecoded, which ends the screen with the text. onCreate builds the view in code (a tinted 220
 * dp square and a status line) and reads the ZxingConfig extra that later decides the vibration.
 * onResume starts the loop, onPause stops it, and the done flag keeps it stopped for good once a
 * code is found.
 */
package com.rennotix.autochesstools.tools.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rennotix.autochesstools.tools.zxinglibrary.bean.ZxingConfig;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import c6.DataMatrixReader;

/**
 * The QR scan screen the drawer opens (MainActivity.openScanner, request code 1203). The camera is
 * a device: frames come from a {@link FrameSource} (none by default: the screen then waits and says
 * so); each frame is decoded with zxing (QR code, then Data Matrix through the in-tree
 * c6.DataMatrixReader). On a hit the screen finishes with RESULT_OK and the text in the
 * {@link #CODED_CONTENT} extra; the back key cancels.
 */
public class CaptureActivity extends Activity {

    /** Extra of the result intent holding the decoded text. */
    public static final String CODED_CONTENT = "codedContent";

    /** How often a frame is taken from the source. */
    static final long FRAME_INTERVAL_MS = 100;

    /** Where the frames come from: the stand-in for the camera. */
    public interface FrameSource {
        /** The current frame, or null when there is none. */
        Bitmap nextFrame();
    }

    /**
     * Static, so one source serves every instance and outlives them; it may be set before or while
     * the screen runs, because each step reads it afresh.
     */
    private static FrameSource frameSource;

    public static void setFrameSource(FrameSource source) {
        frameSource = source;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ZxingConfig config;
    private TextView statusView;
    /**
     * Set once a code is read; any step still queued then returns at once, so the result is
     * delivered only once.
     */
    private boolean done;

    private final Runnable scanStep = new Runnable() {
        @Override
        public void run() {
            if (done) {
                return;
            }
            // A null source and a null frame both skip decoding; only the status text tells them
            // apart.
            Bitmap frame = frameSource != null ? frameSource.nextFrame() : null;
            if (frame != null) {
                String text = decode(frame);
                if (text != null) {
                    onDecoded(text);
                    return;
                }
            }
            statusView.setText(frameSource == null ? "No camera" : "Scanning...");
            // Reposts itself, so the loop runs until done is set or onPause removes it; without
            // frames it keeps polling every 100 ms.
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        // A missing extra gives the defaults: vibration on, green frame, not full screen.
        if (config == null) {
            config = new ZxingConfig();
        }
        if (config.isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        View frameView = new View(this);
        // 220 dp in pixels: at a density of 3 this is 660 px, and the cast drops any fraction.
        int size = (int) (getResources().getDisplayMetrics().density * 220);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        frameView.setLayoutParams(frameParams);
        // The mask keeps the colour's RGB and cuts its alpha to at most 0x40: Color.GREEN
        // (0xFF00FF00) becomes 0x4000FF00, a faint green square.
        frameView.setBackgroundColor(colorOf(config.getFrameLineColor(), Color.GREEN) & 0x40FFFFFF);
        root.addView(frameView);
        statusView = new TextView(this);
        statusView.setTextColor(Color.WHITE);
        statusView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        root.addView(statusView);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted, not run inline, so the first step comes after onResume returns; paired with the
        // removal in onPause, only one loop runs at a time.
        handler.post(scanStep);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(scanStep);
    }

    private int colorOf(int res, int fallback) {
        try {
            // 0 means no colour was configured; an id the resources cannot resolve also falls back
            // instead of crashing the screen.
            return res != 0 ? ContextCompat.getColor(this, res) : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }

    private void onDecoded(String text) {
        done = true;
        statusView.setText(text);
        if (config.isShake()) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        Intent data = new Intent();
        data.putExtra(CODED_CONTENT, text);
        // The caller reads the text from CODED_CONTENT in its result; finish hands control back to
        // it right away.
        setResult(RESULT_OK, data);
        finish();
    }

    /** The text of the QR code or Data Matrix in the frame, or null if none is found. */
    public static String decode(Bitmap frame) {
        // Copies every pixel into an int array of width × height ARGB values, which
        // RGBLuminanceSource turns into grey levels for zxing.
        int width = frame.getWidth(), height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        // Tried in order, QR code first; the first reader that decodes wins and the rest are not
        // tried.
        Reader[] readers = {new QRCodeReader(), new DataMatrixReader()};
        for (Reader reader : readers) {
            try {
                // Each attempt gets a new HybridBinarizer over the same luminance source; a failed
                // reader is reset and the next one tried, and null comes back when both fail.
                Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
                return result.getText();
            } catch (ReaderException e) {
                reader.reset();
            }
        }
        return null;
    }
}
