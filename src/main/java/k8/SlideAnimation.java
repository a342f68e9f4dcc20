/*
 * Builds at construction an AnimationSet of a horizontal TranslateAnimation plus an optional alpha
 * fade, all sharing the set's 500 ms duration and fill-after.
 */
package k8;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * The tab switch's slide (UiHelper.animateSwitch): moves the view sideways by distance px over
 * 500 ms, to the left when toLeft, and fades it out as it goes when fadeOut; it stays where it ends.
 */
public class SlideAnimation extends AnimationSet {

    public SlideAnimation(boolean shareInterpolator, int distance, boolean toLeft, boolean fadeOut) {
        super(shareInterpolator);
        // The offset is in pixels from the view's start; for example, distance 200 with toLeft
        // ends at x = -200.
        addAnimation(new TranslateAnimation(0, toLeft ? -distance : distance, 0, 0));
        if (fadeOut) {
            addAnimation(new AlphaAnimation(1f, 0f));
        }
        setDuration(500);
        setFillAfter(true);
    }
}
