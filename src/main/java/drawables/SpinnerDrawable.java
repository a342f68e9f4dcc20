/*
 * Draws an activity spinner of twelve rounded spokes around the centre with rising alpha, and
 * turns it in 30-degree steps while running. start hooks the drawable into a looping ValueAnimator
 * whose updates set rotation and invalidate, so draw repaints at the new angle. stop detaches the
 * listeners and cancels the animator.
 */
package drawables;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends BaseDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public Path path = new Path();
    public ValueAnimator animator;
    public int lastWidth = 0;
    public int lastHeight = 0;
    public int rotation = 0;

    public SpinnerDrawable() {
        // Counts from 30 to 3600 over 10 s, then restarts; a null interpolator is treated as
        // linear. That is ten turns per cycle, one per second.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Spoke half-thickness, at least 1 px. For width 220 it is 10, giving a 20 px tall capsule
        // from x 160 to 220, centred vertically against the right edge.
        float arrowLine = Math.max(1.f, width / 22.f);
        if (lastWidth != width || lastHeight != height) {
            path.reset();
            path.addCircle(width - arrowLine, height / 2.f, arrowLine, Path.Direction.CW);
            path.addRect(width - arrowLine * 5, height / 2.f - arrowLine, width - arrowLine, height / 2.f + arrowLine, Path.Direction.CW);
            path.addCircle(width - arrowLine * 5, height / 2.f, arrowLine, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }
        canvas.save();
        canvas.rotate(rotation, width / 2.f, height / 2.f);
        // Each pass turns the canvas another 30 degrees before drawing, so twelve passes cover the
        // circle. Alpha grows by 17 per spoke starting from 85, so the later spokes drawn are
        // brighter.
        for (int i = 0; i < 12; i++) {
            paint.setAlpha(17 * (i + 5));
            canvas.rotate( 360.f / 12, width / 2.f, height / 2.f);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the angle down to a multiple of 30, so spokes land on the same
        // twelve positions each frame. For example, 47 gives 30 and 89 gives 60.
        rotation = (int)animation.getAnimatedValue() / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The update listener is added only when the animator is not running, so repeated start
        // calls don't register it twice.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
