/*
 * Pooled one-shot action that centers the chart viewport on a single data point. run converts (x,
 * y) to pixels, centers the view there, and returns the instance to the pool.
 */
package m0;

import android.view.View;

import com.github.mikephil.charting.utils.ObjectPool;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PointAction extends ChartAction {

    public static ObjectPool<PointAction> pool;

    static {
        // Capacity 2, seeded with a placeholder of nulls and zeros, and refilled by half its
        // capacity when drained.
        pool = ObjectPool.create(2, new PointAction(null, 0f, 0f, null, null));
        pool.setReplenishPercentage(0.5f);
    }

    @Override
    public ObjectPool.Poolable instantiate() {
        // Copies this instance's current fields into the new one; obtain overwrites them anyway
        // before any use.
        return new PointAction(viewPortHandler, x, y, transformer, view);
    }

    public static PointAction obtain(ViewPortHandler vph, float x, float y, Transformer trans, View v) {
        PointAction result = pool.get();
        result.viewPortHandler = vph;
        result.x = x;
        result.y = y;
        result.transformer = trans;
        result.view = v;
        return result;
    }

    public PointAction(ViewPortHandler vph, float x, float y, Transformer trans, View v) {
        super(vph, x, y, trans, v);
    }

    @Override
    public void run() {
        points[0] = x;
        points[1] = y;

        transformer.pointValuesToPixel(points);
        viewPortHandler.centerViewPort(points, view);
        // The instance goes back to the pool as soon as it has run, so callers must obtain a fresh
        // one for each use.
        PointAction.recycle(this);
    }

    public static void recycle(PointAction instance) {
        pool.recycle(instance);
    }
}
