/*
 * Pooled animation that slides the chart viewport from a start point to a target in data
 * coordinates. Each frame interpolates between (startX, startY) and (x, y) by phase, converts the
 * point to pixels and centers the viewport on it. When the animation ends or is cancelled, the
 * inherited handlers call onFinish, which returns the instance to the pool.
 */
package m0;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import com.github.mikephil.charting.utils.ObjectPool;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

@SuppressLint("NewApi")
public class MoveAnimation extends AnimationBase {

    public static ObjectPool<MoveAnimation> pool;

    static {
        // Capacity 4, seeded with a placeholder of nulls and zeros, and refilled by half its
        // capacity when drained.
        pool = ObjectPool.create(4, new MoveAnimation(null, 0.f, 0.f, null, null, 0f, 0f, 0l));
        pool.setReplenishPercentage(0.5f);
    }

    @Override
    public ObjectPool.Poolable instantiate() {
        return new MoveAnimation(null, 0.f, 0.f, null, null, 0f, 0f, 0l);
    }

    /**
     * Overwrites the fields of a recycled instance; the animator built at construction is kept,
     * and only its duration changes.
     */
    public static MoveAnimation obtain(ViewPortHandler vph, float x, float y, Transformer trans, View v, float startX, float startY, long duration) {
        MoveAnimation result = pool.get();
        result.viewPortHandler = vph;
        result.x = x;
        result.y = y;
        result.transformer = trans;
        result.view = v;
        result.startX = startX;
        result.startY = startY;
        result.animator.setDuration(duration);
        return result;
    }

    public MoveAnimation(ViewPortHandler vph, float x, float y, Transformer trans, View v, float startX, float startY, long duration) {
        super(vph, x, y, trans, v, startX, startY, duration);
    }

    @Override
    public void onFinish() {
        MoveAnimation.recycle(this);
    }

    public static void recycle(MoveAnimation instance) {
        pool.recycle(instance);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Linear interpolation: startX=0, x=100 and phase=0.25 give 25.
        points[0] = startX + (x - startX) * phase;
        points[1] = startY + (y - startY) * phase;

        transformer.pointValuesToPixel(points);
        viewPortHandler.centerViewPort(points, view);
    }
}
