// Stand-in for MPAndroidChart's viewport handler (JitPack only), as the in-tree chart jobs (m0/) use
// it: the chart's content rectangle and its touch matrix (zoom and pan); the jobs compute a new
// matrix and refresh() makes it the current one.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {

    private final Matrix matrixTouch = new Matrix();
    private final RectF contentRect = new RectF();
    private final float[] values = new float[9];

    public void setContentRect(float left, float top, float right, float bottom) {
        contentRect.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public Matrix getMatrixTouch() {
        return matrixTouch;
    }

    /** The current matrix scaled further by (scaleX, scaleY), into out. */
    public void zoom(float scaleX, float scaleY, Matrix out) {
        out.set(matrixTouch);
        out.postScale(scaleX, scaleY);
    }

    /** The current matrix with its scale set to (scaleX, scaleY), into out. */
    public void setZoom(float scaleX, float scaleY, Matrix out) {
        out.set(matrixTouch);
        out.getValues(values);
        values[Matrix.MSCALE_X] = scaleX;
        values[Matrix.MSCALE_Y] = scaleY;
        out.setValues(values);
    }

    /** The current matrix moved so that pixel pts lands on the content's top-left, into out. */
    public void translate(float[] pts, Matrix out) {
        out.set(matrixTouch);
        out.postTranslate(-(pts[0] - contentRect.left), -(pts[1] - contentRect.top));
    }

    /** Moves the view so that pixel pts is at the centre of the content, and redraws. */
    public void centerViewPort(float[] pts, View view) {
        Matrix save = new Matrix(matrixTouch);
        float x = pts[0] - contentRect.left;
        float y = pts[1] - contentRect.top;
        save.postTranslate(-(x - contentRect.width() / 2f), -(y - contentRect.height() / 2f));
        refresh(save, view, true);
    }

    /** Makes newMatrix the current matrix; redraws the chart when invalidate. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // The matrix is taken as is, where MPAndroidChart's refresh first limits its scale and
        // translation to the content and copies the result back into newMatrix.
        matrixTouch.set(newMatrix);
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        return matrixTouch;
    }

    public float getScaleX() {
        matrixTouch.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getScaleY() {
        matrixTouch.getValues(values);
        return values[Matrix.MSCALE_Y];
    }
}
