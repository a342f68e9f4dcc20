/*
 * Sorts key events into single, double and long presses and logs each with Log.i under the given
 * tag. onKeyEvent must receive both the down and up events. The first down schedules a long-press
 * task for 1000 ms, and the up cancels it. The up then either opens a 500 ms single-click window
 * or, if one is open, reports a double press. The skip and awaiting flags are static, so all
 * instances in the process share them. Separately, held flags for volume down, volume up and menu
 * are tracked and cleared once all three are down.
 */
package utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

public class KeyPressDetector {
    private Context context; // 保存 Activity/Context
    private final String tag;

    private boolean volumeDownHeld = false;
    private boolean volumeUpHeld = false;
    private boolean menuHeld = false;
    /**
     * Starts at 0, so the first event of any real key counts as a key change and resets any
     * pending press state.
     */
    private int lastKeyCode = 0;
    /**
     * Each task is one reused Runnable per detector, so removeCallbacks drops every pending post
     * of it.
     */
    private LongPressTask longPressTask = null;
    private SingleClickTask singleClickTask = null;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the detector must
     * be built on a thread that has one.
     */
    private Handler handler = new Handler();

    /**
     * Static, so a long press seen by one detector also suppresses the next key-up handled by any
     * other detector.
     */
    private static Boolean skipNextPress = false;
    private static Boolean awaitingSecondPress = false;

    public KeyPressDetector(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    private void cancelSingleClick() {
        if (singleClickTask != null) {
            handler.removeCallbacks(singleClickTask);
        }
    }

    private void cancelLongPress() {
        if (longPressTask != null) {
            handler.removeCallbacks(longPressTask);
        }
    }

    /**
     * Timeline example: down at 0 ms and up at 200 ms opens the window, then an up at 400 ms gives
     * a double press. If the first up comes at 1200 ms, the long press fired at 1000 ms and this
     * up is swallowed.
     */
    private void handleKeyUp(KeyEvent event) {
        cancelLongPress();
        if (skipNextPress) {
            skipNextPress = false;
            return;
        }
        if (!awaitingSecondPress) {
            awaitingSecondPress = true;
            if (singleClickTask == null) {
                singleClickTask = new SingleClickTask();
            }
            singleClickTask.setKeyCode(event.getKeyCode());
            // Second presses are counted only within 500 ms of this first key-up.
            handler.postDelayed(singleClickTask, 500);
        } else {
            // The still-queued SingleClickTask is removed so it cannot report a single click.
            cancelSingleClick();
            awaitingSecondPress = false;
            // Double press detected
            logDoublePress(event.getKeyCode());
        }
    }

    private void handleKeyDown(KeyEvent event) {
        // Schedule long press detection on the first down event
        int currentRepeatCount = event.getRepeatCount();
        int currentKeyCode = event.getKeyCode();
        // Auto-repeat downs have a repeat count above 0 and are ignored, so holding a key does not
        // restart the 1000 ms timer.
        if (currentRepeatCount == 0) {
            lastKeyCode = currentKeyCode;
            if (longPressTask == null) {
                longPressTask = new LongPressTask();
            }
            longPressTask.setKeyCode(event.getKeyCode());
            handler.postDelayed(longPressTask, 1000);
        }
    }

    public void onKeyEvent(KeyEvent event) {
        // A different key resets pending long press and double press state
        int currentKeyCode = event.getKeyCode();
        // A key change cancels the long press but leaves the single-click task queued. With
        // awaitingSecondPress cleared, that task logs nothing when it runs.
        if (lastKeyCode != currentKeyCode) {
            cancelLongPress();
            awaitingSecondPress = false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            handleKeyDown(event);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            handleKeyUp(event);
        }
        // Track volume down and up and menu keys for combination detection
        if (currentKeyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                volumeDownHeld = true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                volumeDownHeld = false;
            }
        } else if (currentKeyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                volumeUpHeld = true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                volumeUpHeld = false;
            }
        } else if (currentKeyCode == KeyEvent.KEYCODE_MENU) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                menuHeld = true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                menuHeld = false;
            }
        }
        // Check if volume down, volume up, and menu keys are all pressed simultaneously
        boolean shouldClear = volumeDownHeld && volumeUpHeld && menuHeld;
        // Clearing happens on the down that completes the three-key combination, so the next down
        // of any of them starts the count again.
        if (shouldClear
            && (currentKeyCode == KeyEvent.KEYCODE_VOLUME_UP
            || currentKeyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            || currentKeyCode == KeyEvent.KEYCODE_MENU)
            && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // Reset combination state
            volumeDownHeld = false;
            volumeUpHeld = false;
            menuHeld = false;
        }
    }

    private class LongPressTask implements Runnable {
        private int keyCode = 0;

        @Override
        public void run() {
            // Handle long press action
            skipNextPress = true;
            logLongPress(this.keyCode);
        }

        public void setKeyCode(int keyCode) {
            this.keyCode = keyCode;
        }
    }

    private class SingleClickTask implements Runnable {
        private int keyCode = 0;

        @Override
        public void run() {
            // The check lets a key change or double press that cleared the flag silence a task
            // that is already queued.
            if (awaitingSecondPress) {
                logSingleClick(this.keyCode);
            }
            awaitingSecondPress = false;
        }

        public void setKeyCode(int keyCode) {
            this.keyCode = keyCode;
        }
    }

    private void logSingleClick(int keyCode) {
        Log.i(tag, "--singleClick 单击事件--" + keyCode);
    }

    private void logLongPress(int keyCode) {
        Log.i(tag, "--longPress 长按事件--" + keyCode);
    }

    private void logDoublePress(int keyCode) {
        Log.i(tag, "---doublePress 双击事件--" + keyCode);
    }
}
