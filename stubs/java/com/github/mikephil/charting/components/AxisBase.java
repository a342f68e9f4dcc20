// Stand-in for MPAndroidChart (com.github.mikephil.charting, JitPack only, not on Maven Central):
// an axis: its range (fixed or from the data), step, lines and colours. Short names the app's
// code calls: r = setAxisMinimum, D = setAxisMaximum, y = setGranularity, u = setDrawGridLines,
// t = setDrawAxisLine, core36 = the axis range (max - min, set when the chart is drawn), A = setGridColor, l = setAxisLineColor, n = setAxisLineWidth.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class AxisBase extends ComponentBase {
    public Float minimum;
    public float core36;
    public Float maximum;
    /**
     * The chart always uses this as the smallest label step, where MPAndroidChart applies
     * granularity only once it has been set.
     */
    public float granularity = 1f;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public int gridColor = Color.LTGRAY;
    public int axisLineColor = Color.GRAY;
    public float axisLineWidth = 1f;

    public void r(float min) {
        minimum = min;
    }

    public void D(float max) {
        maximum = max;
    }

    public void y(float granularity) {
        this.granularity = granularity;
    }

    public void u(boolean enabled) {
        drawGridLines = enabled;
    }

    public void t(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void A(int color) {
        gridColor = color;
    }

    public void l(int color) {
        axisLineColor = color;
    }

    public void n(float width) {
        axisLineWidth = width;
    }
}
