// Stand-in for MPAndroidChart's value-to-pixel transformer (JitPack only), as the in-tree chart jobs
// (m0/) use it: maps chart values to pixels through the value range (prepareMatrixValuePx), the
// viewport's touch matrix and the content offset.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private final Matrix matrixValueToPx = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** Values xChartMin..xChartMin+deltaX and yChartMin..yChartMin+deltaY fill the content rect (y up). */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        // A zero range gives a scale of 1 here, where MPAndroidChart sets the infinite scale that
        // this division would give to 0.
        float scaleX = deltaX == 0 ? 1f : viewPortHandler.getContentRect().width() / deltaX;
        float scaleY = deltaY == 0 ? 1f : viewPortHandler.getContentRect().height() / deltaY;
        matrixValueToPx.reset();
        matrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        matrixValueToPx.postScale(scaleX, -scaleY);
    }

    /** Turns (x, y) value pairs into pixel positions in place. */
    public void pointValuesToPixel(float[] pts) {
        matrixValueToPx.mapPoints(pts);
        viewPortHandler.getMatrixTouch().mapPoints(pts);
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] += viewPortHandler.getContentRect().left;
            pts[i + 1] += viewPortHandler.getContentRect().bottom;
        }
    }
}
