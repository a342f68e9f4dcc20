/*
 * Base for chart actions that animate over time. The constructor builds an ObjectAnimator that
 * drives the phase property from 0 to 1 through setPhase, and registers this object as both update
 * listener and lifecycle listener. Subclasses read phase in onAnimationUpdate to interpolate
 * between a start and a target, and run starts the animator. By default, ending or cancelling the
 * animation calls onFinish.
 */
package m0;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Base class for animated chart actions. Takes care of the phase animation.
 *
 */
@SuppressLint("NewApi")
public abstract class AnimationBase extends ChartAction implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    public ObjectAnimator animator;
    public float phase;
    public float startX;
    public float startY;

    public AnimationBase(ViewPortHandler vph, float x, float y, Transformer trans, View v, float startX, float startY, long duration) {
        super(vph, x, y, trans, v);
        this.startX = startX;
        this.startY = startY;
        // ObjectAnimator finds setPhase by reflection from the property name "phase", so renaming
        // that setter stops phase from updating.
        animator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    /**
     * removeAllListeners drops every listener, including any a subclass added, and only this
     * object is added back. Calling reverse() on an animator that isn't running starts it playing
     * from phase 1 toward 0.
     */
    public void reverseAnimation() {
        //Reverse the animator...
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        animator.reverse();
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    public void setPhase(float phase) {
        this.phase = phase;
    }

    public float getPhase() {
        return phase;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only IllegalArgumentException from onFinish is caught here; any other exception type
        // still propagates out of the animator callback.
        try {
            onFinish();
        } catch (IllegalArgumentException e) {
            // ignored
        }
    }

    /**
     * Called when the animation ends or is cancelled.
     */
    public abstract void onFinish();

    @Override
    public void onAnimationCancel(Animator animation) {
        try {
            onFinish();
        } catch (IllegalArgumentException e) {
            // ignored
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

    }

    @Override
    @SuppressLint("NewApi")
    public void run() {
        // This call only starts the animator; the animation then advances through the animator's
        // frame callbacks, which call onAnimationUpdate.
        animator.start();
    }
}
