/*
 * Installs one touch listener per view. It schedules the press action on the given handler at
 * finger-down and decides at finger-up whether a tap happened.
 */
package util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a press from a tap on one view (the simulators' pieces): a finger held down for longer
 * than {@code delayMs} runs {@code onPress} (it starts a drag); lifted sooner, it runs
 * {@code onTap}.
 */
public class ClickUtils {

    @SuppressLint("ClickableViewAccessibility")
    public static void setLongAndClickListener(final Handler handler, final View view, final long delayMs,
                                               final View.OnClickListener onPress, final View.OnClickListener onTap) {
        // A one-element array so the lambdas can share and change the flag; it becomes true once
        // the delayed press has run.
        final boolean[] pressed = {false};
        final Runnable press = () -> {
            pressed[0] = true;
            onPress.onClick(view);
        };
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pressed[0] = false;
                    handler.postDelayed(press, delayMs);
                    return true;
                case MotionEvent.ACTION_UP:
                    // Cancels a press that has not run yet; if it already ran, pressed is true and
                    // no tap follows.
                    handler.removeCallbacks(press);
                    if (!pressed[0]) {
                        onTap.onClick(v);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    handler.removeCallbacks(press);
                    return true;
                default:
                    // Returning true consumes every event, so the view's own click and long-click
                    // handling never sees them.
                    return true;
            }
        });
    }
}
