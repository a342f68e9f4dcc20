/*
 * Pooled animation that zooms and pans a bar or line chart toward a bar in one motion. Each frame,
 * onAnimationUpdate interpolates the zoom from (startX, startY) to (x, y). It also interpolates a
 * point from (startX2, startY2) toward (targetX, targetY), adjusted by half the bar width and half
 * of yAxis.core36 at the current scale, converts that point to pixels and translates the viewport
 * to it. obtain fills a pooled instance, calls reverseAnimation and sets the duration.
 * onAnimationEnd and onAnimationCancel override the base versions, so neither calls onFinish.
 */
package m0;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.utils.ObjectPool;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

@SuppressLint("NewApi")
public class BarAnimation extends AnimationBase implements Animator.AnimatorListener {

    public static ObjectPool<BarAnimation> pool;

    public float targetX;
    public float targetY;
    public YAxis yAxis;
    public float barWidth;
    /**
     * Used for applying the zoom to the view via matrix transformation.
     */
    public Matrix matrix = new Matrix();
    public float startX2;
    public float startY2;

    static {
        // Capacity 8, seeded with a placeholder; unlike the other action pools, no replenish
        // percentage is set.
        pool = ObjectPool.create(8, new BarAnimation(null, null, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0l));
    }

    @Override
    public ObjectPool.Poolable instantiate() {
        return new BarAnimation(null, null, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0l);
    }

    public static BarAnimation obtain(ViewPortHandler vph, View view, Transformer trans, YAxis yAxis, float barWidth, float x, float y, float startX, float startY, float targetX, float targetY, float startX2, float startY2, long duration) {
        BarAnimation result = pool.get();
        result.viewPortHandler = vph;
        result.x = x;
        result.y = y;
        result.transformer = trans;
        result.view = view;
        result.startX = startX;
        result.startY = startY;
        result.yAxis = yAxis;
        result.barWidth = barWidth;
        result.targetX = targetX;
        result.targetY = targetY;
        result.startX2 = startX2;
        result.startY2 = startY2;
        // Resets the listeners to a single registration of this object and calls reverse() on the
        // animator, which starts it playing from phase 1 toward 0 if it isn't already running.
        result.reverseAnimation();
        result.animator.setDuration(duration);
        return result;
    }

    @SuppressLint("NewApi")
    public BarAnimation(ViewPortHandler vph, View view, Transformer trans, YAxis yAxis, float barWidth, float x, float y, float startX, float startY, float targetX, float targetY, float startX2, float startY2, long duration) {
        super(vph, x, y, trans, view, startX, startY, duration);
        this.targetX = targetX;
        this.targetY = targetY;
        this.startX2 = startX2;
        this.startY2 = startY2;
        // The base constructor already registered this object, so until reverseAnimation runs it
        // is attached twice and receives each lifecycle callback twice.
        animator.addListener(this);
        this.yAxis = yAxis;
        this.barWidth = barWidth;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //Finish animation
        ((BarLineChartBase) view).core17();
        view.postInvalidate();
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //Apply the interpolated zoom
        viewPortHandler.setZoom(startX + (x - startX) * phase, startY + (y - startY) * phase, matrix);
        viewPortHandler.refresh(matrix, view, false);

        // Recomputed every frame because both values depend on the scale that setZoom and refresh
        // have just applied.
        float barBottomOffset = (yAxis.core36 / viewPortHandler.getScaleY());
        float halfBarWidth = (barWidth / viewPortHandler.getScaleX()) / 2f;


        // Moves from startX2 toward targetX minus halfBarWidth; with startX2=0, targetX=10,
        // halfBarWidth=0.5 and phase=1, points[0] is 9.5.
        points[0] = startX2 + (targetX - halfBarWidth - startX2) * phase;
        points[1] = startY2 + (targetY + barBottomOffset / 2f - startY2) * phase;

        transformer.pointValuesToPixel(points);

        viewPortHandler.translate(points, matrix);

        // Passes true, unlike the refresh above, so the chart is invalidated and redrawn on every
        // frame.
        viewPortHandler.refresh(matrix, view, true);
    }
}
