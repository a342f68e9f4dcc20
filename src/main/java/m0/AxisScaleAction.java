/*
 * Pooled one-shot action that zooms a BarLineChartBase viewport by given factors and then moves it
 * to a data point. obtain fills a pooled instance. run applies the zoom, offsets (x, y) by half of
 * each scaled axis value, converts the point to pixels, translates the viewport there, refreshes,
 * redraws, and returns itself to the pool. The view must be a BarLineChartBase, because run casts
 * it.
 */
package m0;

import android.graphics.Matrix;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.utils.ObjectPool;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class AxisScaleAction extends ChartAction {

    public static ObjectPool<AxisScaleAction> pool;

    static {
        // The pool starts with capacity 1 and is seeded with a placeholder of nulls and zeros; the
        // 0.5 replenish percentage makes it refill half its capacity when it runs empty.
        pool = ObjectPool.create(1, new AxisScaleAction(null, 0f, 0f,  0f, 0f, null, null, null));
        pool.setReplenishPercentage(0.5f);
    }

    @Override
    public ObjectPool.Poolable instantiate() {
        return new AxisScaleAction(null, 0f, 0f,  0f, 0f, null, null, null);
    }

    /**
     * Every field used by run is overwritten here, because a recycled instance still holds the
     * values from its last use.
     */
    public static AxisScaleAction obtain(ViewPortHandler vph, float scaleX, float scaleY, float x, float y, Transformer trans, YAxis.AxisDependency axis, View v) {
        AxisScaleAction result = pool.get();
        result.scaleX = scaleX;
        result.scaleY = scaleY;
        result.x = x;
        result.y = y;
        result.viewPortHandler = vph;
        result.transformer = trans;
        result.axis = axis;
        result.view = v;
        return result;
    }

    public float scaleX, scaleY;
    public Matrix matrix = new Matrix();
    public YAxis.AxisDependency axis;

    public AxisScaleAction(ViewPortHandler vph, float scaleX, float scaleY, float x, float y, Transformer trans, YAxis.AxisDependency axis, View v) {
        super(vph, x, y, trans, v);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.axis = axis;
    }

    @Override
    public void run() {
        viewPortHandler.zoom(scaleX, scaleY, matrix);
        viewPortHandler.refresh(matrix, view, false);

        // Get matrix position to translate
        float valsInAxis = ((BarLineChartBase) view).core7(axis).core36 / viewPortHandler.getScaleY();
        float valsInView = ((BarLineChartBase) view).getXAxis().core36 / viewPortHandler.getScaleX();

        // Moves x left by half of valsInView and y up by half of valsInAxis; with x=50 and
        // valsInView=20, points[0] becomes 40 before the pixel conversion.
        points[0] = x - valsInView / 2f;
        points[1] = y + valsInAxis / 2f;
        transformer.pointValuesToPixel(points);
        viewPortHandler.translate(points, matrix);

        viewPortHandler.refresh(matrix, view, false);
        ((BarLineChartBase) view).core17();
        view.postInvalidate();
        // The instance goes back to the pool here, so a caller must not touch it after run
        // returns.
        AxisScaleAction.recycle(this);
    }


    public static void recycle(AxisScaleAction instance) {
        pool.recycle(instance);
    }
}
