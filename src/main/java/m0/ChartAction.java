/*
 * Shared state for poolable chart actions that run as Runnables: a target (x, y) in data
 * coordinates, the ViewPortHandler, Transformer and View they act on, and a two-element scratch
 * array.
 */
package m0;

import android.view.View;

import com.github.mikephil.charting.utils.ObjectPool;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class ChartAction extends ObjectPool.Poolable implements Runnable {

    public float x;
    public float y;
    public ViewPortHandler viewPortHandler;
    public Transformer transformer;
    public View view;

    /**
     * Holds one x/y pair that subclasses convert from values to pixels in place, so no new array
     * is needed on each run.
     */
    public float[] points = new float[2];

    public ChartAction(ViewPortHandler vph, float x, float y, Transformer trans, View v) {
        viewPortHandler = vph;
        this.x = x;
        this.y = y;
        transformer = trans;
        view = v;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
