package animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import androidx.annotation.RequiresApi;

/**
 * Creates value animators for the x-axis and y-axis phases.
 *
 */
public class ChartAnimator {

    /**
     * the phase that is animated and influences the drawn values on the x-axis
     */
    public float phaseX = 1f;

    /**
     * the phase that is animated and influences the drawn values on the y-axis
     */
    public float phaseY = 1f;

    /**
     * Set by the one-argument constructor or assigned directly; every animate method registers it
     * on an animator it starts.
     */
    public ValueAnimator.AnimatorUpdateListener mListener;

    public ChartAnimator() {
    }

    @RequiresApi(11)
    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.mListener = listener;
    }

    /**
     * The current phase that is animated on the x-axis.
     */
    public float getPhaseX() {
        return phaseX;
    }

    /**
     * The current phase that is animated on the y-axis.
     */
    public float getPhaseY() {
        return phaseY;
    }

    /**
     * Sets the phase that is animated on the y-axis. Default: 1f --> 100% (valid values: 0 - 1)
     */
    public void setPhaseY(float phase) {
        // The animators call this setter, so clamping stops overshooting easings such as the back
        // and elastic curves from drawing below 0% or past 100%. Example: 1.1 becomes 1, -0.1
        // becomes 0. Writing the public field directly skips this clamp.
        if (phase > 1f)
            phase = 1f;
        else if (phase < 0f)
            phase = 0f;
        phaseY = phase;
    }

    /**
     * Sets the phase that is animated on the x-axis. Default: 1f --> 100% (valid values: 0 - 1)
     */
    public void setPhaseX(float phase) {
        // Same clamp as setPhaseY, applied to every animated x value.
        if (phase > 1f)
            phase = 1f;
        else if (phase < 0f)
            phase = 0f;
        phaseX = phase;
    }

    /**
     * Animates the drawing of the chart on the x-axis with the specified
     * animation time.
     *
     * @param durationMillis animation duration in milliseconds
     * @param easing         a custom easing function to be used for animation
     */
    @RequiresApi(11)
    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        // A new animator is made on each call and earlier ones are not cancelled, so overlapping
        // calls both write phaseX.
        ObjectAnimator animatorX = createXAnimator(durationMillis, easing);
        animatorX.addUpdateListener(mListener);
        animatorX.start();
    }

    /**
     * Animates the drawing of the chart on the y-axis with the specified
     * animation time.
     *
     * @param durationMillis animation duration in milliseconds
     * @param easing         a custom easing function to be used for animation
     */
    @RequiresApi(11)
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ObjectAnimator animatorY = createYAnimator(durationMillis, easing);
        animatorY.addUpdateListener(mListener);
        animatorY.start();
    }

    /**
     * Animates the rendering of the chart on both x-axis and y-axis with the specified
     * animation time. The easing function specified is applied to both animations.
     *
     * @param durationMillisX duration for animating the x axis
     * @param durationMillisY duration for animating the y axis
     * @param easing          a custom easing function to be used for animation
     */
    @RequiresApi(11)
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        ObjectAnimator xAnimator = createXAnimator(durationMillisX, easing);
        ObjectAnimator yAnimator = createYAnimator(durationMillisY, easing);

        // make sure only one animator produces update-callbacks
        if (durationMillisX > durationMillisY)
            xAnimator.addUpdateListener(mListener);
        else
            yAnimator.addUpdateListener(mListener);

        // The listener goes on the longer animation so frame callbacks continue until both phases
        // finish; the shorter one's changes show only in frames the other reports. With equal
        // durations the y animator gets it.
        xAnimator.start();
        yAnimator.start();
    }

    /**
     * Animates the rendering of the chart on both x-axis and y-axis with the specified
     * animation time.
     *
     * @param durationMillisX duration for animating the x axis
     * @param durationMillisY duration for animating the y axis
     * @param easingX         a custom easing function to be used for animation the x axis
     * @param easingY         a custom easing function to be used for animating the y axis
     */
    @RequiresApi(11)
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easingX,
                          Easing.EasingFunction easingY) {
        ObjectAnimator xAnimator = createXAnimator(durationMillisX, easingX);
        ObjectAnimator yAnimator = createYAnimator(durationMillisY, easingY);

        // make sure only one animator produces update-callbacks
        if (durationMillisX > durationMillisY)
            xAnimator.addUpdateListener(mListener);
        else
            yAnimator.addUpdateListener(mListener);

        // Same listener rule as the single-easing overload: the longer animation reports, y on a
        // tie.
        xAnimator.start();
        yAnimator.start();
    }

    /**
     * Animates the drawing on the x-axis.
     *
     * @param durationMillis the duration of the animation in milliseconds
     */
    @RequiresApi(11)
    public void animateX(int durationMillis) {
        animateX(durationMillis, Easing.LINEAR);
    }

    /**
     * Animates the drawing on the y-axis.
     *
     * @param durationMillis the duration of the animation in milliseconds
     */
    @RequiresApi(11)
    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.LINEAR);
    }

    /**
     * Animates the drawing on x- and y-axis synchronously.
     *
     * @param durationMillisX the duration of the animation in milliseconds
     * @param durationMillisY the duration of the animation in milliseconds
     */
    @RequiresApi(11)
    public void animateXY(int durationMillisX, int durationMillisY) {
        // Both axes use LINEAR, so each phase grows in direct proportion to elapsed time.
        animateXY(durationMillisX, durationMillisY, Easing.LINEAR, Easing.LINEAR);
    }

    @RequiresApi(11)
    public final ObjectAnimator createXAnimator(int durationMillisX, Easing.EasingFunction easing) {
        // ObjectAnimator finds setPhaseX through this property name, so renaming the setter stops
        // phaseX from updating. Values run from 0 to 1 and pass through the clamp.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "phaseX", 0f, 1f);
        animatorX.setInterpolator(easing);
        // The int widens to long; ValueAnimator.setDuration throws IllegalArgumentException for a
        // negative duration.
        animatorX.setDuration(durationMillisX);

        return animatorX;
    }

    @RequiresApi(11)
    public final ObjectAnimator createYAnimator(int durationMillisY, Easing.EasingFunction easing) {
        // Property name must match setPhaseY for the same reason as in createXAnimator.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f);
        animatorY.setInterpolator(easing);
        animatorY.setDuration(durationMillisY);

        return animatorY;
    }
}
