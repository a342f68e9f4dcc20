/*
 * Drives a loading animation. A ValueAnimator repeats from 0 to 1 forever, linearly, over duration
 * milliseconds. Each frame passes the value to the subclass's computeRender and then asks the
 * callback to redraw. Subclasses supply computeRender, reset, alpha, color filter and the drawing,
 * and read the bounds copied in onBoundsChange. setCallback must be called before the animator
 * produces a frame.
 */
package qc;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * 渲染器抽象类，具体的动画可以自行完成
 */

@SuppressWarnings("WeakerAccess")
public abstract class BaseLoadingRenderer {

    public ValueAnimator                    animator;
    public Drawable.Callback                callback;
    /**
     * Runs on every animation frame: the subclass updates its state from the 0–1 progress first,
     * then the redraw is requested, so each draw sees the new state.
     */
    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            computeRender((float) animation.getAnimatedValue());
            invalidate();
        }
    };

    public static final long DURATION = 1333L;

    public float width, height;
    public long  duration;
    public final Rect bounds = new Rect();

    public BaseLoadingRenderer(Context context) {
        // The default width and height are both 56 dp passed through ScreenUtil.dpToPx.
        width = height = ScreenUtil.dpToPx(context, 56F);
        duration = DURATION;
        setupAnimator();
    }

    /**
     * Builds the animator once from the current duration, so a duration set later only takes
     * effect when start() applies it again.
     */
    public final void setupAnimator() {
        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(updateListener);
    }

    public void start() {
        // Clears the subclass state before the animator runs again, so a restart begins from
        // zeroed values.
        reset();
        animator.addUpdateListener(updateListener);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Restores the repeat count and duration that stop() sets to zero.
        animator.setDuration(duration);
        animator.start();
    }

    public void stop() {
        // Detaches the frame listener before end() forces the final value, so ending does not
        // trigger one more computeRender and redraw.
        animator.removeUpdateListener(updateListener);
        animator.setRepeatCount(0);
        animator.setDuration(0);
        animator.end();
    }

    /**
     * Calls the callback with a null drawable, so it throws if setCallback has not been called.
     */
    public final void invalidate() {
        callback.invalidateDrawable(null);
    }

    public abstract void computeRender(float renderProgress);

    public abstract void setAlpha(int alpha);

    public abstract void reset();


    public void onBoundsChange(Rect bounds) {
        this.bounds.set(bounds);
    }

    public void setCallback(Drawable.Callback cb) {
        callback = cb;
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    public abstract void setColorFilter(ColorFilter cf);

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    /**
     * Empty, and draw(Canvas) calls it, so a subclass must override one of the two draw methods or
     * nothing is drawn.
     */
    @Deprecated
    public void draw(Canvas canvas, Rect bounds) {

    }


    public void draw(Canvas canvas) {
        draw(canvas,bounds);
    }
}
