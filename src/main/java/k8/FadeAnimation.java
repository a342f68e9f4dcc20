/*
 * Builds a one-alpha AnimationSet at construction: 1 to 0 when fadeOut, else 0 to 1, lasting 500
 * ms and holding its final alpha.
 */
package k8;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

/**
 * The tab switch's title fade (UiHelper.animateSwitch): fades out over 500 ms when fadeOut, else
 * fades in; the view keeps the end alpha.
 */
public class FadeAnimation extends AnimationSet {

    public FadeAnimation(boolean shareInterpolator, boolean fadeOut) {
        super(shareInterpolator);
        addAnimation(fadeOut ? new AlphaAnimation(1f, 0f) : new AlphaAnimation(0f, 1f));
        setDuration(500);
        setFillAfter(true);
    }
}
