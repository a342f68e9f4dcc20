/*
 * A static helper for tests that taps a control. It idles the main looper so layout is done,
 * scrolls the control into view, and idles again. It then asserts the control is visible with a
 * non-empty visible rectangle, and sends a down and an up event to the root view at that
 * rectangle's centre.
 */
package com.rennotix.autochesstools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A finger's tap on a control, for the tests of the controls that showed nothing. */
public final class Taps {
    private Taps() {
    }

    /**
     * Brings the control on screen (scrolling what holds it), checks that it shows there with a
     * size, then touches its window at the middle of what shows, as a finger does.
     */
    public static void tap(View control) {
        shadowOf(Looper.getMainLooper()).idle();
        // The rectangle is in the control's own coordinates, so it covers the whole control. true
        // asks for an immediate scroll, without animation.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        // A failure message names the control by its resource entry name, or by toString when it
        // has no id.
        String name = control.getId() == View.NO_ID ? control.toString() : control.getResources().getResourceEntryName(control.getId());
        assertTrue("not on screen: " + name, control.isShown() && control.getGlobalVisibleRect(shown) && !shown.isEmpty());
        View root = control.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
